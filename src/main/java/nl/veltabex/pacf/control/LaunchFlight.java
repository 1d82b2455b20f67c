/*
 * Builds the in-game screen for ordering a flight from a friendly carrier, driven each frame by
 * onProgress. The constructor lays out five buttons from left to right, with labels above them,
 * and wires each button to its action listener. Each frame polls input, reports medal progress in
 * a scrolling message list, and ends the screen through the navigator once the map is finished or
 * no friendly carrier is left. Otherwise it picks a selected visual, refreshes the button texts
 * and the travel-time estimate, and orbits a spring camera around the selection. The chosen
 * carrier, mission category and target are turned into a FlightSpec when launchMission runs.
 */
package nl.veltabex.pacf.control;

import app.base.FloatListener;
import app.base.Menu;
import app.base.MogaInput;
import app.base.World;
import app.camera.SpringCamera;
import app.moga.util.Color2;
import app.moga.util.ItemCycler;
import app.moga.util.Selectable;
import app.physics.listeners.ActionHandler;

import java.util.ArrayList;

import nl.veltabex.android.scoring.Scoring;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.gfx.android.core.menu.InputKeys;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.gfx.android.core.menu.TextLayout;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.ScrollingTextRing;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.game.missions.builders.FlightSpec;
import nl.veltabex.pacf.loadout.LoadoutPanel;
import nl.veltabex.pacf.medals.Award;
import nl.veltabex.pacf.medals.AwardSelector;
import nl.veltabex.pacf.medals.Requirement;
import nl.veltabex.pacf.score.PacificFighterScore;
import nl.veltabex.pacf.score.ScoreData;
import nl.veltabex.pacf.selection.SelectionManager;
import nl.veltabex.pacf.selection.VisualSelector;
import nl.veltabex.types.Vector3;

/// Menu for launching flights

public class LaunchFlight extends Menu implements FloatListener
{
    /**
     * Spring camera aimed by updateCamera and pushed to the world in onProgress whenever a visual
     * is selected.
     */
    private final SpringCamera camera = new SpringCamera(null, 1000);
    private final World screenContext;
    /**
     * Rotation added to altitudeOffset per unit of progress, so the camera keeps circling the
     * selection; a progress of 0.5 adds 10.
     */
    private final static float baseOffset = 20.0f;
    private final MissionCallback navigator;
    private final ArrayList<MissionOption> missions = new ArrayList<>();
    /**
     * Cycles over the three mission options; only options whose isSelectable returns true are
     * meant to be offered.
     */
    final ItemCycler<MissionOption> missionCycle;
    private final LoadoutPanel carrierStatus;
    private final TextItem orderLabel;
    private final TextItem nameLabel;
    private final TextItem goalLabel;
    private final TextItem estimateLabel;
    /**
     * Carrier and target recorded at the end of the previous frame; onProgress keeps the current
     * selection only while it is one of these two.
     */
    EntityVisual carrierVisual;
    EntityVisual targetVisual;
    private final TextButton autoButton;
    private final TextButton carrierButton;
    private final TextButton missionButton;
    private final TextButton okButton;
    private final TextButton goalButton;
    /**
     * Visual last shown in the name label and carrier panel, so the panel is rebuilt only when the
     * selection changes.
     */
    private EntityVisual lastSelectedVisual;
    /**
     * Award tracked on the previous frame, compared by reference to spot a change of award.
     */
    private Award lastMedalAwarded;
    private Requirement lastAchievement;
    private float altitudeOffset = 0.0f;
    private ScrollingTextRing messageList;
    MissionOption currentMission;
    boolean forceRefresh = true;
    /**
     * Horizontal layout cursor, advanced by layoutButton; it starts at 2 so the first button sits
     * away from the screen edge.
     */
    int xCursor = 2;
    /**
     * Reused buffers, cleared before each use and then copied into the labels.
     */
    private final StringBuilder timeText = new StringBuilder();
    private final StringBuilder selectionText = new StringBuilder();
    private EntityVisual selectedVisual;
    /**
     * Forces the next onProgress to reselect the carrier and the next updateCarrierPanel to
     * rebuild; it is set again in attachTo.
     */
    private boolean selectionDirty = true;
    /**
     * Progress value of lastAchievement when it was last reported, so a later change in the value
     * prints the requirement again.
     */
    private int achievementValue = 0;
    private final SelectionManager world;
    private PacificFighterScore score = (PacificFighterScore) Scoring.getScoring();
    private AwardSelector medalTracker = new AwardSelector(score.getData());

