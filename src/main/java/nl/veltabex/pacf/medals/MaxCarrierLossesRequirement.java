/*
 * Caps allied carrier losses. With threshold 1, one loss still passes, and a second loss breaks
 * the whole criteria set.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class MaxCarrierLossesRequirement extends MaximumRequirement
{
	public MaxCarrierLossesRequirement (int threshold) { super (threshold); }

	@Override
	public int currentValue (ScoreData data)
	{
		return data.alliedLosses.carriers.getCount();
	}

	@Override
	public String describe (final ScoreData data) {
		return "Don't lose more than " + Integer.toString(getThreshold()) + " carriers.";
	}
}
