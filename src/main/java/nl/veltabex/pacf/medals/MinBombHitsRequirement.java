/*
 * Requires at least the threshold of bomb hits. The text shows what is still missing: for example,
 * threshold 10 with 4 hits reads 6 bombs.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MinBombHitsRequirement extends MinimumRequirement
{
	public MinBombHitsRequirement(int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data)
	{
		return data.hitBombs.getHits();
	}

	@Override
	public String describe (final ScoreData data) {
		return "As a pilot make " + Integer.toString(getThreshold() - currentValue(data)) + " bombs hit enemy targets.";
	}
}
