/*
 * Implements a surface ship: the constructor loads the hull model and its flag, then builds the
 * steering helpers, the rudder, speed and optional propeller actuators and the wake anchor points,
 * with `init()` and `configureHull()` run first as subclass hooks. `onActivate()` fetches the
 * shared trail renderer, which `update()` needs each frame. Each live `update()` refreshes the
 * label, the wake, the steering-driven heading and speed, the roll and yaw sway and the low-health
 * escape. Once destroyed, `update()` sinks the hull and then drops it from `world.allVisuals`.
 * `onHit()` posts friendly damage reports, sets the damage list and passes hard hits to
 * `gunController`.
 */
package nl.veltabex.pacf.entities.classes.ship;

import app.camera.BaseCamera;
import app.camera.ChaseCamera;
import app.moga.util.Color2;
import app.moga.util.Pacer;
import app.designer.annotations.BoundedNumber;
import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Property;
import app.effects.ParticleEffects;
import app.shader.material.FadeEffect;
import app.fx.trail.TrailRenderer;
import app.scene.api.Node;
import app.scene.api.Particle;

import java.util.ArrayList;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityAction;
import nl.veltabex.core.entity.EntityActionEgress;
import nl.veltabex.core.entity.EntityActionRemove;
import nl.veltabex.core.entity.EntityGroup;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.entity.SteeredValue;
import nl.veltabex.core.steering.ContextLayer;
import nl.veltabex.core.steering.ContextWeightedBehavior;
import nl.veltabex.core.steering.SteeringBlend;
import nl.veltabex.core.steering.SteeringVector;
import nl.veltabex.core.steering.WanderBehavior;
import nl.veltabex.designer.core.MapObjectClassList;
import nl.veltabex.designer.core.ObjectClassProvider;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.DifficultyTuning;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.actuators.AttachedRotor;
import nl.veltabex.pacf.entities.actuators.SpinnerActuator;
import nl.veltabex.pacf.entities.actuators.TetherManager;
import nl.veltabex.pacf.entities.actuators.TraverseActuator;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityGunFire3d;
import nl.veltabex.pacf.entities.ammo.EntityGunFireSurfaceToSurface;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.names.EntityTitle;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pacf.entities.classes.ship.ShipType;
import nl.veltabex.pacf.entities.classes.ship.submarine.Rotatable;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Element;

