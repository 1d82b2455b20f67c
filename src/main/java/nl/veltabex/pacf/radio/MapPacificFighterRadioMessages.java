/*
 * Groups radio messages under a name for the map editor. The message list and the name are its
 * only state, both saved through Simple XML and edited through the designer annotations. Every
 * MapObject callback is empty, so the group itself never schedules or sends anything. A new group
 * starts with an empty list and an empty name.
 */
package nl.veltabex.pacf.radio;

import app.designer.annotations.ComponentInfo;
import app.designer.annotations.ItemField;
import app.designer.annotations.Property;
import app.designer.annotations.BoundedNumber;

import java.util.ArrayList;

import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@ComponentInfo(description = "Radio messages", name = "Radio messages")
public class MapPacificFighterRadioMessages implements MapObject {

    @Property(description = "Messages", name = "Messages")
    @ItemField(itemdescription = "Message", types = MapPacificFighterRadioMessage.class)
    @ElementList(name = "messages", required = false)
    public ArrayList<MapPacificFighterRadioMessage> messages = new ArrayList<MapPacificFighterRadioMessage>();
    @Property(description = "Name for this group of messages", name = "Name")
    @BoundedNumber(emptydescription = "[enter message group name]", max = 60, min = 0)
    @Element(name = "name", required = false)
    public String name = "";

    @Override
    public void attach(ObjectProperty oProperty) {
    }

    @Override
    public void attachAt(ObjectProperty oProperty, int i) {
    }

    @Override
    public void activate(boolean bln) {
    }

    @Override
    public void deactivate(boolean bln) {
    }

    @Override
    public String toString() {
        // The name is the label shown for the group, so an unnamed group shows as an empty string.
        return name;
    }
}
