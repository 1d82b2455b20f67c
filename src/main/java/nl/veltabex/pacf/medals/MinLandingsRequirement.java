/*
 * Met once landings reach the threshold. The count comes from the static ScoreData.getLandings,
 * not from the passed data. For example, threshold 5 with 2 landings reads 3.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinLandingsRequirement extends MinimumRequirement
{
	public MinLandingsRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data)
	{
		return ScoreData.getLandings();
	}

	@Override
	public String describe (final ScoreData data) {
		return "Land " + Integer.toString(getThreshold() - currentValue(data)) + " times.";
	}
}
