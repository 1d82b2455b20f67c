/*
 * Weaves along a straight base line. Instead of finishing on arrival, each leg moves the action's
 * target further along `heading` from `origin` and shifts it `sideOffset` to a side that
 * alternates per leg. `start` records the heading and the ship's current position and resets the
 * leg count; `onEnter` restarts from there.
 */
package nl.veltabex.pacf.entities.classes.ship;

import app.moga.util.Pacer;

import nl.veltabex.types.Vector3;

public class ShipActionZigZag extends ShipActionNavigate
{
	// temp vector
	private final static Vector3 zigTransform = new Vector3();
	float heading;
	boolean turnToPort = false;
	Vector3 origin = new Vector3();
	float zigDistance = 500f, sideOffset = 100f;
	int legCount = 0;
	Pacer legTimer;

	public ShipActionZigZag(EntityShip entity) {
		super(entity);
		legTimer = new Pacer(ship.world, 15000);
	}

	@Override
	protected void advanceWaypoint() {
		zigZag();
	}

	void zigZag() {
		legCount++;
		set(0, zigDistance * (++legCount), 0f);
		rotate(0f, 0f, heading);

		add(origin);
		// move off path
		zigTransform.set(0, sideOffset, 0f);
		// point to side
		zigTransform.rotate(0f, 0f, heading + (turnToPort ? -90 : 90));

		// flip side for the next leg
		turnToPort = !turnToPort;

		add(zigTransform);
	}

	public void start(float heading) {
		this.heading = heading;

		origin.copyFrom(entity.getPosition());

		legTimer.reset();
		legCount = 0;
		zigZag();
	}

	@Override
	public void onEnter() {
		start(heading);
		super.onEnter();
	}

	@Override
	public void onExit() {
		super.onExit();
	}

	public ShipActionZigZag(EntityShip entity, float course, float zigDistance, float zigOffset) {
		this(entity);
		start(course);
		this.zigDistance = zigDistance;
		this.sideOffset = zigOffset;
	}
}
