/*
 * Moves a submarine's node toward a target depth, pitching it through the shared TurnControl so
 * the vertical step follows the pitch angle and the motion value. initTargetDepth registers the
 * behavior; advance steps toward the target and returns false once it arrives; setTargetDepth
 * jumps straight to the depth, levels the pitch and removes the behavior.
 */
package nl.veltabex.pacf.entities.classes.ship.submarine;

import app.base.World;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.entity.VisualBehavior;
import nl.veltabex.types.Vector3;

/**
 * Behavior for controlling the depth of the submarine.
 */
public class DepthControl extends VisualBehavior {
    private final Vector3 velocity = new Vector3();
    private final TurnControl turnControl;
    private float targetDepth;

    public DepthControl(World world, EntityVisual owner, TurnControl turnControl) {
        super(world, owner);
        this.turnControl = turnControl;
    }

    public void setTargetDepth(float depth) {
        if (targetDepth == depth) {
            return;
        }
        targetDepth = depth;
        // Depth is stored as negative z, so a depth of 3 puts the node at z = -3.
        visual.getNodePosition().z = -depth;
        turnControl.setRotation(0);
        visual.removeBehavior(this);
    }

    @Override
    protected boolean advance() {
        float curDepth = visual.getDepth();
        float dfc = targetDepth - curDepth;
        // The pitch target is twice the remaining gap, negated; TurnControl clamps it to [-10,
        // 10], so gaps beyond 5 use full pitch.
        turnControl.setTargetAngle(-dfc * 2);
        Vector3.fromAngles(0, Vector3.normalizeAngle(turnControl.getRotation()), velocity, true);
        velocity.scale(visual.getMotionValue() * context.timeStep * 0.23f);
        float dy = -velocity.z;
        dfc = Math.abs(dfc);
        // Snaps to the target when this tick's step would overshoot or the gap is under 0.05, and
        // levels the pitch target.
        if (Math.abs(dy) >= dfc || dfc < 0.05F) {
            float dest = targetDepth;
            turnControl.setTargetAngle(0);
            visual.getNodePosition().z = -dest;
            return false;
        }
        visual.getNodePosition().z = -(curDepth + dy);
        return true;
    }

    public float getDepth() {
        return visual.getDepth();
    }

    /**
     * Returns the target depth for this submarine
     *
     * @return the target depth
     */
    public float getTargetDepth() {
        return targetDepth;
    }

    /**
     * Sets the target depth for this submarine, and starts moving it that way.
     *
     * @param target the target deptth
     */
    public void initTargetDepth(float target) {
        this.targetDepth = target;
        visual.addBehavior(this);
    }
}
