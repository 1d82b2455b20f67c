/*
 * Pressable widget generic over the panel type, so notifyOwner hands back the panel as its own
 * class, such as a FourLightPanel for calling setLitCount.
 */
package nl.veltabex.pacf.cockpit.panels;

import nl.veltabex.gfx.android.core.menu.InputListener;
import nl.veltabex.gfx.android.core.menu.PressableWidget;

public class PanelHolder<T extends BombPanelBase> extends PressableWidget
{
	private final T panel;

	public PanelHolder (String name_, T panel, int textId_, InputListener callback)
	{
		super(name_, panel, textId_, callback);
		this.panel=panel;
	}

	public T notifyOwner ()
	{
		return panel;
	}
}
