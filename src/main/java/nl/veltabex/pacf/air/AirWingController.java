/*
 * Runs the air group of one host entity that must be both an EntityVisual and an AirWingHost. It
 * keeps a pool of aircraft and ordnance, lists of the aircraft it holds, and enemy targets
 * gathered through the observer callbacks. A caller drives launches through updateLaunch, which
 * gates on canLaunch, then builds a strike flight and a CAP flight. Two static per-side counters
 * are shared by every controller and cap how many aircraft a side may record.
 */
package nl.veltabex.pacf.air;

import app.base.AppState;
import app.base.World;
import app.physics.listeners.EntityObserver;
import app.scene.api.Node;

import java.util.ArrayList;
import java.util.Random;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.DifficultyTuning;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.actuators.TargetList;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.classes.EntityGroundUnit;
import nl.veltabex.pacf.entities.classes.EntityWarShip;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.aircraft.models.AvengerModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.CorsairModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.HellcatModel;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.game.missions.builders.EntityGroupAircraft;
import nl.veltabex.pacf.game.missions.builders.FlightSpec;
import nl.veltabex.pacf.resources.ResourceAvailability;
import nl.veltabex.pacf.resources.ResourceEntry;
import nl.veltabex.types.Vector3;

public class AirWingController implements EntityObserver
{
    /**
     * Scratch list shared by all controllers. pickTarget fills it with enemy hosts and clears it
     * after a successful pick.
     */
    private static final ArrayList<Entity> hostCandidates = new ArrayList<>();
    private static final Random random = new Random();
    /**
     * Counts aircraft recorded by controllers whose owner is friendly (sideOneCount) or not
     * (sideTwoCount); canLaunch compares them with a difficulty threshold.
     */
    public static int sideOneCount;
    public static int sideTwoCount;
    /**
     * Set once the first strike is created. From then on canLaunch also applies the launch delay
     * and the side-count threshold.
     */
    private boolean strikeLaunched;
    /**
     * At most one aircraft holds the engagement at a time; see tryEngage.
     */
    private EntityAircraft engagedAircraft;
    private long lastRaidSoundTime = 0;
    private final ArrayList<EntityAircraft> allAircraft = new ArrayList<>(20), capAircraft = new ArrayList<>(8), strikeAircraft = new ArrayList<>(8);
    private final TargetList targets = new TargetList();
    private int desiredCap = 2, desiredStrikes = 6;
    /**
     * Counted down by canLaunch in world time steps and re-rolled from DifficultyTuning whenever a
     * launch is allowed.
     */
    private long launchDelay = (long) (float) Math.random() * 20000;
    private ResourceAvailability resources;
    boolean active = true;
    private final World world;
    private final AirWingHost host;
    private final EntityVisual owner;

    /**
     * The cast throws ClassCastException unless the host also implements AirWingHost. The pool is
     * seeded with fixed counts of three aircraft models and three ordnance classes, then the CAP
     * and strike limits come from difficulty tuning for the owner's side.
     */
    public AirWingController(EntityVisual host) {
        world = host.world;
        this.host = (AirWingHost) host;
        this.owner = host;
        this.resources = new ResourceAvailability(host.getSide());
        this.resources.addAmount(HellcatModel.instance, 24);
        this.resources.addAmount(AvengerModel.instance, 16);
        this.resources.addAmount(CorsairModel.instance, 10);
        this.resources.addAmount(EntityBomb.class, 240);
        this.resources.addAmount(EntityRocket.class, 160);
        this.resources.addAmount(EntityTorpedo.class, 70);
        setLimits(DifficultyTuning.getSpawnLimit(this.owner.isFriendly()), DifficultyTuning.getSpawnCount(this.owner.isFriendly()));
    }

    /**
     * With a tuned chance, picks a random enemy host that is alive and targetable. Otherwise, or
     * if there is no such host, it falls back to a random collected target, which may be null.
     */
    private EntityVisual pickTarget() {
        if (DifficultyTuning.rollChance(this.owner.isFriendly())) {
            int side = this.owner.getSide();
            // Any side other than 1 is treated as side 1's enemy, side 0.
            int enemySide = side == 1 ? 0 : 1;
            this.world.sideVisuals[enemySide].getObjects(hostCandidates, AirWingHost.class);
            // keep only enemy hosts that can currently be attacked
            for (int i = 0; i < hostCandidates.size(); i++) {
                Entity entity = (Entity) hostCandidates.get(i);
                if (!entity.isAlive() || !entity.isTargetable()) {
                    // Stepping the index back keeps the element that shifted into slot i from
                    // being skipped.
                    hostCandidates.remove(i);
                    i--;
                }
            }
            if (!hostCandidates.isEmpty()) {
                ArrayList<Entity> arrayList = hostCandidates;
                EntityVisual picked = (EntityVisual) arrayList.get(random.nextInt(arrayList.size()));
                hostCandidates.clear();
                return picked;
            }
        }
        return (EntityVisual) this.targets.getRandom();
    }