@ComponentInfo(name = "ship", description = "Ship")
public abstract class EntityShip extends EntityVisual implements Rotatable, ObjectClassProvider
{
    /**
     * Shared by every ship; `applyTopLabel` clears it with `setLength(0)` before each use, so its
     * content is only valid until the next label build.
     */
    static final StringBuilder labelBuilder = new StringBuilder();
    /**
     * Read in the constructor to decide whether a `SpinnerActuator` is created; `applyPropulsion`
     * also returns early while it is false.
     */
    public static boolean propsEnabled;
    /**
     * Radius of the separation context layer and of the steering group, read at construction, so a
     * change affects only ships built afterwards.
     */
    public static float separationRadius = 125f;
    /**
     * gunfire hits between two heavy hit effects
     */
    private static final int gunFireHitLimit = 20;
    protected final ObstacleAvoidance navigator;
    private final WanderBehavior turnController;
    private final ArrayList<Node> spawnedVisuals = new ArrayList<Node>();
    protected final ContextWeightedBehavior steeringGroup;
    protected final AttachedRotor rudderActuator;
    protected final SpinnerActuator propellerActuator;
    public final TraverseActuator speedActuator;
    public final TetherManager gunController;
    public ShipType shipController;
    protected final ContextLayer separationLayer;
    protected final Node flagVisual;
    protected final TetherController smokeEffect;
    @Element(name = "scriptName", required = false)
    @Property(name = "Name", description = "Name for ship")
    @BoundedNumber(emptydescription = "Auto", min = 0, max = 20)
    public String scriptName = null;
    /**
     * yes/no flag for escape behaviour
     */
    @Element(name = "allowEscape", required = false)
    @Property(name = "Allow Escape", description = "TRUE if allowed to escape when damaged")
    public boolean allowEscape = true;
    /**
     * Lower bound, in milliseconds, for the wake timer period; `updateTrails` computes maxDelay -
     * speed*175 and clamps it here. Speed 8 gives 4000-1400 = 2600, while speed 12 gives 1900,
     * which is raised to 2000.
     */
    protected int minDelay = 2000;
    protected int maxDelay = 4000;
    /**
     * `rollOffset` is the `Rotatable` angle from `setAngle`, added to the roll sway; `rollScale`
     * multiplies the amplitude of both roll and yaw sway.
     */
    protected float rollOffset = 0.0f, rollScale = 1.0f;
    /**
     * Model-local wake anchor points; the constructor sets their x to 80% of the model bounds, so
     * the wake starts near each side of the hull.
     */
    protected final Vector3 leftTrailOffset = new Vector3();
    protected final Vector3 rightTrailOffset = new Vector3();
    /**
     * Current slot in the trail renderer, replaced by every `addPoint` call; it is null when no
     * slot was returned.
     */
    private TrailRenderer.TrailSlot trailCursor;
    protected Vector3 leftTrailWorld = new Vector3(), rightTrailWorld = new Vector3();
    protected ChaseCamera observeCamera;
    /**
     * Paces new wake points, starting at 2500 ms; each tick rewrites its period from the current
     * speed.
     */
    protected final Pacer trailTimer = new Pacer(world, 2500);
    /**
     * Random side the damaged hull lists to; it gives the sign of the yaw target set in `onHit`.
     */
    private final boolean turnsLeft = Math.random() > 0.5 ? true : false;
    /**
     * Random value in [0,1), used as the yaw turning rate while the wreck sinks.
     */
    private final float sinkSpeed;
    /**
     * One flag per friendly damage report (health below 90, 50 and 20), so each message is posted
     * at most once per ship.
     */
    private final boolean[] damageReported = new boolean[3];
    /**
     * Reused result of `getTransform`; every call returns this same instance, so a caller must
     * copy it to keep a value.
     */
    private final Vector3 scratchTransform = new Vector3();
    /**
     * The constructor's speedKnots, used as the base rate of `speedActuator` in `update`.
     */
    private final float throttleScale;
    /**
     * Sine phases of the sway; `update` advances them by timeStep*0.6 and timeStep*0.8, so roll
     * and yaw drift out of step.
     */
    float rollPhase = 0, yawPhase = 0;
    /**
     * Together with `lastAction`, caches the inputs of the last label so `applyTopLabel` skips
     * rebuilding while neither changes.
     */
    int lastHealth = -1;
    /**
     * Set once when the escape starts; it stops the escape from triggering again and makes
     * `onRelease` post the leave message.
     */
    private boolean escaping;
    private TrailRenderer trailSystem;
    private boolean hasNameplate = false;
    private Particle nameplate;
    /**
     * Counts `EntityGunFire3d` hits since the last heavy hit effect; reset to 0 when it reaches
     * `gunFireHitLimit`.
     */
    private int gunFireCount = 0;
    /**
     * trail rendering state
     */
    private boolean trailsActive = false, trailsComputed;
    private EntityAction lastAction;
    /**
     * Smoothed damage list angle, set by `onHit` and added to the yaw sway in `update`.
     */
    private SteeredValue yawAnimator;
    /**
     * Taken from the repository at construction; released and set to null once a `scriptName` is
     * applied, which is why callers check it for null.
     */
    private EntityTitle title;
    /**
     * Hull data the ship classes set: radius, cull range (squared), turn radius, wake length,
     * armour and the localised ship type name.
     */
    protected float radius;
    protected float cullRange;
    protected float turnRadius;
    protected int trailPointCount;
    protected int armorRating;
    protected String shipTypeName;
    protected boolean steered;
    /**
     * True once the node is in the scene; the wake is pre-filled the first time.
     */
    protected boolean visible;

