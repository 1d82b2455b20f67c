/*
 * Supplies battleship names: 14 for side 0 (US) and 17 for side 1 (IJN), each with a commissioning
 * date and tonnage, appended by the inherited add helpers. The public no-argument constructor is
 * the fresh-data path and must be followed by init(). The XML constructor hands both lists,
 * already read from storage, to the base class and adds nothing.
 */
package nl.veltabex.pacf.entities.classes.names;

import java.util.ArrayList;
import java.util.Date;

import org.simpleframework.xml.ElementList;

public class BattleShipTitles extends EntityTitles
{
	public BattleShipTitles()
	{
		// Set here, before init() runs, because each add call copies the current typeName onto the
		// title it appends.
		this.typeName = "Battleship";
	}
	
	@Override
	protected void init()
	{
		//US BBs
		add(0, "Alabama", new Date(39, AUG, 16), 35000);
		// Date counts years from 1900 and months from zero, so Date(12, SEP, 12) is 12 September
		// 1912 at local midnight.
		add(0, "Arkansas", new Date(12, SEP, 12), 27680);
		add(0, "Missouri", new Date(44, JUN, 11), 45000);
		add(0, "New Jersey", new Date(43, MAY, 23), 45000);
		add(0, "N.Carolina", new Date(40, JUN, 13), 40258);
		add(0, "S.Dakota", new Date(40, MAR, 20), 35000);
		add(0, "Texas", new Date(14, MAR, 12), 27000);
		add(0, "Washington", new Date(41, MAY, 15), 27000);
		add(0, "Wisconsin", new Date(44, MAY, 16), 52000);
		add(0, "Wyoming", new Date(12, SEP, 25), 27243);
		add(0, "Iowa", new Date(43, FEB, 22), 45000);
		add(0, "Indiana", new Date(41, APR, 30), 35000);
		add(0, "Colorado", new Date(23, AUG, 30), 32600);
		add(0, "Idaho", new Date(19, MAR, 23), 32000);
	
		//IJN BS
		add(1, "Kongo", new Date(13, AUG, 16), 37187);
		add(1, "Hiei", new Date(14, AUG, 4), 37187);
		add(1, "Kirishima", new Date(15, MAY, 19), 37187);
		add(1, "Haruna", new Date(15, MAY, 19), 37187);
		add(1, "Fuso", new Date(15, NOV, 8), 36500);
		add(1, "Yamashiro", new Date(17, MAR, 31), 36500);
		add(1, "Ise", new Date(17, DEC, 15), 30470);
		add(1, "Hyuga", new Date(17, JAN, 27), 39496);
		add(1, "Nagato", new Date(20, NOV, 15), 32720);
		add(1, "Mutsu", new Date(21, OCT, 23), 42850);
		add(1, "Yamato", new Date(21, OCT, 23), 65027);
		add(1, "Musashi", new Date(42, AUG, 5), 68200);
		add(1, "Kuma", new Date(44, JAN, 10), 5100);
		add(1, "Tama", new Date(20, FEB, 10), 5200);
		add(1, "Kitakami", new Date(20, JUL, 3), 5100);
		add(1, "Oi", new Date(20, JUL, 15), 5100);
		add(1, "Kiso", new Date(21, MAY, 4), 5100);
	}
	
	//XML constructor
	public BattleShipTitles(@ElementList(name = "titlesUS", type = EntityTitle.class) ArrayList<EntityTitle> titlesUSF,
    @ElementList(name = "titlesIJN", type = EntityTitle.class) ArrayList<EntityTitle> titlesIJNF)
	{
		super(titlesUSF, titlesIJNF);
	}
}
