/*
 * Draws a stretchable line on a visual's model, built from two nodes loaded from the same model.
 * At rest the line points at the tip's rest position and the tip is detached. extendTo attaches
 * the tip and registers this behavior so advance re-aims both nodes at the target each update, and
 * resetLine returns to rest. intersects tests a world segment against the line in the parent's
 * local space.
 */
package nl.veltabex.pacf.air;

import app.base.AppState;
import app.base.World;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.core.scene.api.SceneRenderer;
import app.render.blend.BlendMode;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.entity.VisualBehavior;
import nl.veltabex.types.Vector3;

public class WireIndicator extends VisualBehavior {
    /**
     * View distance set on both nodes at rest; extendTo sets it to 0 while extended.
     */
    private static final float LINE_LENGTH = 225f;

    /**
     * World point the line follows while extended, set by extendTo.
     */
    private final Vector3 target = new Vector3();
    private boolean extended = false;

    /**
     * Reusable vectors, so placeNode and intersects allocate nothing per call.
     */
    private final Vector3 segmentEnd = new Vector3(), segmentStart = new Vector3(), localPoint = new Vector3();

    private final Node lineNode;
    private final Node tipNode;
    private final Node parentNode;

    public WireIndicator(World world, EntityVisual v, Vector3 vector3, float y) {
        super(world, v);

        SceneRenderer scene = AppState.currentScene;

        this.lineNode = scene.loadModel("raw/wire_obj", null, null, ParticleEffects.spotTexture, null, BlendMode.TRANS, false);
        this.tipNode = scene.loadModel("raw/wire_obj", null, null, ParticleEffects.spotTexture, null, BlendMode.TRANS, false);
        this.lineNode.setDepthOrder(false, 1);
        this.tipNode.setDepthOrder(false, 1);
        this.lineNode.setPickable(false);
        this.tipNode.setPickable(false);
        this.lineNode.position()
                .copyFrom(vector3);
        this.tipNode.position()
                .copyFrom(vector3);
        // The tip lies y across the deck from the line's base point.
        this.tipNode.position().x += y;
        this.parentNode = v.getNode();
        this.parentNode.addChild(this.lineNode);
        // Leaves the indicator at rest with the tip detached.
        resetLine();
    }

    private void updateLine() {
        placeNode(lineNode, target);
        if (extended) {
            placeNode(tipNode, target);
        }
    }

    @Override
    protected boolean advance() {
        if(!extended)
            return false;

        updateLine();
        return true;
    }

    public void hideLine() {
        this.lineNode.setVisible(false);
        this.tipNode.setVisible(false);
    }

    public void resetLine() {
        extended = false;
        this.tipNode.setViewDistance(LINE_LENGTH);
        this.lineNode.setViewDistance(LINE_LENGTH);

        // the tip is attached only long enough to resolve its world position
        if (this.tipNode.getParent() != this.parentNode) {
            this.parentNode.addChild(this.tipNode);
        }

        // The tip must be attached here so its world position resolves before the line is aimed at
        // it and the tip is detached again.
        placeNode(lineNode, tipNode.getWorldPosition());
        this.parentNode.detach(tipNode);
    }

    /**
     * Converts the world point into the visual's local space. The node's z rotation is set to the
     * heading from its own position, and its y scale is stretched to the distance, so the node
     * reaches the point.
     */
    private void placeNode(Node node, Vector3 toPlace) {
        visual.getNode().worldToLocal(toPlace, localPoint);
        Vector3 difference = node.position();
        node.getRotation().z = difference.headingTo(localPoint);
        node.getScale().y = difference.distanceTo(localPoint);
    }

    /**
     * Only the first call after a reset attaches the tip, registers the behavior and changes view
     * distances. Later calls just move the target and re-aim.
     */
    public void extendTo(Vector3 vector3) {
        if (!extended) {
            extended = true;
            this.visual.addBehavior(this);
            this.parentNode.addChild(this.tipNode);
            this.tipNode.setViewDistance(0);
            this.lineNode.setViewDistance(0);
        }
        target.copyFrom(vector3);
        updateLine();
    }

    /**
     * Both world points go into the parent's local space, where the line and tip positions are
     * compared as a segment.
     */
    public boolean intersects(Vector3 vector3, Vector3 vector31) {
        this.parentNode.worldToLocal(vector3, segmentStart);
        this.parentNode.worldToLocal(vector31, segmentEnd);
        return Vector3.segmentsIntersect(segmentStart, segmentEnd, this.lineNode.position(), this.tipNode.position());
    }
}
