/*
 * Holds an ordered list of requirements, filled by subclasses, and checks them against a
 * ScoreData.
 */
package nl.veltabex.pacf.medals;

import java.util.ArrayList;

import nl.veltabex.pacf.score.ScoreData;

public class Criteria
{
	protected final ArrayList<Requirement> criteria = new ArrayList<>();
	
	public boolean isSatisfied (ScoreData data)
	{
		boolean result = false;
		
		// An invalid friendly-fire record blocks the medal. Otherwise the mission must be running,
		// or won and not aborted, with no limit broken and every requirement met.
		if (!data.userFriendlyFire.isValid())
			result = false;
		else if (data.running || (!data.aborted && data.win))
		{
			if (isExceeded (data) == null &&
				nextRequirement (data) == null)
				result = true;
		}
		
		return result;
	}

	public Requirement isExceeded (ScoreData data)
	{
		for (int idx=0; idx < criteria.size(); ++idx)
		{
			final Requirement r = criteria.get (idx);
			if (r.isExceeded (data))
				return r;
		}
		
		return null;
	}
	
	public Requirement nextRequirement (ScoreData data)
	{
		for (int idx=0; idx < criteria.size(); ++idx)
		{
			final Requirement r = criteria.get (idx);
			if (!r.isMet (data))
				return r;
		}
		
		return null;
	}
	
	/**
	 * Adds up what unmet minimums still need, or returns -1 on a broken maximum. For example, 5
	 * kills needed with 2 done and 3 landings needed with 3 done gives 3. An unmet maximum is
	 * always exceeded, so its remaining is not called here.
	 */
	public int computeDistance (ScoreData data)
	{
		int result = 0;
		
		for (int idx=0; idx < criteria.size(); ++idx)
		{
			final Requirement r = criteria.get(idx);
			if (!r.isMet (data))
			{
				if (r.isExceeded (data))
				{
					result = -1;
					break;
				}
				else
					result += r.remaining (data);
			}
		}
		
		return result;
	}

	public boolean isActive () { return true; }
}
