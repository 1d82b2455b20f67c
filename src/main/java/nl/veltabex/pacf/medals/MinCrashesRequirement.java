/*
 * Met once player deaths reach the threshold, for example at the third crash when the threshold is
 * 3. Its distance counts the crashes still needed.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinCrashesRequirement extends MinimumRequirement
{
	public MinCrashesRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data)
	{
		return data.playerDeaths;
	}

	@Override
	public String describe (final ScoreData data) {
		return "Crash more than " + Integer.toString(getThreshold()) + " times.";
	}
}