    /**
     * With `modelName` null, no node, separation layer, actuators, camera, flag, smoke effect or
     * gun controller is created, and those fields stay null.
     */
    public EntityShip(Entity parent, String modelName, float speedKnots, float maxSmokeRange)
    {
        super(parent, null);

        navigator = new ObstacleAvoidance(this);
        turnController = new WanderBehavior(this);
        steeringGroup = new ContextWeightedBehavior(this);
        sinkSpeed = (float) Math.random();

        // These calls run inside the constructor, so a subclass override executes before the
        // subclass's own field initializers and constructor body.
        init();
        configureHull();

        yawAnimator = new SteeredValue(world, this, 0.1f);

        if (modelName != null) {
            radius = 350f;
            node = scene.loadModel(modelName, this.getModelPath(), null, createVisual(), null, null, false);
            new FadeEffect(node, 1f, false, 2f, 1.2f);

            // Example: a model whose bounds span x from -10 to 10 gets wake anchors at x = -8 and
            // x = 8.
            leftTrailOffset.x = node.getBounds().getMin().x * 0.8f;

            rightTrailOffset.x = node.getBounds().getMax().x * 0.8f;

            // The layer collects `EntityShip` instances within `separationRadius`; `update`
            // enables the steering group only while the layer is non-empty.
            separationLayer = new ContextLayer("separation", world, separationRadius, EntityShip.class, -1);
            contextLayers.add(separationLayer);
            steeringGroup.configure(separationLayer, separationRadius,
                    1.0f, 1.5f, 2.0f, 0.5f, 1.5f);
            steeringGroup.setPeriod(3000);
            steeringGroup.setWeigher(new ShipCollisionWeight(this, this));

            steered = true;

            // The speed actuator is driven together with the rudder rotor; a propeller actuator
            // exists only when `propsEnabled` was true at construction.
            rudderActuator = new AttachedRotor(this, 99999f);
            speedActuator = new TraverseActuator(this, speedKnots, rudderActuator);
            if (propsEnabled) {
                propellerActuator = new SpinnerActuator(world, this);
                addBehavior(propellerActuator);
            } else propellerActuator = null;
            observeCamera = new ChaseCamera(this);
        } else {
            separationLayer = null;
            propellerActuator = null;
            speedActuator = null;
            rudderActuator = null;
        }
        throttleScale = speedKnots;

        if (modelName != null) {
            gunController = new TetherManager(node);
            smokeEffect = new TetherController(this, maxSmokeRange);

            // Side 0 loads the US flag model, and any other side loads the Japanese one.
            flagVisual = scene.loadModel(parent.getSide() == 0 ? "raw/flag_us_obj" : "raw/flag_jp_obj", null,
                    ParticleEffects.blankEffect, MissionScene.flagTexture, null, null, false);

            node.addChild(flagVisual);
            flagVisual.position().z = 8.0f;
            flagVisual.setViewDistance(500.0f);
            flagVisual.getScale().set(0.5f, 0.5f, 0.5f);
            // The flag's rotation follows the rudder through a `TurnRateController`.
            flagVisual.addListener(new TurnRateController(this.flagVisual, rudderActuator));

        } else {
            smokeEffect = null;
            gunController = null;
            flagVisual = null;
        }

        sensorRange = 1200f;

        // This is a hook that does nothing in this class.
        this.detachFromGroup();

        navigator.setEnabled(true);

        // `displayName` comes from the repository title until `applyTitle` or `loadScriptName`
        // replaces it with `scriptName`.
        title = EntityTitleRepository.getInstance().getTitle(this);
        displayName = title.getName();
    }

    @Override
    public Node getNode() {
        return this.node;
    }

