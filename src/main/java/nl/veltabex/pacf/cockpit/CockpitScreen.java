/*
 * Runs the in-flight screen of a mission: onProgress polls controller input, calls update, checks
 * the map for completion and then forwards the step to AimAssist. Each update recomputes
 * playerFighter from the world focus, picks a default aircraft when none is airborne, chooses a
 * camera, positions the crosshair and cockpit model, and sets the visibility of every touch button
 * and label. Buttons and controller keys are wired to small action objects in createControls and
 * attachTo, and detachItems releases the cockpit binding and map selection handler again.
 * missionOver is set by endMission and never cleared here, so the mission end is processed once
 * and afterwards the status prompt, map check and continue button all follow it.
 */
package nl.veltabex.pacf.cockpit;

import app.ui.ActivityHelper;
import app.base.FloatListener;
import app.base.Game3dActivity;
import app.base.Menu;
import app.base.MogaInput;
import app.base.World;
import app.camera.BaseCamera;
import app.camera.TailBombCamera;
import app.camera.TailCamera;
import app.physics.listeners.ActionHandler;
import app.physics.listeners.EntityObserver;
import app.moga.util.Color2;
import app.moga.util.Pacer;
import app.base.AppState;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.scene.api.Placement;
import app.render.blend.BlendMode;
import app.log.Log2;
import app.host.Host;

import java.util.ArrayList;

import nl.veltabex.android.designer.map.MapSurfaceView;
import nl.veltabex.android.scoring.Scoring;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.gfx.android.core.IndexedSprite;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.ScreenUnits;
import nl.veltabex.gfx.android.core.menu.InputKeys;
import nl.veltabex.gfx.android.core.menu.MenuItem.Visibility;
import nl.veltabex.gfx.android.core.menu.PressableWidget;
import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.gfx.android.core.menu.TextLayout;
import nl.veltabex.pacf.DifficultyTuning;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.PNFActivity;
import nl.veltabex.pacf.ScrollingTextRing;
import nl.veltabex.pacf.WeaponSelector;
import nl.veltabex.pacf.control.AimAssist;
import nl.veltabex.pacf.control.LaunchFlight;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.ammo.EntityVisualWeapon;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.pacf.score.PacificFighterScore;
import nl.veltabex.pacf.score.ScoreData;
import nl.veltabex.pacf.selection.SelectionManager;
import nl.veltabex.pacf.selection.VisualSelector;
import nl.veltabex.types.Vector3;

/**
 * In-flight screen: shows the HUD, the touch buttons and the cockpit view of the player's aircraft.
 */
public class CockpitScreen extends Menu implements FloatListener, EntityObserver {
    /**
     * The current camera mode, default is outside
     */
    protected CameraMode viewMode = CameraMode.OUTSIDE;

    public static final int DIRECTION_LEFT = 3, DIRECTION_RIGHT = 4;

    public static final int NO_SELECTION = -1;

    private static final int SLOT_NONE = 0;
    private static final int DEFAULT_PRIORITY = 10;

    /**
     * Layers stack upward from DEFAULT_PRIORITY: HUD 10, overlay 11, top 12 and max 15; the touch
     * buttons use LAYER_HUD, the trim widget uses 15 directly and the crosshair uses -1.
     */
    public static final int LAYER_HUD = DEFAULT_PRIORITY;
    public static final int LAYER_OVERLAY = LAYER_HUD + 1;
    public static final int LAYER_TOP = LAYER_OVERLAY + 1;
    private static final int LAYER_MAX = LAYER_TOP + 3;

    public static final int ALIGN_START = 0;
    public static final int ALIGN_NONE = 0;

    /**
     * Crosshair states read in updateCrosshair: 0 hides it, STATE_ON leaves it on the smoothed
     * projection, STATE_PAUSED pushes it further against the frame's screen motion, and STATE_ALT
     * has no case of its own so it behaves like STATE_ON.
     */
    public static final int STATE_ON = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_ALT = 3;

    static final Color2 COLOR_GREEN = new Color2(0.5f, 1f, 0.5f, 1f), COLOR_RED = new Color2(1f, 0.5f, 0.5f, 1f),
            COLOR_WHITE = Color2.YELLOW_TRANSLUCENT;

    protected long startTime;
    /**
     * Refreshed from the world focus at the start of each update and set by setCurrentAircraft;
     * null whenever the focus is not a fighter.
     */
    protected EntityFighter playerFighter;
    private TouchControls touchControls;

    protected PressableWidget fireButton;
    protected PressableWidget weaponButton;
    protected PressableWidget cockpitButton;
    protected PressableWidget micButton;
    protected PressableWidget nextButton;
    protected PressableWidget prevButton;
    protected TextItem acDescLabel;
    protected TextItem refuelLabel;
    protected TrimWidget trimWidget;
    protected TextButton panelTop;
    protected TextButton panelBottom;
    protected TextButton panelLeft;
    protected TextButton panelRight;
    protected TextButton panelCenter;
    protected PressableWidget crossHairSprite;
    protected IndexedSprite crossHairTransform;
    protected WeaponSelector weapons;
    protected ScrollingTextRing leftGauge;
    protected ScrollingTextRing rightGauge;
    protected TextItem promptLabel;

