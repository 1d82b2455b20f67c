/*
 * Root container of a mission, read and written as XML by Simple's Persister. Its lists hold
 * signals, signal-processing gates, mission parts and game properties. EntryWrappers are cached
 * one per object in a shared map and are used to run model-wide tasks. load builds a model and
 * create sets it up; after that, each update call fires armed signals, evaluates every gate and
 * settles the win or lose outcome once. checkNewlyFinished reports the end of the game a single
 * time, and game properties are looked up by case-insensitive name.
 */
package nl.veltabex.designer.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.base.AppState;
import app.designer.annotations.BoundedNumber;
import app.designer.annotations.ComponentInfo;
import app.designer.annotations.ItemField;
import app.designer.annotations.Property;
import app.designer.annotations.Readable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.strategy.CycleStrategy;

@ComponentInfo(description="Root level object container", name="Map")
@Root(name="mapmodel")
public class MapModel implements MapObject
{
    /**
     * The state starts OPEN. update moves it to WON or LOST only while it is still OPEN, but
     * lose() sets LOST from any state.
     */
    private enum GameState
    {
        OPEN, WON, LOST
    }
    
    public static FileResolver fileResolver;
    
    /**
     * Holds one wrapper per object, created lazily by getWrapper. After clearWrappers, the next
     * getWrapper call for any object builds a fresh wrapper.
     */
    protected Map<MapObject, EntryWrapper> wrappers = new HashMap<MapObject, EntryWrapper>();

    /**
     * Has no XML annotation and is set at most once, through setName.
     */
    private String name;
  
    @Element(name="briefingText", required=false)
    public String briefingText = "";
    
    @Property(description = "Mission title", name="Title")
    @BoundedNumber(emptydescription="[Set mission title]", max=30, min=5)
    @Element(name="title", required=false)
    public String title = "";
    
    @Property(description = "Trigger lose game end", name="Lose")
    @Readable(read=true)
    @Element(name="losetrigger", required=false)
    public MapSignal triggerLose;

    @Property(description = "Trigger win game end", name="Win")
    @Readable(read=true)
    @Element(name="wintrigger", required=false)
    public MapSignal triggerWin;
    
    @ItemField(itemdescription="Signal", types={MapSignal.class})
    @Property(description = "Signals to trigger events", name="signals")
    @ElementList(name="signals", required=false)
    public ArrayList<MapSignal> signals = new ArrayList<MapSignal>();
    
    @Property(description = "Objects that define the mission", name="Mission parts")
    @ElementList(name="map", required=false)
    public ArrayList<MapObject> map = new ArrayList<MapObject>();
    
    @ItemField(itemdescription="Operation", types={MapSignalProcess.class})
    @Property(description = "Signal processing", name="Signal processing")
    @ElementList(name="signalprocess", required=false)
    public ArrayList<MapSignalProcess> processing = new ArrayList<MapSignalProcess>();
    
    @ItemField(itemdescription="Operation", types={MapSignalLogicMulti.class})
    @Property(description = "Signal processing (multi)", name="Signal processing (multi)")
    @ElementList(name="signalprocessmulti", required=false)
    public ArrayList<MapSignalLogicMulti> processingMulti = new ArrayList<MapSignalLogicMulti>();
    
    /**
     * Has no XML annotation. save appends ".xml" to it when needed, and that change stays after
     * the save.
     */
    @Property(description = "Filename to save map", name="Filename")
    public String filename = "custom_mission.xml";
    
    @ItemField(itemdescription="Property", types={MapGamePropertyString.class, MapGamePropertyInt.class})
    @Property(description = "Custom game properties", name="Game Properties")
    @ElementList(name="gameproperties", required=false)
    public ArrayList<MapGameProperty> gameProperties = new ArrayList<MapGameProperty>();
    
    private GameState state = GameState.OPEN;
    /**
     * Latched by checkNewlyFinished so that the end of the game is reported only once.
     */
    private boolean ended = false;
    
    @Property(description = "Debug objects", name="Debug objects")
    @Transient
    public ArrayList<MapObject> mapDebug = new ArrayList<MapObject>();
    
    
    @Transient
    private ArrayList<MapChangeListener> listeners = new ArrayList<MapChangeListener>();
    
    public void clearWrappers()
    {
        wrappers.clear();
    }
    
    public final EntryWrapper getWrapper(MapObject object)
    {
        // Wrapping a wrapper is refused, which keeps exactly one level of wrapping per object.
        if(object instanceof EntryWrapper)
            throw new RuntimeException("attempt to wrap wrapper");

        EntryWrapper w = wrappers.get(object);
        if(w == null)
        {
            w = new EntryWrapper(this, object);
            wrappers.put(object, w);
        }
        return w;
    }
    
