/*
 * Ground object placed on the map, whose position, orientation and name are edited in the designer
 * and saved as XML. Attaching or activating copies these onto the scene node, with z taken from
 * the terrain height. Deactivating removes the node from physics.
 */
package nl.veltabex.pacf.entities.classes;

import app.designer.annotations.Property;
import app.designer.annotations.SliderRange;
import app.effects.ParticleEffects;
import app.moga.util.Color2;
import app.scene.api.Node;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

public abstract class EntityGroundUnit extends EntityVisual implements MapObject {
    @Property(name = "Position", description = "Position")
    @Element(name = "position")
    public Vector3 position = new Vector3();

    /**
     * Degrees in 5-degree steps from 0 to 355. It is written to the node's z rotation.
     */
    @SliderRange(min = 0, max = 355, step = 5)
    @Property(name = "Orientation", description = "Rotation of this object")
    @Element(name = "orientation")
    public int orientation = 0;

    @Property(name = "Name", description = "Name to refer to this object")
    @Attribute(name = "name", required = false, empty = "")
    public String name = "";

    public EntityGroundUnit(Entity owner, Node node) {
        super(owner, node);
    }


    /**
     * The stored z is ignored, because the node's height always comes from world.heightAt, which
     * keeps the unit on the ground.
     */
    private void updateTransform() {
        node.position().copyFrom(position);
        node.position().z = world.heightAt(position);
        node.getRotation().z = orientation;
    }

    /**
     * Takes the node out of the scene.
     */
    private void detachFromScene() {
        world.getPhysics().removeNode(node);
    }

    @Override
    public void attach(ObjectProperty op) {
        super.attach(op);
        updateTransform();
    }

    @Override
    public void deactivate(boolean purge) {
        super.deactivate(purge);
        detachFromScene();
    }


    @Override
    public void applyTopLabel() {
        // A label is drawn only when topLabel has been set.
        if (topLabel != null)
            this.node.setLabel(topLabel, Color2.WHITE_TRANSLUCENT, ParticleEffects.shadowAlias, ParticleEffects.fontTexture);
    }

    @Override
    public void activate(boolean tactics) {
        // The transform is applied after the base activation and before the label.
        super.activate(tactics);
        updateTransform();
        applyTopLabel();
    }
}
