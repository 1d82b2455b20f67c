package nl.veltabex.pacf.entities.classes.ship.submarine;

import app.scene.api.Node;

import nl.veltabex.core.entity.EasedValue;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

/**
 * Eased value that turns a node of the sub by its current value.
 */
public class BuoyancyControl extends EasedValue {
    private final Vector3 bodyRotation;
    private final Node body;

    public BuoyancyControl(EntityVisual entity, Node body) {
        super(entity.world, entity, 15.0f);
        this.body = body;
        // The body is optional; without one nothing is attached or turned.
        if (body != null) {
            node.addChild(body);
        }
        // The body's rotation vector is kept and written to in place, so each advance turns the
        // body directly.
        this.bodyRotation = body != null ? body.getRotation() : null;
    }

    @Override
    public boolean advance() {
        boolean ret = super.advance();
        // The eased value is in degrees and negated before being stored on the x axis.
        if (bodyRotation != null) {
            bodyRotation.x = -getCurrent();
        }
        return ret;
    }
}
