/*
 * Requires at least the threshold of torpedo hits. The text shows what is still missing: for
 * example, threshold 4 with 1 hit reads 3 torpedoes.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinTorpedoHitsRequirement extends MinimumRequirement
{
	public MinTorpedoHitsRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data)
	{
		return data.hitTorpedoes.getHits();
	}

	@Override
	public String describe (final ScoreData data) {
		return "As a pilot hit enemy with " + Integer.toString(getThreshold() - currentValue(data)) + " torpedoes.";
	}
}
