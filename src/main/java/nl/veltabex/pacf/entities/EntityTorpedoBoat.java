/*
 * Small warship that, on top of its inherited behaviour, fires torpedoes at enemy ships it
 * detects. The constructor sets up four launchers and starts a random cooldown. update counts that
 * cooldown down each step. Once it has run out and a tube is ready, onEntityDetected launches from
 * the tubes and starts a new cooldown. torpedoCooldown is the state that links these methods.
 */
package nl.veltabex.pacf.entities;

import java.util.ArrayList;

import app.moga.util.Range;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.classes.EntityWarShip;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.entities.classes.ship.TorpedoLauncher;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.types.Vector3;

public class EntityTorpedoBoat extends EntityWarShip {
    /**
     * Four launchers in two mirrored port/starboard pairs; they are filled once in the constructor
     * and handed out as-is by getTorpedoTubes.
     */
    private final ArrayList<TorpedoLauncher> torpedoTubes = new ArrayList<>(4);
    /**
     * Milliseconds until the boat may react to a target again; it can drop below zero, which also
     * counts as ready.
     */
    private int torpedoCooldown;

    public EntityTorpedoBoat(Entity side) {
        super(side, "raw/ptboat_obj", 3.5f, -3.1f);
        maxDelay = 3000;
        minDelay = 500;

        // Port tubes face 345 and starboard tubes face 15 about z, 15 degrees either side of 0;
        // the forward pair sits at y 0.073 and the rear pair at y -1.578.
        torpedoTubes.add(new TorpedoLauncher(this, new Vector3(-1.004f, .07316f, 0.737f), new Vector3(0,0,345)));
        torpedoTubes.add(new TorpedoLauncher(this, new Vector3(1.004f, .07316f, 0.737f), new Vector3(0,0,15)));
        torpedoTubes.add(new TorpedoLauncher(this, new Vector3(-0.891f, -1.578f, 0.737f), new Vector3(0,0,345)));
        torpedoTubes.add(new TorpedoLauncher(this, new Vector3(0.891f, -1.578f, 0.737f), new Vector3(0,0,15)));

        maxSpeed = 42.0000000f;
        shipTypeName = MessageQueue.format(Resources2.Strings.name_torpedo_boat_ship_type, null);

        trailTimer.setInterval(400);
        navigator.setUpdateInterval(1500);

        detectionRange = 800.0f;

        // A single gun with a full 0–359 arc and no second range; the visual of the returned
        // actuator is shrunk to 60% on each axis.
        this.createActuator(new Vector3(0f, 2.59f, 0.48f), new Range(0, 359), null, 0, 100, false).getVisual().scale().set(0.6f,0.6f,0.6f);

        smokeEffect.setSize(1.0f, 0.5f);

        // Started here so that a new boat waits 15–30 s before its first launch.
        resetCooldown();

        flagVisual.position().set(0.0f, -0.484400f, 1.476500f);
        flagVisual.scale().setAll(0.6f);
    }

    private void resetCooldown()
    {
        // Math.random() returns a value in [0, 1), so the result is 15000–29999 ms; for example,
        // 0.4 gives 6000 + 15000 = 21000.
        this.torpedoCooldown = ((int)(Math.random() * 15000.0)) + 15000;
    }

    public TorpedoLauncher findReadyTube()
    {
        // Returns the first ready tube in insertion order, or null when none is ready;
        // onEntityDetected uses it only as a readiness test.
        for(int i=0;i<torpedoTubes.size();i++)
        {
            TorpedoLauncher t = torpedoTubes.get(i);
            if (torpedoTubes.get(i).isReady())
                return t;
        }

        return null;
    }

    /**
     * Launches a torpedo from every ready tube.
     */
    public void launchTorpedoes()
    {
        // Calls launch() on each tube in insertion order; how a tube that is not ready responds is
        // up to TorpedoLauncher.
        for(int i=0;i<torpedoTubes.size();i++)
        {
            torpedoTubes.get(i).launch();
        }
    }

    public ArrayList<TorpedoLauncher> getTorpedoTubes()
    {
        return torpedoTubes;
    }

    @Override
    public void onEntityDetected(Entity b, float eta)
    {
        // The base handling runs first, on every detection, whether or not the cooldown is
        // running.
        super.onEntityDetected(b,eta);

        if (this.torpedoCooldown > 0)
            return;

        //react to enemy ships, except other torpedo boats
        if (b.getSide() != getSide() && isActive() && (b instanceof EntityShip) && !(b instanceof EntityTorpedoBoat))
        {
            //check if we are able to launch torpedoes: find a tube that's ready:
            TorpedoLauncher tube = findReadyTube();
            // launchTorpedoes() only runs when a tube is ready. The cooldown resets in both cases, so the
            // next reaction waits 15-30 s.
            if (tube != null)
                launchTorpedoes();

            resetCooldown();
        }
    }

    @Override
    protected TextureHolder createVisual() {
        return MissionScene.mutsukiTexture;
    }

    @Override
    protected Vector3 getGunOffset() {
        return new Vector3(0, 0.24258f, 0.46505f);
    }

    @Override
    protected String getGunMeshName() {
        return "raw/mutsuki_aa_obj";
    }

    @Override
    public void onDestroyed() {
        // Destruction is driven by the torpedo-boat tuning entry in place of the inherited
        // implementation.
        applyDestruction(MissionScene.tuning.torpedoBoatDestruction);
    }

    @Override
    public boolean update()
    {
        // The counter decrements only while positive, so it ends at most one step below zero; for
        // example, 40 ms left and a 50 ms step gives -10.
        if (torpedoCooldown > 0)
            torpedoCooldown -= world.timeStepMillis;

        boolean r = super.update();

        // Pitch follows speed: at maxSpeed 42 it is 7, and at a stop it is 0. It is set after
        // super.update, so this is the value left at the end of the step.
        getAttitude().pitch = getSpeed() / 6.0f;

        return r;
    }
}
