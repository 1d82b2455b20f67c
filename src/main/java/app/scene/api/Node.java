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

    void reset();

    Color2 getHighlight();

    boolean isVisible();

    void setPosition(Vector3 position);

    /**
     * Returns a copy of the position, while position() returns the node's own vector.
     */
    Vector3 getPositionCopy();

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setRotation(Vector3 rotation);

    Vector3 position();

    Vector3 getScale();

    CornerBoundingBox getBounds();

    CornerBoundingBox findBounds(String name);

    boolean isSelected();

    void setAudio(AudioSource audio);

    Vector3 getOffset();

    void translate(Vector3 delta);

    boolean containsPoint(Vector3 deltaPoint);

    void addChild(Node node);

    Vector3 getCenter();

    void setParent(Node parent);

    HitPair collideWith(Node child);

    HitPair pick(Vector3 pickRay);

    /**
     * The first box is the local bounds and the second is the transformed bounds, the same pair as
     * setSize.
     */
    void setBounds(CornerBoundingBox bounds, CornerBoundingBox transformedBox);

    void setColor(Color2 color);

    void setTexture(TextureHolder textures);

    /**
     * Sets the boolean flag stored at the given index.
     */
    void setFlag(boolean collision, int index);

    Node getParent();

    void setPlacement(Placement placement);

    void setActor(Actor actor);

    /**
     * Takes the offset together with its negation, so both are supplied by the caller.
     */
    void setOffset(Vector3 offsetPosition, Vector3 negate);

    void setMovable(Movable movable);

    void setWeight(float weight);

    void setSelectable(Selectable selectable);

    void setup(String tag, Color2 color, ShaderProgram shader, TextureHolder texture);

    Color2 getColor();

    void setAlpha(float v);

    /**
     * Places the node at an offset from a position and attaches it under the given parent.
     */
    void placeAt(Vector3 offset, Vector3 position, Node parent);

    void setSize(CornerBoundingBox bounds, CornerBoundingBox transformedBox);

    ShaderProgram getShader();

    TextureHolder getTexture();

    void removeMovable(Movable movable);

    void removeChild(Node child);

    void removeAudio(AudioSource audio);

    float getWeight();

    /**
     * Sets the bounds from min and max corner vectors.
     */
    void setExtents(Vector3 min, Vector3 max);

    TextureHolder getSecondaryTexture();

}
