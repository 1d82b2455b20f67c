package nl.veltabex.pacf.entities.ammo;

import terrain.grid.TerrainSample;
import app.base.World;
import app.scene.api.Node;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.entities.classes.EntityBattleShip;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.resources.ResourceAvailability;
import nl.veltabex.types.Vector3;

/***
 * Handles ordnance with a visual representation which is reparented as it leaves the aircraft/attaches to terrain etc
 */
public abstract class EntityVisualWeapon extends EntityVisual
{
    protected final TerrainSample trace = new TerrainSample();
    protected boolean hitGround = false;
    protected boolean hitWater = false;

    /***
     * Base constructor for ordnance
     * @param parent - parent object (e.g. flying object) of weapon
     * @param model - visual model
     * @param offset - visual offset for this weapon
     */
    public EntityVisualWeapon(EntityVisual parent, Node model, Vector3 offset)
    {
        super(parent, model);
        if (offset != null)
        {
            // With no offset the node is left unattached to the parent.
            parent.getNode().addChild(node);
            node.position().copyFrom(offset);
        }
    }

    public static Class<? extends EntityVisualWeapon> chooseWeaponClass(Entity attacker, ResourceAvailability resources, int ammoType)
    {
        float rand = (float) Math.random();
        // Ships get a torpedo 30% of the time while torpedo stock covers ammoType, or when no
        // resource list is given.
        if (((resources == null || resources.findWeaponEntry(AmmoType.TORPEDO).getCount() >= ammoType) && attacker instanceof EntityShip) && rand < 0.3f)
            return EntityTorpedo.class;
        // Otherwise a bomb when stock is short, the attacker is a battleship, or rand is at most
        // 0.9; the remaining roll gives a rocket.
        if (((resources != null && resources.findWeaponEntry(AmmoType.TORPEDO).getCount() < ammoType) || (attacker instanceof EntityBattleShip)) || rand <= 0.9f)
            return EntityBomb.class;
        return EntityRocket.class;
    }

    @Override
    protected void initState()
    {
        setLayer(1);
    }

    public void attachTo(Entity object)
    {
        // Nodes with no parent chain are not yet hung on a carrier and cannot be released.
        if (this.node.getParent() == null)
            return;
        // previous is read without a null check below, so it must be set before release.
        // set target
        this.target = object;
        // move to parent
        this.owner.getNode().localToWorld(node.position(), node.position());
        node.getRotation().copyFrom(owner.getNode().getRotation());
        node.getParent().detach(node);
        // set so we get updates
        if (!active)
            world.linkedEntities.add(this);
        //
        // use full speed of parent for inertial calcs
        //
        this.motion.snapTo(owner.getMotionValue());

        if (this.owner != null && this.target != null)
        {
            int launchMessage = this.getLaunchMessage(isFriendly());
            if (launchMessage != 0)
                MessageQueue.getInstance().postMessage(isFriendly() ? owner : target, launchMessage, 5, 1);
        }
    }

    protected abstract int getLaunchMessage(boolean playerSide);

    @Override
    public boolean update()
    {
        if (!active)
            return false;
        Vector3 position = getPosition();

        world.getPhysics().sampleTerrain(position, trace);
        // Ground counts only where terrain has depth and the weapon is at or below it.
        hitGround = trace.hasDepth() && position.z <= trace.depth;

        // Water is any empty sample at or below z 0.
        hitWater = trace.isEmpty() && position.z <= 0.0f;

        // Steps the weapon's trackers (pitch guidance, drop angle).
        pruneBehaviors();
        return true;
    }

    /**
     * Advances the weapon along its heading and pitch at its speed; a speed unit covers
     * World.ENTITY_SCALE units per second, as for ships and shells.
     */
    @Override
    public void move()
    {
        speed = motion.getCurrent();
        Vector3 v = getWorldPosition();
        float step = world.timeStep * World.ENTITY_SCALE;
        node.position().translate(v.x * step, v.y * step, v.z * step);
    }

    @Override
    public boolean isNodeReady()
    {
        return true;
    }
}
