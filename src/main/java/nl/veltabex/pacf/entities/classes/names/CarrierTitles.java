/*
 * Supplies carrier names for the repository, 17 for each side, each with a side (0 US, 1 IJN), a
 * commissioning date and a tonnage. The default constructor only sets the type name, and init()
 * must be called after it to append the titles. The XML constructor takes both lists as read back
 * from storage.
 */
package nl.veltabex.pacf.entities.classes.names;

import java.util.ArrayList;
import java.util.Date;

import org.simpleframework.xml.ElementList;

public class CarrierTitles extends EntityTitles
{
	protected CarrierTitles()
	{
		// Needed before init(), since add() stamps each new title with the typeName current at
		// that moment.
		this.typeName = "Carrier";
	}
	
	@Override
	protected void init()
	{
		//US CV
		add(0, "Essex", new Date(42, FEB, 10), 27500);
		add(0, "Yorktown", new Date(43, MAY, 15), 25900);
		add(0, "Intrepid", new Date(43, AUG, 16), 27500);
		add(0, "Hornet", new Date(40, OCT, 20), 25900);
		add(0, "Enterprise", new Date(38, APR, 12), 25900);
		add(0, "Franklin", new Date(44, JAN, 31), 36380);
		add(0, "Ticonderoga", new Date(44, MAY, 8), 27100);
		add(0, "Randolph", new Date(44, OCT, 9), 36380);
		add(0, "Lexington", new Date(43, FEB, 17), 36380);
		add(0, "Bunker Hill", new Date(43, MAY, 24), 36380);
		add(0, "Wasp CV7", new Date(40, APR, 25), 19320);
		add(0, "Wasp CV18", new Date(43, NOV, 24), 36380);
		add(0, "Hancock", new Date(44, APR, 15), 27100);
		add(0, "Bennington", new Date(40, AUG, 6), 36380);
		add(0, "Boxer", new Date(45, AUG, 16), 27100);
		add(0, "B.H.Richard", new Date(44, NOV, 26), 36380);
		add(0, "Reprisal", new Date(43, NOV, 15), 34000);
		
		//IJN CV
		add(1, "Akagi", new Date(27, MAR, 25), 42000);
		add(1, "Amagi", new Date(44, AUG, 10), 20450);
		add(1, "Kaga", new Date(29, NOV, 30), 38100);
		add(1, "Soryu", new Date(37, DEC, 29), 21000);
		add(1, "Hiryu", new Date(39, JUL, 5), 21500);
		add(1, "Shokaku", new Date(41, AUG, 8), 32600);
		add(1, "Zuikaku", new Date(41, SEP, 25), 13600);
		add(1, "Junyo", new Date(42, MAY, 3), 23750);
		add(1, "Hiyo", new Date(42, JUL, 31), 23700);
		add(1, "Taiho", new Date(44, MAR, 7), 37850);
		add(1, "Unryu", new Date(44, JAN, 3), 20550);
		add(1, "Katsuragi", new Date(44, OCT, 15), 22550);
		add(1, "Aso", new Date(44, FEB, 28), 22550);
		add(1, "Ikoma", new Date(44, MAY, 15), 17500);
		add(1, "Chitose", new Date(38, JUL, 25), 15500);
		add(1, "Ryujo", new Date(33, MAY, 9), 13750);
		add(1, "Zuiho", new Date(40, DEC, 27), 11500);
	}
	
	/**
	 * Used by Simple on load; init() is not run on this path, so the saved lists are not appended
	 * to again.
	 */
	protected CarrierTitles(@ElementList(name = "titlesUS") ArrayList<EntityTitle> titlesUSF, @ElementList(name = "titlesIJN") ArrayList<EntityTitle> titlesIJNF)
	{
		super(titlesUSF, titlesIJNF);
	}
}
