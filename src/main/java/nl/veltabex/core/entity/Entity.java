package nl.veltabex.core.entity;

import java.util.ArrayList;

import app.base.AppState;
import app.base.World;
import app.camera.BaseCamera;
import app.core.scene.api.SceneRenderer;
import app.designer.annotations.ItemField;
import app.designer.annotations.Property;
import app.designer.traversal.MapVisitable;
import app.designer.traversal.MapVisitor;
import app.scene.api.Emitter;
import app.scene.api.Node;
import app.scene.api.Particle;

import nl.veltabex.core.steering.Context;
import nl.veltabex.core.steering.SteeringAgent;
import nl.veltabex.core.steering.SteeringBlend;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.gfx.android.core.SpriteSheet;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.ElementList;

/**
 * Base of every simulated object: life cycle in the world's entity lists, side, health and hits,
 * the queue of actions and the hooks that steering and the designer use.
 */
public abstract class Entity implements SteeringAgent, MapObject, MapVisitable
{
    /**
     * Where another agent stands, seen from this one.
     */
    public enum Quadrant
    {
        FRONT, RIGHT, LEFT, REAR
    }

    /**
     * Number of entities created so far.
     */
    public static int count;

    /**
     * When set, spawn positions are not kept away from the focus.
     */
    public static boolean skipSpacingCheck;

    /**
     * The world this entity lives in.
     */
    public World world;

    /**
     * Renderer that loads this entity's models and sounds.
     */
    protected SceneRenderer scene;

    /**
     * Orders, run first to last.
     */
    @ItemField(itemdescription = "Action", types = {})
    @Property(description = "Orders of this unit", name = "Actions")
    @ElementList(name = "actions", required = false)
    public ActionList actions;

    /**
     * Neighbour layers that steering reads.
     */
    protected Context contextLayers;

    protected SteeringBlend steering;

    /**
     * False once removed from the world.
     */
    protected boolean alive = true;

    private boolean destroyed;

    /**
     * Seen by a unit of the other side.
     */
    private boolean detected;

    /**
     * True while in a world list.
     */
    public boolean active;

    /**
     * The world list holding this entity, or null.
     */
    EntityList list;

    private boolean selected;

    protected float speed;
    protected float maxSpeed;
    protected float maxHealth = 100;
    private int health = 100;

    /**
     * Hull strength: a hit takes damage * 100 / strength off the health, which stays in percent.
     */
    private int strength = 100;
    protected float sensorRange;

    protected String typeName;
    protected String displayName;
    public String name;

    /**
     * The entity this one is linked to: a linked entity collides only with its parent.
     */
    public Entity parent;

    /**
     * The side, group or firing entity this entity was created for.
     */
    public Entity owner;

    public Entity target;

    /**
     * The entity whose hit destroyed this one.
     */
    public Entity shooter;

    /**
     * Position of entities without a node.
     */
    private final Vector3 location = new Vector3();

    private final Vector3 rotation = new Vector3();

    protected Entity(Entity owner)
    {
        this.owner = owner;
        // A side's world is not inherited. An entity made for a side, or for an owner without a
        // world, takes the current screen.
        world = owner != null && owner.world != null && !(owner instanceof EntitySide) ? owner.world : AppState.currentScreen;
        scene = AppState.currentScene;
        actions = new ActionList(this);
        // Counts entities created, not living ones: removal does not lower it.
        count++;
    }

    // ---- life cycle ----

    @Override
    public void attach(ObjectProperty prop)
    {
    }

    @Override
    public void attachAt(ObjectProperty prop, int index)
    {
        // By default an index is ignored and this is the same as attach.
        attach(prop);
    }

    /**
     * Puts the entity into its world.
     */
    @Override
    public void activate(boolean temporary)
    {
        spawn();
    }

    @Override
    public void deactivate(boolean temporary)
    {
        deactivate();
    }

    /**
     * Takes the entity out of its world without destroying it.
     */
    public void deactivate()
    {
        // Does nothing when the entity is in no list.
        if (list != null)
            list.remove(this);
    }

    /**
     * Adds the entity to the world's visuals.
     */
    public void spawn()
    {
        // Spawning twice does nothing, because an entity already in a list stays in it.
        if (list == null)
            getList().add(this);
    }

