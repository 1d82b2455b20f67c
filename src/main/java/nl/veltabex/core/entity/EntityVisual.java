package nl.veltabex.core.entity;

import app.camera.BaseCamera;
import app.camera.EntityCamera;
import app.moga.util.Color2;
import app.designer.annotations.Property;
import app.designer.annotations.Readable;
import app.designer.traversal.MapVisitor;
import app.scene.api.Node;

import java.util.ArrayList;

import nl.veltabex.core.steering.ArriveBehavior;
import nl.veltabex.core.steering.Context;
import nl.veltabex.core.steering.InterceptBehavior;
import nl.veltabex.core.steering.SteeringBlend;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.designer.core.MapObjectClassList;
import nl.veltabex.designer.core.MapSignal;
import nl.veltabex.designer.core.ObjectClassProvider;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Element;

/**
 * Scene-backed entity that adds group steering, timed value behaviors and a camera view on top of
 * Entity; most accessors assume node is set.
 */
public abstract class EntityVisual extends Entity implements ObjectClassProvider
{
    /**
     * Scene node
     */
    public Node node = null;

    /**
     * Destroy signal
     */
    @Property(description = "Signal to set if destroyed", name = "Destroy")
    @Readable(read = false)
    @Element(required = false, name = "destroysignal")
    public MapSignal destroySignal;

    @Property(description = "Signal to set if escaped", name = "Escape")
    @Readable(read = false)
    @Element(required = false, name = "escapesignal")
    public MapSignal escapeSignal;

    /**
     * Top label text.
     */
    @Property(description = "Top label", name = "Label")
    @Element(required = false, name = "topLabel")
    public String topLabel;

    /**
     * Scratch vec
     */
    private static final Vector3 scratchVector = new Vector3();

    /**
     * Active behaviors (in advancement order).
     */
    protected final ArrayList<VisualBehavior> behaviors = new ArrayList<>(8);

    /**
     * Offset within the group.
     */
    private final Vector3 offset = new Vector3();

    /**
     * Group steering behavior.
     */
    private final InterceptBehavior groupSteering = new InterceptBehavior(this);

    /**
     * Pull steering behavior.
     */
    private final ArriveBehavior pullSteering = new ArriveBehavior(this);

    /**
     * Visual spawn 'slot'
     */
    private final int slot;

    /**
     * Parent group (or null).
     */
    private EntityGroup group = null;

    /**
     * Whether we are currently steerable
     */
    private boolean steerable = true;

    /**
     * Temp vec
     */
    private final Vector3 worldPosition = new Vector3();

    /**
     * Camera offset scratch vector.
     */
    private final Vector3 cameraOffset = new Vector3();

    /**
     * Current progress along the object's path
     */
    public final ClampedValue motion = new ClampedValue(world, this, 1.5f);

    /**
     * Camera view (entity-level).
     */
    private final BaseCamera cameraView;

    /**
     * @param p The source entity
     * @param node The scene node of this visual
     */
    public EntityVisual(Entity p, Node node)
    {
        // The superclass must be built first; the fields set next are inherited.
        super(p);
        actions = new ActionList(this);
        contextLayers = new Context();
        cameraView = new EntityCamera(this);
        this.node = node;
        // Spreads visuals over four slots by the global entity count, so consecutive spawns get
        // slots 0, 1, 2, 3, 0 and so on.
        slot = Entity.count % 4;

        // Both steering behaviors start at full weight; update() only toggles whether they are
        // enabled.
        groupSteering.setWeight(1.0f);
        pullSteering.setWeight(1.0f);
    }

    @Override
    public Node getNode()
    {
        return node;
    }

    @Override
    public int getSlot()
    {
        return slot;
    }

    @Override
    public boolean isNodeReady()
    {
        return node != null && !node.isDetached();
    }

    @Override
    public Vector3 getNodePosition()
    {
        return node.position();
    }

    @Override
    public void onRelease()
    {
        super.onRelease();
        // Only a release without prior destruction counts as an escape, so a destroyed entity
        // never arms both signals.
        if (escapeSignal != null && !isDestroyed())
            escapeSignal.arm();
        if (node != null)
            world.getPhysics().removeNode(node);

        // Runs after the scene removal so the group no longer counts a released member.
        detachFromGroup();
    }

    public void setTopLabel(String topLabel)
    {
        this.topLabel = topLabel;
        applyTopLabel();
    }

    public void removeBehavior(VisualBehavior b)
    {
        // Inactive behaviors are skipped so onDetach never runs twice for one attachment.
        if (b.active == false)
            return;
        b.onDetach();
        behaviors.remove(b);
        b.active = false;
    }

