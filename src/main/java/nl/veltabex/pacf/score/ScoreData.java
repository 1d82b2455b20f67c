/*
 * Holds the score of one mission as shared mutable state. The constructor builds hit counters for
 * four ordnance kinds and four KillStats views, which FireListener, KillListener and the collision
 * handler fill while the mission runs. Landing and combat-flight totals are kept separately, in
 * persistent preferences across missions, through static helpers. The Property annotations expose
 * the fields read-only as named properties.
 */
package nl.veltabex.pacf.score;

import app.designer.annotations.Property;
import app.host.Host;
import app.analytics.Analytics;
import app.prefs2.Prefs;
import nl.veltabex.android.scoring.HitCounter;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.resource.Resources2.Strings;

public class ScoreData implements MapObject
{
	@Property(description="isAborted", name = "isAborted",readOnly=true)
	public boolean aborted;
	
	@Property(description="isWin", name = "isWin",readOnly=true)
	public boolean win;
	
	@Property(description="isRunning", name = "isRunning",readOnly=true)
	public boolean running;
	
	@Property(description="hitRounds", name = "hitRounds",readOnly=true)
	public final HitCounter hitRounds;
	
	@Property(description="hitTorpedoes", name = "hitTorpedoes",readOnly=true)
	public final HitCounter hitTorpedoes;
	
	@Property(description="hitTorpedoes", name = "hitRockets",readOnly=true)
	public final HitCounter hitRockets;
	
	@Property(description="hitBombs", name = "hitBombs",readOnly=true)
	public final HitCounter hitBombs;
	
	@Property(description="userFriendlyFire", name = "userFriendlyFire",readOnly=true)
	public final KillStats userFriendlyFire;
	
	@Property(description="userEnemyKills", name = "userEnemyKills",readOnly=true)
	public final KillStats userEnemyKills;
	
	@Property(description="alliedLosses", name = "alliedLosses",readOnly=true)
	public final KillStats alliedLosses;
	
	@Property(description="enemyLosses", name = "enemyLosses",readOnly=true)
	public final KillStats enemyLosses;
	
	/**
	 * Raised by KillListener each time the focus entity is destroyed.
	 */
	public int playerDeaths;
	
	/**
	 * Preference keys for the persistent totals. Changing them orphans values already stored under
	 * the old names.
	 */
	private static final String landingsKey = "landings";
	private static final String combatFlightsKey = "combatflights";
	
	/**
	 * A new score starts as running, not won and not aborted.
	 */
	public ScoreData()
	{
		this.aborted = false;
		this.win = false;
		this.running = true;
		
		this.hitRounds = new HitCounter(getString(Strings.ordnance_stats_bullets));
		this.hitTorpedoes = new HitCounter(getString(Strings.ordnance_stats_torpedoes));
		this.hitRockets = new HitCounter(getString(Strings.ordnance_stats_rockets));
		this.hitBombs = new HitCounter(getString(Strings.ordnance_stats_bombs));
	
		this.userFriendlyFire = new KillStats();
		this.userEnemyKills = new KillStats();
		this.alliedLosses = new KillStats();
		this.enemyLosses = new KillStats();
	}
	
	
	private static String getString(int r)
	{
		return Host.getString(r);
	}
	
	public static int getLandings()
	{
		return Prefs.getInt(landingsKey, 0);
	}
	
	public static void addCombatFlight()
	{
		// Same read-increment-write as recordLanding, but without an analytics event.
		Prefs.putInt(combatFlightsKey, Prefs.getInt(combatFlightsKey, 0)+1);
	}
	
	public void recordLanding()
	{
		// Read-increment-write on the stored total, defaulting to 0 when the key is absent, so the
		// first landing stores 1. The landing is also reported to Analytics, tagged with the
		// friendly side's mission id.
		Prefs.putInt(landingsKey, Prefs.getInt(landingsKey, 0)+1);
		Analytics.trackEvent("Landing", "Success", MissionScene.getFriendlySide().missionId, null);
	}
	
	public static int getCombatFlights()
	{
		return Prefs.getInt(combatFlightsKey, 0);
	}
	

	/**
	 * The MapObject callbacks are left empty, so attaching or activating has no effect on the
	 * score.
	 */
	@Override
	public void attach(ObjectProperty prop)
	{
	
	}

	@Override
	public void attachAt(ObjectProperty prop, int index)
	{
		
	}

	@Override
	public void activate(boolean clone)
	{
		
	}

	@Override
	public void deactivate(boolean clone)
	{
		
	}
}