    public LaunchFlight(SelectionManager world, World screen, MissionCallback navigator)
    {
        this.world = world;
        screenContext = screen;
        this.navigator = navigator;

        missions.add(new MissionOption(FlightSpec.FlightCategory.STRIKE));
        missions.add(new MissionOption(FlightSpec.FlightCategory.RECON));
        missions.add(new MissionOption(FlightSpec.FlightCategory.CAP));
        missionCycle = new ItemCycler<>(missions);
        // With no current option passed in, the cycler supplies the starting mission.
        currentMission = missionCycle.next(null);

        float height = TextLayout.clampToMin(3.0f);
        messageList = new ScrollingTextRing(this, 6);
        // Stacks six message lines below y = 90; with a line height of 3 the top of the block sits
        // at 72.
        messageList.place(50, 90 - 6 * height, height);

        // header
        orderLabel = TextItem.create(0, "Order flight...", 0);
        nameLabel = TextItem.create(40, "name", 0);
        carrierStatus = new LoadoutPanel(this);

        orderLabel.setPosition(10, 90);
        orderLabel.fitScale(7);

        nameLabel.setPosition(10, 80);
        nameLabel.fitScale(5);

        addComponent(orderLabel);
        addComponent(nameLabel);

        estimateLabel = TextItem.create(45, " ", 0);

        TextItem carrier = TextItem.create(0, "Carrier:", 0);
        TextItem mission = TextItem.create(0, "Mission:", 0);
        goalLabel = TextItem.create(12, "GOAL:", 0);

        estimateLabel.fitScale(6);
        // The height of the carrier label is kept so the estimate line can be placed just above
        // the row of labels.
        float h = carrier.fitScale(6);
        mission.fitScale(6);
        goalLabel.fitScale(6);

        carrier.setAlignment(TextItem.Alignment.HORIZONTAL);
        mission.setAlignment(TextItem.Alignment.HORIZONTAL);
        goalLabel.setAlignment(TextItem.Alignment.HORIZONTAL);

        addComponent(carrier);
        addComponent(mission);
        addComponent(goalLabel);
        addComponent(estimateLabel);

        // Buttons are laid out left to right in order of creation, so reordering these calls moves
        // them on screen.
        autoButton = new TextButton("Auto", 0);
        layoutButton(12.5f, autoButton);

        carrierButton = new TextButton("Carrier", 0);
        layoutButton(25, carrierButton);

        missionButton = new TextButton("Mission", 0);
        layoutButton(25, missionButton);

        goalButton = new TextButton("Goal", 0);
        layoutButton(25, goalButton);

        okButton = new TextButton("O.K.", 0);
        layoutButton(12.5f, okButton);

        setFocus(autoButton);

        // place labels
        carrier.setPosition(carrierButton.getPositionX(), 17);
        mission.setPosition(missionButton.getPositionX(), 17);
        goalLabel.setPosition(goalButton.getPositionX(), 17);
        estimateLabel.setPosition(50, 17 + h + 2.0f);
        estimateLabel.setAlignment(TextItem.Alignment.HORIZONTAL);
        estimateLabel.setItalic(true);
        estimateLabel.setColor(Color2.WHITE);

        carrierButton.setListener(new AxisListener(this, world));
        goalButton.setListener(new ToggleListener(this));
        missionButton.setListener(new CycleListener(this));
        okButton.setListener(new ReturnAction(this));
        autoButton.setListener(new ToggleAction(this));
    }

    /**
     * Only RECON and CAP missions reset the target: the carrier recorded last frame is selected in
     * the patrol-ship selector, and the camera moves at once to whatever that selector then holds.
     */
    final void refreshTarget()
    {
        if (currentMission.category == FlightSpec.FlightCategory.RECON || currentMission.category == FlightSpec.FlightCategory.CAP)
        {
            VisualSelector g = advanceMission();
            g.select(carrierVisual);
            updateCamera(g.getCurrent(), false);
        }
    }