    @Override
    public void updateIfAfloat() {
        if (!isDestroyed())
            super.updateIfAfloat();
    }

    @Override
    public void onSpawn() {
        // Refreshes the mission state display before the base spawn logic runs.
        MissionScene.missionStateDisplay.update();
        super.onSpawn();
    }

    @Override
    public void onRelease() {
        // Only a ship leaving alive while escaping gets a message, worded by side. It also arms
        // `destroySignal` when one is set and no `escapeSignal` exists.
        if (this.escaping && !isDestroyed()) {
            if (getSide() == MissionScene.getFriendlySide().id)
                MessageQueue.getInstance().postMessage(null, getDisplayName(false) + " has left the battle!", 2, 3);
            else
                MessageQueue.getInstance().postMessage(null, getDisplayName(false) + " has escaped from the battle!", 2, 3);

            if (this.escapeSignal == null && this.destroySignal != null)
                this.destroySignal.arm();
        }

        this.setPhysicsEnabled(false);
        super.onRelease();
        // Clears the smoke and frees this ship's wake slot in the shared trail renderer.
        smokeEffect.reset();
        trailSystem.removeTrail(trailCursor);
    }

    public void stopTurning() {
        turnController.setEnabled(false);
    }

    /**
     * Called on every update through `updateTrails`, but its body runs only on the first frame the
     * node is in the scene. It needs `trailSystem` from `onActivate`.
     */
    public void updateTrailPoints() {
        // pre-fill the wake behind the ship the first time it becomes visible
        if (visible && !trailsComputed) {
            trailsComputed = true;
            Vector3 tmp = new Vector3(), tmp2 = new Vector3();
            float timeToSpend = trailTimer.getPeriod() / 1000f;
            // Lays 18 points from far behind the ship up to the ship; the loop stops early if the
            // renderer has no free slot.
            for (int y = 0; y < 18; y++) {
                trailCursor = trailSystem.addPoint(trailCursor);
                if (trailCursor == null)
                    break;
                tmp.copyFrom(this.leftTrailOffset);
                tmp2.copyFrom(this.rightTrailOffset);
                // Spacing is speed * period in seconds * 0.23, the distance covered per timer
                // tick. With speed 10 and 2500 ms the spacing is 5.75, so y=0 sits 17*5.75 = 97.75
                // units astern and y=17 sits at the ship.
                float dist = (18 - 1 - y) * ((getSpeed()) * timeToSpend * 0.23f);
                tmp.y -= dist;
                tmp2.y -= dist;
                node.localToWorld(tmp, leftTrailWorld);
                node.localToWorld(tmp2, rightTrailWorld);
                trailSystem.addPointPair(trailCursor, leftTrailWorld, rightTrailWorld);
            }
        }

    }

    @Override
    protected void applyTopLabel() {
        int health = getHealth();
        EntityAction curAction = actions.active();

        if (lastHealth == health && lastAction == curAction)
            return;

        lastHealth = health;
        lastAction = curAction;

        labelBuilder.setLength(0);

        if (topLabel != null)
            labelBuilder.append(topLabel).append("\n");

        labelBuilder.append(getSide() == 0 ? "USS " : "IJN ").append(displayName);

        if (curAction instanceof EntityActionEgress) {
            if (!isFriendly())
                labelBuilder.append(" - Trying to escape!");
            else labelBuilder.append(" - Leaving battle");
        }

        labelBuilder.append("\n");
        EntityGroup group = getGroup();
        if (group != null && isFriendly()) {
            if (group.name != null && group.name.length() > 0)
                labelBuilder.append(group.name).append("\n");
        }
        labelBuilder.append(health).append("%");

        // Below 25% health the label is red, below 65% it is yellow and otherwise white; for
        // example, 40% gives yellow.
        Color2 color = Color2.WHITE_TRANSLUCENT;
        if (health < 25)
            color = Color2.RED_TRANSLUCENT;
        else if (health < 65)
            color = Color2.YELLOW_TRANSLUCENT;

        node.setLabel(labelBuilder.toString(), color, ParticleEffects.shadowAlias, ParticleEffects.fontTexture);
    }

