package app.base;

import java.util.ArrayList;

import app.moga.util.Range;
import app.moga.util.Sample;

/**
 * Heading arithmetic on a 360 degree circle.
 */
public class GeometryUtils
{
	/**
	 * Whether angle lies on the arc that runs up from 'from' to 'to'. With wrap the angles are
	 * taken modulo 360 and the arc may pass 0.
	 */
	public static boolean isInRange(float angle, float from, float to, boolean wrap)
	{
		if (wrap)
		{
			angle = normalize(angle);
			from = normalize(from);
			to = normalize(to);
			// With wrap, an arc from 300 to 60 passes 0: 350 and 10 lie on it, 180 does not.
			if (from > to)
				return angle >= from || angle <= to;
		}
		// Without wrap, from must not exceed to, or no angle lies on the arc.
		return angle >= from && angle <= to;
	}

	/**
	 * Writes heading to out when it lies on one of the arcs (or there are none) and returns true;
	 * otherwise writes the nearest arc end and returns false.
	 * out.active tells the same: the value is a heading on an arc.
	 */
	public static boolean snapToNearest(ArrayList<Range> arcs, float heading, boolean wrap, Sample out)
	{
		out.value = heading;
		out.active = true;
		if (arcs == null || arcs.isEmpty())
			return true;
		float best = Float.MAX_VALUE;
		for (Range arc : arcs)
		{
			if (isInRange(heading, arc.min, arc.max, wrap))
			{
				out.value = heading;
				return true;
			}
			float dMin = distance(heading, arc.min, wrap);
			float dMax = distance(heading, arc.max, wrap);
			// On a tie the arc end found first is kept.
			if (dMin < best)
			{
				best = dMin;
				out.value = arc.min;
			}
			if (dMax < best)
			{
				best = dMax;
				out.value = arc.max;
			}
		}
		out.active = false;
		return false;
	}

	private static float distance(float a, float b, boolean wrap)
	{
		float d = Math.abs(a - b);
		if (wrap)
		{
			// Example: 350 and 10 differ by 340, so the wrapped distance is 20.
			d = d % 360f;
			if (d > 180f)
				d = 360f - d;
		}
		return d;
	}

	private static float normalize(float a)
	{
		// Java's % keeps the sign: -30 % 360 is -30, which is raised to 330.
		a = a % 360f;
		return a < 0 ? a + 360f : a;
	}
}
