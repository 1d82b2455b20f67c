/*
 * Requires at least the threshold of enemy battleships sunk by the user as pilot. The text shows
 * what is still missing: for example, threshold 1 with 0 sunk reads 1.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinPilotBattleshipSinksRequirement extends MinimumRequirement {
	public MinPilotBattleshipSinksRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data) {
		return data.userEnemyKills.battleships.getCount();
	}

	@Override
	public String describe (final ScoreData data) {
		return "As a pilot sink " + Integer.toString(getThreshold() - currentValue(data)) + " enemy battleships.";
	}
}
