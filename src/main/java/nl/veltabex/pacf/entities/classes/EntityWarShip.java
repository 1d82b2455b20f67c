/*
 * Armed ship with two lists of gun actuators: one for aircraft and one for ships. Detection of a
 * living entity from another side makes each actuator in the matching list acquire it. Ships are
 * engaged only after the Evasion object agrees. createActuator builds flak or machine guns into
 * the aircraft list, and render and destroy then work on those lists.
 */
package nl.veltabex.pacf.entities.classes;

import java.util.ArrayList;

import app.moga.util.Range;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.actuators.FlakGun;
import nl.veltabex.pacf.entities.actuators.GunActuator;
import nl.veltabex.pacf.entities.actuators.MachineGun;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.entities.classes.ship.submarine.Evasion;
import nl.veltabex.types.Vector3;

public abstract class EntityWarShip extends EntityShip {
    /**
     * createActuator never adds here; only aircraftActuators is filled by it.
     */
    protected ArrayList<GunActuator> shipActuators = new ArrayList<GunActuator>(4);
    protected ArrayList<GunActuator> aircraftActuators = new ArrayList<GunActuator>(4);
    public boolean autoFire = true;
    /**
     * Created with this ship, ticked after each base tick, and consulted before ships are engaged.
     */
    private final Evasion evasion;

    public EntityWarShip(Entity owner, String mesh, float hullTranslucency, float frameRate) {
        super(owner, mesh, hullTranslucency, frameRate);
        this.cullRange = 1000.0f;
        this.turnRadius = 26;
        this.trailPointCount = 30;
        this.evasion = new Evasion(this);
    }

    public Evasion getEvasion() {
        return evasion;
    }

    @Override
    public void onEntityDetected(Entity detected, float distance) {
        super.onEntityDetected(detected, distance);
        // Entities are ignored when they are on the same side or not alive, or when this ship is
        // destroyed or autoFire is off. These checks come after super, so the base detection
        // always runs.
        if (detected.getSide() == getSide()) return;
        if (!detected.isAlive()) return;
        if (isDestroyed() || !autoFire) return;

        // Detected entities that are neither aircraft nor ships get no gun response.
        if (detected instanceof EntityAircraft)
            updateActuatorList(aircraftActuators, detected, distance);
        else if (detected instanceof EntityShip) {
            // Ships are engaged only when the evade check returns true.
            if (!evasion.evade(detected, distance))
                return;
            updateActuatorList(shipActuators, detected, distance);
        }
    }


    @Override
    public void tick() {
        super.tick();
        evasion.tick();
    }

    @Override
    public void destroy() {
        super.destroy();
        // After destruction, both sets of gun models are marked always visible.
        for (int i = 0; i < aircraftActuators.size(); i++)
            aircraftActuators.get(i).setAlwaysVisible();
        for (int i = 0; i < shipActuators.size(); i++)
            shipActuators.get(i).setAlwaysVisible();
    }

    /**
     * Hook for the flak trail or offset argument. By default it is the gun offset.
     */
    protected Vector3 updateTrails() {
        return getGunOffset();
    }

    /**
     * Flak turrets use the gun mesh unless a subclass overrides this.
     */
    protected String getTurretMeshName() {
        return getGunMeshName();
    }

    public void updateActuatorList(ArrayList<GunActuator> actuatorList, Entity target, float distance) {
        // Each actuator in the list is given the same target; whether it can fire is up to the
        // actuator.
        for (int i = 0, n = actuatorList.size(); i < n; i++) {
            GunActuator actuator = actuatorList.get(i);
            actuator.acquireTarget((EntityVisual) target);
        }
    }

    /**
     * Flak guns take the turret mesh, updateTrails and the flak damage, while machine guns take
     * the gun mesh, the gun offset and the machine gun damage. An optional arc limit is added to
     * the actuator's arcs. Both kinds go into aircraftActuators.
     */
    protected GunActuator createActuator(Vector3 offset, Range arcLimit, Range arc, float maxTurnRate, float traverseLimit, boolean isFlak) {
        GunActuator actuator;
        if (isFlak)
            actuator = new FlakGun(this, getTurretMeshName(), offset, updateTrails(), maxTurnRate, traverseLimit, MissionScene.missionStateDisplay.flakDamage);
        else
            actuator = new MachineGun(this, getGunMeshName(), offset, getGunOffset(), maxTurnRate, traverseLimit, MissionScene.missionStateDisplay.machineGunDamage);

        if (arcLimit != null)
            actuator.arcs.add(arcLimit);
        actuator.arc = arc;
        aircraftActuators.add(actuator);
        return actuator;
    }


    public void render(TextureHolder textureHolder) {
        // Only aircraftActuators are added to the scene here.
        for (int i = 0; i < aircraftActuators.size(); i++)
            aircraftActuators.get(i).addToScene(textureHolder);
    }

    protected String getGunMeshName() {
        return "raw/aagun1_obj";
    }


    /**
     * null unless a subclass supplies a muzzle offset.
     */
    protected Vector3 getGunOffset() {
        return null;
    }
}