    public final boolean isObjectIncluded(MapObject obj)
    {
        // The flag is taken from MapObjectProperties.isIncludingFile when that properties list is
        // constructed.
        MapObjectProperties props = getWrapper(obj).getProperties();
        return props.isIncluded();
    }
    
    public void update()
    {
        // fire returns true only for an armed signal, and that signal is then dropped from the
        // list. The i-- step keeps the loop from skipping the element that moves into slot i. For
        // example, with [A,B,C] where A fires at i=0, the list becomes [B,C], i goes back to -1
        // and then to 0, so B is checked next.
        for(int i = 0; i < signals.size(); i++)
        {
            if(signals.get(i).fire(this) == true)
            {
                signals.remove(i);
                i--;
            }
        }
        
        // Gates run after the firing step, so an output they arm here is fired by the next update
        // call if it is in signals.
        for(int i = 0; i < processing.size(); i++)
        {
            MapSignalProcess proc = processing.get(i);
            proc.evaluate();
        }
        
        for(int i = 0; i < processingMulti.size(); i++)
        {
            MapSignalLogicMulti proc = processingMulti.get(i);
            proc.evaluate();
        }
            
        // If the win and lose triggers both become true in the same call, the lose check runs
        // second and the state ends as LOST.
        if(state == GameState.OPEN)
        {
            if(triggerWin != null && triggerWin.isTriggered())
            {
                state = GameState.WON;
            }
            if(triggerLose != null && triggerLose.isTriggered())
            {
                state = GameState.LOST;
            }
        }

    }
    
    
    
    public boolean isFinished()
    {
        // True for both WON and LOST.
        return !isOpen();
    }
    
    /**
     * The first call that sees the game finished sets the flag and returns true. Every later call
     * returns false.
     */
    public boolean checkNewlyFinished()
    {
        if(this.ended)
            return false;
        
        if(isFinished())
        {
            this.ended = true;
            return true;
        }
        
        return false;
    }
    
    public boolean isLost()
    {
        return state == GameState.LOST;
    }
    
    public boolean isOpen()
    {
        return state == GameState.OPEN;
    }
    
    public boolean isWon()
    {
        return state == GameState.WON;
    }
    
    public void lose()
    {
        // Overrides any state, including WON.
        state = GameState.LOST;
    }
    
