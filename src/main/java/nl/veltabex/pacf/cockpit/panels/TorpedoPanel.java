/*
 * Torpedo panel with two lights, whose visibility setLights sets from its left and right flags.
 */
package nl.veltabex.pacf.cockpit.panels;

import nl.veltabex.types.Vector3;

public class TorpedoPanel extends BombPanelBase
{
	public TorpedoPanel ()
	{
		super("torp-pnl");
		addLight(new Vector3(-0.17745f, 0.06687f, 0));
		addLight(new Vector3(-0.19185f, -0.16376f, 0));
	}

	public void setLights (boolean left, boolean right)
	{
		getLight(0).setVisible(left);
		getLight(1).setVisible(left && right);
	}
}