    /**
     * Created in initialize, so resetToCarrier may only run after initialize.
     */
    private LaunchFlight carrierController;
    /**
     * Set only by endMission; blocks further map checks and status prompts and makes the continue
     * button visible.
     */
    private boolean missionOver;
    protected boolean aircraftLocked;
    protected boolean spectating;
    public Pacer renderer;
    /**
     * Set by setCurrentAircraft and consumed by the next update that sees an active fighter, so
     * the aircraft name label is shown once per selection.
     */
    private boolean justSelected;
    private TextButton continueButton;
    Entity lastVisual;

    public static enum CameraMode {
        INSIDE, OUTSIDE
    }

    /**
     * The cameras start without an entity; updateCameraTarget binds the current aircraft to them
     * every frame before activating one.
     */
    private final CockpitCam insideCamera = new CockpitCam(null);
    private final TailCamera outsideCamera = new TailCamera(null);
    private final TailCamera outsideCameraAlt = new TailBombCamera(null);
    /**
     * Placement handed to the physics while the cockpit camera is active; update rewrites its
     * position, rotation and scale each frame.
     */
    private final Placement cockpitCamera = new MapTransform(this);
    /**
     * targetPos is the crosshair's world target this frame and smoothPos the previous frame's
     * target, used to measure screen motion.
     */
    private final Vector3 targetPos = new Vector3(), smoothPos = new Vector3();
    /**
     * Camera seen during the previous crosshair update; a different camera object marks a jump so
     * smoothing restarts.
     */
    private BaseCamera lastCamera = null;

    protected World sim;

    /**
     * commanderMode holds when the map property nocommander is 0, classicSpawn when classicspawn
     * is 1; both are fixed for the screen's life.
     */
    private final boolean commanderMode;
    private final boolean classicSpawn;

    public SelectionManager flightData;

    private final Node cockpitModel;
    private final AimAssist controller;

    /**
     * The world must be assigned before anything else because the map flags, the Pacer,
     * createControls and AimAssist all read it.
     */
    public CockpitScreen(World sim, SelectionManager flightData) {
        this.sim = sim;
        commanderMode = sim.getMap().getIntProperty("nocommander") == 0;
        classicSpawn = sim.getMap().getIntProperty("classicspawn") == 1;
        renderer = new Pacer(sim, 3000);
        this.flightData = flightData;
        Log2.setProfiling(sim != null && sim.getMap() != null);
        Log2.logWarning("CISQ", "Create for world:" + sim.getName() + " sim hash:" + sim.hashCode() + " cockpit hash:" + hashCode());
        // The cockpit model is loaded once, darkened and hidden; update makes it visible only
        // while the cockpit camera is in use.
        cockpitModel = AppState.currentScene.loadModel("raw/cockpit3d_obj", null, ParticleEffects.getLightEffectHigh(), MissionScene.cockpitTexture,
                null, BlendMode.OPAQ, false);
        cockpitModel.getColor().set(0.3f, 0.3f, 0.3f, 1f);
        cockpitModel.setViewDistance(0f);
        cockpitModel.setVisible(false);
        // createControls runs before AimAssist is built and before the listener is registered, so
        // all widgets exist when the first callback can arrive.
        createControls();
        controller = new AimAssist(this, sim);

        // Registers this screen on the world's visual list; onUpdate, onCollide, onSpawn and
        // onDespawn below form its EntityObserver side.
        sim.allVisuals.addListener(this);
    }

    /**
     * Called from onProgress after update; a finished map that has a name ends the mission once,
     * with the map's loss flag deciding win or loss. A finished map without a name does not end it
     * here.
     */
    private void updateMapModel() {
        if (missionOver)
            return;
        MapModel map = sim.getMap();
        if (map.isFinished() && map.getName() != null)
            endMission(map.getName(), map.isLost());
    }

    /**
     * Gets the aircraft controlled by the player, or null if the focus is not a fighter
     */
    private EntityFighter getPlayerFighter() {
        Entity focus = sim.getFocus();
        return focus instanceof EntityFighter ? (EntityFighter) focus : null;
    }

    /**
     * Leaves for the campaign menu with no world and no callback; used by onBack and
     * finishMission.
     */
    private void exitCockpit() {
        PNFActivity.campaignMenu.show((World) null, (Runnable) null);
    }

    /**
     * Returns the map's finished flag; update stores it as flying, and onBack uses it to choose
     * between leaving and the in-flight menu.
     */
    final boolean isSimRunning() {
        if (sim == null || sim.getMap() == null) {
            Log2.logWarning("CISQ", "Illegal state: hash " + hashCode());
            Log2.logWarning("CISQ", "Illegal state: sim=" + (sim == null ? "null" : "ok"));
            Log2.logWarning("CISQ", "Illegal state: sim hash " + sim.hashCode());
        }
        return sim.getMap().isFinished();
    }

    /**
     * Sets the fighter's view mode from the head tracking buttons while a controller is connected
     */
    private void applyViewState() {
        // Evaluated every frame, so startBurst gets 2 while head tracking is held and 0 as soon as
        // it is released.
        if (playerFighter != null && MogaInput.isConnected())
            if (isHeadTrackingActive())
                playerFighter.startBurst(2);
            else
                playerFighter.startBurst(0);
    }

