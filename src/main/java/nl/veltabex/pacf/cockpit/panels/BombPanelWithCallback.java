/*
 * Adds three lights to the bomb panel and keeps a screen rectangle that its BombPanelRectUpdater
 * fills. The two static corner vectors are scratch space written by that updater.
 */
package nl.veltabex.pacf.cockpit.panels;

import app.physics.listeners.Painter;
import nl.veltabex.gfx.android.core.menu.InputListener;
import nl.veltabex.types.IntRect;
import nl.veltabex.types.Vector3;

/**
 * Three-light bomb panel that forwards touchDown to its listener as onEnter, and gives its screen
 * rectangle through setMatrix.
 */
public class BombPanelWithCallback extends BombPanelBase implements Painter
{
	static final Vector3 tmpCornerA = new Vector3();
	static final Vector3 tmpCornerB = new Vector3();
	final IntRect rect = new IntRect();
	private InputListener callback;

	public BombPanelWithCallback (InputListener callback_)
	{
		super("bomb-pnl");

		callback = callback_;
		addLight(new Vector3(-0.25154f, -0.14001f, 0));
		addLight(new Vector3(0.25242f, -0.14344f, 0));
		addLight(new Vector3(0.002125f, 0.24610f, 0));

		// This updater is the only shown writer of rect; without it, setMatrix would copy the
		// rectangle's initial value.
		addListener(new BombPanelRectUpdater(this));
	}

	@Override
	public void touchDown (float x, float y)
	{
		// Any touch-down fires the listener at once; the coordinates and all other gestures are
		// ignored.
		callback.onEnter();
	}

	@Override
	public void drag (float startX, float startY, float endX, float endY)
	{
	}

	@Override
	public void pinch (float factor)
	{
	}

	@Override
	public void dragStart (float x, float y)
	{
	}

	@Override
	public void curveTo (float x, float y)
	{
	}

	@Override
	public void dragEnd (float x, float y)
	{
	}

	@Override
	public void arcTo (float x2, float y2)
	{
	}

	@Override
	public void touchUp (float x, float y)
	{
	}

	@Override
	public void setMatrix (IntRect rect)
	{
		rect.copyFrom(this.rect);
	}

	@Override
	public void pinchStart ()
	{
	}

	/**
	 * Shows or hides lights 0 to 2 together, which are the three lights added in the constructor.
	 */
	public void setAllLit (boolean b)
	{
		getLight(0).setVisible(b);
		getLight(1).setVisible(b);
		getLight(2).setVisible(b);
	}
}
