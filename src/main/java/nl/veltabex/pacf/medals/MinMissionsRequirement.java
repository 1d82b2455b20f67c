/*
 * Met once combat flights reach the threshold. The count comes from the static
 * ScoreData.getCombatFlights, not from the passed data. For example, threshold 10 with 4 flights
 * reads 6.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinMissionsRequirement extends MinimumRequirement
{
	public MinMissionsRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data)
	{
		return ScoreData.getCombatFlights();
	}

	@Override
	public String describe (final ScoreData data) {
		return "Complete at least " + Integer.toString(getThreshold() - currentValue(data)) + " missions.";
	}
}
