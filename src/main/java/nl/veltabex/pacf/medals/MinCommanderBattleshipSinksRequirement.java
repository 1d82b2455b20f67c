/*
 * Requires at least the threshold of enemy battleships sunk, counted from enemyLosses. The text
 * shows what is still missing: for example, threshold 2 with 1 sunk reads 1.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinCommanderBattleshipSinksRequirement extends MinimumRequirement
{
	public MinCommanderBattleshipSinksRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data)
	{
		return data.enemyLosses.battleships.getCount();
	}

	@Override
	public String describe (final ScoreData data) {
		return "As commander sink " + Integer.toString(getThreshold() - currentValue(data)) + " enemy battleships.";
	}
}
