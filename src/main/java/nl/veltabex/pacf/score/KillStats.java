/*
 * Tallies destroyed entities per category for one side or point of view. recordKill sorts an
 * entity by its class into at most one of seven named StatCounters, whose labels come from host
 * string resources when the object is built. logAll sends every counter's count to Analytics under
 * a shared category and action. ScoreData keeps four of these, which the kill and collision
 * listeners fill.
 */
package nl.veltabex.pacf.score;

import app.host.Host;
import app.analytics.Analytics;
import nl.veltabex.android.scoring.StatCounter;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.entities.EntityGridley;
import nl.veltabex.pacf.entities.EntityMutsuki;
import nl.veltabex.pacf.entities.classes.EntityBattleShip;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.entities.solid.EntityStaticGroundObject;
import nl.veltabex.pacf.resource.Resources2.Strings;

public class KillStats
{
	public final StatCounter aircraft;
	public final StatCounter carriers;
	public final StatCounter battleships;
	public final StatCounter destroyers;
	public final StatCounter ships;
	public final StatCounter groundUnits;
	public final StatCounter buildings;
	
	
	/**
	 * create a new kill stats with all categories
	 */
	public KillStats()
	{
		aircraft = new StatCounter(getString(Strings.destroy_stats_aircraft));
		carriers = new StatCounter(getString(Strings.destroy_stats_carriers));
		battleships = new StatCounter(getString(Strings.destroy_stats_battleships));
		destroyers = new StatCounter(getString(Strings.destroy_stats_destroyers));
		ships = new StatCounter(getString(Strings.destroy_stats_ships));
		groundUnits = new StatCounter(getString(Strings.destroy_stats_groundunit));
		buildings = new StatCounter(getString(Strings.destroy_stats_buildings));
	}
	
	/**
	 * The event label is the action, a space, then the counter's name, so action "Kill" on a
	 * counter named N gives "Kill N". The count is widened to long for the event value.
	 */
	private void logStat(String category, String action, StatCounter stats)
	{
		Analytics.trackEvent("Scoring", category, action+" "+stats.getName(), (long) stats.getCount());
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("a:").append(aircraft.getCount());
  		sb.append(" c:").append(carriers.getCount());
  		sb.append(" b:").append(battleships.getCount());
  		sb.append(" d:").append(destroyers.getCount());
  		sb.append(" o:").append(ships.getCount());
  		sb.append(" g:").append(groundUnits.getCount());
  		sb.append(" b:").append(buildings.getCount());
		return sb.toString();
	}
	
	/**
	 * Sends one event per counter, seven in all, including counters that are still at zero.
	 */
	public void logAll(String category, String action)
	{
		logStat(category, action, aircraft);
		logStat(category, action, carriers);
		logStat(category, action, battleships);
		logStat(category, action, destroyers);
		logStat(category, action, ships);
		logStat(category, action, groundUnits);
		logStat(category, action, buildings);
	}
	
	/**
	 * record kill
	 * @param obj the entity to count
	 */
	public void recordKill(Entity obj)
	{
		// Tests run in order and only the first matching class is incremented, so the specific
		// ship classes are checked before the general EntityShip. An entity that matches none of
		// them is not counted anywhere.
		if(obj instanceof EntityAircraft)
		{
			 aircraft.increment();
		}
		else
		if(obj instanceof EntityCarrier)
		{
			carriers.increment();
		}
		else
		if(obj instanceof EntityBattleShip)
		{
			battleships.increment();
		}
		else
		if(obj instanceof EntityMutsuki || obj instanceof EntityGridley)
		{
			destroyers.increment();
		}
		else
		if(obj instanceof EntityShip)
		{
			ships.increment();
		}
		else
		if(obj instanceof EntityStaticGroundObject)
		{
			buildings.increment();
		}
	}
	
	/**
	 * Resolves a resource id to display text through Host. It is used only for the counter labels.
	 */
	private static String getString(int r)
	{
		return Host.getString(r);
	}
	
	public boolean isValid()
	{
		boolean any = false;
		any |= aircraft.getCount()!=0;
		any |= carriers.getCount()!=0;
		any |= battleships.getCount()!=0;
		any |= destroyers.getCount()!=0;
		any |= ships.getCount()!=0;
		any |= groundUnits.getCount()!=0;
		any |= buildings.getCount()!=0;
		return !any;
	}
}
