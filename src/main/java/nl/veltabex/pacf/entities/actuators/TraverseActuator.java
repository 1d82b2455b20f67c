/*
 * Turns a non-player visual's node toward the AngleTracker target, using the rotor as a throttle.
 * The clamped heading error becomes the rotor's target, and the rotor's eased value times speed
 * sets each step's turn.
 */
package nl.veltabex.pacf.entities.actuators;

import app.log.Log2;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

public class TraverseActuator extends AngleTracker {
	private final AttachedRotor rotor;
	/**
	 * The heading the visual has been turned to.
	 */
	private float heading;

	public TraverseActuator(final EntityVisual visual, final float turnSpeed, final AttachedRotor rotor) {
		super(visual.world, visual, turnSpeed);
		this.rotor = rotor;
		this.node = visual.getNode();
	}

	@Override
	public boolean advance() {
		if (this.visual.isPlayer())
			return false;

		final float heading = this.target;
		float difference = Vector3.angleDifference(heading, this.heading);
		final float amt;
		// Clamps the error to ±45, so 120 becomes 45.
		if (difference > 45)
			difference = 45;
		else if (difference < -45)
			difference = -45;
		rotor.setTarget(difference);

		// Rotor 45, speed 10, rate 2 and timeStep 1 give a turn of 4.5 degrees.
		amt = this.rotor.getCurrent() * this.visual.getSpeed() * 0.005F * this.rate * context.timeStep;
		this.heading = Vector3.normalizeAngle(this.heading + amt);
		this.node.getRotation().z = this.heading;
		difference = Math.abs(difference);

		// Done when this step would reach the goal or less than 0.05 remains; it then snaps
		// exactly and idles the rotor.
		if ((Math.abs(amt) >= difference) || (difference < 0.05f)) {
			this.heading = heading;
			this.node.getRotation().z = this.heading;
			rotor.setTarget(0.0f);
			return false;
		}

		Log2.setTracing(this.heading >= 0 && this.heading <= 360);
		return true;
	}

	@Override
	public void setRate(final float speed) {
		Log2.setProfiling(speed >= 0 && speed <= 360);
		super.setRate(speed);
		this.node.getRotation().z = this.heading;
	}

	public float getAngleError() {
		return Vector3.angleDifference(this.target, this.heading);
	}

	/**
	 * Puts the visual on this heading at once.
	 */
	@Override
	public void snapTo(float angle) {
		super.snapTo(angle);
		// Keeps the private heading in step, so the next advance measures from the new angle.
		this.heading = angle;
		this.node.getRotation().z = angle;
	}
}