    /**
     * Sets the camera target for this screen. used during update
     */
    private void updateCameraTarget() {
        // While spectating the world's tracking camera is used and the aircraft cameras are left
        // alone.
        if (spectating) {
            sim.setCameraState(sim.trackingCamera);
        } else {
            EntityVisual camVis = (EntityVisual) sim.getCameraFocus();
            EntityVisual playVis = (EntityVisual) sim.getFocus();

            // The player's focus overrides whatever the camera was following; without a player
            // focus camVis stays the camera focus.
            if ((playVis != null) && (camVis != playVis))
                camVis = playVis;

            // Cameras are only chosen while the world's camera controller is disabled; update
            // enables it exactly when no usable aircraft remains.
            if ((camVis != null) && !sim.getCameraController().isEnabled()) {
                // Non-aircraft targets and aircraft still on the elevator return early, so the
                // previously active camera stays in place.
                boolean airborne = camVis instanceof EntityAircraft;
                if (!airborne)
                    return;
                if (((EntityAircraft) camVis).flightState == EntityAircraft.AircraftState.ELEVATOR)
                    return;
                if (getViewMode() == CameraMode.INSIDE) {
                    insideCamera.setEntity((EntityVisual) camVis);
                    sim.setCameraState(insideCamera);
                } else {
                    outsideCamera.setEntity((EntityVisual) camVis);
                    outsideCameraAlt.setEntity((EntityVisual) camVis);
                    boolean alt = false;
                    // Selecting bombs switches to the alternate tail camera; every other weapon,
                    // or none, uses the normal tail camera.
                    if (airborne && (weapons.getSelectedWeapon() == EntityBomb.class)) {
                        alt = true;
                    }

                    // The outside cameras are activated only for the player's own aircraft; when
                    // there is no player focus they receive the entity but are not switched on.
                    if (camVis == playVis) {
                        sim.setCameraState(alt ? outsideCameraAlt : outsideCamera);
                    }

                }
            }
        }
    }

    /**
     * Updates the position and/or visibility of the crosshair in the heads up display
     */
    private void updateCrosshair() {
        // The world's time step scales the STATE_PAUSED offset below; a step of zero hides the
        // crosshair, which also keeps the division by it from happening.
        float mogaScale;
        int state = MissionScene.missionState.getCrossHair();
        mogaScale = sim.timeStep;
        Class<? extends EntityVisualWeapon> w = weapons.getSelectedWeapon();
        // The crosshair is drawn when no weapon is selected or a controller is connected;
        // otherwise it is hidden.
        final boolean useCrosshair = (w == null) || MogaInput.isConnected();

        if ((playerFighter != null) && (state != 0) && (sim.getBounds() != null) && (mogaScale != 0f) && useCrosshair) {
            float oldX, oldY, newX, newY, dx, dy, mogaStrength;
            boolean contiguous;

            contiguous = false;

            // test for discontinuity
            if ((sim.getBounds() != lastCamera) || (targetPos.distanceTo(smoothPos) > 10f)) {
                contiguous = true;
            }
            lastCamera = sim.getBounds();

            crossHairSprite.setVisibility(Visibility.VISIBLE);
            // pos is the sprite's live position vector, so every projection and write below moves
            // the crosshair directly, while oldX and oldY keep last frame's screen spot.
            Vector3 pos = crossHairTransform.position();

            oldX = pos.x;
            oldY = pos.y;

            // Normally smoothPos takes the previous frame's target before targetPos is recomputed,
            // giving a one-frame lag.
            if (!contiguous)
                smoothPos.copyFrom(targetPos);

            // get target position
            targetPos.copyFrom(playerFighter.getModel().leftWingtip);
            targetPos.add(playerFighter.getModel().rightWingtip);
            targetPos.scale(0.5f);
            targetPos.translate(0f, 70f, 0f);
            targetPos.rotate(playerFighter.getRotation());
            targetPos.add(playerFighter.getPosition());
            if (contiguous)
                smoothPos.copyFrom(targetPos);

            pos.copyFrom(targetPos);
            // project to screen
            AppState.currentScene.project(pos);
            newX = pos.x;
            newY = pos.y;

            // project the smoothed position
            pos.copyFrom(smoothPos);
            AppState.currentScene.project(pos);
            dx = newX - pos.x;
            dy = newY - pos.y;
            // The push factor is 0.4 divided by the time step; with a step of 0.5 it is 0.8, so a
            // 10 pixel move shifts the crosshair 8 pixels against the motion in STATE_PAUSED.
            mogaStrength = 0.4f / mogaScale;

            switch (state) {
                case STATE_ON:
                    // do nothing
                    break;

                case STATE_PAUSED:
                    pos.x = pos.x - (dx * mogaStrength);
                    pos.y = pos.y - (dy * mogaStrength);
                    break;
            }
            if (!contiguous) {
                // smooth
                pos.x = (oldX * 0.75f) + (pos.x * 0.25f);
                pos.y = (oldY * 0.75f) + (pos.y * 0.25f);
            }
        } else
            crossHairSprite.setVisibility(Visibility.HIDDEN);
    }

