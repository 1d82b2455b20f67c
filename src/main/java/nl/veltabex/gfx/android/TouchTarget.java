/*
 * Pointer state lives in the pointers list plus activePointer and secondPointer. mode switches to
 * SCALE when a second pointer arrives and goes back to DRAG on any release or reset. Coordinates
 * sent to the owner are relative to bounds and clamped, and bounds is refreshed through the owner
 * on each hit test. Targets sort by descending priority.
 */
package nl.veltabex.gfx.android;

import app.physics.listeners.Painter;
import nl.veltabex.types.IntRect;

import java.util.ArrayList;

/**
 * One touch-handled Painter: tracks its pointers, turns a single pointer into
 * touchDown/dragStart/drag/dragEnd/touchUp calls and a second pointer into a pinch.
 */
class TouchTarget implements Comparable<TouchTarget>
{
	private enum TouchMode
	{
		DRAG, SCALE
	};

	private final ArrayList<TouchPoint> pointers = new ArrayList<TouchPoint>(10);
	private final IntRect bounds = new IntRect();
	private final Painter owner;
	private final int priority;

	private TouchMode mode = TouchMode.DRAG;
	private TouchPoint activePointer;
	private TouchPoint secondPointer;
	private float startDistance;

	TouchTarget(Painter view, int priority)
	{
		this.owner = view;
		this.priority = priority;
	}

	protected boolean ownsView(Painter view)
	{
		return owner == view;
	}

	protected void reset()
	{
		mode = TouchMode.DRAG;
		activePointer = null;
		secondPointer = null;
		pointers.clear();
	}

	/**
	 * A release of either pointer ends a pinch; if the active pointer remains, its later moves
	 * produce drag calls again.
	 */
	protected void release(TouchPoint p)
	{
		pointers.remove(p);

		if (activePointer == p)
		{
			// dragEnd is sent only for a drag that passed the touch slop; touchUp is sent on every
			// release of the active pointer.
			if (activePointer.dragging && mode == TouchMode.DRAG)
			{
				owner.dragEnd(clampX(p.startX + p.deltaX),
				              clampY(p.startY + p.deltaY));
			}

			owner.touchUp(clampX(p.startX + p.deltaX),
			              clampY(p.startY + p.deltaY));
			activePointer = null;
		}

		if (secondPointer == p)
		{
			secondPointer = null;
		}

		mode = TouchMode.DRAG;
	}

	protected TouchPoint findPointer(int pointerId)
	{
		for (TouchPoint p : pointers)
		{
			if (p.pointerId == pointerId)
			{
				return p;
			}
		}
		return null;
	}

	protected void addPointer(TouchPoint p)
	{
		pointers.add(p);

		// The else branch runs only when an active pointer exists, because SCALE is only entered
		// together with a second pointer; a third pointer is only tracked in the list.
		if (this.activePointer == null && mode == TouchMode.DRAG)
		{
			activePointer = p;
			owner.touchDown(clampX(p.startX),
			               clampY(p.startY));
		}
		else if (this.secondPointer == null)
		{
			mode = TouchMode.SCALE;
			secondPointer = p;
			float d = activePointer.startX - secondPointer.startX;
			float e = activePointer.startY - secondPointer.startY;
			this.startDistance = (float) Math.sqrt(d * d + e * e);
			owner.pinchStart();
		}
	}

	protected void updatePointer(TouchPoint p)
	{
		if (mode == TouchMode.DRAG && activePointer == p)
		{
			if (activePointer == p)
			{
				// first movement beyond the touch slop
				if (activePointer.moved)
				{
					owner.dragStart(clampX(p.startX), clampY(p.startY));
				}

				if (activePointer.dragging)
				{
					owner.drag(clampX(p.startX), clampY(p.startY),
							clampX(p.startX + p.deltaX),
							clampY(p.startY + p.deltaY));
				}
			}
		}

		// In SCALE mode every pointer update, from either finger or from a third one, re-sends the
		// pinch ratio.
		if (mode == TouchMode.SCALE)
		{
			float d = activePointer.startX + activePointer.deltaX
					- (secondPointer.startX + secondPointer.deltaX);
			float e = activePointer.startY + activePointer.deltaY
					- (secondPointer.startY + secondPointer.deltaY);
			float distance;
			float c = (float) Math.sqrt(d * d + e * e);
			distance = c == 0 ? .000001f : c;
			// This is the ratio of start distance to current distance: fingers going from 200
			// apart to 100 give 2.0, and spreading to 400 gives 0.5. A zero distance is replaced
			// by a tiny value, which avoids division by zero.
			float s = startDistance / distance;
			owner.pinch(s);
		}
	}

	/**
	 * Converts x to a bounds-relative value clamped to [0, width]; with left 50 and width 200, x
	 * 30 gives 0, 120 gives 70 and 400 gives 200.
	 */
	private float clampX(final float x)
	{
		float d = x - bounds.left;
		if (d < 0f)
		{
			d = 0f;
		}
		else if (d > bounds.width())
		{
			d = bounds.width();
		}
		return d;
	}

	private float clampY(final float x)
	{
		float d = x - bounds.top;
		if (d < 0f)
		{
			d = 0f;
		}
		else if (d > bounds.height())
		{
			d = bounds.height();
		}
		return d;
	}

	protected boolean containsPoint(final float x, final float y)
	{
		// setMatrix receives bounds before the test, and clampX and clampY later read the same
		// bounds.
		owner.setMatrix(bounds);
		return bounds.containsPoint((int) x, (int) y);
	}

	public int getPriority()
	{
		return priority;
	}

	@Override
	public int compareTo(TouchTarget b)
	{
		// Descending order: a target with priority 5 sorts before one with priority 1.
		return b.getPriority() - getPriority();
	}
}
