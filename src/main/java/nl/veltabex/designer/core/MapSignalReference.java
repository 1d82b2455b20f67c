/*
 * Holds one MapSignal so that it can be an item in a list such as MapSignalLogicMulti.signals.
 * toString shows the signal, or "*null*" when none is set. All four MapObject callbacks do nothing
 * here.
 */
package nl.veltabex.designer.core;

import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Property;
import app.designer.annotations.Readable;

@ComponentInfo(name="Singal reference", description="Signal reference")
public class MapSignalReference implements MapObject
{
    /**
     * Marked read=true, so the holder is filed as a receptor of this signal.
     */
    @Property(name="signal", description="Signal refered to")
    @Readable(read = true)
    public MapSignal signal;

    public MapSignalReference()
    {
        
    }
    
    @Override
    public String toString()
    {
        return signal == null ? "*null*" : signal.toString();
    }
    
    public MapSignalReference(MapSignal signal)
    {
        this.signal = signal;
    }

    @Override
    public void attach(ObjectProperty prop)
    {
        
    }

    @Override
    public void attachAt(ObjectProperty prop, int index)
    {
        
    }

    @Override
    public void activate(boolean temporary)
    {
        
    }

    @Override
    public void deactivate(boolean temporary)
    {
        
    }
    
}