    /**
     * Chooses the prompt in priority order: paused, targets present, carrier launching, then
     * awaiting orders. Only the last case returns true; update ignores the result.
     */
    private boolean updateStatusPrompt() {
        if (missionOver)
            return false;

        if (sim.getSpeed() == 0f) {
            promptLabel.setText("Game paused...");
            promptLabel.setColor(Color2.RED);
            promptLabel.setVisibility(Visibility.VISIBLE);
            return false;
        }

        if (flightData.hasTargets()) {
            promptLabel.setVisibility(Visibility.HIDDEN);
            return false;
        }

        // check if we are in a launch sequence
        ArrayList<EntityVisual> carrierList = flightData.getFriendlyCarriers().getVisuals();
        // Every visual in the friendly carrier list is cast to EntityCarrier; any carrier still
        // holding aircraft shows the launching prompt.
        for (int i = 0; i < carrierList.size(); i++) {
            EntityCarrier carrier = (EntityCarrier) carrierList.get(i);
            if (carrier.hasAircraft()) {
                promptLabel.setText("Aircraft launching...");
                promptLabel.setColor(Color2.GREEN);
                promptLabel.setVisibility(Visibility.VISIBLE);
                return false;
            }
        }

        promptLabel.setText("Awaiting your orders... (Radio button)");
        promptLabel.setColor(Color2.GREEN);
        promptLabel.setVisibility(Visibility.VISIBLE);
        return true;
    }

    /**
     * Sets the focus with an immediate update, then restarts the screen; resetToCarrier passes
     * null here to clear the focus.
     */
    void switchToAircraft(Entity value) {
        setCurrentAircraft((EntityAircraft) value, true);
        Game3dActivity.startScreen(sim, this, this);
    }

    /**
     * Without a controller this is always false; a Pro controller uses R3, other controllers need
     * L3 held with Select released.
     */
    public static boolean isHeadTrackingActive() {
        if (!MogaInput.isConnected())
            return false;
        else if (MogaInput.isProConnected())
            return InputKeys.buttonR3.isPressed();
        else
            return InputKeys.buttonL3.isPressed() && !InputKeys.buttonSelect.isPressed();
    }

    public void initialize() {
        // reset timer
        startTime = 0L;
        // weapons is assigned before startScreen because the update path reads the selected
        // weapon.
        weapons = new WeaponSelector(this, sim);
        // show screen
        Game3dActivity.startScreen(sim, this, this);

        // Must run before resetToCarrier, which shows this launch controller.
        carrierController = new LaunchFlight(flightData, sim, new CancelableTask(this));
    }

    /**
     * Toggles the focused aircraft's gear: retracted or retracting lowers it and sets cruise
     * throttle, any other state raises it and sets throttle to zero. Non-aircraft focus is
     * ignored.
     */
    protected void updateGearState() {
        EntityVisual current = (EntityVisual) sim.getFocus();
        if (current instanceof EntityAircraft) {
            EntityAircraft aircraft = (EntityAircraft) current;
            switch (aircraft.getGearState()) {
                case RETRACTED:
                case RETRACTING:
                    aircraft.setGearDown(true);
                    aircraft.setThrottle(aircraft.getCruiseThrottle());
                    break;
                default:
                    aircraft.setGearDown(false);
                    aircraft.setThrottle(0f);
                    break;
            }
        }
    }

    /**
     * Flips between inside and outside and resets the screen; the next updateCameraTarget picks
     * the matching camera.
     */
    public void toggleViewMode() {
        CameraMode newMode = (viewMode == CameraMode.INSIDE) ? CameraMode.OUTSIDE : CameraMode.INSIDE;
        viewMode = newMode;
        Game3dActivity.setScreen(this);
    }

    public void postUiUpdate() {
        // Posts SurfaceToggler to the UI thread instead of running it on the calling thread.
        ActivityHelper.runOnUiThread(new SurfaceToggler(this));
    }

    @Override
    public void onUpdate(Entity subject) {
        final Entity focus = sim.getFocus();
        // Only the player's focus matters, and only once it is a destroyed aircraft; every other
        // update is ignored.
        if (subject == focus) {
            if (!(subject instanceof EntityAircraft) || !subject.isDestroyed())
                return;
            EntityAircraft ac = (EntityAircraft) subject;

            // feed kill message
            String killedBy = ac.statusText;

            // The killer's name comes from the aircraft's status text, then the shooter's display
            // name, and finally the literal Unknown.
            if (killedBy == null || killedBy.length() == 0) {
                Entity killer = ac.getShooter();
                if (killer != null)
                    killedBy = killer.getDisplayName(true);
            }

            if ((killedBy == null) || killedBy.isEmpty())
                killedBy = "Unknown";

            MessageQueue.getInstance().postMessage(null,
                    Host.getString(R.string.flightactivity_killed_by) + " " + killedBy,
                    0, 3);
        }
    }

    @Override
    public void onBack() {
        // A finished map leaves for the campaign menu; otherwise the in-flight menu opens with
        // refreshTask as its callback.
        if (isSimRunning())
            exitCockpit();
        else
            PNFActivity.inflightMenu.show(sim, refreshTask);
    }

