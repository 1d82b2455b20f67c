/*
 * Signal that counts as triggered once it is both armed and fired. Gates call arm(), and
 * MapModel.update calls fire each round; fire then activates the receptors of an armed signal and
 * returns true so the model drops it. Receptors and setters are not saved: bindModel clears them,
 * adds the model when this signal is its win or lose trigger, and runs SignalSubscribeTask through
 * the model's wrapper. addAccessor then files each object that refers to the signal as a receptor
 * or a setter, based on its Readable annotation.
 */
package nl.veltabex.designer.core;

import java.util.ArrayList;

import app.designer.annotations.ComponentInfo;
import app.designer.annotations.ItemField;
import app.designer.annotations.Property;
import app.designer.annotations.Readable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@ComponentInfo(description = "Signal to start events", name = "Signal")
@Root(strict = false, name = "signal")
public class MapSignal implements MapObject, EntryInitializer
{
    private boolean armed;
    /**
     * Neither flag is cleared anywhere in this class, so once fired, a signal stays triggered.
     */
    private boolean fired;

    @Property(description = "Display name for this signal", name = "Name")
    @Attribute(name = "name", empty = "[enter name]", required = false)
    public String name = "";

    @Property(description = "Triggers using this signal", name = "Triggers")
    @ItemField(itemdescription = "Trigger", types = { MapSignal.class }, readOnly = true)
    @Transient
    public final ArrayList<MapObject> receptors = new ArrayList<MapObject>();

    @Property(description = "Objects setting this signal", name = "Setters")
    @ItemField(itemdescription = "Setter", types = { MapSignal.class }, readOnly = true)
    @Transient
    public ArrayList<MapObject> setters = new ArrayList<MapObject>();
    
    public void arm()
    {
        armed = true;
    }
    
    @Override
    public String toString()
    {
        // For a signal named "door" with no receptors and no setters, this gives "no-set no-get
        // door".
        String d = name;
        if(receptors.isEmpty())
        {
            d = "no-get " + d;
        }
        if(setters.isEmpty())
        {
            d = "no-set " + d;
        }
        return d;
    }
    
    public boolean isTriggered()
    {
        return armed && fired;
    }
    
    /**
     * Activates the receptors of an armed signal, skipping the model's win and lose triggers.
     */
    public boolean fire(MapModel m)
    {
        if(!armed)
        {
            return false;
        }
        
        // The size is read once, so receptors added during an activate call are not visited in
        // this round.
        int size = receptors.size();
        for(int i = 0; i < size; i++)
        {
            MapObject ac = receptors.get(i);
            if(ac == m.triggerLose || ac == m.triggerWin)
                continue;
                
            ac.activate(false);
        }
        
        // fired is set even when there are no receptors, and returning true makes MapModel.update
        // remove this signal.
        fired = true;
        return true;
    }

    public void addReceptor(MapObject ac)
    {
        if(!receptors.contains(ac))
            receptors.add(ac);
    }

    @Override
    public void bindModel(MapModel model)
    {
        // Both lists are cleared first so that a rebind starts from nothing and keeps no stale
        // references.
        receptors.clear();
        if(model.triggerLose == this)
        {
            addReceptor(model);
        }
        if(model.triggerWin == this)
        {
            addReceptor(model);
        }
        setters.clear();
        
        EntryWrapper wrapper = model.getWrapper(model);
        wrapper.execute(new SignalSubscribeTask(this));
    }

    void addAccessor(EntryWrapper info, Readable read)
    {
        
        MapObject parent = info.element;
        // An annotation with read() true makes the holder a receptor, and any other holder becomes
        // a setter, with duplicates skipped either way. For example, MapSignalProcess.output is
        // marked read=false, so a gate is filed as a setter of its output signal.
        if(read.read())
        {
            addReceptor(parent);
        }
        else
        {
            if(!setters.contains(parent))
                setters.add(parent);
        }
        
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
