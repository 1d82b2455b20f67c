/*
 * Steers the ship to the action's own position, copied from a waypoint, using an `ArriveBehavior`.
 * `onEnter` targets it with 100 and `speedRatio`, and `onExit` disables steering. `update` moves
 * on through `advanceWaypoint` once the steering weight drops below 0.75.
 */
package nl.veltabex.pacf.entities.classes.ship;

import app.log.Log2;
import app.designer.annotations.Property;
import app.designer.annotations.SliderRange;

import nl.veltabex.core.steering.ArriveBehavior;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.types.Vector3;

public class ShipActionNavigate extends ShipAction implements MapObject
{
	@Property(name = "Speed", description = "Speed in percent of maximum speed")
	@SliderRange(min = 0, max = 100, step = 5)
	public int speedPercent = Math.round(defaultSpeed * 100f);
	protected final ArriveBehavior steering;
	protected float speedRatio = defaultSpeed;
	private static final float defaultSpeed = 0.75f;

	public ShipActionNavigate(EntityShip entity) {
		this(entity, new Vector3(), defaultSpeed);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		steering.setTarget(this, 100f, speedRatio);
		steering.setEnabled(true);
	}

	@Override
	public void onExit() {
		super.onExit();
		steering.setEnabled(false);
	}

	@Override
	public void update() {
		Log2.setProfiling(steering.isEnabled());
		super.update();
		// The threshold reuses the 0.75 default as a weight; below it the ship counts as arrived.
		if (steering.weight < defaultSpeed) {
			advanceWaypoint();
		}
	}

	/**
	 * Subclasses override this to pick a new target instead of moving to the next action.
	 */
	protected void advanceWaypoint() {
		ship.actions.next();
	}

	public ShipActionNavigate(EntityShip entity, Vector3 waypoint) {
		this(entity, waypoint, defaultSpeed);
	}

	public ShipActionNavigate(EntityShip entity, Vector3 waypoint, float speed) {
		super(entity);
		steering = new ArriveBehavior(entity);
		copyFrom(waypoint);
		setSpeedRatio(speed);
	}

	public void setSpeedRatio(float ratio) {
		speedRatio = ratio;
	}

	@Override
    public void attach(ObjectProperty root) {
		setSpeedRatio(speedPercent / 100f);
    }
}