    @Override
    public void layout() {
        super.layout();
        // Touch controls are reset and update(0f) runs at once so widget visibility matches the
        // new layout before the next tick.
        touchControls.reset();
        update(0f);
    }

    @Override
    protected World getDefaultScreen() {
        return sim;
    }

    public void createControls() {
        // continue button, shown once the mission is over
        {
            // The continue button is created first and takes the focus; update keeps it hidden
            // until missionOver is set.
            continueButton = new TextButton("Continue...", 0);
            continueButton.setScale(30, 10, false);
            continueButton.setPosition(50, 10);
            addItem(continueButton);
            setFocus(continueButton);
            continueButton.setListener(new PauseAction(this));
        }
        ShaderProgram depthEffect = ParticleEffects.depthEffect;
        ShaderProgram alphaEffect = ParticleEffects.alphaEffect;
        // Both particle shaders must already exist; a missing one throws before any button is
        // built.
        if (depthEffect == null)
            throw new RuntimeException("CKSnill");
        if (alphaEffect == null)
            throw new RuntimeException("BSSnill");

        // The trim widget sits on layer 15, above every touch button on LAYER_HUD.
        trimWidget = new TrimWidget(sim, 1);
        trimWidget.setLayer(15);
        trimWidget.setScale(40, 40, true);
        trimWidget.setPosition(75, 80);
        addItem(trimWidget);

        // create touch buttons
        {
            // Main buttons form a column at x 92 with y 17, 34, 51 and 68; setFrame picks the icon
            // in the shared button image, and update later changes the weapon button's frame.
            fireButton = new PressableWidget("buttonFire", PNFActivity.buttonsImage, alphaEffect,
                    3, null);

            fireButton.setLayer(LAYER_HUD);
            fireButton.setFrame(1);
            fireButton.setScale(16f, 16f, true);
            fireButton.setPosition(92f, 17f);
            addItem(fireButton);
            fireButton.setListener(new ResumeAction(this));

            weaponButton = new PressableWidget("buttonWeapon", PNFActivity.buttonsImage, alphaEffect,
                    3, null);
            weaponButton.setLayer(LAYER_HUD);
            weaponButton.setFrame(3);
            weaponButton.setScale(16f, 16f, true);
            weaponButton.setPosition(92f, 34f);
            addItem(weaponButton);
            weaponButton.setListener(new CockpitResetHandler(this));

            cockpitButton = new PressableWidget("buttonCockpit", PNFActivity.buttonsImage, alphaEffect,
                    3, null);
            cockpitButton.setLayer(LAYER_HUD);
            cockpitButton.setFrame(6);
            cockpitButton.setScale(16f, 16f, true);
            cockpitButton.setPosition(92f, 51f);
            addItem(cockpitButton);
            cockpitButton.setListener(new CockpitDismissHandler(this));

            micButton = new PressableWidget("buttonMic", PNFActivity.buttonsImage, alphaEffect, 3,
                    null);
            micButton.setLayer(LAYER_HUD);
            micButton.setFrame(0);
            micButton.setScale(16f, 16f, true);
            micButton.setPosition(92f, 68f);
            addItem(micButton);
            micButton.setListener(new CockpitRefreshHandler(this));
            // carrier status label next to the mic button
            refuelLabel = TextItem.create(0, "Refueling\nAircraft", 9999);
            refuelLabel.setColor(Color2.RED);
            refuelLabel.setPosition(micButton.getPositionX(),
                    micButton.getPositionY() + (8f));
            refuelLabel.setAlignment(TextItem.Alignment.BOTH);
            refuelLabel.fitScale(4f);
            refuelLabel.setUniformScale(0.6f);
            addItem(refuelLabel);

            // next / previous aircraft buttons, left of the main column
            final float wingmanX = 92f - ((1f / ScreenUnits.aspectRatio()) * 17f * 1.15f);
            nextButton = new PressableWidget("buttonNext", PNFActivity.buttonsImage, alphaEffect, 3,
                    null);
            nextButton.setLayer(LAYER_HUD);
            nextButton.setFrame(8);
            nextButton.setScale(16f, 16f, true);
            nextButton.setPosition(wingmanX, 17f);
            addItem(nextButton);
            nextButton.setListener(new SelectAircraftHandler(this));

            prevButton = new PressableWidget("buttonPrev", PNFActivity.buttonsImage, alphaEffect, 3,
                    null);
            prevButton.setLayer(LAYER_HUD);
            prevButton.setFrame(7);
            prevButton.setScale(16f, 16f, true);
            prevButton.setPosition(wingmanX, 34f);
            addItem(prevButton);
            prevButton.setListener(new SelectWingmanHandler(this));

            // cross hair overlay
            crossHairTransform = new IndexedSprite("crossHair", MissionScene.ingameTexture, ParticleEffects.shadowAlias, false);
            crossHairSprite = new PressableWidget("crossHair", crossHairTransform, 0, null);
            crossHairSprite.setLayer(-1);
            crossHairSprite.setFrame(3);
            crossHairSprite.setScale(8f, 8f, true);
            addItem(crossHairSprite);

            // Gauges stack down from the top: with heights left at 3 and 4 the left ring of 5
            // lines starts at 85 and the right ring of 4 lines at 69.
            float heightl = 3f, heightr = 4;
            heightl = TextLayout.clampToMin(heightl);
            float top = 100f, bottom;
            bottom = top - (heightl * 5);

            leftGauge = new ScrollingTextRing(this, 5);
            leftGauge.place(15f, bottom, heightl);

            heightr = TextLayout.clampToMin(heightr);
            bottom = bottom - (heightr * 4);
            rightGauge = new ScrollingTextRing(this, 4);
            rightGauge.place(15f, bottom, heightr);

            // The queue's listener field is replaced while holding the queue instance's monitor.
            synchronized (MessageQueue.getInstance()) {
                MessageQueue.getInstance().listener = new CockpitMessageListener(this);
            }

            // aircraft description label
            acDescLabel = TextItem.create(60, "acdesc", -1);
            bottom = bottom - TextLayout.clampToMin(5);
            acDescLabel.setPosition(10f, bottom - (1f));
            acDescLabel.setColor(Color2.GREY);
            acDescLabel.fitScale(5f);
            addItem(acDescLabel);

            // game state prompt
            promptLabel = TextItem.create(60, "gameStatePrompt", 0);
            promptLabel.setUniformScale(0.7f);
            promptLabel.setPosition(20f, 50f);
            promptLabel.fitScale(7f);
            promptLabel.setVisibility(Visibility.HIDDEN);
            addItem(promptLabel);

            // TOUCH CONTROLS
            touchControls = new TouchControls(this, Game3dActivity.showEmptyLayout().getTouch(), cockpitModel,
                    new BackAction(this));

        }
    }