    /**
     * Works out the flight size and clamps it. For example, with desiredCap 6 and 5 CAP aircraft,
     * needed is 1, raised to 2, limited by maxFlight, and finally never above desiredCap. It
     * returns true only when a group was created.
     */
    private boolean launchCapGroup() {
        boolean launched = false;
        int needed = (this.desiredCap - this.capAircraft.size());
        if (needed <= 0) {
            return launched;
        }
        if (needed < 2) {
            needed = 2;
        }
        // Four-ship flights are possible only with more than 16 fighters, and then only half the
        // time; otherwise the flight is two ships.
        int maxFlight = this.resources.countFighters() > 16 ? Math.random() > .5 ? 4 : 2 : 2;
        if (needed > maxFlight) {
            needed = maxFlight;
        }
        if (needed > this.desiredCap) {
            needed = this.desiredCap;
        }
        EntityGroupAircraft group = EntityGroupAircraft.create(this.world, new FlightSpec(FlightSpec.FlightCategory.CAP, this.getOwner(), this.getOwner(), 0, needed));
        if (group != null) {
            launched = true;
        }
        return launched;
    }

    /**
     * Bumps the static counter of the owner's side. It does nothing when there is no owner.
     */
    private void recordAircraft() {
        if (this.owner == null) {
            return;
        }
        if (this.owner.isFriendly()) {
            sideOneCount++;
        } else {
            sideTwoCount++;
        }
    }

    public void setResources(ResourceAvailability resources) {
        this.resources = resources;
    }

    public EntityVisual getOwner() {
        return this.owner;
    }

    public int getAircraftCount() {
        return this.allAircraft.size();
    }

    /**
     * Grants the engagement only while the owner is alive and the aircraft is airborne and not
     * destroyed. A holder that is destroyed or no longer airborne is replaced. Asking again with
     * the current holder returns true.
     */
    public boolean tryEngage(EntityAircraft aircraft) {
        if (!this.owner.isAlive()) {
            return false;
        }
        if (aircraft.isDestroyed() || !aircraft.isAirborne()) {
            return false;
        }
        if (this.engagedAircraft != null && this.engagedAircraft != aircraft && !this.engagedAircraft.isDestroyed() && this.engagedAircraft.isAirborne()) {
            return false;
        } else {
            this.engagedAircraft = aircraft;
        }
        return true;
    }

    public AirWingHost getHost() {
        return this.host;
    }

    public Node getSceneNode() {
        return this.owner.getNode();
    }

    public boolean isShip() {
        return this.owner instanceof EntityShip;
    }

    public boolean hasAircraft() {
        return getAircraftCount() > 0;
    }

    public void playRaidSound() {
        long t = AppState.currentScreen.getNextUpdateTime();
        // Because && binds tighter than ||, the first play ignores whether the owner is alive.
        // Later plays need more than 6000 time units since the last one and a live owner.
        if (lastRaidSoundTime == 0 || t - lastRaidSoundTime > 6000 && this.owner.isAlive()) {
            AppState.currentScene.playSound(this.owner.getPosition()
                    .clone(), "raw/rec_raid.wav", 0.4f, 1.0f, 350, true);
            lastRaidSoundTime = t;
        }
    }

    /**
     * Takes from the front of allAircraft. Since addLaunchedAircraft inserts at the front, the
     * most recently launched aircraft comes out first. The CAP and strike lists are left as they
     * are.
     */
    public EntityAircraft takeAircraft() {
        if (!hasAircraft()) {
            return null;
        }
        EntityAircraft aircraft = (EntityAircraft) this.allAircraft.get(0);
        aircraft.setAirWing(this);
        this.allAircraft.remove(0);
        return aircraft;
    }

    /**
     * Player-side wings launch only with automatic sorties on, and warships only with autoFire
     * set. After the first strike, each call spends one time step of the delay, and then refuses
     * while the side's recorded count is at or above its threshold. A true result re-rolls the
     * delay, so calling this consumes state.
     */
    public boolean canLaunch() {
        boolean isPlayer = this.owner.isFriendly();
        if (isPlayer && !MissionScene.missionState.isAutoSorties()) {
            return false;
        }
        if ( this.owner instanceof EntityWarShip) {
            EntityWarShip warship = (EntityWarShip)this.owner;
            if (!warship.autoFire) return false;
        }
        if ( this.strikeLaunched ) {
            if ( this.launchDelay > 0 ) {
                this.launchDelay -= this.world.timeStepMillis;
                return false;
            }
            int threshold = DifficultyTuning.getScoreThreshold(isPlayer);
            int currentScore = isPlayer ? sideOneCount : sideTwoCount;
            if (currentScore >= threshold) return false;
        }
        this.launchDelay =  DifficultyTuning.getRandomDelayMs(isPlayer);
        return true;

    }

