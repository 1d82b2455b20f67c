package nl.veltabex.pacf.entities.classes.names;

import java.util.Date;

import org.simpleframework.xml.Element;

/**
 * A ship name with its persisted use count and sunk state. newSunk and typeName are not serialized
 * and reset on load.
 */
public class EntityTitle 
{
  // Base data.
	@Element(name="title")
  private final String title;
	@Element(name="commisioned", required=false)
	private final Date commisionedDate;
	@Element(name="tonnage")
  private final long tonnage;
  
  // Use counts and sunken
	@Element(name="use")
  private int use = 0;
	@Element(name="sunk")
  private boolean sunk = false;
  
  // For current mission only
	private boolean newSunk;
  private String typeName = "";
  
  /***
   * Creates an entity title.
   */
  public EntityTitle(@Element(name="title") String title, @Element(name="commisioned") Date commisionedDate, @Element(name="tonnage") long tonnage, 
  		@Element(name="use") int use)
  {
      this.title = title;
      this.commisionedDate = commisionedDate;
      this.tonnage = tonnage;
      this.use = use;
  }
  
  /***
   * @return commissioning date of this title
   */
  public Date getCommisionedDate()
  {
  	return commisionedDate;
  }

  /***
   * @return title
   */
  public String getName()
  {
    return title;
  }
  
  public long getTonnage()
  {
    return tonnage;
  }

  /***
   * @return section, i.e. destroyer
   */
  public String getTypeName()
  {
    return typeName;
  }
  
  /***
   * @return number of times used
   */
  public int getUse()
  {
    return use;
  }

  /***
   * @return whether sunk in game since the last call; resets the flag
   */
  public boolean getWasSunkLastGame()
  {
  	// Reading clears the flag, so a second call returns false until the next sinking.
  	boolean result = newSunk;
  	newSunk = false;
    return result;
  }  
  
  /***
   * @return if sunk so far
   */
  public boolean isSunk()
  {
    return sunk;
  }
  
  /***
   * Sets whether the ship is sunk.
   */
  public void setSunk(boolean sunk)
  {
    this.sunk = sunk;
  }
  
  /***
   * Sink ship in game
   */
  public void setSunkInGame(boolean sunk)
  {
  	// Marks the title as newly sunk even when sunk is false, so the flag is raised by the call
  	// itself.
  	newSunk = true;
  	this.sunk = sunk;
  }
  
  /***
   * Sets designated ship section name, like destroyer etc.
   */
  public void setTypeName(String typeName)
  {
    this.typeName = typeName;  
  }
  
  /***
   * Reverts usage of this title.
   */
  public void unUse()
  {
  	// Clamped at zero so that extra releases cannot make the count negative.
  	use--;
  	if (use < 0)
  		this.use = 0;
  }
  
  /***
   * Increases the use.
   */
  public void use()
  {
    this.use++;
  }
}