    @Override
    public void applyTitle(boolean firstTime) {
        super.applyTitle(firstTime);
        if (this.scriptName == null)
            this.displayName = title.getName();
        else {
            this.displayName = this.scriptName;
            // release title if named explicitly
            if (title != null) {
                EntityTitleRepository.getInstance().releaseTitle(title);
                title = null;
            }
        }
    }

    @Override
    public void loadScriptName(ObjectProperty prop) {
        super.loadScriptName(prop);
        if (this.scriptName != null)
            this.displayName = this.scriptName;
    }

    @Override
    protected void setDamage(int n) {
        // Damage is scaled by the difficulty mode, which distinguishes friendly from enemy ships.
        super.setDamage(DifficultyTuning.scaleByMode(n, isFriendly()));
    }

    /**
     * Re-enables the wander controller and passes the value to its `setPeriod`; `stopTurning`
     * disables it again.
     */
    public void turnTo(int headingDegrees) {
        this.turnController.setEnabled(true);
        this.turnController.setPeriod(headingDegrees);
    }

    @Override
    public MapObjectClassList getActionClasses() {
        MapObjectClassList result = new MapObjectClassList();
        result.add(ShipActionEgress.class);
        result.add(EntityActionRemove.class);
        return result;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        // Must run before the first `update`, because `updateTrails` and `onRelease` use
        // `trailSystem`.
        this.trailSystem = (TrailRenderer) this.world.getPhysics()
                .getAttribute("trails");
        // A name given in the mission (scriptName) replaces the repository title.
        applyTitle(true);
    }

    @Override
    public void setAngle(float n) {
        rollOffset = n;
    }

    protected void detachFromGroup() {
    }

    /**
     * Only in high-quality mode, it adds a fire node at the given model-local position and tracks
     * it so `onSink` can detach it. Its rotation copies the flag's, or with no flag the first
     * effect follows the rudder and later ones copy the first effect's rotation.
     */
    public void spawnEffect(float x, float y, float z, float scale) {
        if (ParticleEffects.highQuality) {
            Node childNode = ParticleEffects.getInstance().createFire();
            childNode.getScale().set(scale, scale, scale);
            childNode.position().set(x, y, z);
            this.getNode().addChild(childNode);
            this.spawnedVisuals.add(childNode);

            if (this.flagVisual != null)
                childNode.setRotation(this.flagVisual.getRotation());
            else {
                if (this.spawnedVisuals.size() == 1)
                    childNode.addListener(new TurnRateController(childNode, rudderActuator));
                else
                    childNode.setRotation(this.spawnedVisuals.get(0).getRotation());
            }
        }
    }

    protected String getModelPath() {
        return null;
    }

    /**
     * Sinks the ship on its first destruction.
     */
    @Override
    public void destroy() {
        // The state is read before `super.destroy()`, so `onSink` runs only on the first
        // destruction, not on repeated calls.
        boolean sunk = isDestroyed();
        super.destroy();
        if (!sunk)
            onSink();
    }

    /**
     * The designer renamed the ship.
     */
    @Override
    public void attach(ObjectProperty prop) {
        super.attach(prop);
        if (prop.isNamed("scriptName"))
            loadScriptName(prop);
    }

    /**
     * Creates the steering blend that the ship's behaviours join when enabled.
     */
    protected void init() {
        steering = new SteeringBlend();
    }

    /**
     * Advances the ship along its heading at its current speed; a speed unit covers 0.23 world
     * units per second, as the wake pre-fill assumes.
     */
    @Override
    public void move() {
        // Example: speed 10 and timeStep 0.5 give a step of 1.15 along the forward x and y; height
        // is left to `update`.
        speed = motion.getCurrent();
        Vector3 forward = getForward();
        float step = speed * world.timeStep * 0.23f;
        node.position().translate(forward.x * step, forward.y * step, 0);
    }

