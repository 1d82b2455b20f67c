package nl.veltabex.pacf.entities.classes.aircraft.models;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.ammo.EntityVisualWeapon;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftOverlay;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.PositionedName;
import nl.veltabex.pacf.entities.classes.aircraft.WeaponPointCache;
import nl.veltabex.pacf.entities.classes.aircraft.WeaponSet;
import nl.veltabex.types.Vector3;

/**
 * Base for one aircraft type. Each subclass builds a single shared instance whose public fields
 * describe geometry, weapon hardpoints, asset paths and flight limits.
 */
public abstract class AircraftModel {
    public Vector3 noseGear;
    public Vector3 leftGear, rightGear;
    public Vector3 leftWingtip, rightWingtip;
    public Vector3 gunPosition;
    public float gunMinAngle, gunMaxAngle;
    /**
     * Angle of the landing gear legs when retracted.
     */
    public float gearRetractedAngle = 90;
    public float wingtipSpread;

    public PositionedName flapLeft, flapRight;

    public PositionedName aileronLeftPart, aileronRightPart;

    public PositionedName rudderLeft, rudderRight, rudderTail;

    /**
     * Weapon types this model can carry
     */
    public WeaponSet weaponSlots = new WeaponSet();

    /**
     * Defaults to true, and no code shown here ever sets it to false.
     */
    public boolean retractable = true;

    /**
     * Name of this aircraft
     */
    public String name;

    /**
     * Max health that this plane can hold
     */
    public float maxHealth = 100;

    /**
     * Multiplier with a default of 1. Subclasses here lower it to 0.8 or 0.9.
     */
    public float handling = 1;

    /**
     * Map of weapon cache points
     */
    public WeaponPointCache hardpoints = new WeaponPointCache();

    /**
     * Scale of the models. Default is 1.
     */
    public float modelScale = 1;

    /**
     * maximum speed and stall speed of this model
     */
    public float maxSpeed, stallSpeed;

    /**
     * path of full model
     */
    public String modelPath;

    /**
     * path of low model
     */
    public String lowPath;

    /**
     * path of model parts
     */
    public String partsPath;

    /**
     * Not set by the constructor, so it stays null until a subclass assigns it.
     */
    public String bodyPath;

    /**
     * The argument order is name, parts, full, low, which differs from the field order. Callers
     * must pass partsPath second.
     */
    protected AircraftModel(String name, String partsPath, String modelPath, String lowPath) {
        this.name = name;
        this.modelPath = modelPath;
        this.lowPath = lowPath;
        this.partsPath = partsPath;
    }

    /**
     * Add a mirrored weapon set at position x,y,z
     *
     * @param weaponClass weapon class to add
     * @param x           x location
     * @param y           y
     * @param z           z
     */
    void addMirroredWeapon(Class<? extends EntityVisualWeapon> weaponClass, float x, float y, float z) {
        // Adds two points, the given one and its mirror across x. For example x = -0.24 gives
        // -0.24 and 0.24, so each call adds two hardpoints.
        hardpoints.getPoints(weaponClass).add(new Vector3(x, y, z));
        hardpoints.getPoints(weaponClass).add(new Vector3(-x, y, z));
        // Registers the weapon class once per call, even though two points were added.
        weaponSlots.addWeapon(weaponClass);
    }

    /**
     * Add a weapon point at position x,y,z
     *
     * @param weaponClass weapon class to add
     * @param x           x location
     * @param y           y
     * @param z           z
     */
    void addWeapon(Class<? extends EntityVisualWeapon> weaponClass, float x, float y, float z) {
        hardpoints.getPoints(weaponClass).add(new Vector3(x, y, z));
        weaponSlots.addWeapon(weaponClass);
    }

    /**
     * Subclasses here pass their aileron parts to setFlaps instead. Only CorsairModel calls this,
     * and it passes its flap parts.
     */
    void setAilerons(PositionedName aileronLeftPart, PositionedName aileronRightPart) {
        this.aileronLeftPart = aileronLeftPart;
        this.aileronRightPart = aileronRightPart;
    }

    void setGunArc(Vector3 gunPosition, float gunMinAngle, float gunMaxAngle) {
        this.gunPosition = gunPosition;
        this.gunMinAngle = gunMinAngle;
        this.gunMaxAngle = gunMaxAngle;
    }

    /**
     * Reads the mission-wide slot limit on every call, so the value follows the current mission
     * state. Subclasses scale it.
     */
    public int getSlotLimit(){
        return MissionScene.missionStateDisplay.slotLimit;
    }

    void setWingtips(Vector3 leftWingtip, Vector3 rightWingtip, float wingtipSpread) {
        this.leftWingtip = leftWingtip;
        this.rightWingtip = rightWingtip;
        this.wingtipSpread = wingtipSpread;
    }

    void setFlaps(PositionedName flapLeft, PositionedName flapRight) {
        this.flapLeft = flapLeft;
        this.flapRight = flapRight;
    }

    void setRudders(PositionedName left, PositionedName right, PositionedName tail) {
        this.rudderLeft = left;
        this.rudderRight = right;
        this.rudderTail = tail;
    }

    /**
     * Builds a new fighter entity under the given parent for this aircraft type.
     */
    public abstract EntityFighter createFighter(Entity parent);

    public abstract AircraftOverlay createDescriptor();
}
