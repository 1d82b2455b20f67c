/*
 * Bomb panel with four lights, which setLitCount shows in reverse of the order they were added.
 */
package nl.veltabex.pacf.cockpit.panels;

import nl.veltabex.types.Vector3;

public class FourLightPanel extends BombPanelBase
{
	public FourLightPanel ()
	{
		super("bomb-pnl");
		addLight(new Vector3(-0.31851f, 0.05815f, 0));
		addLight(new Vector3(0.32714f, 0.05815f, 0));
		addLight(new Vector3(-0.11479f, 0.16308f, 0));
		addLight(new Vector3(0.12352f, 0.16308f, 0));
	}

	public void setLitCount (int count)
	{
		// Lights fill from index 3 downward: count 1 shows only light 3, count 2 shows lights 3
		// and 2, and 4 or more shows all four.
		getLight(0).setVisible(count > 3);
		getLight(1).setVisible(count > 2);
		getLight(2).setVisible(count > 1);
		getLight(3).setVisible(count > 0);
	}
}
