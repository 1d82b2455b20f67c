/*
 * Bomb panel with eight lights, whose number of lit lights is set by setLitCount.
 */
package nl.veltabex.pacf.cockpit.panels;

import nl.veltabex.types.Vector3;

public class EightLightPanel extends BombPanelBase
{
	public EightLightPanel ()
	{
		super("bomb-pnl");
		addLight(new Vector3(-0.31775f, 0.15272f, 0));
		addLight(new Vector3(0.32618f, 0.15272f, 0));

		addLight(new Vector3(-0.11463f, 0.25857f, 0));
		addLight(new Vector3(0.12255f, 0.25857f, 0));

		addLight(new Vector3(-0.31775f, -0.06942f, 0));
		addLight(new Vector3(0.32618f, -0.06942f, 0));

		addLight(new Vector3(-0.11463f, 0.03459f, 0));
		addLight(new Vector3(0.12255f, 0.03459f, 0));
	}

	public void setLitCount (int count)
	{
		// Light x is lit when count exceeds x, so count 3 lights indices 0 to 2; a count of 8 or
		// more lights all of them, and 0 or less lights none.
		for(int x = 0; x < 8; x++) 
		{
			boolean lit = count > x;
			getLight(x).setVisible(lit);
		}
	}
}
