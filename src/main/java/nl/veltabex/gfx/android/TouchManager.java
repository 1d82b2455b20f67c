/*
 * Routes Android touches on a root view to prioritized touch targets, one per Painter. The
 * constructor installs this object as the root view's touch listener. onTouch stores the view and
 * event in fields and runs a TouchDispatch, which passes them to handleTouchEvent and clears them;
 * onTouch then returns consumed. Painters are added through onActionAt and removed through
 * onAction. A pointer going down is claimed by the highest-priority target that contains it, and
 * later moves and ups for that pointer id go to whichever target holds it.
 */
package nl.veltabex.gfx.android;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import app.physics.listeners.ActionHandler;
import app.physics.listeners.Painter;

import java.util.ArrayList;

public class TouchManager implements View.OnTouchListener, ActionHandler
{
	final ArrayList<TouchTarget> targets = new ArrayList<TouchTarget>(10);
	public float touchSlop = 8;

	/**
	 * This flag is static, so it disables touch for every manager at once; while it is set,
	 * onTouch returns the previous consumed value.
	 */
	public static volatile boolean touchDisabled;

	boolean consumed = false;
	View touchedView;
	MotionEvent currentEvent;
	Runnable dispatcher = new TouchDispatch(this);
	private final View rootView;

	public TouchManager(Context context, View rootView)
	{
		DisplayMetrics outMetrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
		                        .getDefaultDisplay()
		                        .getMetrics(outMetrics);
		// The slop scales with screen density using integer division: densityDpi 320 gives 40
		// pixels and 420 gives 52. This value replaces the default of 8.
		this.touchSlop = outMetrics.densityDpi / 8;
		this.rootView = rootView;
		this.rootView.setOnTouchListener(this);
	}

	@Override
	public synchronized boolean onTouch(View v, MotionEvent event)
	{
		if (!touchDisabled)
		{
			touchedView = v;
			currentEvent = event;
			dispatcher.run();
		}
		return consumed;
	}

	boolean handleTouchEvent(View v, MotionEvent event)
	{
		TouchPoint p;
		float x;
		float y;
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// For ACTION_DOWN the index bits are zero, so this yields pointer index 0; for
				// ACTION_POINTER_DOWN it picks the pointer that went down.
				int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				int pointerId = event.getPointerId(index);
				x = event.getX(index);
				y = event.getY(index);

				TouchTarget target = findTargetAt(x, y);
				if (target != null)
				{
					p = new TouchPoint(target, pointerId, x, y);
					target.addPointer(p);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				pointerId = event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
				p = findPointer(pointerId);
				if (p != null)
				{
					p.target.release(p);
				}

				break;

			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++)
				{
					p = findPointer(event.getPointerId(i));
					if (p != null)
					{
						x = event.getX(i);
						y = event.getY(i);
						p.deltaX = x - p.startX;
						p.deltaY = y - p.startY;
						// moved is true only on the event where dragging first turns on. Example:
						// with slop 40, start (100,100) and current (130,145), deltaY 45 reaches
						// the slop, so the target gets dragStart exactly once.
						p.moved = false;

						if (!p.dragging)
						{
							p.dragging = Math.abs(p.deltaX) >= touchSlop
									|| Math.abs(p.deltaY) >= touchSlop;
							p.moved = p.dragging;
						}

						p.target.updatePointer(p);
					}
				}
				break;

			case MotionEvent.ACTION_CANCEL:
				for (TouchTarget t : targets)
				{
					t.reset();
				}
				break;
		}
		// Returns true for every action, including actions not handled above.
		return true;
	}

	private TouchTarget findTargetAt(float x, float y)
	{
		TouchTarget t;
		int i = 0, s = targets.size();
		for (; i < s; i++)
		{
			t = targets.get(i);
			if (t.containsPoint(x, y))
			{
				return t;
			}
		}
		return null;
	}

	private TouchPoint findPointer(int pointerId)
	{
		TouchPoint p;
		int i = 0, s = targets.size();
		for (; i < s; i++)
		{
			p = targets.get(i).findPointer(pointerId);
			if (p != null)
			{
				return p;
			}
		}
		return null;
	}

	/**
	 * Bounds start in the parent's coordinates and gain each ancestor's offset up to, but not
	 * including, the root view; a left of 10 inside a parent at 30 gives 40. The root view itself
	 * gets (0, 0, width, height).
	 */
	public void computeBoundsInRoot(View view, Rect outBounds)
	{
		if (view.getVisibility() == View.VISIBLE)
		{
			outBounds.left = view.getLeft();
			outBounds.right = view.getLeft() + view.getWidth();
			outBounds.top = view.getTop();
			outBounds.bottom = view.getTop() + view.getHeight();

			if (view == rootView)
			{
				outBounds.offset(-outBounds.left, -outBounds.top);
			}
		}
		else
		{
			// an invisible view gets empty bounds
			outBounds.setEmpty();

		}

		// offset the bounds by the position of each ancestor below the root view
		for (View parent = (View) view.getParent(); parent != null; parent = (View) parent.getParent())
		{
			if (parent == rootView || view == rootView)
			{
				break;
			}
			outBounds.offset(parent.getLeft(), parent.getTop());
		}
	}

	@Override
	public void onAction(Painter view)
	{
		(new RemoveTouchTarget(this, view)).run();
	}

	@Override
	public void onActionAt(Painter view, int zIndex)
	{
		(new AddTouchTarget(this, view, zIndex)).run();
	}

	public void clear()
	{
		targets.clear();
	}
}