    @Override
    public Vector3 getNodeAngles()
    {
        return node.getRotation();
    }

    @Override
    public float getScale()
    {
        return getNode().getBounds().radius;
    }

    /**
     * Add progress to the current object's motion track.
     */
    public void addProgress(float amount)
    {
        motion.current += amount;
    }

    @Override
    public EntityGroup getGroup()
    {
        return group;
    }

    @Override
    public boolean update()
    {
        updateState();
        if (getSteering() != null)
        {
            // is this object currently handling a phased action?
            boolean isPhase = (actions.isPaused() || (actions.active() != null && actions.active().isPhased()));

            // we are "steerable" if we're allowed to be steered by a EntityGroup
            boolean canSteer = (isPhase == false && getGroup() != null);

            // Any switch between steerable and unsteerable is handled here.
            if (steerable != canSteer)
            {
                // let the group re-evaluate its leader
                steerable = canSteer;
                // If this entity already leads, the group picks its leader again now that this
                // member's steerability changed.
                if (group != null && this == group.leader)
                    group.updateLeader();
            }

            // check if this object is part of the group steering scheme. 
            // the leader steers towards the destination directly, while all others
            // use the leader as target for a dynamic 'intercept-follow' behavior
            boolean isLeader = canSteer && (getGroup().getLeader() == this);
            // Followers intercept the leader at their own group offset, while the leader alone is
            // pulled toward the group destination.
            boolean doSteer = (isLeader == false && canSteer);
            boolean doPull = (isLeader == true && canSteer);

            // update behavior state
            groupSteering.setEnabled(doSteer);
            if (doSteer)
            {
                groupSteering.setTarget(getGroup().getLeader());
                groupSteering.setTargetPosition(getOffset());
            }

            pullSteering.setEnabled(doPull);
            if (doPull)
            {
                Vector3 gc = getGroup().getTargetPosition();
                pullSteering.setTarget(gc, 0, 0.75f);

                // Within 50 units of the destination the group moves on to its next destination.
                if (getPosition().isNear(gc, 50f))
                    group.nextDestination();
            }
        }

        // stop here if the entity is no longer alive
        if (alive == false)
            return false;

        // Dead entities return false before the base update runs.
        return super.update();
    }

    @Override
    public void pruneBehaviors()
    {
        // Behaviors are advanced in list order; a finished one is removed and the index stepped
        // back so the next element is not skipped.
        for (int i = 0; i < behaviors.size(); ++i)
        {
            VisualBehavior b = behaviors.get(i);
            if (b.advance() == false)
            {
                behaviors.remove(i);
                --i;
                b.active = false;
            }
        }
    }

    @Override
    public Vector3 getWorldPosition()
    {
        Vector3 vt = getNodeOffset();
        // Builds a direction from the node offset's z and x angles, scaled by speed, in the shared
        // static scratch vector, then copies it out per instance.
        Vector3.fromAngles(Vector3.normalizeAngle(vt.z), Vector3.normalizeAngle(vt.x), scratchVector, true);
        worldPosition.copyFrom(scratchVector);
        worldPosition.scale(speed);
        return worldPosition;
    }

    @Override
    public Vector3 getNodeOffset()
    {
        return node.getRotation();
    }

    public float getDepth()
    {
        // Depth is measured along negative z and clamped at zero, so a node at z = 3 gives 0 and z
        // = -12 gives 12.
        float d = -getNodePosition().z; // front Z
        if (d > 0f)
            return d;
        return 0f;
    }

    /**
     * Where this visual will be once a pursuer has covered distance at speed, plus lead seconds,
     * if it keeps its velocity. The result is shared by every call.
     */
    public Vector3 predictPosition(float distance, float speed, float lead)
    {
        float t = (speed > 0 ? distance / speed : 0) + lead;
        Vector3 v = getVelocity();
        Vector3 p = getPosition();
        return scratchVector.set(p.x + v.x * t, p.y + v.y * t, p.z + v.z * t);
    }

    /**
     * The offset of this world object with respect to it's dynamic group.
     */
    public Vector3 getOffset()
    {
        return offset;
    }

    @Override
    public void onActivate()
    {
        super.onActivate();

        if (node != null)
            world.getPhysics().add(node);
    }

    public float getProgress()
    {
        // Avoids dividing by the track length when no progress has been made yet.
        if (motion.current == 0f)
            return 0f;
        float v = motion.current / getTrackLength();
        // Progress is capped at 1, so 150 along a 100-long track reports 1.
        return v <= 1f ? v : 1f;
    }

    public boolean isSteerable()
    {
        return steerable;
    }

