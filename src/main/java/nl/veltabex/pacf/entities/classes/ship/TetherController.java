/*
 * Drives two particle effects on a ship's node, a trail (outer) and a blast (inner), from the
 * ship's motion. Both effects call back through Selectable listeners. isVisible runs
 * engageIfReady, which turns both effects on only while the motion value is above 0.1 and the ship
 * is not destroyed. It also places the inner effect offset units along the heading. contains runs
 * updateOuterTether, which turns the trail to the heading and rescales both effects by speed. When
 * ParticleEffects.highQuality is set, the outer listener only reports engaged. maxSpeed is 0 until
 * setSize is called.
 */
package nl.veltabex.pacf.entities.classes.ship;

import static java.lang.Math.abs;

import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.scene.api.Selectable;
import nl.veltabex.types.Vector3;

public class TetherController
{

    private       float  maxSpeed;
    private       float  maxTurn;
    private       boolean  engaged;
    /**
     * Despite its name, caches the last motion value; starting at -9999 forces the first update to
     * rescale.
     */
    private       float  lastHeading = -9999f;
    private final EntityShip ship;
    private final float          offset;

    private final Node innerTether;
    private final Node outerTether;

    public TetherController(EntityShip ship, float offset)
    {
        this.offset = offset;
        this.ship   = ship;

        outerTether = ParticleEffects.getInstance().createTrail();
        outerTether.setViewDistance(900.0f);
        ship.getNode().addChild(outerTether);
        outerTether.addListener(new OuterTetherActuator());

        innerTether = ParticleEffects.getInstance().createBlast();
        innerTether.setViewDistance(700.0f);
        innerTether.addListener(new InnerTetherActuator());
        ship.getNode().addChild(innerTether);

        // sync particle outerTether emitter angle with the correctly oriented inner one
        outerTether.setPosition(innerTether.position());
        outerTether.setRotation(innerTether.getRotation());
    }

    private boolean updateOuterTether()
    {
        outerTether.getRotation().set(0.0f, 0.0f, ship.getHeading());

        final float speed = ship.getMotionValue();
        // An unchanged speed skips rescaling and reports the last engaged state.
        if (speed == lastHeading) return engaged;

        lastHeading = speed;

        // Speed is scaled against 15 and capped at 1; for example, a speed of 7.5 gives 0.5.
        float speedNormalized = abs(lastHeading / 15.0f);
        if (speedNormalized > 1.0f) speedNormalized = 1.0f;
        // The ship's vertical offset lowers the scale; for example, 0.5 * maxSpeed 20 - 3 gives 7.
        // Until setSize is called, maxSpeed is 0.
        final float scaleFactor = speedNormalized * maxSpeed - abs((float) abs(ship.getNode().position().z));
        outerTether.getScale().set(scaleFactor, scaleFactor, scaleFactor);
        // The inner effect is 17 times larger in x and y and flat in z.
        innerTether.getScale().set(scaleFactor * 17, scaleFactor * 17, 0);
        return true;
    }

    private boolean engageIfReady()
    {
        engaged = ship.getMotionValue() > 0.1f && !ship.isDestroyed();
        outerTether.setEnabled(engaged);
        innerTether.setEnabled(engaged);
        if (!engaged) return false;

        final float shipHeading = ship.getHeading();
        final Vector3 position  = innerTether.position();
        // Writes into the vector returned by innerTether.position(): offset along local y, turned
        // by the heading, then moved to the ship's node position.
        position.set(0.0f, offset, 0.0f);
        position.rotate(0, 0, shipHeading);
        position.add(ship.getNode().position());

        return true;
    }

    public void setSize(float maxSpeed, float maxTurn)
    {
        this.maxSpeed = maxSpeed;
        this.maxTurn  = maxTurn;
    }

    /**
     * Has no body; calling it changes no state.
     */
    void reset()
    {

    }

    private class OuterTetherActuator implements Selectable
    {
        @Override
        public boolean contains(Vector3 position)
        {
            // In high quality, only engaged is reported and the update is left to the inner
            // listener.
            return !ParticleEffects.highQuality ? updateOuterTether() : engaged;
        }

        @Override
        public boolean isVisible()
        {
            return !ParticleEffects.highQuality ? engageIfReady() : engaged;
        }

        @Override
        public void setSelected(boolean selected)
        {

        }

        @Override
        public boolean isSelected()
        {
            return false;
        }
    }

    private class InnerTetherActuator implements Selectable
    {

        @Override
        public boolean contains(Vector3 position)
        {
            return updateOuterTether();
        }

        @Override
        public boolean isVisible()
        {
            return engageIfReady();
        }

        @Override
        public void setSelected(boolean selected)
        {

        }

        @Override
        public boolean isSelected()
        {
            return false;
        }
    }
}