    /**
     * Load a map XML file from a input stream.
     * 
     * @param stream input stream containing the XML data, closed afterwards
     * @param classLoader class loader that knows the map part classes
     * @return loaded map data
     * @throws RuntimeException if loading fails
     */
    public static MapModel load(InputStream stream, ClassLoader classLoader)
    {
        try
        {
            // The loader is set as the thread's context class loader before the read, and it is
            // not restored afterwards.
            Thread.currentThread().setContextClassLoader(classLoader);
      
            // A CycleStrategy with "id" and "ref" writes an object that appears more than once a
            // single time, then refers to it by id. After loading, a signal used both as
            // triggerWin and as a gate operand is therefore one instance, which the identity
            // checks in MapSignal.fire depend on.
            CycleStrategy strategy = new CycleStrategy("id", "ref");
            Persister p = new Persister(strategy);

            // Checked before reading because parts capture global state while they are being
            // constructed, e.g. MapTimer stores AppState.currentScreen in a field.
            if(AppState.currentScreen == null || AppState.currentScene == null)
                throw new RuntimeException("During load both core and renderer must be known.");
            
            MapModel model = p.read(MapModel.class, new BufferedInputStream(stream));
            
            return model;
            

        }
        catch(Exception e)
        {
            // Every failure, including the check above, is printed and then rethrown wrapped in a
            // RuntimeException.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally
        {
            try
            {
                // The stream is closed on success and on failure. A failed close is only printed,
                // so it never replaces the returned model or the exception already being thrown.
                stream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            
            
        }
    }
    
    public void create(boolean testing)
    {
        // Needs the same preconditions as load.
        if(AppState.currentScreen == null || AppState.currentScene == null)
            throw new RuntimeException("During map create a world and renderer must be selected.");
        
        EntryWrapper w = getWrapper(this);
        // The creation task runs through the model's own wrapper, and only then is the model
        // registered as a receptor of its end triggers. addReceptor skips duplicates, so
        // MapSignal.bindModel adding the model as well does no harm.
        w.execute(new ModelCreateTask(this, testing));
        
        if(triggerLose != null)
            triggerLose.addReceptor(this);
        if(triggerWin != null)
            triggerWin.addReceptor(this);
        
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
    
    public void reset()
    {
        EntryWrapper w = getWrapper(this);
        // Reset work is done by ModelResetTask through the model's own wrapper, in the same way as
        // create.
        w.execute(new ModelResetTask(this));
    }

    public void removeListener(MapChangeListener listener)
    {
        // Removes every occurrence, although addListener never stores a listener twice.
        while(listeners.contains(listener))
            listeners.remove(listener);
    }

    public String getStringProperty(String propertyName)
    {
        for(MapGameProperty prop : gameProperties)
        {
            // The first String property whose name matches, ignoring case, wins. The result is
            // null both when none matches and when the match has a null value.
            if(prop instanceof MapGamePropertyString && prop.name.equalsIgnoreCase(propertyName))
            {
                MapGamePropertyString propString = (MapGamePropertyString) prop;
                return propString.value;
            }
        }
        return null;
    }
    
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        // Only the first non-null name sticks, and later calls are ignored. Calling setName(null)
        // leaves the field open for a later call.
        if(this.name == null)
        {
            this.name = name;
        }
    }

    public void notifyListeners(MapObject obj)
    {
        for(MapChangeListener l : listeners)
        {
            // Listeners are called in the order they were added.
            l.objectChanged(obj);
        }
    }

    public void save(FileResolver dir)
    {
        ArrayList<MapObject> excludedObs = new ArrayList<MapObject>();
        ArrayList<MapSignal> excludedSignals = new ArrayList<MapSignal>();
        
        FileOutputStream outStream = null;
        try
        {
            
            // The case-insensitive check leaves "Mission.XML" and "mission_xml" unchanged and
            // turns "mission" into "mission.xml".
            if (!filename.toLowerCase(Locale.ENGLISH).endsWith(".xml") && !filename.toLowerCase(Locale.ENGLISH).endsWith("_xml"))
                filename += ".xml";

            // build list of all included objects
            for(MapObject ob : map)
            {
                // Objects that came from an included file are taken out so that the written file
                // holds only this mission's own objects.
                if(isObjectIncluded(ob))
                    excludedObs.add(ob);
            }
            
            // build list of all included signals
            for(MapSignal sig : signals)
            {
                if(isObjectIncluded(sig))
                    excludedSignals.add(sig);
            }
            
            // remove includes
            map.removeAll(excludedObs);
            // These objects are removed before writing and restored in finally, so the in-memory
            // lists regain their members whether or not the write succeeds. addAll appends, so the
            // order can change: map [A(included), B] becomes [B, A].
            signals.removeAll(excludedSignals);
            
            // Resolved through the dir argument, not the static fileResolver.
            File fileToSave = dir.resolveFile(filename);
            outStream = new FileOutputStream(fileToSave);

            CycleStrategy strategy = new CycleStrategy("id", "ref");
            Persister p = new Persister(strategy);
            // Uses the same id/ref strategy as load, so shared signals are written once.
            p.write(this, new BufferedOutputStream(outStream));
    
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            // add include again
            map.addAll(excludedObs);
            signals.addAll(excludedSignals);
            
            if(outStream != null)
            {
                try
                {
                    outStream.close();
                }
                catch (IOException e)
                {
                    // This is thrown from finally, so a failed close replaces any exception raised
                    // earlier in the save.
                    throw new RuntimeException(e);
                }
            }
        }
            
    }

    public void addDebugObject(MapObject dobj)
    {
        mapDebug.add(dobj);
    }

    public void addListener(MapChangeListener l)
    {
        if(!listeners.contains(l))
            listeners.add(l);
    }

    public int getIntProperty(String propertyName)
    {
        for(MapGameProperty prop : gameProperties)
        {
            if(prop instanceof MapGamePropertyInt && prop.name.equalsIgnoreCase(propertyName))
            {
                MapGamePropertyInt propInt = (MapGamePropertyInt) prop;
                return propInt.value;
            }
        }
        // Returns 0 when no Integer property matches, which cannot be told apart from a stored
        // value of 0.
        return 0;
    }

    /**
     * Returns the previous value. When no Integer property has that name, it returns 0 and adds
     * nothing.
     */
    public int setIntProperty(String propertyName, int newValue)
    {
        for(MapGameProperty prop : gameProperties)
        {
            if(prop instanceof MapGamePropertyInt && prop.name.equalsIgnoreCase(propertyName))
            {
                MapGamePropertyInt propInt = (MapGamePropertyInt) prop;
                int old = propInt.value;
                propInt.value = newValue;
                return old;
            }
        }
        return 0;
    }

}