    @Override
    public BaseCamera getCameraView()
    {
        // A queued camera keeps its current setup and is not repositioned.
        if (cameraView.isQueued())
            return cameraView;

        // camera height follows the motion value, with a minimum based on the scale
        float maxHeight = 5f;

        float abv = getMotionValue();
        // Height scales with the motion value over 5 times the scale, floored at 3.5 times scale:
        // motion 10 at scale 2 gives 4, raised to 7.
        float oh = (abv / maxHeight) * getScale();

        float minzoom = 3.5f * getScale();
        if (oh < minzoom)
            oh = minzoom;

        Vector3 scratch = cameraOffset;
        scratch.set(0, oh, getNode().getBounds().getHeight());
        // The offset is turned to the heading plus 10 degrees before it is moved to the entity's
        // position.
        scratch.rotate(0, 0, getHeading() + 10);

        scratch.add(getPosition());

        scratch.z += 3;
        cameraView.position().copyFrom(scratch);
        cameraView.configure(1000, 4f, "observeCam");
        return cameraView;
    }

    protected void applyTopLabel()
    {
        if (topLabel != null)
            node.setLabel(topLabel, Color2.WHITE_TRANSLUCENT, null, null);
    }

    @Override
    public void destroy()
    {
        // Captured before super.destroy() changes it, so relays and the destroy signal fire only
        // on the first destroy.
        boolean destroyed = isDestroyed();

        super.destroy();

        // notify all relays that we destroyed the object
        if (destroyed == false)
        {
            world.allVisuals.notifyDestroyed(this);
            // getSide() indexes sideVisuals directly, so it must be within that array.
            world.sideVisuals[getSide()].notifyDestroyed(this);
        }

        // detach from group (now dead)
        detachFromGroup();

        if (destroyed == false)
            // set off the destroy signal if any
            if (destroySignal != null)
                destroySignal.arm();
    }

    /**
     * Remove this object from it's parent group
     */
    private void detachFromGroup()
    {
        if (group != null)
        {
            group.remove(this);
            group = null;
        }
    }

    @Override
    public String toString()
    {
        String ostr = super.toString();
        if (group != null)
            ostr = group.toString() + " " + ostr;
        return ostr;
    }

    @Override
    public HitPair getRenderable(Vector3 v)
    {
        return getNode().pick(v);
    }

    @Override
    public float getMotionValue()
    {
        return motion.getCurrent();
    }

    /**
     * Add a new sub-steering behavior
     *
     * @param b
     */
    public void addBehavior(VisualBehavior b)
    {
        if (b.active)
            return;
        behaviors.add(b);
        b.active = true;
    }

    @Override
    public void setNodeAngleZ(float value)
    {
        getNodeAngles().z = value;
    }

    @Override
    public SteeringBlend getSteering()
    {
        return steering;
    }

    @Override
    public Vector3 getPosition()
    {
        return node.getWorldPosition();
    }

    /**
     * @param value The new group to set (may be null).
     */
    public void setGroup(EntityGroup value)
    {
        // Setting the same group again does nothing; clearing it also disables intercept steering
        // and removes this entity from the old group.
        if (group != value)
        {
            EntityGroup old = group;
            group = value;

            if (group == null)
            {
                // remove ourself from incomming steering control
                groupSteering.setEnabled(false);

                // detach from previous group
                if (old != null)
                    old.remove(this);
            }
            else
            {
                // Switching straight to another group does not remove this entity from the old
                // one.
                groupSteering.configure(group.getMinDistance(), group.getTimeout());
            }
        }
    }

    @Override
    public void appendToMap(MapModel model, MapVisitor visitor)
    {
        // add boundingbox type
        Node node = getNode();
        boolean hasType = (node != null && (visitor.isValid("boundingbox") || isSelected()));
        if (hasType)
            visitor.applyLayer(node, -1);

        // propagate
        super.appendToMap(model, visitor);

        // add steering
        if (steering != null)
            steering.accept(model, visitor);

        if (visitor.isValid("action position"))
        {
            Vector3 pos = actions.active();
            // An all-zero action position is taken as none and not linked.
            if (pos != null && (pos.x != 0.0f || pos.y != 0.0f || pos.z != 0.0f))
                visitor.linkNamed(getPosition(), pos, 0xFFFF0000, "", pos.toString());
        }
    }

    /**
     * @return This world objects list of actions
     */
    public MapObjectClassList getActionClasses()
    {
        return null;
    }

    @Override
    public MapObjectClassList listObjectClasses(ObjectProperty owner)
    {
        if (owner.isNamed("actions"))
            return getActionClasses();

        return null;
    }
}
