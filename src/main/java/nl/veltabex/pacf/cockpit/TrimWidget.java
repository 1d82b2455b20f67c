package nl.veltabex.pacf.cockpit;

import app.base.World;
import nl.veltabex.gfx.android.core.menu.MenuItem;

/**
 * The radar in the corner of the HUD: a MapView of the units around the focus. A touch or its
 * controller key cycles the map's range.
 */
public class TrimWidget extends MenuItem
{
	private final MapView map;

	public TrimWidget(World world, int slot)
	{
		super(new MapView(world), slot);
		// view is the MapView just passed to super, so the cast holds.
		map = (MapView) view;
	}

	@Override
	public void onEnter()
	{
		// Ignored while detached or hidden, so the controller key changes no range that is not on
		// screen.
		if (hasParent() && getVisibility() != Visibility.HIDDEN)
			map.cycleZoom();
	}

	@Override
	public void touchDown(float x, float y)
	{
		onEnter();
	}
}
