/*
 * A zero-threshold limit on the user's friendly-fire counts of battleships, carriers, destroyers
 * and other ships, so a single such hit breaks the criteria set.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.score.ScoreData;

public class NoFriendlyFireRequirement extends MaximumRequirement
{
	public NoFriendlyFireRequirement() { super (0); }

	@Override
	public int currentValue (ScoreData data)
	{
		return data.userFriendlyFire.battleships.getCount() +
			data.userFriendlyFire.carriers.getCount() +
			data.userFriendlyFire.destroyers.getCount() +
			data.userFriendlyFire.ships.getCount();
	}

	@Override
	public String describe (final ScoreData data) {
		return "No accidents with friendly ships.";
	}
}