    /**
     * Reports medal progress in the message list. When the tracked award changes, the old award is
     * reported as disqualified if a requirement was exceeded, or as eligible if no requirement is
     * left. After that, a change of award, of requirement or of its value prints the new next step
     * and records it.
     */
    private void updateMedals()
    {
        if (medalTracker == null) {
            return;
        }
        Award next = medalTracker.selectNext();
        ScoreData data = score.getData();
        Requirement current = next == null ? null : next.getRequirement().nextRequirement(data);
        boolean nextChanged = next != lastMedalAwarded;
        boolean progressChanged = current != null && current != lastAchievement;
        boolean valueChanged = lastAchievement != null && lastAchievement.currentValue(data) != achievementValue;

        if (lastMedalAwarded != null && nextChanged)
        {
            Requirement req = lastMedalAwarded.getRequirement().isExceeded(data);
            if (req != null)
            {
                messageList.addLine("Disqualified for " + lastMedalAwarded.getDescription(), Color2.RED_TRANSLUCENT);
                messageList.addLine(req.describe(data), Color2.RED_TRANSLUCENT);
            } else if (lastMedalAwarded.getRequirement().nextRequirement(data) == null)
            {
                messageList.addLine("Eligable for " + lastMedalAwarded.getDescription(), Color2.GREEN_TRANSLUCENT);
                messageList.addLine("Must win this game to receive medal!", Color2.GREEN_TRANSLUCENT);
            }
        }

        if (nextChanged || progressChanged || valueChanged)
        {
            lastMedalAwarded = next;
            if (next != null)
            {
                lastAchievement = current;
                achievementValue = current.currentValue(data);
                messageList.addLine("Next achievement towards " + next.getDescription(), Color2.YELLOW_TRANSLUCENT);
                messageList.addLine(current.describe(data), Color2.YELLOW_TRANSLUCENT);
            }
        }

        if (next == null)
        {
            lastMedalAwarded = null;
        }
    }

    /**
     * Cancels through the navigator when there is no current carrier or target, and otherwise
     * hands it a FlightSpec for the friendly side with the current category, source and target.
     */
    final void launchMission()
    {
        EntityVisual source = world.getFriendlyCarriers().getCurrent();
        VisualSelector g = advanceMission();
        EntityVisual target = g.getCurrent();

        if (source == null || target == null)
        {
            navigator.cancel();
        } else
        {
            FlightSpec spec = new FlightSpec(MissionScene.getFriendlySide().id, currentMission.category);
            spec.getSourceHolder().set(source);
            spec.getTargetHolder().set(target);
            navigator.onMissionReady(spec);
        }
    }

    /**
     * Red shows that automatic sorties are off and green that they are on.
     */
    final void updateAutoButton()
    {
        if (!MissionScene.missionState.isAutoSorties())
        {
            autoButton.setColor(Color2.RED);
        } else
        {
            autoButton.setColor(Color2.GREEN);
        }
    }

