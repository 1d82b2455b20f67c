/*
 * Base for lower bounds: met once the value reaches the threshold and never exceeded, so a
 * shortfall only adds distance.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public abstract class MinimumRequirement extends Requirement
{
	public MinimumRequirement (int threshold) { super (threshold); }

	@Override
	public boolean isMet (ScoreData data)
	{
		return currentValue (data) >= getThreshold();
	}

	@Override
	public boolean isExceeded (ScoreData data)
	{
		return false;
	}
}
