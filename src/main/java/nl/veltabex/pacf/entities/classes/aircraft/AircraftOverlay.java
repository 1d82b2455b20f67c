/*
 * Builds and manages the extra scene nodes drawn on top of an aircraft's base model:
 * control-surface parts, an optional tail part and an optional body model. The constructor looks
 * up actors in the current scene and loads every part once, using the shader and texture holders
 * it was given. Each part is loaded under its own wrap node, which carries the part's position and
 * rotation. attachTo then parents these nodes under an aircraft's node, and setVisible shows or
 * hides all of them together. Parts are created whether or not they are later attached.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import app.base.AppState;
import app.scene.api.Actor;
import app.scene.api.Node;
import app.core.scene.api.SceneRenderer;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.entities.classes.aircraft.models.AircraftModel;

public class AircraftOverlay
{
    /**
     * A part model placed under a separate node that carries its placement, so moving or rotating
     * wrapNode carries modelNode with it.
     */
    protected static class WrapNode
    {
        Node wrapNode;
        Node modelNode;
    }

    /**
     * A left and right part handled as one unit; both wraps are always attached and shown or
     * hidden together.
     */
    protected static class WrapPair
    {
        protected WrapNode first;
        protected WrapNode second;

        public WrapPair(WrapNode first, WrapNode second)
        {
            this.first = first;
            this.second = second;
        }

        protected void attachTo(Node node)
        {
            node.addChild(first.wrapNode);
            node.addChild(second.wrapNode);
        }

        protected void setVisible(boolean visible)
        {
            first.wrapNode.setVisible(visible);
            second.wrapNode.setVisible(visible);
        }
    }

    /**
     * Starts true to match freshly loaded nodes, so the first setVisible(true) does nothing.
     */
    private boolean visible = true;

    /**
     * The shader program and both texture holders are passed unchanged to every loadModel call
     * made here.
     */
    protected final ShaderProgram parent;
    protected final TextureHolder modelRoot;
    protected final TextureHolder shadowRoot;
    private final AircraftModel definition;

    protected final Actor nameNode;
    protected final Actor mainNode;
    protected final Actor secondaryNode;

    protected WrapPair primaryPair;
    protected WrapPair tertiaryPair;
    protected WrapPair secondaryPair;
    protected WrapNode singleWrap;

    private Node extraNode;

    public AircraftOverlay(ShaderProgram parent, TextureHolder modelRoot, TextureHolder shadowRoot,
                           AircraftModel definition)
    {
        this.parent = parent;
        this.modelRoot = modelRoot;
        this.shadowRoot = shadowRoot;
        this.definition = definition;

        final SceneRenderer renderer = AppState.currentScene;

        // Parts, low and body paths are optional and a null path leaves the field null; modelPath
        // is always looked up.
        this.nameNode = definition.partsPath != null ? renderer.findActor(definition.partsPath)
                : null;
        this.mainNode = renderer.findActor(definition.modelPath);
        this.secondaryNode = definition.lowPath != null ? renderer.findActor(definition.lowPath)
                : null;

        // A pair is built only when both sides are defined; if only one side is given, neither
        // side is loaded.
        if (definition.flapLeft != null && definition.flapRight != null)
            primaryPair = new WrapPair(createWrap(definition.flapLeft), createWrap(
                    definition.flapRight));
        if (definition.rudderLeft != null && definition.rudderRight != null)
            tertiaryPair = new WrapPair(createWrap(definition.rudderLeft), createWrap(
                    definition.rudderRight));
        if (definition.aileronLeftPart != null && definition.aileronRightPart != null)
            secondaryPair = new WrapPair(createWrap(definition.aileronLeftPart),
                    createWrap(definition.aileronRightPart));

        if (definition.rudderTail != null)
            singleWrap = createWrap(definition.rudderTail);

        if (definition.bodyPath != null)
        {
            // Loaded directly, without a wrap node, so it keeps the placement the model file gives
            // it.
            extraNode = renderer.loadModel(definition.bodyPath, null, parent, modelRoot,
                    shadowRoot, null,
                    false);
            // Uses the same render condition as the propeller model, so both are drawn or skipped
            // under the same scene setting.
            extraNode.setRenderCondition(Node.RenderCondition.NOT_EXTRA2);
        }
    }

    /**
     * Parents every created part under the entity's node, but only when a parts actor was found;
     * otherwise nothing is attached even though the parts were loaded. Calling this twice adds the
     * same nodes again.
     */
    protected void attachTo(EntityAircraft e)
    {
        final Node node = e.getNode();

        if (this.nameNode != null)
        {
            if (secondaryPair != null)
                secondaryPair.attachTo(node);

            if (primaryPair != null)
                primaryPair.attachTo(node);

            if (tertiaryPair != null)
                tertiaryPair.attachTo(node);

            if (singleWrap != null)
                node.addChild(singleWrap.wrapNode);

            if (extraNode != null)
                node.addChild(extraNode);
        }
    }

    /**
     * Creates a node named after the part with "wrap" appended, loads the part model by its name,
     * and copies the part's rotation and position onto the wrap node.
     */
    private WrapNode createWrap(PositionedName pos)
    {
        final SceneRenderer renderer = AppState.currentScene;

        final WrapNode result = new WrapNode();
        result.wrapNode = renderer.createNode(pos.getName() + "wrap");
        result.modelNode = renderer.loadModel(pos.getName(), null, parent, modelRoot,
                shadowRoot, null,
                false);

        result.wrapNode.getRotation().copyFrom(pos.getRotation());
        result.wrapNode.position().copyFrom(pos.getPosition());

        result.wrapNode.addChild(result.modelNode);
        // Only the wrap node is made unpickable here; the loaded model keeps whatever pickable
        // setting loadModel gives it.
        result.wrapNode.setPickable(false);

        return result;
    }

    /**
     * Returns early when the state does not change, so repeated calls with the same value touch no
     * nodes. The flag is updated even when no parts exist.
     */
    public void setVisible(boolean visible)
    {
        if (this.visible == visible)
            return;

        this.visible = visible;

        if (extraNode != null)
            extraNode.setVisible(this.visible);

        if (secondaryPair != null)
            secondaryPair.setVisible(this.visible);

        if (primaryPair != null)
            primaryPair.setVisible(this.visible);

        if (tertiaryPair != null)
            tertiaryPair.setVisible(this.visible);

        if (singleWrap != null)
            singleWrap.wrapNode.setVisible(this.visible);
    }

    public AircraftModel getDefinition()
    {
        return definition;
    }
}