    /**
     * The carrier and goal buttons show their selector's current entry, or are hidden when it has
     * none. The estimate line has a fixed precedence: no aircraft, then no weapons on a STRIKE
     * mission, then the travel time, and hidden otherwise.
     */
    private void updateInfoLabels()
    {
        VisualSelector carriers = world.getFriendlyCarriers();
        updateButtonState(carrierButton, carriers);

        VisualSelector g = advanceMission();
        updateButtonState(goalButton, g);

        selectionText.setLength(0);
        selectionText.append("< ");
        selectionText.append(currentMission.category.toString());
        selectionText.append(" >");
        applySelectionText(missionButton);

        timeText.setLength(0);

        EntityVisual target = g.getCurrent();
        EntityCarrier carrier = (EntityCarrier) carriers.getCurrent();
        // With no carrier both flags stay false, but the checks below also need a carrier, so no
        // warning is shown.
        boolean hasAircraft = carrier == null ? false : carrier.getController().getResources().hasAircraft();
        boolean hasWeapons = carrier == null ? false : carrier.getController().getResources().hasWeapons();
        if (carrier != null && !hasAircraft)
        {
            estimateLabel.setVisibility(MenuItem.Visibility.VISIBLE);
            estimateLabel.setText("Carrier has no aircraft available!");
            estimateLabel.setColor(Color2.RED);
        } else if (carrier != null && !hasWeapons && currentMission.category == FlightSpec.FlightCategory.STRIKE)
        {
            estimateLabel.setVisibility(MenuItem.Visibility.VISIBLE);
            estimateLabel.setText("Carrier has no weapons available!");
            estimateLabel.setColor(Color2.RED);
        } else if (target != null && carrier != null)
        {
            float distInFeet = target.getPosition().distanceTo(carrier.getPosition());

            // A fixed 25 is added to distance over speed; a distance of 1610 gives 125, which
            // prints as 2:05 after the zero padding below.
            float time = distInFeet / 16.1f + 25.0f;

            int minutes = (int) Math.floor(time / 60.0f);
            int seconds = (int) Math.floor(time - minutes * 60);

            timeText.append("Estimated time to destination ");
            timeText.append(minutes);
            timeText.append(":");
            if (seconds < 10)
            {
                timeText.append('0');
            }
            timeText.append(seconds);
            estimateLabel.setVisibility(MenuItem.Visibility.VISIBLE);
            estimateLabel.setColor(Color2.WHITE);

            // Copies into the label's existing text when it can; otherwise a new string is set.
            if (!estimateLabel.appendText(timeText))
            {
                estimateLabel.setText(timeText.toString());
            }
        } else
        {
            estimateLabel.setVisibility(MenuItem.Visibility.HIDDEN);
        }

        goalLabel.setText(currentMission.category.getPrefix());

        boolean availability = false;
        boolean weapons = false;

        // The instanceof check is false for null, so with no carrier every button stays visible.
        // O.K. also needs weapons, but only for a STRIKE mission.
        if (carrier instanceof EntityCarrier)
        {
            availability = carrier.getController().getResources().hasAircraft();
            weapons = carrier.getController().getResources().hasWeapons() || currentMission.category != FlightSpec.FlightCategory.STRIKE;
        } else
        {
            availability = true;
            weapons = true;
        }

        missionButton.setVisibility(availability ? MenuItem.Visibility.VISIBLE : MenuItem.Visibility.HIDDEN);
        goalButton.setVisibility(availability ? MenuItem.Visibility.VISIBLE : MenuItem.Visibility.HIDDEN);
        okButton.setVisibility(availability && weapons ? MenuItem.Visibility.VISIBLE : MenuItem.Visibility.HIDDEN);
    }

    final VisualSelector advanceMission()
    {
        // missionCycle.next keeps the current mission while it can be chosen and moves on only when
        // it can no longer be, so the calls from refreshTarget, launchMission, updateInfoLabels and
        // onProgress just read the mission.
        currentMission = missionCycle.next(currentMission);

        if (currentMission.category == FlightSpec.FlightCategory.STRIKE)
        {
            // STRIKE targets come from every visual in the world; the other categories target
            // patrol ships.
            return world.getAllVisuals();
        }

        return world.getPatrolShips();
    }

    private void updateCarrierPanel()
    {
        // nothing to do unless forced or the selection changed

        if (selectionDirty || lastSelectedVisual != selectedVisual)
        {
            selectionDirty = false;
        } else
        {
            return;
        }

        lastSelectedVisual = selectedVisual;
        // Any selected visual gets its name shown, but only a carrier on the side that matches the
        // screen's phase fills the loadout panel; anything else clears it.
        nameLabel.setText(selectedVisual.getDisplayName(false));

        if (selectedVisual instanceof EntityCarrier && ((Entity) selectedVisual).getSide() == screenContext.getPhase())
        {
            EntityCarrier carrier = (EntityCarrier) selectedVisual;
            carrierStatus.setAvailability(carrier.getController().getResources());
        } else
        {
            carrierStatus.setAvailability(null);
        }
    }

    @Override
    protected World getDefaultScreen()
    {
        return screenContext;
    }

    @Override
    public void onBack()
    {
        navigator.cancel();

        super.onBack();
    }

    /**
     * Wraps one flight category for the cycler; it is an inner class because STRIKE's availability
     * depends on the outer world.
     */
    class MissionOption implements Selectable
    {
        private final FlightSpec.FlightCategory category;

        public MissionOption(FlightSpec.FlightCategory cat)
        {
            category = cat;
        }

        @Override
        public boolean isSelectable()
        {
            // RECON and CAP can always be chosen; STRIKE only while the world has at least one
            // visual.
            return category != FlightSpec.FlightCategory.STRIKE || world.getAllVisuals().size() > 0;
        }
    }

