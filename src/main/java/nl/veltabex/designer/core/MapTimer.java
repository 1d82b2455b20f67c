/*
 * Timed part with a trigger signal, an output signal and a delay in minutes and seconds. Each
 * non-temporary activate call adds a new EntityTimer with a TimerCallback for this part to the
 * linked entities of the World that was current when the part was built.
 */
package nl.veltabex.designer.core;

import app.base.AppState;
import app.base.World;
import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Property;
import app.designer.annotations.Readable;
import app.designer.annotations.SliderRange;

import nl.veltabex.core.entity.EntityTimer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@ComponentInfo(description="Timed signal", name="Timer")
@Root(strict=false, name="Timer")
public class MapTimer implements MapObject
{

    /**
     * Captured at construction time, e.g. while MapModel.load reads the map, and load refuses to
     * run while AppState.currentScreen is null.
     */
    private final World world = AppState.currentScreen;

    @Property(description="Trigger to start timer", name="Trigger")
    @Readable
    @Element(required=false, name="trigger")
    public MapSignal trigger;

    @Property(description="Output signal to set", name="Signal")
    @Readable(read = false)
    @Element(required=false, name="out")
    public MapSignal output;
    
    @Property(description="Minutes", name="Minutes")
    @SliderRange(min=0, max=60, step=1)
    @Element(required=false, name="delayMinutes")
    public int minutes;
    
    @Property(description="Seconds", name="Seconds")
    @SliderRange(min=0, max=60, step=1)
    @Element(required=false, name="delaySeconds")
    public int seconds;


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
        // the timer is only started on a non-temporary activation
        if(temporary) return;
        
        // The delay is in seconds, so 2 minutes and 30 seconds give 150. With both sliders topping
        // out at 60, the largest delay is 3660.
        EntityTimer timer = new EntityTimer(seconds + 60 * minutes, new TimerCallback(this));
        
        world.linkedEntities.add(timer);
    }

    @Override
    public void deactivate(boolean temporary)
    {
        
    }
}
