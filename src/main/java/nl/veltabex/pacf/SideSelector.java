/*
 * Text button that picks the player's side from two static entries, index 0 and index 1, each with
 * a display name. The list, the cycler and the current selection are static and shared by every
 * instance. refresh3 writes the selected index into the mission state as well as the label, so
 * building a selector also sets the user side.
 */
package nl.veltabex.pacf;

import app.moga.util.ItemCycler;
import app.moga.util.Selectable;
import java.util.ArrayList;
import nl.veltabex.gfx.android.core.menu.TextButton;

public class SideSelector extends TextButton {
    private static ArrayList<SideEntry> sides;
    static ItemCycler<SideEntry> sidePicker;
    static SideEntry selected;

    static {
        // Runs once when the class loads; the selection starts at the entry with index 0 and
        // persists across instances.
        ArrayList<SideEntry> list = new ArrayList<>();
        sides = list;

        list.add(new SideEntry(0, "U.S.N."));
        sides.add(new SideEntry(1, "I.J.N."));

        sidePicker = new ItemCycler<>(sides);
        selected = sides.get(0);
    }

    public SideSelector() {
        super("Side", 0);
        setListener(new SideOption(this));
        refresh3();
    }

    public void refresh3() {
        setText("< Side: " + selected.name + " >");
        MissionScene.missionState.setUserSide(selected.index);
    }

    /**
     * True when the entry with index 1 is selected.
     */
    public boolean isSecondSide() {
        return selected.index == 1;
    }

    static class SideEntry implements Selectable {
        public int index;
        public String name;

        public SideEntry(int i, String name2) {
            index = i;
            name = name2;
        }

        @Override
        public boolean isSelectable() {
            return true;
        }
    }
}
