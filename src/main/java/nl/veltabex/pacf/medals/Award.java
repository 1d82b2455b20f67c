/*
 * Describes one medal and decides whether a ScoreData earns it. The awarded flag is kept in
 * preferences under "award_" plus the key, so it lasts between runs.
 */
package nl.veltabex.pacf.medals;

import app.prefs2.Prefs;
import nl.veltabex.pacf.score.ScoreData;

public class Award
{
	private final String icon;
	public String getIcon() { return icon; }

	private final String key;
	
	private final String description;
	public String getDescription() { return description; }
	
	private final Criteria requirement;
	public Criteria getRequirement() { return requirement; }
	
	public Award (final String icon, final String key, final String description, final Criteria requirement)
	{
		this.icon = icon;
		this.key = key;
		this.description = description;
		this.requirement = requirement;
	}

	/**
	 * Once awarded, a medal stays earnable only while its criteria report active. Criteria's own
	 * isActive returns true, so unless a set overrides it, an awarded medal can be earned again.
	 */
	private boolean isAvailable ()
	{
		return !isAwarded() || requirement.isActive();
	}
	
	public void markAwarded ()
	{
		Prefs.putBoolean ("award_" + key,  true);
	}
	
	public boolean isAwarded ()
	{
		return Prefs.getBoolean ("award_" + key, false);
	}

	public boolean isEarned (ScoreData data)
	{
		return isAvailable() && requirement.isSatisfied (data);
	}
}