    /**
     * Launches only when the wing holds no aircraft. A strike is tried first, then a CAP flight,
     * regardless of whether the strike succeeded.
     */
    public void updateLaunch() {
        if (hasAircraft()) {
            return;
        }
        if (!canLaunch()) {
            return;
        }
        launchStrike();
        launchCapGroup();

    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Unlike addAircraft, this goes to the front of allAircraft and into neither role list.
     */
    public void addLaunchedAircraft(EntityAircraft aircraft) {
        aircraft.setAirWing(this);
        allAircraft.add(0, aircraft);
        recordAircraft();
    }

    @Override
    public void onSpawn(Entity e) {
    }

    /**
     * Aircraft are removed from the lists only when this controller owns them. Any despawned
     * entity is dropped from the targets.
     */
    @Override
    public void onDespawn(Entity e) {
        if (e instanceof EntityAircraft) {
            if (this.engagedAircraft == e) {
                this.engagedAircraft = null;
            }
            EntityAircraft aircraft = (EntityAircraft) e;
            if (aircraft.getController() == this) {
                this.allAircraft.remove(aircraft);
                this.capAircraft.remove(aircraft);
                this.strikeAircraft.remove(aircraft);
            }
        }
        this.targets.remove(e);
    }

    @Override
    public void onCollide(Entity e, Entity e1) {
        considerTarget(e1);
    }

    /**
     * Any updated entity loses the engagement and its place among the targets.
     */
    @Override
    public void onUpdate(Entity e) {
        if (this.engagedAircraft == e) {
            this.engagedAircraft = null;
        }
        this.targets.remove(e);
    }

    public void clearEngagement(EntityAircraft aircraft) {
        if (this.engagedAircraft == aircraft) {
            this.engagedAircraft = null;
        }
    }

    /**
     * cap feeds launchCapGroup's desiredCap and strike feeds launchStrike's desiredStrikes.
     */
    public void setLimits(int cap, int strike) {
        this.desiredCap = cap;
        this.desiredStrikes = strike;
    }

    /**
     * Bombers go to the strike list and CAP aircraft to the CAP list. Other roles are kept only in
     * allAircraft.
     */
    public void addAircraft(EntityAircraft aircraft) {
        aircraft.setAirWing(this);
        this.allAircraft.add(aircraft);
        if (aircraft.getRole() == EntityAircraft.AircraftRole.BOMBER) {
            this.strikeAircraft.add(aircraft);
        } else if (aircraft.getRole() == EntityAircraft.AircraftRole.CAP) {
            this.capAircraft.add(aircraft);
        }
        recordAircraft();
    }

    /**
     * Releases the current engagement, whichever aircraft holds it. It then returns one unit to
     * the pool entry for the aircraft's model, and the pool is left unchanged if the model has no
     * entry.
     */
    public void refundAircraft(EntityAircraft aircraft) {
        this.clearEngagement(this.engagedAircraft);
        ResourceEntry entry = this.resources.findEntry(aircraft.getModel());
        if (entry != null) {
            entry.setCount(entry.getCount() + 1);
        }
    }

    public ResourceAvailability getResources() {
        return this.resources;
    }

    /**
     * Same-side entities are ignored. An enemy aircraft within 350 units of the owner triggers the
     * throttled raid sound, and only live ships or ground units become targets.
     */
    public void considerTarget(Entity e) {
        if (e.getSide() == this.owner.getSide()) {
            return;
        }
        if (e instanceof EntityVisual) {
            if (e instanceof EntityAircraft && e.getSide() != this.owner.getSide() && e.getPosition()
                    .distanceTo(this.owner.getPosition()) < 350) {
                this.playRaidSound();
            }
            boolean military = e instanceof EntityShip || e instanceof EntityGroundUnit;
            if (military && e.isAlive()) {
                this.targets.add(e);
            }
        }
    }

    /**
     * Needs a target, at least 2 free strike slots and a loadout limit of at least 2. For example,
     * with desiredStrikes 6, no strike aircraft and a limit of 14, freeSlots is 6, so 4 bombers
     * are chosen 75% of the time. With 20 or fewer fighters the escorts drop to 2.
     */
    boolean launchStrike() {
        EntityVisual target = pickTarget();
        if (target == null) {
            return false;
        }
        int freeSlots = (this.desiredStrikes - this.strikeAircraft.size());
        int maxAircraft = this.resources.getLoadoutLimit();
        if (freeSlots < 2 || maxAircraft < 2) {
            return false;
        }
        int bombers = 2;
        if (maxAircraft > 12 && freeSlots >= 6 && Math.random() > 0.25 && this.desiredStrikes > 4) {
            bombers = 4;
        }
        int escorts = bombers;
        if (this.resources.countFighters() <= 20) {
            escorts = 2;
        }
        // Up to ten specs are built and the first that passes checkReady is launched. Otherwise no
        // flight starts and strikeLaunched stays unchanged.
        for (int i = 0; i < 10; i++) {
            FlightSpec spec = new FlightSpec(FlightSpec.FlightCategory.STRIKE,this.getOwner(), target, bombers, escorts);
            if (spec.checkReady()) {
                EntityGroupAircraft.create(this.world, spec);
                this.strikeLaunched = true;
                return true;
            }
        }
        return false;
    }

    /**
     * Delegates to TargetList.cull with the given point and value.
     */
    public void cullTargets(Vector3 vector3, float v) {
        this.targets.cull(vector3, v);
    }
}
