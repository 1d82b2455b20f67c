/*
 * Caps player deaths. With threshold 2, a third crash breaks the criteria set and makes its
 * distance -1.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MaxCrashesRequirement extends MaximumRequirement
{
	public MaxCrashesRequirement (int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data)
	{
		return data.playerDeaths;
	}

	@Override
	public String describe (final ScoreData data) {
		return "Don't crash more than " + Integer.toString(getThreshold()) + " times.";
	}
}
