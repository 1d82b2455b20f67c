/*
 * Requires at least the threshold of enemy aircraft shot down by the user. The text shows what is
 * still missing: for example, threshold 5 with 3 kills reads 2.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinPilotAircraftKillsRequirement extends MinimumRequirement
{
	public MinPilotAircraftKillsRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data)
	{
		return data.userEnemyKills.aircraft.getCount();
	}

	@Override
	public String describe (final ScoreData data) {
		return "As a pilot shoot down " + Integer.toString(getThreshold() - currentValue(data)) + " enemy aircraft.";
	}
}
