/*
 * Picks medals for one ScoreData. selectEarned returns and records the last earned award in list
 * order, and selectNext returns the award closest to qualifying. User side 0 uses the American
 * list and any other side uses the Japanese one.
 */
package nl.veltabex.pacf.medals;

import java.util.ArrayList;

import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.score.ScoreData;

public class AwardSelector
{
	private final ScoreData data;
	
	public AwardSelector (final ScoreData data)
	{
		this.data = data;
	}
	
	private PacificFighterAwardArray getAwardList ()
	{
		return MissionScene.missionState.getUserSide() == 0? AmericanAwards.awards: JapaneseAwards.awards;
	}
	
	public Award selectEarned ()
	{
		Award selected = null;
		for (final Award award : getAwardList())
		{
			// The loop keeps overwriting, so the last earned entry in the list wins and only that
			// one is marked awarded.
			if (award.isEarned (data))
				selected = award;
		}
		
		if (selected != null)
			selected.markAwarded();
		
		return selected;
	}
	
	public Award selectNext ()
	{
		final ArrayList<Award> awards = getAwardList();
		
		// the first two awards are never suggested as the next one
		int next = -1;
		int min = Integer.MAX_VALUE;
		for (int idx=2; idx < awards.size(); ++idx)
		{
			final Criteria requirement = awards.get (idx).getRequirement();
			final int distance = requirement.computeDistance (data);
			// A distance of 0 means already met and -1 means a limit is broken, so both are
			// skipped. Ties keep the earlier index.
			if (distance > 0)
			{
				if (distance < min)
				{
					next = idx;
					min = distance;
				}
			}
		}
		
		return next >= 0? awards.get (next): null;
	}
}