    /**
     * Sets the hull strength of the ship class through setDamage; called once from the
     * constructor, so overrides may only read static tuning.
     */
    public void configureHull() {
    }

    /**
     * True while a paused or phased action holds the ship outside group steering, so it cannot
     * lead a formation.
     */
    public boolean isAttached() {
        return actions.isPaused() || (actions.active() != null && actions.active().isPhased());
    }

    /**
     * The speed the ship may reach now; subclasses set maxSpeed first.
     */
    public float updateSpeedLimit() {
        return getMaxSpeed();
    }

    /**
     * Appended to the damage reports: the ship type.
     */
    protected String getReportSuffix() {
        // A null type name yields an empty suffix.
        return shipTypeName != null ? "(" + shipTypeName + ")" : "";
    }

    /**
     * Attaches props at the given transform and rudders 0.487*rotorSpeed lower on y, changing the
     * caller's vector. For example, rotorSpeed 2 moves it by -0.974.
     */
    protected void applyPropulsion(Vector3 spinnerTransform, float rotorSpeed) {
        if (!propsEnabled)
            return;
        this.propellerActuator.attachPart("raw/" + "props_obj", spinnerTransform, rotorSpeed);
        spinnerTransform.y += -0.487f * rotorSpeed;
        this.rudderActuator.attachPart("raw/" + "rudders_obj", spinnerTransform, rotorSpeed);
    }

    protected abstract TextureHolder createVisual();

    @Override
    public void onHit(Entity hitBy, HitPair hp) {
        super.onHit(hitBy, hp);
        int health = getHealth();
        boolean heavyGunfire = false;
        boolean midGunfire = true;
        boolean gunfireHit = false;
        /**
         * has it been affected by gunfire?
         */
        boolean isGunfire = hitBy instanceof EntityGunFire3d;
        if (isGunfire) {
            gunFireCount++;
            // With a limit of 20, hits 20, 40 and so on set `heavyGunfire`, and each resets the
            // count to 0.
            heavyGunfire = gunFireCount >= gunFireHitLimit;
            if (heavyGunfire)
                gunFireCount = 0;
            if (isDestroyed() || heavyGunfire) {
                ParticleEffects.getInstance().spawnExplosion(getNode(),
                        hitBy.getPosition(),
                        2);

                scene.playSound(hitBy.getPosition(),
                        "raw/rec_explosion.wav", 1.0f,
                        1.2f, 300f, true);
            }
        }

        if (this.isFriendly()) {
            if (health < 90 && !damageReported[0]) {
                damageReported[0] = true;
                MessageQueue.getInstance().postMessage(null, getDisplayName(false) + " is hit! " + getReportSuffix(), 2, 3);
            }
            if (health < 50 && !damageReported[1]) {
                damageReported[1] = true;
                MessageQueue.getInstance().postMessage(null, getDisplayName(false) + " reporting heavy damage! " + getReportSuffix(), 2, 3);
            }
            if (health < 20 && !damageReported[2]) {
                damageReported[2] = true;
                MessageQueue.getInstance().postMessage(null, getDisplayName(false) + " reporting critical damage! " + getReportSuffix(), 2, 3);
            }
        }

        // Example: health 60 gives damage 0.4 and a list target of 8 degrees, negated when
        // `turnsLeft` is set; carriers never list.
        float damage = (100 - health) / 100f;
        boolean isCarrier = this instanceof EntityCarrier;

        if (!isCarrier)
            yawAnimator.setTarget(damage * 20f * ((turnsLeft ? -1 : 1)));

        boolean explodeHard = hitBy instanceof EntityBomb
                || hitBy instanceof EntityTorpedo
                || hitBy instanceof EntityAircraft
                || hitBy instanceof EntityRocket
                || hitBy instanceof EntityGunFireSurfaceToSurface
                || heavyGunfire;

        if (explodeHard) {
            if (heavyGunfire || isGunfire)
                gunfireHit = true;
            // Surface-to-surface fire updates `gunController` only for a friendly carrier with no
            // pair at 75% health or less. At 51-75% it passes 0.5, and at 50% or less it passes
            // 0.5 for a light shell and 1 for a heavy one.
            if (hitBy instanceof EntityGunFireSurfaceToSurface) {
                if (gunController.hasPair())
                    return;
                if (!isCarrier || !isFriendly())
                    return;
                if (health > 75)
                    return;
                if (health <= 50)
                    midGunfire = !((EntityGunFireSurfaceToSurface) hitBy).isHeavyShell();
            } else {
                // Here `gunfireHit` is true only for heavy `EntityGunFire3d`, giving 0.5, while
                // bombs, torpedoes, aircraft and rockets give 1.
                midGunfire = gunfireHit;
            }

            float newHealth = midGunfire ? 0.5f : 1f;
            gunController.update(hitBy.getPosition(), newHealth);
        }
    }

