/*
 * Torpedo entity run by a three-state machine. launch parents it to the owner's node in LAUNCHING,
 * where it speeds up for 2.8 seconds. It then either attaches to its target and enters DROPPING
 * or, if it is already below the surface, starts RUNNING. DROPPING sinks it with a pitch-down
 * actuator until the base update flags ground (smoke, then removal) or water (splash, then
 * RUNNING). RUNNING counts down its lifetime and lays a wake trail, and hits count only while it
 * is submerged.
 */
package nl.veltabex.pacf.entities.ammo;

import app.base.AppState;
import app.moga.util.Pacer;
import app.effects.ParticleEffects;
import app.fx.trail.TrailRenderer;
import app.log.Log2;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.actuators.AngleTracker;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.types.Vector3;

public class EntityTorpedo extends EntityVisualWeapon
{
    enum TorpedoState
    {
        RUNNING,
        DROPPING,
        LAUNCHING
    }

    ;
    private TrailRenderer.TrailSlot trail;
    private float dropSpeed = 4.0f;
    private float launchSpeed = 10.0f;
    private float launchTime = 0.0f;
    /**
     * Remaining run time in milliseconds, counted down only while RUNNING.
     */
    private int lifetime = 40000;
    private TorpedoState state = TorpedoState.DROPPING;
    /**
     * Trail ticks counted while surfaced; 18 of them end the run.
     */
    private int stepCount = 0;
    /**
     * Local offsets half a unit to each side; the point fields hold their world-space positions
     * for the trail edges.
     */
    Vector3 leftOffset = new Vector3(-0.5f, 0.0f, 0.0f);
    Vector3 rightOffset = new Vector3(0.5f, 0.0f, 0.0f);
    Vector3 leftPoint = new Vector3();
    Vector3 rightPoint = new Vector3();
    private final AngleTracker actuator = new AngleTracker(world, this, 5.0f);
    private final Pacer timer;
    private final TrailRenderer trails;

    public EntityTorpedo(EntityVisual parent, Vector3 offset)
    {
        super(parent, AppState.currentScene.loadModel("raw/torpedo_obj", null, null, MissionScene.mutsukiTexture, null, null, false), offset);
        // Pacer with period 1000 that paces new trail points while RUNNING.
        this.timer = new Pacer(parent.world, 1000);
        node.setViewDistance(85.0f);
        // Shared trail renderer stored on the physics under the "trails" attribute.
        trails = (TrailRenderer)parent.world.getPhysics().getAttribute("trails");
        this.name = MessageQueue.format(Resources2.Strings.ammo_typename_torpedo, null);
    }

    private void beginRunning()
    {
        // Levels the torpedo and places it at z -0.5, so isSubmerged is true as soon as it runs.
        getNodeAngles().x = 0.0f;
        getNodeAngles().y = 0.0f;
        getNodePosition().z = -0.5f;
        motion.snapTo(MissionScene.missionStateDisplay.torpedoSpeed);
        state = TorpedoState.RUNNING;
    }

    /***
     * Sink state
     */
    private boolean updateDropping()
    {
        actuator.setTarget(-10.0f);
        node.getRotation().y = actuator.getCurrent();
        if (dropSpeed < 20.0f)
            dropSpeed += world.timeStep * 70.0f;
        node.position().z -= dropSpeed * world.timeStep;
        // Ground is checked before water, so a drop onto terrain ends in smoke and removal rather
        // than a run.
        if (this.hitGround)
        {
            getNodePosition().z = trace.depth;
            ParticleEffects.getInstance().spawnSmoke(getPosition(), 1.0f);
            world.linkedEntities.remove(this);
            return false;
        }
        if (this.hitWater)
        {
            ParticleEffects.getInstance().spawnSplash(getPosition(), 4.0f);
            beginRunning();
        }
        return true;
    }

    /***
     * Surface launch state
     */
    private boolean updateLaunching()
    {
        // Launch speed climbs from 10 by 50 per second and stops being applied once it reaches 40.
        if (this.launchSpeed < 40.0f)
        {
            this.launchSpeed += world.timeStep * 50.0f;
            motion.snapTo(launchSpeed);
        }
        this.launchTime += world.timeStep;
        if (launchTime > 2.8f)
        {
            // After 2.8 seconds, a torpedo above the surface is released toward its target and
            // starts dropping; one already under water starts running.
            if (this.getNodePosition().z > 0.0f)
                this.attachTo(this.target);
            else
                beginRunning();
        }
        return true;
    }

