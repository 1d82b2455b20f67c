/*
 * Piecewise-linear response curve through five control points from (0,0) to (1,1). evaluate(x, k)
 * first rescales the X positions of the points at indices 1 and 2 by 1 - k. It then finds the
 * segment containing |x|, clamped to at most 1, interpolates that segment's Y, and negates the
 * result unless x is positive.
 */
package nl.veltabex.pacf.control;

import java.util.ArrayList;

public class ResponseCurve
{
	private static class ControlPoint
	{
		/**
		 * x is the fixed original position, value is the position after the latest rescale, and y
		 * is the output at that point.
		 */
		protected final float x;
        protected float value;
        protected final float y;

		public ControlPoint(float x, float y)
		{
			this.x = x;
			this.value = x;
			this.y = y;
		}
	}
	
	private final ArrayList<ControlPoint> m_controlPoints = new ArrayList <ResponseCurve.ControlPoint>();
	
	public ResponseCurve()
	{
		m_controlPoints.add(new ControlPoint(0.0f, 0.0f));
		m_controlPoints.add(new ControlPoint(0.3f, 0.1f));
		m_controlPoints.add(new ControlPoint(0.5f, 0.2f));
		m_controlPoints.add(new ControlPoint(0.9f, 0.8f));
		m_controlPoints.add(new ControlPoint(1.0f, 1.0f));
	}

    public float evaluate(float x, float k)
	{
        // Recalculate control point values.
        float complement = 1.0f - k;
        final int NumPoints = m_controlPoints.size();
        final int LastPointIndex = NumPoints - 1;

        // Only indices 1 and 2 are rescaled: with k = 0.5, 0.3 becomes 0.15 and 0.5 becomes 0.25,
        // while 0.9 stays put.
        for (int pointIndex = 1; pointIndex < (NumPoints - 2); pointIndex++)
        {
            ControlPoint point = m_controlPoints.get(pointIndex);
            point.value = (point.x * complement);
        }

        float result = 0;
        float absoluteValue = (x < 0) ? -x : x;

        // Clamp where outside of [0, 1] range.
        if (absoluteValue < 0)
        {
            absoluteValue = 0;
        }
        else if (absoluteValue > 1)
        {
            absoluteValue = 1;
        }

        // Interpolate within the segment that contains the value.
        for (int pointIndex = LastPointIndex; pointIndex > 0; pointIndex--)
        {
            ControlPoint endPoint = m_controlPoints.get(pointIndex);
            ControlPoint startPoint = m_controlPoints.get(pointIndex - 1);

            float startX = startPoint.value;

            // Segments are searched from the top down, so the first start point at or below the
            // value wins. With k = 0 and x = 0.7, the segment from 0.5 to 0.9 gives t = 0.5 and
            // result 0.2 + 0.6 × 0.5 = 0.5.
            if (absoluteValue >= startX)
            {
                float t = (absoluteValue - startX) / (endPoint.value - startX);
                float distance = endPoint.y - startPoint.y;
                result = startPoint.y + (distance * t);
                break;
            }
        }

        // Any input that is not positive is returned negated, including zero.
        return (x > 0) ? result : -result;
	}
}