    @Override
    public Vector3 getTransform() {
        // Keeps only the base transform's z; x and y are zeroed on the shared scratch vector.
        scratchTransform.copyFrom(super.getTransform());
        scratchTransform.x = 0f;
        scratchTransform.y = 0f;
        return scratchTransform;
    }

    @Override
    public void setThrottle(float s) {
        // Only the target is set; `update` may snap the motion value directly when steering has
        // weight.
        this.motion.setTarget(s);
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public boolean update() {
        if (!super.update()) {
            return false;
        }

        applyTopLabel();

        visible = scene.isInScene(node);
        updateTrails();

        // The separation steering is active only while other ships are inside the separation
        // layer.
        this.steeringGroup.setEnabled(!separationLayer.isEmpty());
        if (!this.isDestroyed()) {
            SteeringVector v = steering.computeBlend();

            // Example: steering weight 0.5 and speedKnots 20 give a rate of 30; with weight 0 the
            // rate is the plain speedKnots.
            speedActuator.setRate(
                    (steeringGroup.weight + 1f)
                            * throttleScale
            );


            // A zero-weight blend leaves heading and speed unchanged; otherwise the heading target
            // turns toward the blend vector and speed is set to its length times max speed.
            if (v.weight > 0) {
                float timeImpact = Vector3.ORIGIN.angleTo(getHeading(), v);
                speedActuator.setTarget(getHeading() + timeImpact);
                motion.snapTo(v.length * getMaxSpeed());
            }
        }

        if (hasNameplate && this.nameplate != null) {
            nameplate.position().copyFrom(getPosition());
            nameplate.position().z = 40f;
        }

        if (!isDestroyed()) {
            rollPhase += world.timeStep * 0.6f;
            yawPhase += world.timeStep * 0.8f;

            // damp the roll while the node sits below zero height
            float currentPitch = node.position().z;
            // Example: z = -0.4 gives a dampener of 0.6, z at or below -1 gives 0, and z at or
            // above 0 gives 1.
            float dampener = currentPitch < 0 ? (1f - Math.min(Math.abs(currentPitch), 1f)) : 1f;
            node.getRotation().x = Vector3.normalizeAngle((float) Math.sin(rollPhase) * rollScale * dampener + rollOffset);
            // The yaw is sway of ±3*rollScale plus the damage list, wrapped into [0,360): -5
            // becomes 355.
            float angle = ((float) Math.sin(yawPhase) * 3f * rollScale + yawAnimator.getCurrent()) % 360f;
            node.getRotation().y = angle < 0f ? angle + 360 : angle;

            // Below 15% health a ship that may escape does so once, except a friendly carrier. It
            // clears its actions, leaves its group and queues egress followed by removal.
            if (allowEscape && !escaping && !isDestroyed() && getHealth() < 15) {
                if (!isFriendly() || !(this instanceof EntityCarrier)) {
                    escaping = true;
                    actions.clear();

                    setGroup((EntityGroup) null);

                    actions.add(new ShipActionEgress(this));
                    actions.add(new EntityActionRemove(this));

                    if (isFriendly())
                        MessageQueue.getInstance().postMessage(null, getDisplayName(false) + " critical damage, leaving battle!", 2, 3);
                    else
                        MessageQueue.getInstance().postMessage(null, getDisplayName(false) + " is trying to escape!", 2, 3);
                }
            }
        } else {

            // A wreck is removed once its z falls below half the node's bounds radius; for
            // example, radius 40 means below -20.
            if (getPosition().z < -getNode().getBounds().radius / 2f) {
                world.allVisuals.remove(this);
                return true;
            }

            // Sinks by 0.15 per timeStep, spins at `sinkSpeed` and pitches down until x reaches
            // -15.
            float sinkage = world.timeStep * 0.15f;
            getPosition().z -= sinkage;

            getRotation().y += sinkSpeed * world.timeStep;
            if (getRotation().x > -15f)
                getRotation().x -= world.timeStep * 0.2f;
        }
        return true;
    }

    @Override
    public float getAngle() {
        return rollOffset;
    }

    @Override
    public BaseCamera getCameraView() {
        // The camera is reset and configured only when not already queued, so repeated calls keep
        // a running view.
        if (!observeCamera.isQueued()) {
            observeCamera.reset();
            observeCamera.configure(1000,
                    6f,
                    "observeCam");
        }
        return observeCamera;
    }

    @Override
    public void onSink() {
        super.onSink();
        if (title != null)
            title.setSunkInGame(true);
        MessageQueue.getInstance().postMessage(null, "Ship sinking: " + getDisplayName(false), 2, 3);
        actions.clear();
        setPhysicsEnabled(false);
        motion.snapTo(0f);
        motion.setTarget(0f);
        steering.setEnabled(false);
        // detach all spawned effect visuals
        while (spawnedVisuals.size() > 0) {
            Node visual = spawnedVisuals.get(0);
            visual.getParent().detach(visual);
            spawnedVisuals.remove(0);
        }
    }

    public void setPhysicsEnabled(boolean physics) {

    }

    /**
     * trail handling here
     */
    private void updateTrails() {
        // On each timer tick it adapts the period to speed and appends a wake point at the current
        // anchors. Between ticks it moves the newest point with the ship only while `trailsActive`
        // is true.
        updateTrailPoints();
        if (trailTimer.tick()) {

            // shorter timer period at higher speed
            int adjust = maxDelay - (((int) getSpeed()) * 175);
            if (adjust < minDelay)
                adjust = minDelay;
            trailTimer.updatePeriod(adjust);

            trailCursor = trailSystem.addPoint(trailCursor);


            if (trailCursor != null) {
                if (!isDestroyed())
                    trailsActive = syncTrailPoints(trailCursor);

                trailSystem.addPointPair(trailCursor, leftTrailWorld, rightTrailWorld);
            }
        } else if (!isDestroyed() && trailsActive) {
            trailsActive = syncTrailPoints(trailCursor);
            trailSystem.addPointPair(trailCursor, leftTrailWorld, rightTrailWorld);
        }
    }

    /**
     * makes sure trail ends sync to the ship between train segments.
     *
     * @param trailSlot trail slot point to sync for
     * @return TRUE to keep syncing the trail ends every frame
     */
    protected boolean syncTrailPoints(TrailRenderer.TrailSlot trailSlot) {
        // Writes the world positions of both anchors into `leftTrailWorld` and `rightTrailWorld`;
        // returning false means they are refreshed only when a new point is added.
        node.localToWorld(leftTrailOffset, leftTrailWorld);
        node.localToWorld(rightTrailOffset, rightTrailWorld);
        return false;
    }

}
