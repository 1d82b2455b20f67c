package nl.veltabex.designer.core;

/**
 * Interface for objects that can function in a MapModel.
 * 
 * @see MapModel
 * 
 */
public interface MapObject
{
    /**
     * Called when this object is placed in the given property; implementations here may leave it
     * empty.
     */
    public abstract void attach(ObjectProperty prop);
    public abstract void attachAt(ObjectProperty prop, int index);
    
    /**
     * The temporary flag separates editor-time activation from a real in-game one.
     */
    public abstract void activate(boolean temporary);
    public abstract void deactivate(boolean temporary);
}
