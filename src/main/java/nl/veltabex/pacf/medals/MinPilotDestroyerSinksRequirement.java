/*
 * Requires at least the threshold of enemy destroyers sunk by the user as pilot. The text shows
 * what is still missing: for example, threshold 3 with 1 sunk reads 2.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinPilotDestroyerSinksRequirement extends MinimumRequirement
{
	public MinPilotDestroyerSinksRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data) {
		return data.userEnemyKills.destroyers.getCount();
	}

	@Override
	public String describe (final ScoreData data) {
		return "As a pilot sink " + Integer.toString(getThreshold() - currentValue(data)) + " enemy destroyers.";
	}
}