    /**
     * The list this entity lives in: visuals for entities with a node, links for the rest.
     */
    protected EntityList getList()
    {
        // Decided by getNode at spawn, so a subclass needs its node before spawn to be placed in
        // allVisuals.
        return getNode() != null ? world.allVisuals : world.linkedEntities;
    }

    /**
     * Removes the entity for good; it is released from its list.
     */
    public void remove()
    {
        // remove does not set destroyed, so isDestroyed stays false for an entity that was only
        // removed.
        alive = false;
        deactivate();
        onRemoved();
    }

    /**
     * Called by the list that takes this entity in.
     */
    public void onActivate()
    {
        onSpawn();
    }

    /**
     * Called by the list that lets this entity go.
     */
    public void onRelease()
    {
    }

    public void onSpawn()
    {
    }

    public void onRemoved()
    {
    }

    public void onPrepare()
    {
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void initialize()
    {
        // Health is reset before onPrepare, so onPrepare sees full health.
        resetHealth();
        onPrepare();
    }

    public void reinitialize()
    {
        initialize();
    }

    protected void setup()
    {
    }

    protected void initVisual()
    {
    }

    protected void initState()
    {
    }

    /**
     * One frame: runs the actions, moves and advances the value behaviours.
     *
     * @return false when this frame did no work
     */
    public boolean update()
    {
        // A removed entity runs no actions and does no pruning.
        if (!alive)
            return false;
        actions.update();
        pruneBehaviors();
        return true;
    }

    public boolean updateState()
    {
        return alive;
    }

    /**
     * Slow periodic work, a few entities per frame: drops stale neighbours.
     */
    public void tick()
    {
        if (contextLayers != null)
            contextLayers.cull(getPosition());
    }

    public void pruneBehaviors()
    {
    }

    public void move()
    {
    }

    public void applyMovement()
    {
        move();
    }

    public void destroy()
    {
        // Only the first call acts: health goes to 0 and notifyStateChanged runs once.
        if (destroyed)
            return;
        destroyed = true;
        health = 0;
        notifyStateChanged();
    }

    public boolean isDestroyed()
    {
        return destroyed;
    }

    public boolean isAlive()
    {
        // Removed and destroyed both count as not alive; isValid checks only removal.
        return alive && !destroyed;
    }

    public boolean isActive()
    {
        return active;
    }

    public boolean isEnabled()
    {
        return active && alive;
    }

    public boolean isReady()
    {
        return active && isNodeReady();
    }

    public boolean isValid()
    {
        return alive;
    }

    public boolean isInScene()
    {
        return active && getNode() != null;
    }

    public void notifyStateChanged()
    {
    }

    /**
     * The actions list started, ended or replaced an action.
     */
    public void onActionUpdate()
    {
    }

    public void onPropertyChanged(ObjectProperty property)
    {
    }

    // ---- position and node ----

    @Override
    public Vector3 getPosition()
    {
        return getPositionPointer();
    }

    public Vector3 getPositionPointer()
    {
        return location;
    }

    public void setPosition(Vector3 pos)
    {
        getPosition().copyFrom(pos);
    }

    public Vector3 getWorldPosition()
    {
        return getPosition();
    }

    public Node getNode()
    {
        return null;
    }

    public boolean isNodeReady()
    {
        return getNode() != null;
    }

    public Vector3 getNodePosition()
    {
        return getPosition();
    }

    public Vector3 getNodeAngles()
    {
        return getRotation();
    }

    public Vector3 getNodeOffset()
    {
        return Vector3.ORIGIN;
    }

    public void setNodeAngleZ(float value)
    {
    }

    /**
     * Rotation angles in degrees; z is the heading.
     */
    public Vector3 getRotation()
    {
        Node node = getNode();
        // Without a node, the entity's own angles are used. With one, the node's rotation vector
        // is returned, so changing it turns the node.
        return node != null ? node.getRotation() : rotation;
    }

    public Vector3 getOrientation()
    {
        return getRotation();
    }

    public Vector3 getTransform()
    {
        return getRotation();
    }

    public int getSlot()
    {
        return 0;
    }

    public float getScale()
    {
        return 1;
    }

    public float getRadius()
    {
        return 1;
    }

    public float getSafeRadius()
    {
        return getRadius();
    }

    public float getHeading()
    {
        return getRotation().z;
    }

    @Override
    public float getAngle()
    {
        return getHeading();
    }

    /**
     * Unit vector along the heading.
     */
    @Override
    public Vector3 getForward()
    {
        Vector3 dir = new Vector3();
        // The heading is normalised first. A new vector is made on each call, so callers may keep
        // or change it.
        Vector3.fromAngles(Vector3.normalizeAngle(getHeading()), 0, dir, true);
        return dir;
    }

    public Vector3 getVelocity()
    {
        Vector3 v = getForward();
        v.scale(getSpeed());
        return v;
    }

    @Override
    public float getSpeed()
    {
        return speed;
    }

    @Override
    public float getMaxSpeed()
    {
        return maxSpeed;
    }

    public boolean isMoving()
    {
        // A speed at or below zero counts as standing still.
        return getSpeed() > 0;
    }

    @Override
    public float getClearance()
    {
        return getRadius();
    }

    public float getTrackLength()
    {
        return Float.MAX_VALUE;
    }

    public float getMotionValue()
    {
        return getSpeed();
    }

    /**
     * The hit of a point on this entity's node, or null.
     */
    public HitPair getRenderable(Vector3 v)
    {
        return null;
    }

    public boolean canMove()
    {
        return alive;
    }

    public boolean canNavigate()
    {
        return canMove();
    }

    // ---- steering ----

    @Override
    public SteeringBlend getSteering()
    {
        return steering;
    }

    @Override
    public EntityGroup<EntityVisual> getGroup()
    {
        return null;
    }

    @Override
    public World getClock()
    {
        return world;
    }

    /**
     * The quadrant of this entity's heading in which the other agent stands.
     */
    @Override
    public Quadrant sideOf(SteeringAgent other)
    {
        float a = Vector3.angleDifference(getPosition().headingTo(other.getPosition()), getHeading());
        // Exactly 45 or -45 counts as FRONT. 135, -135 and beyond count as REAR.
        if (a >= -45 && a <= 45)
            return Quadrant.FRONT;
        if (a > 45 && a < 135)
            return Quadrant.RIGHT;
        if (a < -45 && a > -135)
            return Quadrant.LEFT;
        return Quadrant.REAR;
    }

    // ---- sides and identity ----

    /**
     * Side index, 0 or 1, from the side this entity was created for.
     */
    public int getSide()
    {
        // Follows the owner chain up to one that overrides getSide. With no owner the side is 0.
        return owner != null ? owner.getSide() : 0;
    }

    /**
     * On the player's side.
     */
    public boolean isFriendly()
    {
        // Friendly means the side index equals the world's phase; every other entity is hostile.
        return getSide() == world.getPhase();
    }

    public boolean isHostile()
    {
        return !isFriendly();
    }

    public boolean isPlayer()
    {
        // True only for the world's focus entity itself.
        return this == world.getFocus();
    }

    public boolean isTargetable()
    {
        return isAlive();
    }

    public boolean isDetected()
    {
        return detected;
    }

    public boolean isFastMover()
    {
        return false;
    }

    public boolean isAirborne()
    {
        return false;
    }

    /**
     * Only aircraft land (EntityAircraft); a ship or tank leaving the world is no landing.
     */
    public boolean isLanded()
    {
        return false;
    }

    public boolean isCrashing()
    {
        return false;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public String getDisplayName()
    {
        return displayName != null ? displayName : typeName;
    }

    public String getDisplayName(boolean full)
    {
        // With full and a name, this is the display name, a space, then the name.
        return full && name != null ? getDisplayName() + " " + name : getDisplayName();
    }

    public String getName(boolean full)
    {
        return name != null ? name : getDisplayName(full);
    }

    public Entity getOwner()
    {
        return owner;
    }

    public Entity getShooter()
    {
        return shooter;
    }

    /**
     * An entity that belongs to this one and is drawn with it on the map, or null.
     */
    public Entity getEffect()
    {
        return null;
    }

    // ---- interaction and damage ----

    /**
     * The entities that collisions are tested against.
     */
    public ArrayList<Entity> getNeighbors()
    {
        return world.allVisuals;
    }

    /**
     * Another entity at the given distance: fills the neighbour layers and calls the contact
     * hooks.
     */
    public void interact(Entity other, float distance)
    {
        if (contextLayers != null)
            contextLayers.update(other, distance);
        onEntityDetected(other, distance);
        // Within the sensor range, including at exactly that distance.
        if (distance <= sensorRange)
        {
            onProximity(other, distance);
            // An enemy seen for the first time: the world's observers hear of the contact.
            if (!other.detected && other.getSide() != getSide() && other.isAlive())
            {
                // Set on the other entity and never cleared here, so each enemy is reported only
                // once.
                other.detected = true;
                world.allVisuals.notifyCollide(this, other);
            }
        }
        // Air and ground contact hooks run at every distance, not only within sensor range.
        if (other.isAirborne())
            onAirContact(other, distance);
        else
            onGroundContact(other, distance);
    }

    public void onEntityDetected(Entity other, float distance)
    {
    }

    public void onProximity(Entity other, float distance)
    {
    }

    public void onAirContact(Entity other, float distance)
    {
    }

    public void onGroundContact(Entity other, float distance)
    {
    }

    public void onCollision(Entity other, HitPair hit)
    {
        onHit(other, hit);
    }

    /**
     * Hit by another entity: takes the damage it deals and is destroyed at zero health.
     */
    public void onHit(Entity hitter, HitPair hit)
    {
        if (destroyed)
            return;
        // The hitter decides the damage. The base getDamage returns 0, so a plain entity never
        // harms anything.
        int damage = hitter.getDamage(this);
        if (damage <= 0)
            return;
        onDamage(hitter, hit);
        // Example: damage 30 at strength 150 takes 30 * 100 / 150 = 20. Integer division rounds
        // down, so damage 1 at strength 200 takes nothing.
        health -= damage * 100 / strength;
        if (health <= 0)
        {
            // The kill is credited to the hitter's owner when it has one, otherwise to the hitter.
            shooter = hitter.getOwner() != null ? hitter.getOwner() : hitter;
            destroy();
        }
    }

    public void onDamage(Entity hitter, HitPair hit)
    {
    }

    /**
     * The damage this entity deals to target on a hit.
     */
    protected int getDamage(Entity target)
    {
        return 0;
    }

    /**
     * The damage taken so far.
     */
    public int getDamage()
    {
        // maxHealth is truncated. With maxHealth 100 and health 70 this is 30.
        return (int) maxHealth - health;
    }

    public int getHealth()
    {
        return health;
    }

    public void setHealth(int health)
    {
        this.health = health;
    }

    protected void resetHealth()
    {
        // A fractional maxHealth is cut to a whole number here.
        health = (int) maxHealth;
    }

    /**
     * Sets the hull strength (100 = one point of health per point of damage).
     */
    protected void setDamage(int strength)
    {
        // Must not be 0, because onHit divides by it.
        this.strength = strength;
    }

    public void setThrottle(float throttle)
    {
    }

    /**
     * Hooks of entities that float and sink, named by the designer and mission.
     */
    public void updateIfAfloat()
    {
    }

    public void onSink()
    {
    }

    /**
     * Takes the entity's name from its title or from the name given in the mission.
     */
    public void applyTitle(boolean firstTime)
    {
    }

    /**
     * The designer changed the name given to the entity.
     */
    public void loadScriptName(ObjectProperty property)
    {
    }

    protected int getTargetCategory(Entity other)
    {
        return 0;
    }

    // ---- particles, camera and designer ----

    public Particle createParticle(SpriteSheet sheet, Emitter emitter)
    {
        return scene.createParticle(sheet, emitter);
    }

    public void addParticle(Particle particle)
    {
        world.getPhysics().addParticle(particle);
    }

    public void removeParticle(Particle particle)
    {
        world.getPhysics().removeParticle(particle);
    }

    public void setLayer(int layer)
    {
        Node node = getNode();
        // An entity without a node ignores the layer.
        if (node != null)
            node.setDepthOrder(false, layer);
    }

    public BaseCamera getCameraView()
    {
        return null;
    }

    public void appendToMap(MapModel model, MapVisitor visitor)
    {
        if (contextLayers != null)
            contextLayers.paint(getPosition(), model, visitor);
    }

    @Override
    public void accept(MapModel model, MapVisitor visitor)
    {
        appendToMap(model, visitor);
    }

    @Override
    public String toString()
    {
        return getDisplayName(true);
    }
}
