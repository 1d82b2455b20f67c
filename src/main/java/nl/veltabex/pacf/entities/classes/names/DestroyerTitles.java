/*
 * Provides the destroyer name list, which the repository uses for warship entities not matched by
 * a more specific list. Each add call appends a title with use count 0 to the US list (side 0) or
 * the IJN list (side 1), along with its commissioning date and tonnage. Construction sets the type
 * name, and init() must be called afterwards to fill the lists. The second constructor is the XML
 * path, where both lists come from the saved store and init() is not called, so no entries are
 * added twice.
 */
package nl.veltabex.pacf.entities.classes.names;

import java.util.ArrayList;
import java.util.Date;

import org.simpleframework.xml.ElementList;

public class DestroyerTitles extends EntityTitles 
{
	protected DestroyerTitles()
	{
		// Set here, before init(), because each add call copies the current typeName onto the new
		// title.
		this.typeName = "Destroyer";
	}
	
	/**
	 * Appends entries in listing order; getRandomFor ignores that order, but getArrivals returns
	 * matches in it. Each Date uses years since 1900 and zero-based months, so Date(40, AUG, 23)
	 * is 23 August 1940.
	 */
	@Override
	protected void init()
	{
		//US DDG
		add(0, "Allen", new Date(40, AUG, 23), 1225);
		add(0, "J.Jones", new Date(43, MAY, 29), 1590);
		add(0, "Ward", new Date(18, JUL, 24), 1267);
		add(0, "Greer", new Date(39, OCT, 4), 1665);
		add(0, "Long", new Date(39, OCT, 4), 1165);
		add(0, "Edsall", new Date(43, JUN, 11), 1590);
		add(0, "Stewart", new Date(43, MAY, 29), 1620);
		add(0, "Pillsbury", new Date(20, DEC, 15), 1209);
		add(0, "R.James", new Date(43, MAY, 1), 1768);
		add(0, "Monaghan", new Date(35, MAY, 19), 1500);
		add(0, "Porter", new Date(36, AUG, 25), 1850);
		add(0, "Cassin", new Date(36, AUG, 21), 1500);
		add(0, "Shaw", new Date(36, SEP, 18), 1470);
		add(0, "Downes", new Date(43, NOV, 15), 1500);
		add(0, "Bagley", new Date(37, JUN, 12), 2325);
		add(0, "Blue", new Date(37, AUG, 14), 2325);
		add(0, "Helm", new Date(37, OCT, 16), 2325);
		add(0, "Henley", new Date(37, AUG, 14), 2245);
		add(0, "Jarvis", new Date(37, OCT, 27), 2325);
		add(0, "Benham", new Date(39, FEB, 2), 2250);
		add(0, "Sims", new Date(39, AUG, 1), 2246);
		add(0, "Anderson", new Date(39, MAY, 19), 2246);
		add(0, "Hammann", new Date(43, MAY, 17), 1590);
		add(0, "Niblack", new Date(40, AUG, 1), 1630);
		add(0, "Kearny", new Date(40, SEP, 13), 1630);
		add(0, "Haven", new Date(42, SEP, 21), 2050);
		add(0, "Parle", new Date(44, JUL, 29), 1700);
		add(0, "Asheville", new Date(42, DEC, 1), 2360);
		
		//IJN DD
		add(1, "Momi", new Date(19, DEC, 27), 1040);
		add(1, "Kaya", new Date(20, MAR, 28), 1040);
		add(1, "Nashi", new Date(19, DEC, 10), 1040);
		add(1, "Take", new Date(19, DEC, 25), 1040);
		add(1, "Kaki", new Date(20, AUG, 2), 1040);
		add(1, "Tsuga", new Date(20, JUN, 20), 1040);
		add(1, "Nire", new Date(20, MAR, 31), 1040);
		add(1, "Kuri", new Date(20, MAY, 30), 1040);
		add(1, "Kiku", new Date(20, DEC, 10), 1040);
		add(1, "Aoi", new Date(20, DEC, 10), 1040);
		add(1, "Hagi", new Date(21, MAY, 20), 1040);
		add(1, "Fuji", new Date(21, MAY, 30), 1040);
		add(1, "Susuki", new Date(21, MAY, 25), 1040);
		add(1, "Hishi", new Date(22, MAY, 23), 1040);
		add(1, "Hasu", new Date(21, DEC, 19), 1040);
		add(1, "Warabi", new Date(21, JUL, 31), 1040);
		add(1, "Tade", new Date(21, DEC, 19), 1040);
		add(1, "Sumire", new Date(23, MAR, 31), 1040);
		add(1, "Tsuta", new Date(21, JUN, 30), 1040);
		add(1, "Ashi", new Date(21, OCT, 29), 1040);
		add(1, "Yomogi", new Date(22, AUG, 19), 1040);
		add(1, "Asashio", new Date(37, AUG, 31), 2408);
		// Entries sharing a date are all returned by getArrivals when the range covers that day: a
		// range ending at Date(37, OCT, 31) yields both Oshio and Michishio, because a date equal
		// to the end still counts.
		add(1, "Oshio", new Date(37, OCT, 31), 2408);
		add(1, "Michishio", new Date(37, OCT, 31), 2408);
		add(1, "Arashio", new Date(37, DEC, 30), 2408);
		add(1, "Asagumo", new Date(38, MAR, 30), 2408);
		add(1, "Arare", new Date(39, MAY, 15), 2408);
		add(1, "Kasumi", new Date(39, JUN, 28), 2408);
		add(1, "Kisaragi", new Date(25, DEC, 21), 1468);
		add(1, "Yayoi", new Date(25, AUG, 28), 1468);
		add(1, "Satsuki", new Date(28, AUG, 1), 1468);
		add(1, "Yuzuki", new Date(27, JUL, 25), 1468);
		add(1, "Mikazuki", new Date(27, MAY, 5), 1468);
		add(1, "Matsu", new Date(44, APR, 28), 1530);
		add(1, "Take2", new Date(44, JUN, 16), 1530);
		add(1, "Ume", new Date(44, JUN, 28), 1530);
		add(1, "Momo", new Date(44, JUN, 10), 1530);
		add(1, "Kuwa", new Date(44, JUL, 15), 1530);
		add(1, "Kiri", new Date(44, AUG, 14), 1530);
		add(1, "Sugi", new Date(44, AUG, 25), 1530);
		add(1, "Maki", new Date(44, AUG, 10), 1530);
		add(1, "Takanami", new Date(42, AUG, 31), 2520);
		add(1, "Yugumo", new Date(41, DEC, 5), 2520);
		add(1, "Makigumo", new Date(42, MAR, 14), 2520);
		add(1, "Kazagumo", new Date(42, MAR, 28), 2520);
		add(1, "Naganami", new Date(42, JUN, 30), 2520);
		add(1, "Makinami", new Date(42, OCT, 8), 2520);
		add(1, "Takinami", new Date(42, OCT, 27), 2520);
		add(1, "Onami", new Date(42, DEC, 29), 2520);
		add(1, "Kiyonami", new Date(43, JAN, 25), 2520);
		add(1, "Tamanami", new Date(43, APR, 30), 2520);
		add(1, "Suzunami", new Date(43, JUL, 27), 2520);
		add(1, "Fujinami", new Date(43, JUL, 31), 2520);
		add(1, "Hayanami", new Date(43, JUL, 31), 2520);
		add(1, "Hamanami", new Date(43, OCT, 15), 2520);
		add(1, "Okinami", new Date(43, DEC, 10), 2520);
		add(1, "Kishinami", new Date(43, DEC, 3), 2520);
		add(1, "Asashimo", new Date(43, NOV, 27), 2520);
		add(1, "Hayashimo", new Date(44, FEB, 20), 2520);
		add(1, "Akishimo", new Date(44, MAR, 11), 2520);
		add(1, "Kiyoshimo", new Date(44, APR, 15), 2520); 
	}
	
	/**
	 * Simple calls this when reading the store: the lists arrive filled with saved use counts and
	 * sunk flags, and typeName keeps the base default because nothing sets it here.
	 */
	protected DestroyerTitles(@ElementList(name = "titlesUS") ArrayList<EntityTitle> titlesUSF, @ElementList(name = "titlesIJN") ArrayList<EntityTitle> titlesIJNF)
	{
		super(titlesUSF, titlesIJNF);
	}
}
