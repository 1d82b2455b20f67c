/*
 * Base for one measurable medal condition built around a fixed threshold. Subclasses supply the
 * current value, the met and exceeded tests, and the text.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public abstract class Requirement
{
	private final int threshold;
	public int getThreshold() { return threshold; }
	
	public Requirement (int threshold)
	{
		this.threshold = threshold;
	}
	
	/**
	 * Gap left to the threshold: for example, threshold 5 with value 2 gives 3.
	 */
	public int remaining (ScoreData data)
	{
		return getThreshold() - currentValue (data);
	}
	
	public abstract boolean isMet (ScoreData data);
	public abstract boolean isExceeded (ScoreData data);
	public abstract int currentValue (ScoreData data);
	public abstract String describe (final ScoreData data);
}
