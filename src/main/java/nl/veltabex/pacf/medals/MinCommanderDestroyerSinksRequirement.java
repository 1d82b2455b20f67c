/*
 * Requires at least the threshold of enemy destroyers sunk, counted from enemyLosses. The text
 * shows what is still missing: for example, threshold 3 with 1 sunk reads 2.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinCommanderDestroyerSinksRequirement extends MinimumRequirement
{
	public MinCommanderDestroyerSinksRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data)
	{
		return data.enemyLosses.destroyers.getCount();
	}

	@Override
	public String describe (final ScoreData data) {
		return "As commander sink " + Integer.toString(getThreshold() - currentValue(data)) + " enemy destroyers.";
	}
}
