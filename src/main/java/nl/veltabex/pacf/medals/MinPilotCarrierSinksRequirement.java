/*
 * Requires at least the threshold of enemy carriers sunk by the user as pilot. The text shows what
 * is still missing: for example, threshold 2 with 0 sunk reads 2.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinPilotCarrierSinksRequirement extends MinimumRequirement
{
	public MinPilotCarrierSinksRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data) { return data.userEnemyKills.carriers.getCount(); }

	@Override
	public String describe (final ScoreData data) {
		return "As a pilot sink " + Integer.toString(getThreshold() - currentValue(data)) + " enemy carriers.";
	}
}