    public void finishMission() {
        PacificFighterScore score = (PacificFighterScore) Scoring.getScoring();
        // counts the flight unless it was aborted within the first two minutes
        if ((score != null) && (!score.getData().aborted || (sim.getNextUpdateTime() > (2 * (60 * 1000))))) {
            ScoreData.addCombatFlight();
        }

        exitCockpit();
    }

    AimAssist getController() {
        return controller;
    }

    public MapSurfaceView getMapView() {
        return (MapSurfaceView) ActivityHelper.findView(R.id.MapSurfaceView);
    }

    public Class<? extends EntityVisualWeapon> getWeaponClass() {
        return weapons.getSelectedWeapon();
    }

    public SelectionManager getFlightData() {
        return flightData;
    }

    public CameraMode getViewMode() {
        return viewMode;
    }

    public boolean isAircraftReady() {
        return playerFighter == null ? false : playerFighter.isReady();
    }

    protected void resetToCarrier() {
        // Remembers the current focus in lastVisual before clearing it and opening the launch
        // controller.
        lastVisual = sim.getFocus();
        switchToAircraft((Entity) null);
        carrierController.show((World) null, refreshTask);
    }

    public void recalibrateSensors() {
        controller.recalibrate();
        MessageQueue.getInstance().postMessage(null, R.string.sensors_reset_and_new_neutral_position_defined, 0, 2);
    }

