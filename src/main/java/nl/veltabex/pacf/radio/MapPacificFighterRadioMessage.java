/*
 * Holds one map-editor radio message: sender, text, delay and trigger signal, saved through Simple
 * XML annotations and edited through the designer annotations. When activate is called with false,
 * it adds an EntityTimer to the world captured at construction. That timer gets secondsdelay and a
 * RadioMessageSender, which posts this object's source and text to the MessageQueue when run.
 * getChildren supplies the designer's candidate list for the source property from the world's
 * visuals.
 */
package nl.veltabex.pacf.radio;

import app.base.World;
import app.base.AppState;
import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Hidden;
import app.designer.annotations.SliderRange;
import app.designer.annotations.Property;
import app.designer.annotations.Readable;
import app.designer.annotations.BoundedNumber;
import app.designer.annotations.ChildListProvider;

import java.util.ArrayList;
import java.util.Iterator;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityTimer;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.MapSignal;
import nl.veltabex.designer.core.ObjectProperty;

import org.simpleframework.xml.Element;

@ComponentInfo(description = "Radio message", name = "Radio")
public class MapPacificFighterRadioMessage implements MapObject, ChildListProvider {

    @Hidden
    @Property(description = "Sender of the message", name = "Source")
    @Element(name = "source", required = false)
    public EntityVisual source;
    @Property(description = "Text content of the message", name = "Message")
    @BoundedNumber(emptydescription = "[enter message]", max = 80, min = 0)
    @Element(name = "message", required = false)
    public String message;
    @SliderRange(max = 60, min = 0, step = 1)
    @Property(description = "Seconds delay", name = "Delay")
    @Element(name = "delay", required = false)
    public int secondsdelay;
    @Property(description = "Signal to send this message", name = "Trigger")
    @Readable
    @Element(name = "trigger", required = false)
    public MapSignal trigger;
    /**
     * Read from AppState.currentScreen when the object is created, so later scheduling always goes
     * to that screen's world.
     */
    private final World world = AppState.currentScreen;

    @Override
    public void attach(ObjectProperty oProperty) {
    }

    @Override
    public void attachAt(ObjectProperty oProperty, int i) {
    }

    @Override
    public void activate(boolean bln) {
        // Only a false argument schedules anything. Each such call adds a new timer, so two calls
        // queue the message twice.
        if (!bln) {
            // The sender keeps a reference to this object instead of the field values, so source
            // and message are read when it runs, not now.
            EntityTimer t = new EntityTimer(secondsdelay, new RadioMessageSender(this));
            world.linkedEntities.add(t);
        }
    }

    @Override
    public void deactivate(boolean bln) {
    }

    @Override
    public ArrayList<? extends Object> getChildren(ObjectProperty prop) {
        // Only the source property has candidates. They are copied one by one from
        // world.allVisuals into a new raw list; any other property gets null.
        if (prop.isNamed("source")) {
            ArrayList l = new ArrayList();
            Iterator<Entity> it = world.allVisuals.iterator();
            while (it.hasNext()) {
                l.add(it.next());
            }
            return l;
        }
        return null;
    }

    @Override
    public String toString() {
        // For example, a trigger named alarm with message Go gives alarm:Go, and no trigger with a
        // null message gives an empty string.
        String msgname = "";
        if (trigger != null) {
            msgname = trigger.name + ":";
        }
        return message != null ? msgname + message : msgname;
    }
}