    /***
     * Travelling underwater
     */
    private boolean updateRunning()
    {
        // Lifetime counts down in milliseconds from 40000; once negative the torpedo stops and is
        // removed.
        if (this.lifetime < 0)
        {
            motion.snapTo(0.0f);
            remove();
            return false;
        }
        else
            this.lifetime -= world.timeStepMillis;
        // A surfaced torpedo is removed when it has no trail slot yet or has spent 18 trail ticks
        // out of the water.
        if (!isSubmerged() && (this.trail == null || stepCount >= 18))
        {
            world.linkedEntities.remove(this);
            return false;
        }
        if (timer.tick())
        {
            // count the trail steps spent out of the water
            if (!isSubmerged())
                stepCount++;
            // addPoint may return a different slot, so the result replaces the field.
            trail = trails.addPoint(trail);
        }
        if (trail != null)
        {
            // Out of the water the edge points are not refreshed, so the trail repeats the last
            // submerged pair.
            if (isSubmerged())
            {
                node.localToWorld(leftOffset, leftPoint);
                node.localToWorld(rightOffset, rightPoint);
            }
            trails.addPointPair(trail, leftPoint, rightPoint);
        }
        return true;
    }

    @Override
    public void onRelease()
    {
        // Frees the trail slot before the base release.
        trails.removeTrail(trail);
        super.onRelease();
    }

    public void launch(EntityVisual target)
    {
        this.target = target;
        state = TorpedoState.LAUNCHING;
        this.world.linkedEntities.add(this);
        // While launching, the node rides on the owner's node; attachTo later moves it into world
        // space.
        getOwner().getNode().addChild(node);
    }

    @Override
    public void attachTo(Entity parent)
    {
        super.attachTo(parent);
        // start the actuator from the current rotation
        actuator.snapTo(this.node.getRotation().y);
        if (actuator.getCurrent() >= 0.0f)
            actuator.setTarget(0.0f);
        state = TorpedoState.DROPPING;
    }

    @Override
    protected int getLaunchMessage(boolean playerSide)
    {
        return playerSide ? Resources2.Strings.torpedo_away : Resources2.Strings.from_spotter_torpedo_in_the_water;
    }

    @Override
    public boolean update()
    {
        super.update();
        switch (state)
        {
            case LAUNCHING:
                return updateLaunching();
            case DROPPING:
                return updateDropping();
            case RUNNING:
                return updateRunning();
            default:
                break;
        }
        Log2.setTracing(false);
        return true;
    }

    @Override
    public int getDamage(Entity entity)
    {
        // Only ships take torpedo damage; anything else gets 0.
        if (!(entity instanceof EntityShip))
            return 0;
        return MissionScene.missionStateDisplay.torpedoDamage;
    }

    /***
     * Torpedoes only detonate while submerged
     * @param hitEntity
     * @param pair
     */
    @Override
    public void onHit(Entity hitEntity, HitPair pair)
    {
        // Contacts at or above the surface are ignored.
        if (!isSubmerged())
            return;
        super.onHit(hitEntity, pair);
        ParticleEffects.getInstance().spawnSplash(getPosition(), 12.0f);
        ParticleEffects.getInstance().spawnExplosion(hitEntity.getNode(), getPosition(), 8.0f);
        AppState.currentScene.playSound(getPosition(), "raw/rec_explosion.wav", 1.0f, 0.6f, 300.0f, true);
        int playerPhase = world.getPhase();
        // A hit is friendly only when both the torpedo and the target are on the world's current
        // phase.
        boolean friendlyHit = (getSide() == playerPhase && hitEntity.getSide() == playerPhase);
        StringBuilder sb = new StringBuilder();
        if (friendlyHit)
            sb.append(MessageQueue.format(Resources2.Strings.friendly_fire_, null)).append("\n");
        sb.append(hitEntity.getDisplayName()).append("\n").append(MessageQueue.format(Resources2.Strings.hit_by_torpedo_, null));
        MessageQueue.getInstance().postMessage(null, sb.toString(), 1, 2);
        // Stopping and removing the torpedo makes it detonate only once.
        this.motion.snapTo(0.0f);
        this.remove();
    }

    /**
     * Under the water surface, where the torpedo runs and may hit.
     */
    public boolean isSubmerged()
    {
        return getNodePosition().z < 0.0f;
    }
}
