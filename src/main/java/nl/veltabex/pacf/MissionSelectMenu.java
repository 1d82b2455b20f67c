/*
 * Builds a mission picker from the mission list named by a resource config. The screen holds a
 * button that shows the selected mission between arrows, a side selector and a Play button. The
 * selection starts at the first mission and moves through an item cycler in onCycle, which
 * relabels the button each time. launchMission opens the briefing with mission text styled for the
 * chosen nation.
 */
package nl.veltabex.pacf;

import app.moga.util.ItemCycler;
import app.moga.util.Selectable;
import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pacf.reports.MissionTextBuilder;

import java.util.ArrayList;

public class MissionSelectMenu extends MenuScreen
{
    private final ArrayList<MissionChoice> entries = new ArrayList<MissionChoice>();
    MissionChoice selected;
    private ItemCycler<MissionChoice> cycler;
    private final TextButton selectorButton;

    public MissionSelectMenu(String title, String resconfig) {
        TextItem header = TextItem.createSimple("header", 0);
        header.setText(title);

        MissionList list = new MissionList(resconfig);

        for (int i = 0; i < list.size(); ++i)
        {
            entries.add(new MissionChoice(list.get(i)));
        }

        cycler = new ItemCycler<MissionChoice>(entries);
        selectorButton = addButton("", new ManifestToggleListener(this));

        SideSelector sideSelector = new SideSelector();
        addButton(sideSelector);

        addButton("Play!", new MissionStartListener(this, sideSelector));

        refreshSelection();
        layout();
    }

    private void refreshSelection() {
        // Falls back to the first entry when nothing is selected, so an empty mission list throws
        // IndexOutOfBoundsException here during construction.
        if (selected == null)
            selected = entries.get(0);
        selectorButton.setText("< " + selected.entry.getName() + " >");
    }

    protected void onCycle(boolean direction)
    {
        // cycle gets the current choice and the direction flag and returns the choice to show
        // next; every MissionChoice reports itself selectable.
        selected = cycler.cycle(selected, direction);
        refreshSelection();
    }

    class MissionChoice implements Selectable
    {
        MissionList.MissionEntry entry;

        public MissionChoice(MissionList.MissionEntry entry)
        {
            this.entry = entry;
        }

        @Override
        public boolean isSelectable()
        {
            return true;
        }
    }

    void launchMission(String s, String nation) {
        MissionTextBuilder builder = MissionTextBuilder.forStyles(nation);
        PNFActivity.openMissionBriefing(new MapModelSupplier(this, builder, s),
                EntityTitleRepository.StorageType.SINGLE_MISSION, refreshTask);
    }
}
