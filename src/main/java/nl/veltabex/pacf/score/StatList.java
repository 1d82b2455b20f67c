/*
 * Keeps only counters with a positive count, dropping others while still reporting success.
 */
package nl.veltabex.pacf.score;

import java.util.ArrayList;

import nl.veltabex.android.scoring.StatCounter;

class StatList extends ArrayList<StatCounter>
{
	@Override
	public boolean add(StatCounter stat)
	{
		if(stat.getCount()>0)
			super.add(stat);
		return true;
	}
}
