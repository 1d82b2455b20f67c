/*
 * Builds, once when the class is first loaded, the eight-entry award list used when the user side
 * is not 0. It has the same order and the same criteria sets as the American list, so rank
 * positions match across sides.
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

public class JapaneseAwards
{
	/**
	 * Order matters: AwardSelector keeps the last earned entry and never suggests the first two.
	 */
	public static PacificFighterAwardArray awards = new PacificFighterAwardArray();
	
	static 
	{
		// Keys are stored as "award_" plus the key, so these ijn_ values keep awarded flags apart
		// from the usa_ ones. Renaming a key loses its saved flag.
		awards.add (new Award ("drawable/ijn_asia_ribbon.png", "ijn_asiaribbon", "Campaign medal", new BasicMedalSet()));
		awards.add (new Award ("drawable/ijn_class7.png", "ijn_purpleheart", "Order of the Rising Sun: 7th class", new ShortMedalSet ()));
		awards.add (new Award ("drawable/ijn_class6.png", "ijn_airmedal", "Order of the Rising Sun: 6th class", new RookieMedalSet ()));
		awards.add (new Award ("drawable/ijn_class5.png", "ijn_bronzestar", "Order of the Rising Sun: 5th class", new VeteranMedalSet ()));
		awards.add (new Award ("drawable/ijn_class4.png", "ijn_silverstar", "Order of the Rising Sun: 4th class", new LimitedMedalSet ()));
		awards.add (new Award ("drawable/ijn_class3.png", "ijn_distflycross", "Order of the Rising Sun: 3rd class", new SkilledMedalSet ()));
		awards.add (new Award ("drawable/ijn_class2.png", "ijn_puc", "Order of the Rising Sun: 2nd class", new EliteMedalSet()));
		awards.add (new Award ("drawable/ijn_class1.png", "ijn_cmoh", "Order of the Rising Sun: 1st class", new AceMedalSet ()));
	}
	
}
