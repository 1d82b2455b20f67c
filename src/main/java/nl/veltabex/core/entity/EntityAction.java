package nl.veltabex.core.entity;

import app.base.World;
import app.designer.annotations.Property;
import app.designer.annotations.Readable;

import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.MapSignal;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Element;

/**
 * An order in an entity's actions list. The action is itself the point it works toward. One with
 * a trigger waits in the list until its signal activates it.
 */
public class EntityAction extends Vector3 implements MapObject
{
    /**
     * The entity carrying out this action.
     */
    @Element(name = "entity")
    public Entity entity;

    /**
     * Optional. While it is set and the action has not been released, isWaiting is true and the
     * action stays queued.
     */
    @Property(description = "Signal that starts this action", name = "Trigger")
    @Readable
    @Element(required = false, name = "trigger")
    public MapSignal trigger;

    /**
     * Whether an inserted action may run before this one.
     */
    protected boolean interruptible = true;

    protected World world;

    /**
     * True from begin until end. Guards against a second onEnter or onExit.
     */
    private boolean active;

    /**
     * Only activate writes this field, and only to true, so once released an action never waits
     * again.
     */
    private boolean released;

    public EntityAction(Entity entity)
    {
        this.entity = entity;
        // The world is copied from the entity, and reset copies it again when the entity changes.
        world = entity.world;
    }

    /**
     * Runs once a frame while this is the entity's current action.
     */
    public void update()
    {
        // An action run outside a list (a fighter's attack or evasion, after reset) begins here.
        if (!active)
            begin();
    }

    /**
     * Makes this the running action.
     */
    public void begin()
    {
        // This is set before onEnter, so a subclass's onEnter already sees isActive true and
        // update will not call begin again.
        active = true;
        onEnter();
    }

    /**
     * Ends the running action.
     */
    public void end()
    {
        // Ending an action that never began does nothing, so onExit only ever follows an onEnter,
        // and a second end is harmless.
        if (!active)
            return;
        active = false;
        onExit();
    }

    /**
     * Hands the action to another entity and makes it wait to begin again.
     */
    public void reset(Entity entity)
    {
        // End runs first, so onExit runs against the old entity before the new one is set.
        end();
        this.entity = entity;
        world = entity.world;
    }

    protected void onEnter()
    {
    }

    protected void onExit()
    {
    }

    public boolean isActive()
    {
        return active;
    }

    /**
     * True while a trigger holds this action back.
     */
    public boolean isWaiting()
    {
        // An action without a trigger never waits.
        return trigger != null && !released;
    }

    /**
     * A blocking action keeps its entity from acting on its own.
     */
    public boolean isBlocking()
    {
        return false;
    }

    public boolean isInterruptible()
    {
        return interruptible;
    }

    /**
     * A phased action steers its entity itself, apart from its group: every action but those that
     * hold their entity in place (blocking ones).
     */
    public boolean isPhased()
    {
        // A subclass that overrides isBlocking to return true becomes non-phased without
        // overriding this.
        return !isBlocking();
    }

    @Override
    public void attach(ObjectProperty prop)
    {
    }

    @Override
    public void attachAt(ObjectProperty prop, int index)
    {
        attach(prop);
    }

    /**
     * The trigger fired: the action may begin.
     */
    @Override
    public void activate(boolean temporary)
    {
        // The temporary flag is ignored, and deactivate does not undo the release.
        released = true;
    }

    @Override
    public void deactivate(boolean temporary)
    {
    }

    /**
     * Offset of the point from what the action aims at, before it is turned by aimRotation.
     */
    private final Vector3 aimOffset = new Vector3();

    private final Vector3 aimRotation = new Vector3();

    public void setOffset(float x, float y, float z)
    {
        aimOffset.set(x, y, z);
    }

    /**
     * Angles in degrees (z = heading) that turn the offset.
     */
    public void setRotation(float x, float y, float z)
    {
        aimRotation.set(x, y, z);
    }

    /**
     * The action's point becomes the given position plus the turned offset.
     */
    public void aimAt(Vector3 position)
    {
        set(aimOffset.x, aimOffset.y, aimOffset.z);
        // The offset is turned first and then moved, so the rotation is about the origin and not
        // about the position.
        rotate(aimRotation.x, aimRotation.y, aimRotation.z);
        add(position);
    }
}
