/*
 * Base for upper limits: met while the value stays at or under the threshold, and exceeded exactly
 * when not met.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public abstract class MaximumRequirement extends Requirement
{
	public MaximumRequirement (int threshold) { super (threshold); }

	@Override
	public boolean isMet (ScoreData data)
	{
		return currentValue (data) <= getThreshold();
	}

	@Override
	public boolean isExceeded (ScoreData data)
	{
		return !isMet (data);
	}

	@Override
	public int remaining (ScoreData data)
	{
		// Criteria.computeDistance treats an unmet maximum as exceeded before it asks for
		// remaining.
		throw new RuntimeException ("maximum component cannot have qualification distance!");
	}
	
}