    public void update(float floats) {
        updateStatusPrompt();
        MessageQueue.getInstance().update();
        playerFighter = getPlayerFighter();
        boolean input = MogaInput.isConnected();
        // With a controller connected, nothing below runs while another menu is the physics'
        // current menu.
        if (input) {
            if (sim.getPhysics().getMenu() != this)
                return;
            applyViewState();
        }

        // next and previous are only peeked here; selection changes through selectNext or
        // selectPrevious below.
        VisualSelector targets = flightData.getTargetAircraft();
        EntityAircraft next = (EntityAircraft) targets.next();
        EntityAircraft prev = (EntityAircraft) targets.previous();
        Visibility vis = input ? Visibility.MOGA : Visibility.VISIBLE;

        // flying holds the map's finished flag; controller input is enabled and menu items are
        // updated only in that case.
        boolean flying = isSimRunning();
        MogaInput.setEnabled(flying);
        if (flying) {
            MogaInput.applyDefaults();
            updateItems(floats, true);
        }

        // if we are not airborne, set a default plane
        boolean ready = (playerFighter == null || !playerFighter.isAirborne());
        if (!flying && ready && !classicSpawn && !spectating) {
            if (next != null)
                setCurrentAircraft((EntityAircraft) targets.selectNext(), false);
            else if (prev != null)
                setCurrentAircraft((EntityAircraft) targets.selectPrevious(), false);
            else if (playerFighter != null) {
                ArrayList<EntityVisual> friendlyAircraft = targets.getVisuals();
                if (friendlyAircraft.isEmpty())
                    setCurrentAircraft((EntityAircraft) null, false);
                else
                    setCurrentAircraft((EntityAircraft) friendlyAircraft.get(0), false);
            }
        }

        // did we lose the aircraft?
        boolean inCockpit = ((!aircraftLocked && !missionOver && playerFighter != null) || spectating) == false;
        sim.getCameraController().setEnabled(inCockpit);

        if (inCockpit || spectating) {
            setCurrentAircraft((EntityAircraft) null, false);
        }

        float ms = sim.timeStep;

        leftGauge.fade(ms);
        rightGauge.fade(ms);

        // The label's scale drops by 0.15 per unit of time step; from 1.0 with a step of 2 it
        // becomes 0.7, and it hides at zero or below.
        if (acDescLabel.isVisible()) {
            float newVal = acDescLabel.notifyOwner() - (ms * 0.15f);
            if (newVal <= 0f)
                acDescLabel.setVisibility(Visibility.HIDDEN);
            else
                acDescLabel.setUniformScale(newVal);
        }

        continueButton.setVisibility(missionOver ? Visibility.VISIBLE : Visibility.HIDDEN);
        updateCameraTarget();
        BaseCamera cam2d = sim.getBounds();
        // Unavailable weapons are cleared before the crosshair reads the selection.
        weapons.clearUnavailableSelection();
        updateCrosshair();
        boolean showCockpit = false;
        boolean isCockpit = false;

        if (playerFighter != null) {
            // Cockpit controls appear only when flying is false and the fighter is off the
            // elevator; isCockpit follows the active camera type.
            showCockpit = (!flying && (playerFighter.flightState != EntityAircraft.AircraftState.ELEVATOR));
            isCockpit = (cam2d instanceof CockpitCam);
        }

        if (playerFighter != null && playerFighter.isActive()) {
            if (justSelected) {
                justSelected = false;
                acDescLabel.setVisibility(Visibility.VISIBLE);
                acDescLabel.setUniformScale(1f);
                acDescLabel.setText(playerFighter.getDisplayName(true));
            }
        } else
            acDescLabel.setVisibility(Visibility.HIDDEN);

        touchControls.update(playerFighter, isCockpit, weapons);

        trimWidget.setVisibility(showCockpit ? Visibility.VISIBLE : Visibility.HIDDEN);

        vis = (showCockpit) ? vis : Visibility.HIDDEN;
        fireButton.setVisibility(vis);
        weaponButton.setVisibility(vis);
        cockpitButton.setVisibility(vis);
        // Next and previous buttons only appear when the candidate differs from the current
        // fighter.
        nextButton.setVisibility(showCockpit && (next != null) && (next != playerFighter) && !classicSpawn ? vis : Visibility.HIDDEN);
        prevButton.setVisibility(showCockpit && (prev != null) && (prev != playerFighter) && !classicSpawn ? vis : Visibility.HIDDEN);

        int maxLaunchQueue = DifficultyTuning.getDefaultCount();
        // Command is blocked when friendly aircraft reach the default count, for example 4 of 4;
        // the mic button then hides and the refuel label shows instead.
        boolean commandEnabled = flightData.getFriendlyAircraftCount() >= maxLaunchQueue;
        boolean carrierAvailable = flightData.hasReadyCarrier();
        micButton.setVisibility(flying || commandEnabled || !carrierAvailable || !commanderMode || classicSpawn ? Visibility.HIDDEN : input ? Visibility.MOGA : Visibility.VISIBLE);
        refuelLabel.setVisibility((!flying && commanderMode && !classicSpawn && (commandEnabled || !carrierAvailable)) ? Visibility.VISIBLE : Visibility.HIDDEN);

        if ((commandEnabled || !carrierAvailable) && !flying && commanderMode && !classicSpawn)
            refuelLabel.setText(commandEnabled ? "Carrier:\nRefueling\naircraft" : "Carrier:\nWaiting\nfor aircraft");

        cockpitModel.setVisible(isCockpit);
        if (isCockpit) {
            sim.getPhysics().setCockpit(cockpitCamera, cockpitModel, playerFighter.getNode());
            Vector3 rot = playerFighter.getRotation();
            cockpitModel.getRotation().copyFrom(rot);
            // The scale vector is reused as a direction: start at (0,0,1), yaw by a fifth of the
            // heading mapped to -180..180, then apply the full rotation; heading 270 gives -90,
            // then -18, stored as 342.
            cockpitCamera.getScale().set(0, 0, 1);
            float r = rot.y;
            r = ((r > 180f) ? -(360f - r) : r) * 0.2f;
            r = (r < 0f ? r + 360 : r);
            cockpitCamera.getScale().rotate(0, r, 0);
            cockpitCamera.getScale().rotate(rot.x, rot.y, rot.z);
            // The camera eye is OFFSET taken from cockpit model space into world space, and its
            // rotation vector is the inside camera offset plus OFFSET.
            Vector3 from = cockpitCamera.position();
            cockpitModel.localToWorld(OFFSET, from);
            Vector3 cpt = cockpitCamera.getRotation();
            cpt.copyFrom((insideCamera.getCameraOffset()));
            cpt.add(OFFSET);
        } else
            sim.getPhysics().setCockpit(null, null, null);

        // Weapon button frames: bombs 2, rockets 4, torpedoes 5, anything else 3, matching the
        // initial frame.
        if (weapons.getSelectedWeapon() == EntityBomb.class) {
            weaponButton.setFrame(2);
        } else if (weapons.getSelectedWeapon() == EntityRocket.class) {
            weaponButton.setFrame(4);
        } else if (weapons.getSelectedWeapon() == EntityTorpedo.class) {
            weaponButton.setFrame(5);
        } else
            weaponButton.setFrame(3);
    }

