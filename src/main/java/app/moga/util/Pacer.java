package app.moga.util;

import app.base.World;

/**
 * Fires a tick once per period, counted down by the owning world's time step.
 * Each new pacer gets a staggered initial phase.
 */
public class Pacer
{
	private static int instanceCount = 0; //Used to stagger the initial phase of each Pacer that is created.

	private final World source; //Hook to the timestep information for the state that owns the current instance of the Pacer class.

	private int period = 0; //The current expected period between the pacer's .tick() calls, in milliseconds.

	private int phase = 0; //The number of milliseconds during which no ticks will be fired.

	public Pacer(World source,int period)
	{
		this.source = source;
		// Both this increment and the one in setPeriod advance the shared counter, so each
		// constructor moves it by two.
		instanceCount++;
		this.setPeriod(period);
	}


	public void setPeriod(int period)
	{
		// The offset is 75 ms per counted instance, wrapped by the period: with period 200 and
		// count 3 the phase is 225 % 200 = 25.
		this.phase = ((period>0)?((instanceCount++*75)%period):0); //adjust phase by 75 ms per currently instantiated Pacer
		this.period = period;
	}

	public void updatePeriod(int period)
	{
		// Shortening the period caps a pending wait so the next tick is not later than the new
		// period.
		if(period < this.period && this.phase > period)
		{
			this.phase = period;
		}

		this.period = period;
	}

	/**
	 * Resets the pacer's phase to zero, will cause a pacer tick to fire the next time a call occurs.
	 */
	public void reset()
	{
		this.phase=0;
	}

	/**
	 * Advances by the world's time step.
	 * @return true when the period has elapsed
	 */
	public boolean tick()
	{
		// A zero period never fires.
		if(this.period==0) return false;

		int delta = this.source.timeStepMillis;

		int phase = this.phase;
		// A tick fires when the remaining phase is not larger than this step; the phase then
		// restarts at the full period, dropping any overshoot.
		if(phase>delta)
		{
			this.phase-=delta;
			return false;
		}
		else
		{
			this.phase=this.period;
			return true;
		}
	}
	public int getPeriod()
	{
		return this.period;
	}
}
