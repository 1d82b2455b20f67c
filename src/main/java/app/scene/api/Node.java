package app.scene.api;

import app.moga.util.Color2;
import app.audio.AudioSource;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.types.CornerBoundingBox;
import nl.veltabex.types.Vector3;

public interface Node {

    /**
     * Conditions that decide whether a node is drawn, several of them based on the sign of the
     * camera Z.
     */
    public enum RenderCondition {
        ALWAYS,
        NOT_EXTRA2,
        CAMERA_Z_LARGER_0,
        CAMERA_Z_SMALLER_0
    }

    void setVisible(boolean visible);

    boolean isVisible();

    void setPosition(Vector3 position);

    void setEnabled(boolean enabled);

    void setRotation(Vector3 rotation);

    Vector3 position();

    Vector3 getScale();

    CornerBoundingBox getBounds();

    /**
     * The named part box of the mesh, or null.
     */
    CornerBoundingBox findPart(String name);

    boolean isActive();

    boolean isDetached();

    /**
     * Sound emitters that follow this node.
     */
    void attachSound(AudioSource audio);

    void detach(AudioSource audio);

    boolean containsPoint(Vector3 deltaPoint);

    /**
     * Attaches the node as a child, taking it from its former parent.
     */
    void addChild(Node node);

    void detach(Node node);

    HitPair hitTest(Node other);

    HitPair pick(Vector3 pickRay);

    /**
     * A node that is not pickable, and its children, are left out of pick().
     */
    void setPickable(boolean pickable);

    /**
     * A node drawn unlit takes no point lights.
     */
    void setLighting(boolean lit);

    void setColor(Color2 color);

    Node getParent();

    boolean followsParent();

    Vector3 getRotation();

    Vector3 getWorldPosition();

    Vector3 getWorldRotation();

    void localToWorld(Vector3 local, Vector3 world);

    void worldToLocal(Vector3 world, Vector3 local);

    /**
     * Moves a point of this node's space into the space of the given node.
     */
    void toNodeSpace(Vector3 local, Vector3 dest, Node parent);

    /**
     * Takes on the world transform of the given node.
     */
    void adoptTransformOf(Node node);

    void boxToLocal(CornerBoundingBox source, CornerBoundingBox dest);

    void boxToWorld(CornerBoundingBox source, CornerBoundingBox dest);

    void setScale(Vector3 scale);

    /**
     * Point lights that light this node and its children.
     */
    void addLight(Movable light);

    void removeEffect(Movable light);

    /**
     * The visibility test of this node, asked each frame.
     */
    void addListener(Selectable selectable);

    void setRenderCondition(RenderCondition condition);

    /**
     * Distance beyond which the node is culled; 0 never culls it.
     */
    void setViewDistance(float range);

    float getRange();

    float getDistance();

    /**
     * Draw order: immobile nodes are not sorted by distance; order sorts before the state keys.
     */
    void setDepthOrder(boolean immobile, int order);

    /**
     * Lifetime in seconds, after which the renderer removes the node.
     */
    void setAdvanceLimit(float seconds);

    void setOverrideModel(Actor actor);

    void resetLodLimit();

    /**
     * A text label drawn above the node.
     */
    void setLabel(String text, Color2 color, ShaderProgram shader, TextureHolder texture);

    Color2 getColor();

    Color2 getBoundsColor();

    void setAlpha(float v);

    float getAlpha();

    ShaderProgram getShader();

    TextureHolder getTransformA();

    void setTransformA(TextureHolder texture);

    TextureHolder getTransformB();

}