    @Override
    public void detachItems() {
        // Releases the cockpit binding and re-enables controller input, which update may have
        // disabled, before the base class detaches the items.
        sim.getPhysics().setCockpit(null, null, null);

        MogaInput.setEnabled(true);
        controller.stop();
        sim.trackingCamera.setEntity((EntityVisual) null);
        MapSurfaceView.instance.setSelection(null);
        MapSurfaceView.instance.setSelectionHandler(null);
        super.detachItems();
    }

    /**
     * Sets up map selection and the controller key bindings when the screen is attached
     *
     * @param lastFocus
     */
    @Override
    public void attachTo(ActionHandler lastFocus) {
        // Map selection is cleared and routed to this screen, and aim assist started, before the
        // base class attaches.
        MapSurfaceView.instance.layersSwapped = false;
        MapSurfaceView.instance.setSelection(null);
        MapSurfaceView.instance.setSelectionHandler(new VisualSelectListener(this));
        controller.start();
        super.attachTo(lastFocus);
        ResetAction refresh = new ResetAction(this);
        new ToggleVisibilityAction(this);
        final FlushRunnable flush = new FlushRunnable(this);
        RunnableAction defaultAw = new RunnableAction(this, flush);
        // Start always flushes; a Pro controller also maps R2 to reset, L2 and L3 to aircraft
        // switching, and Select to flush, while other controllers map L2 and L3 to their own
        // actions.
        InputKeys.buttonStart.bind(defaultAw);

        if (MogaInput.isProConnected()) {
            InputKeys.buttonR2.bind(refresh);
            InputKeys.buttonL2.bind(prevButton);
            InputKeys.buttonL3.bind(nextButton);
            InputKeys.buttonSelect.bind(defaultAw);
        } else {
            InputKeys.buttonL2.bind(new ShowControlAction(this));
            InputKeys.buttonL3.bind(new ToggleAction(this));
        }
        // Shared mappings: L1 and A press the cockpit button, R1 and Y the mic button, B the trim
        // widget, X a close action.
        InputKeys.buttonL1.bind(cockpitButton);
        InputKeys.buttonR1.bind(micButton);
        InputKeys.buttonA.bind(cockpitButton);
        InputKeys.buttonB.bind(trimWidget);
        InputKeys.buttonX.bind(new CloseAction(this));
        InputKeys.buttonY.bind(micButton);
        PNFActivity.gameScene.setTimeScale(1f);
    }

    /**
     * Eye offset in cockpit model space, used for both camera position and rotation offset.
     */
    private final static Vector3 OFFSET = new Vector3(0f, -0.21429f, 0.21806f);

    /**
     * Switches the focus to the given aircraft. If reset is true, the screen is updated at once
     *
     * @param focus
     * @param reset
     */
    public void setCurrentAircraft(EntityAircraft focus, boolean reset) {
        // When reset is true, update(0f) runs at once; update only calls back here with reset
        // false, so nesting stops after one level.
        justSelected = true;
        sim.setFocus(focus);
        playerFighter = (EntityFighter) focus;
        if (reset)
            update(0f);
        // The target selector is moved only for a real aircraft; null clears the focus but leaves
        // the selection.
        if (focus != null)
            flightData.getTargetAircraft().select(focus);
    }

    @Override
    public void onSpawn(Entity sub) {
    }

    @Override
    public void onDespawn(Entity sub) {
    }

    @Override
    public String getName() {
        return "Cockpit";
    }

    @Override
    public void onCollide(Entity sub, Entity other) {
        // Only hostile contacts post a message, naming this entity and passing the hostile one as
        // the message's subject.
        if (!other.isHostile())
            return;
        String message = MessageQueue.format(R.string.spotted_enemy_unit, null);
        String altText = sub.getDisplayName();
        MessageQueue.getInstance().postMessage(other, message + " " + altText,
                0, 4);
    }

    @Override
    public void onProgress(float d) {
        // Input is polled before update so this frame's buttons are seen, and the map check
        // follows so an ending mission overrides the prompt.
        MogaInput.update();
        update(d);
        updateMapModel();
        controller.onProgress(d);
    }

    /**
     * Ends the mission with the given message, for example: Mission Complete or Game Over
     */
    private void endMission(String string, boolean hasLost) {
        // Profiling switches on only for the first call, while missionOver is still false.
        Log2.setProfiling(!missionOver);
        // missionOver is set before the focus is cleared so the nested update already shows the
        // continue button and keeps the end text in the prompt.
        missionOver = true;
        promptLabel.setColor(Color2.RED);
        promptLabel.setVisibility(Visibility.VISIBLE);
        promptLabel.setText(string);
        PacificFighterScore fightScore = (PacificFighterScore) Scoring.getScoring();
        if (fightScore != null) {
            // The score records win as the opposite of the loss flag and marks the run stopped,
            // when scoring exists.
            fightScore.getData().win = !hasLost;
            fightScore.getData().running = false;
        }
        setCurrentAircraft((EntityAircraft) null, true);

        // save titles
        EntityTitleRepository.getInstance().save();
    }

}
