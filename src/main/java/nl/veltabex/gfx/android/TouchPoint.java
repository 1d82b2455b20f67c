package nl.veltabex.gfx.android;

/**
 * One tracked pointer: the target it landed on, where it went down and how far it has moved.
 */
class TouchPoint
{
	final TouchTarget target;
	/**
	 * The id of the pointer that is followed through later events.
	 */
	final int pointerId;
	final float startX, startY;
	/**
	 * The distance moved since the pointer went down.
	 */
	float deltaX, deltaY;
	/**
	 * dragging turns on once the pointer passes the touch slop; moved is true only for that event.
	 */
	boolean dragging, moved;

	TouchPoint(TouchTarget target, int pointerId, float x, float y)
	{
		this.target = target;
		this.pointerId = pointerId;
		this.startX = x;
		this.startY = y;
	}
}
