/*
 * Builds, once when the class is first loaded, the ordered list of eight awards used when the user
 * side is 0. Each entry pairs an icon path, a preference key, a display text and a criteria set.
 */
package nl.veltabex.pacf.medals;

import nl.veltabex.pacf.medals.sets.AceMedalSet;
import nl.veltabex.pacf.medals.sets.BasicMedalSet;
import nl.veltabex.pacf.medals.sets.EliteMedalSet;
import nl.veltabex.pacf.medals.sets.LimitedMedalSet;
import nl.veltabex.pacf.medals.sets.RookieMedalSet;
import nl.veltabex.pacf.medals.sets.ShortMedalSet;
import nl.veltabex.pacf.medals.sets.SkilledMedalSet;
import nl.veltabex.pacf.medals.sets.VeteranMedalSet;

public class AmericanAwards
{
	/**
	 * Shared and mutable list that the static block fills. Order matters: AwardSelector keeps the
	 * last earned entry and never suggests the first two.
	 */
	public static PacificFighterAwardArray awards = new PacificFighterAwardArray();
	
	static 
	{
		// The key is stored as "award_" plus the key, so renaming it loses the saved awarded flag.
		awards.add (new Award ("drawable/usa_asia_ribbon.png", "usa_asiaribbon", "Campaign medal", new BasicMedalSet ()));
		awards.add (new Award ("drawable/usa_purpleheart.png", "usa_purpleheart", "Purple Heart medal", new ShortMedalSet ()));
		awards.add (new Award ("drawable/usa_air_medal.png", "usa_airmedal", "Air medal", new RookieMedalSet ()));
		awards.add (new Award ("drawable/usa_bronze_star.png", "usa_bronzestar", "Bronze star of valor", new VeteranMedalSet ()));
		awards.add (new Award ("drawable/usa_silver_star.png", "usa_silverstar", "Silver star of valor", new LimitedMedalSet ()));
		awards.add (new Award ("drawable/usa_fly_cross.png", "usa_distflycross", "Distinguished flying cross", new SkilledMedalSet ()));
		awards.add (new Award ("drawable/usa_unit_citation.png", "usa_puc", "Presidential unit citation", new EliteMedalSet ()));
		awards.add (new Award ("drawable/usa_honor.png", "usa_cmoh", "Congresional medal of honor", new AceMedalSet ()));
	}
	
}
