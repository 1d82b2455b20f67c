/*
 * Tracks the sun angle in degrees, set from an hour and advanced with time, and turns it into a
 * sun direction by rotating the -X axis about Y.
 */
package sky.lighting;

import nl.veltabex.types.Vector3;

public class SunCycle {
  private float threshold;
  private float angle;
  private boolean rising;

  public SunCycle(final int hour) {
    setHour(hour);
  }

  private float hourToAngle(final int h) {
    // Hour 0 maps to 270 and each hour adds 15 degrees, so hour 12 gives 450 before
    // normalizeAngle.
    return Vector3.normalizeAngle(h * 15 + 270);
  }

  public void setHour(int hour) {
    hour %= 24;

    // Hours after 12 get the higher limit of 225 and all others 110. The sun counts as rising only
    // when its starting angle is already past the limit.
    if (hour > 12) {
      threshold = 225f;
    } else {
      threshold = 110f;
    }

    angle = hourToAngle(hour);
    rising = angle > threshold;
  }

  public void orientSun(final Vector3 orientation) {
    orientation.set(-1, 0, 0);

    float yaw = getAngle();

    if (yaw > 60 && yaw < 180) {
    } else if (yaw >= 180) {
    }

    orientation.rotate(0, getAngle(), 0);
    orientation.normalize();
  }

  public void advance(final float dt) {
    // The sun moves 0.1 degree per second of dt.
    angle += dt * 0.1f;
    angle %= 360f;

    // A rising sun clears the flag once its angle drops below the limit, for example after
    // wrapping past 360. From then on, any angle above the limit is pinned to it, so the sun stops
    // there.
    if (rising) {
      if (angle < threshold) {
        rising = false;
      }
    } else {
      if (angle > threshold) {
        angle = threshold;
      }
    }

    angle = Vector3.normalizeAngle(angle);
  }

  public float getAngle() {
    return angle;
  }
}
