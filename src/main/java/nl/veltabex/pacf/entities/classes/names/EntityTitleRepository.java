/*
 * Holds the four per-type name lists and hands out ship names for entities, persisting use counts
 * and sunk flags as XML between runs. load() chooses by mode: single missions always build fresh
 * lists, while campaigns reuse an in-memory instance of the same mode, else read the side-specific
 * file, else build and save a fresh one. getTitle() picks a name and records it in a static
 * transaction list. revertTransaction() or releaseTitle() give names back, and save() clears the
 * list so the handed-out uses stay.
 */
package nl.veltabex.pacf.entities.classes.names;

import app.host.Host;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.Date;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.EntityFreighter;
import nl.veltabex.pacf.entities.EntityOilTanker;
import nl.veltabex.pacf.entities.classes.EntityBattleShip;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.EntityWarShip;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

@Root(name="EntityTitleRepository")
public class EntityTitleRepository 
{
  public static enum StorageType
  {
  	SINGLE_MISSION,
  	CAMPAIGN
  }
  
	@Element(name = "battleShips")
  private final BattleShipTitles battleShips;
	@Element(name = "freighters")
  private final FreighterTitles freighters;
	@Element(name = "destroyers")
  private final DestroyerTitles destroyers;
	@Element(name = "carriers")
  private final CarrierTitles carriers;
	@Element(name = "storeType")
	private final StorageType storageType;
	
	/**
	 * Overwritten by both constructors; loadInternal() returns it instead of rereading the file
	 * when its storage type matches.
	 */
	private static EntityTitleRepository instance;
	/**
	 * Static, so it spans repository instances; it holds every title getTitle() handed out since
	 * the last clear, repeating a title picked twice.
	 */
	private static ArrayList<EntityTitle> transaction = new ArrayList<EntityTitle>();
  private static String STORE_FILENAME_SINGLEMISSION = "entitytitles.xml";
  private static String STORE_FILENAME_CAMPAIGN_US = "entitytitles_uscampaign.xml";
  private static String STORE_FILENAME_CAMPAIGN_IJN = "entitytitles_ijncampaign.xml";
  
  private EntityTitle result;

  public EntityTitleRepository(StorageType type)
  {
  	// ship names
  	this.storageType = type;
  	this.battleShips = new BattleShipTitles();
  	battleShips.init();
  	
  	this.freighters = new FreighterTitles();
  	freighters.init();
  	
  	this.destroyers = new DestroyerTitles();
  	destroyers.init();
  	
  	this.carriers = new CarrierTitles();
  	carriers.init();
  	
  	instance = this;
  }

  public static EntityTitleRepository getInstance()
  {
  	return instance;
  }
  
  //XML constructor
  public EntityTitleRepository( @Element(name = "battleShips") BattleShipTitles bts, @Element(name = "freighters") FreighterTitles frs, @Element(name = "destroyers") DestroyerTitles dds, 
  		@Element(name = "carriers") CarrierTitles cvs, @Element(name = "storeType") StorageType type )
  {
  	this.battleShips = bts;
  	this.freighters = frs;
  	this.destroyers = dds;
  	this.carriers = cvs;
  	this.storageType = type;
  	
  	instance = this;
  }

  private static void clearTransaction()
  {
  	transaction.clear();
  }
  
  /***
   * @return filename to use, dependent on type of play  
   */
  private static String getStoreFilename(StorageType type)
  {
  	// Campaign files are split by the player's side: user side 0 uses the US file and any other
  	// value the IJN file, so missionState must be set before a campaign load or save.
  	if (type == StorageType.SINGLE_MISSION)
  		return STORE_FILENAME_SINGLEMISSION;
  	else if (MissionScene.missionState.getUserSide() == 0)
  		return STORE_FILENAME_CAMPAIGN_US;
  	else
  		return STORE_FILENAME_CAMPAIGN_IJN;
  }
  
  /***
   * Single missions get a fresh repository; campaigns load it from storage,
   * creating and saving a new one when none can be loaded.
   * @return title repository
   */
  public static EntityTitleRepository load(StorageType type)
  {
  	if (type == StorageType.SINGLE_MISSION)
  		return new EntityTitleRepository(type);
  	else
  	{
   		EntityTitleRepository result = loadInternal(type);
   		// A missing or unreadable file gives null here, so the fresh repository is saved at once
   		// and the file exists for the next load.
   		if (result == null)
    	{
				result = new EntityTitleRepository(type);
				result.save();
			}
   		return result;
  	}
  }
  
  /***
   * Loads entity title information from storage.
   * @return the loaded repository instance
   */
  private static EntityTitleRepository loadInternal(StorageType type) 
  {
  	// Runs even when the cached instance is returned, so names handed out but not yet saved or
  	// reverted are dropped without being un-used.
  	clearTransaction();
  	
  	if (instance != null && instance.storageType == type)
  		return instance;
    try 
    {
    	Thread.currentThread().setContextClassLoader(MapModel.class.getClassLoader());
      BufferedInputStream inputStream = new BufferedInputStream(Host.openFile(getStoreFilename(type)));   
      Persister serializer = new Persister();
      EntityTitleRepository result = serializer.read(EntityTitleRepository.class, inputStream);
      return result;
    } 
    catch (Exception e)
    {
      return null;
    }    
  }

  /***
   * @return possible arrivals in a certain date range for a certain side. 
   */
  public ArrayList<EntityTitle> getArrivals(int side, Date start, Date end)
  {
  	// Freighters are not searched; matches are appended carriers first, then battleships, then
  	// destroyers.
  	ArrayList<EntityTitle> result = new ArrayList<EntityTitle>();
  	
  	carriers.getArrivals(result, side, start, end);
  	battleShips.getArrivals(result, side, start, end);
  	destroyers.getArrivals(result, side, start, end);
  	
  	return result;
  }
  
	public EntityTitle getTitle(Entity entity) 
	{
		EntityTitles titles = null;
		// The battleship and carrier checks come before the EntityWarShip branch, so other
		// warships get destroyer names; unmatched entities return null and record nothing.
		if (entity instanceof EntityBattleShip)
			titles = battleShips;
		else if (entity instanceof EntityCarrier)
			titles = carriers;
		else if ((entity instanceof EntityOilTanker) || (entity instanceof EntityFreighter))
			titles = freighters;
		else if (entity instanceof EntityWarShip)
			titles = destroyers;

		if (titles == null)
			return null;
		
		result = titles.getRandomFor(entity.getSide());
		transaction.add(result);
		return result;
	}

  public void releaseTitle(EntityTitle sd)
  {
  	// Decrements use once and removes one occurrence from the transaction, so a later revert does
  	// not decrement it again.
  	sd.unUse();
  	transaction.remove(sd);
  }
  
  /***
   * Reverts the transaction  
   */
  public void revertTransaction()
  {
  	for (EntityTitle sd: transaction)
  	{
  		sd.unUse();
  	}
  	
  	clearTransaction();
  }
  
	/***
   * Saves the repository to storage.
   */
  public void save() 
  {
    try 
    {
    	// Clearing first commits every name handed out so far; a later revertTransaction() no
    	// longer touches them.
    	clearTransaction();
    	
      String filename = getStoreFilename(storageType);
      BufferedOutputStream pw = new BufferedOutputStream(Host.openOutput(filename, 0));
      Persister serializer = new Persister();
      serializer.write(this, pw);
    } 
    catch (Exception e) 
    {
      // The failure is rethrown unchecked, so a failed first save of a campaign store propagates
      // out of load().
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }
}