    /**
     * Centres the button at the cursor after moving half its width, then moves the other half. The
     * int cursor drops fractions, so from 2 the buttons centre at 8, 26, 50, 74 and 92, and the
     * cursor ends at 98. Each button is drawn at 0.8 of its slot width.
     */
    private TextButton layoutButton(float sx, TextButton b)
    {
        xCursor += sx / 2;
        b.setPosition(xCursor, 10);
        b.setScale(sx * 0.8f, 10, false);
        xCursor += sx / 2;
        addComponent(b);
        bringToFront(b);

        return b;
    }

    @Override
    public void attachTo(ActionHandler mgr)
    {
        super.attachTo(mgr);

        // Binds the A and Start keys each time the menu is attached and turns off the world's own
        // camera controller, so only this menu's camera moves the view.
        InputKeys.buttonA.bind(new BackAction(this));
        InputKeys.buttonStart.bind(new ShowDialogAction(this));
        screenContext.getCameraController().setEnabled(false);

        // Clears the selection so the first frame reselects the current carrier and rebuilds the
        // name and panel.
        selectionDirty = true;
        lastSelectedVisual = null;
        selectedVisual = null;

        updateAutoButton();

        // One zero-progress frame runs before refreshTarget, so that on a normal frame
        // carrierVisual is already set when refreshTarget selects it.
        onProgress(0);
        refreshTarget();
    }

    @Override
    public void onProgress(float progress)
    {
        MogaInput.update();

        updateItems(progress, false);
        updateMedals();
        messageList.fade(progress * 0.5f);

        // Cancel and stop the frame once the mission is over or no friendly carrier remains.
        // The steps below need a current carrier.
        if (screenContext.getMap().isFinished() || world.getFriendlyCarriers().size() == 0)
        {
            navigator.cancel();
            return;
        }

        // The selection falls back to the current carrier when it is marked dirty, is empty, or no
        // longer matches last frame's carrier or target; the first camera update after that passes
        // true.
        if (selectionDirty || selectedVisual == null || selectedVisual != carrierVisual && selectedVisual != targetVisual)
        {
            selectedVisual = world.getFriendlyCarriers().getCurrent();
            updateCamera(selectedVisual, true); // first update
            forceRefresh = true;
        }

        // Labels run before the camera and panel, and carrierVisual and targetVisual are recorded
        // last, so the checks above compare against the previous frame.
        updateInfoLabels();
        updateCamera(selectedVisual, false);
        updateCarrierPanel();

        if (selectedVisual != null)
        {
            camera.setSmoothing(progress);
            screenContext.setCameraState(camera);
            altitudeOffset += progress * baseOffset;
        }

        carrierVisual = world.getFriendlyCarriers().getCurrent();
        targetVisual = advanceMission().getCurrent();
    }

    /**
     * Writes the shared selectionText into a button, in place when possible and as a new string
     * otherwise.
     */
    private void applySelectionText(TextButton b)
    {
        if (!b.copyTextTo(selectionText))
        {
            b.setText(selectionText.toString());
        }
    }

    /**
     * Arrows are drawn around the name only when the selector has both a next and a previous
     * entry.
     */
    private void updateButtonState(TextButton button, VisualSelector g)
    {
        Entity det = g.getCurrent();

        if (det == null)
        {
            button.setVisibility(MenuItem.Visibility.HIDDEN);
            return;
        }

        button.setVisibility(MenuItem.Visibility.VISIBLE);
        selectionText.setLength(0);

        EntityVisual n = g.next();
        EntityVisual p = g.previous();

        if (n != null && p != null)
        {
            selectionText.append("< ");
        }

        selectionText.append(det.getDisplayName(false));

        if (n != null && p != null)
        {
            selectionText.append(" >");
        }

        applySelectionText(button);
    }

    /**
     * Also replaces selectedVisual, so any caller changes the selection. The camera sits at the
     * offset (0, 130, 30) from the visual, turned about the z axis by altitudeOffset, and looks at
     * the visual's position.
     */
    void updateCamera(EntityVisual g, boolean dry)
    {
        selectedVisual = g;

        if (selectedVisual == null)
        {
            return;
        }

        Vector3 at = selectedVisual.getPosition();
        Vector3 offset = new Vector3(0, 130, 30);
        offset.rotate(0, 0, altitudeOffset);
        offset.add(at);
        camera.setPositions(offset, at, dry);
    }

    /**
     * Sets the camera's rotation directly, replacing what onProgress has added up so far.
     */
    void applyOffset(int offset)
    {
        altitudeOffset = offset;
    }

    @Override
    public String getName()
    {
        return "LaunchFlight";
    }
}
