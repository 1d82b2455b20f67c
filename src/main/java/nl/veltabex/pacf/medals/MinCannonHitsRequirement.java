/*
 * Requires at least the threshold of cannon round hits. The text shows what is still missing: for
 * example, threshold 50 with 20 hits reads 30 rounds.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinCannonHitsRequirement extends MinimumRequirement
{
	public MinCannonHitsRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data)
	{
		return data.hitRounds.getHits();
	}

	@Override
	public String describe (final ScoreData data) {
		return "As a pilot make " + Integer.toString(getThreshold() - currentValue(data)) + " cannon rounds hit on enemy targets.";
	}
}
