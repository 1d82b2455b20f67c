/*
 * Keeps a pair of title lists for one ship type, one for side 0 (US) and one for any other side
 * (IJN), which subclasses fill in init() and Simple restores from XML. Picking a name runs
 * getRandomFor through getNotSunk, getLowestUse and getLeastUsed. Unsunk titles are kept, every
 * title is reset to unsunk if none remain, the rest are narrowed to the lowest use count, and one
 * of those is chosen at random and marked used.
 */
package nl.veltabex.pacf.entities.classes.names;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.simpleframework.xml.ElementList;

public class EntityTitles 
{
	@ElementList(name="titlesUS")
  protected final ArrayList<EntityTitle> titlesUS;
	@ElementList(name="titlesIJN")
  protected final ArrayList<EntityTitle> titlesIJN;
  protected String typeName = "ship";
  
  /**
   * Zero-based, matching the month argument of the Date(year, month, day) constructor used by the
   * subclasses.
   */
  protected static final int JAN = 0;
  protected static final int FEB = 1;
  protected static final int MAR = 2;
  protected static final int APR = 3;
  protected static final int MAY = 4;
  protected static final int JUN = 5;
  protected static final int JUL = 6;
  protected static final int AUG = 7;
  protected static final int SEP = 8;
  protected static final int OCT = 9;
  protected static final int NOV = 10;
  protected static final int DEC = 11;
  
  /**
   * Empty here; it runs only when the repository calls it after construction, once typeName is
   * set.
   */
  protected void init()
  {
  	// to override
  }
  
  
  protected EntityTitles()
  {
  	titlesUS = new ArrayList<EntityTitle>();
  	titlesIJN = new ArrayList<EntityTitle>();
  }
  
  //XML based constructor
  protected EntityTitles( @ElementList(name = "titlesUS") ArrayList<EntityTitle> titlesUSse, @ElementList(name = "titlesIJN") ArrayList<EntityTitle> titlesIJnse  )
  {
  	titlesUS = titlesUSse;
  	titlesIJN = titlesIJnse;
  }
  
  /***
   * @return least used titles
   */
  private ArrayList<EntityTitle> getLeastUsed(ArrayList<EntityTitle> from, int lowestUse)
  {
  	ArrayList<EntityTitle> result = new ArrayList<EntityTitle>();
  	for (EntityTitle sd: from)
  	{
  		if (sd.getUse() <= lowestUse)
  			result.add(sd);
  	}
  	
  	return result;
  }
  
  /***
   * @return the lowest use
   */
  private int getLowestUse(ArrayList<EntityTitle> from)
  {
  	// An empty list returns Integer.MAX_VALUE.
  	int result = Integer.MAX_VALUE;
  	for (EntityTitle sd: from)
  	{
  		if (result > sd.getUse())
  			result = sd.getUse();
  	}
  	
  	return result;
  }

  /***
   * @return titles not sunk.
   */
  private ArrayList<EntityTitle> getNotSunk(int side)
  {
  	ArrayList<EntityTitle> result = getSide(side);
  	ArrayList<EntityTitle> filtered = new ArrayList<EntityTitle>();
  	for (EntityTitle sd: result)
  	{
  		if (!sd.isSunk())
  			filtered.add(sd);
  	}
  	
  	// all sunk: make every title available again
  	if (filtered.isEmpty())
  	{
    	for (EntityTitle sd: result)
    	{
    		// This clears the stored sunk flags, so the reset is kept in the next save.
    		sd.setSunk(false);
    		filtered.add(sd);
    	}  		
  	}
  	
  	return filtered;
  }
  
  /***
   * @return ArrayList of titles for US or [IJ]N
   * @param side  
   */
  private ArrayList<EntityTitle> getSide(int side)
  {
    // Any side other than 0 selects the IJN list.
    return (side == 0) ? titlesUS : titlesIJN;  
  }
  
  
  /***
   * Adds a title
   * @param side 
   */
  protected void add(int side, EntityTitle sd)
  {
  	ArrayList<EntityTitle> sideTitles = getSide(side);
    sideTitles.add(sd);
    sd.setTypeName(typeName);
  }  
  
  /***
   * Adds to result the titles of a side commissioned within a date range, both ends included.
   */
  public void getArrivals(ArrayList<EntityTitle> result, int side, Date start, Date end)
  {
  	ArrayList<EntityTitle> sideTitles = getSide(side);
  	for (int i=0;i<sideTitles.size();i++)
  	{
  		EntityTitle title = sideTitles.get(i);
  		if ((title.getCommisionedDate().before(end) || title.getCommisionedDate().equals(end)) &&
  		    (title.getCommisionedDate().after(start) || title.getCommisionedDate().equals(start)))
  		{
  			result.add(title);
  		}
  	}
  }
    
	/***
   * @return a EntityTitle from matching side, and with lowest use.
   * @param side side to pick a title for
   */
  protected EntityTitle getRandomFor(int side)
  {
	  	Random r = new Random();
  	
	  	ArrayList<EntityTitle> notSunk = getNotSunk(side);
	  	
	  	// Example: uses 0,0,1 give lowest 0 and two candidates, while uses 0,1,1 give one
	  	// candidate. An empty side list leaves no candidates, and nextInt(0) then throws
	  	// IllegalArgumentException.
	  	ArrayList<EntityTitle> candidates = getLeastUsed(notSunk, getLowestUse(notSunk));	  	
	  	int rand = r.nextInt(candidates.size());
	  	
	  	EntityTitle result = candidates.get(rand);
	  	result.use();
	  	
	  	// A lone least-used title is counted twice: uses 0,1,1 become 2,1,1, so the next pick
	  	// chooses between the other two rather than among all three.
	  	if (candidates.size() == 1)
	  		result.use();
	  	
	  	return result;
  }

  protected void add(int side, String title)
  {
  	EntityTitle sd = new EntityTitle(title, null, 0, 0);
  	add(side, sd);
  }
  
  protected void add(int side, String title, Date commisioned)
  {
  	EntityTitle sd = new EntityTitle(title, commisioned, 0, 0);
  	add(side, sd);
  }
  
  protected void add(int side, String title, Date commisioned, long tonnage)
  {
  	EntityTitle sd = new EntityTitle(title, commisioned, tonnage, 0);
  	add(side, sd);
  }
}
