/*
 * Corsair fighter with folding wings. createSelectable loads left and right wing proxy meshes that
 * share the body's shader and transforms. It wraps them in the WingFolder kept in wingFold and
 * returns a wing-fold selectable around it. onLanded, canLaunch and updateState all read wingFold,
 * which only createSelectable assigns, so they depend on it having run first. Launch is refused
 * unless the wings are unfolded. While bombs or rockets are loaded and the gear is down, weapons
 * follow the wing state.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;
import app.scene.api.Node;
import app.scene.api.Selectable;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.actuators.LandingGear;
import nl.veltabex.pacf.entities.actuators.WingFolder;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftControl;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftOverlay;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.models.CorsairModel;

/**
 * American Corsair class fighter
 * 
 * 
 * 
 */
@ComponentInfo(description = "Multi role fighter/bomber", name = "U.S. Corsair")
public class EntityCorsair extends EntityFighter
{
    /**
     * Null until createSelectable runs, because the group constructor does not set it.
     */
    private WingFolder wingFold;

    public EntityCorsair()
    {
        this(NationSide.US.getSide());
    }

    @Override
    protected Selectable createSelectable(AircraftOverlay cockpitOverlay, AircraftControl controls)
    {
        Node wingLeft = scene.loadModel("raw/corsair_leftwing_proxy_obj", null, node.getShader(), node.getTransformA(), node.getTransformB(), null,
                false);
        Node wingRight = scene.loadModel("raw/corsair_rightwing_proxy_obj", null, node.getShader(), node.getTransformA(), node.getTransformB(), null,
                false);

        wingLeft.position().set(-0.67793f, 0.39911f, -0.21471f);
        wingRight.position().set(0.69689f, 0.39911f, -0.21337f);

        wingFold = new WingFolder(this, wingLeft, wingRight, 100, 0);
        wingFold.unfold(true);
        return new EntityCorsairWingFold(getNode(), controls, cockpitOverlay, wingFold);
    }

    @Override
    public void onLanded() {
        super.onLanded();
        wingFold.fold(true);
        wingFold.unfold(false);
    }

    @Override
    public boolean canLaunch() {
        // Any state other than UNFOLDED blocks launch before the base checks are consulted.
        if (wingFold.getState()!= WingFolder.FoldState.UNFOLDED)
            return false;
        return super.canLaunch();
    }

    @Override
    public boolean updateState()
    {
        // When the base update fails, weapons are left untouched and the failure is passed on.
        if (!super.updateState())
            return false;

        boolean unfoldWing = false;
        if (weapons.isLoaded(EntityBomb.class) || weapons.isLoaded(EntityRocket.class))
        {
            // with bombs or rockets loaded and the gear extended, follow the wing state
            if (getGearState() == LandingGear.GearState.EXTENDED)
            {
                unfoldWing = (wingFold.getState() == WingFolder.FoldState.UNFOLDED);
                // Example: with rockets loaded, gear EXTENDED and wings in any state but UNFOLDED,
                // this calls setEnabled(false). With no bombs or rockets, or with the gear not
                // extended, the enabled flag keeps its last value.
                weapons.setEnabled(unfoldWing);
            }
        }
        return true;
    }

    public EntityCorsair(Entity group)
    {
        super(group, CorsairModel.instance);
    }

}
