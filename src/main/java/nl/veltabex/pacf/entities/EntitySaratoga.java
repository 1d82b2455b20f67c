/*
 * U.S. aircraft carrier entity that can be placed in the designer. The no-arg constructor picks
 * the U.S. side. The side constructor passes the hull mesh and a size value to EntityCarrier, then
 * adds the lift, four guns, the flag and an effect. The overrides supply the texture, gun mesh and
 * gun offset that the base class asks for.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;
import app.moga.util.Range;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.types.Vector3;

@ComponentInfo(description = "U.S. Carrier", name = "U.S. Carrier")
public class EntitySaratoga extends EntityCarrier {
    public EntitySaratoga()
    {
        this(NationSide.US.getSide());
    }

    @Override
    protected TextureHolder createVisual() {
        return MissionScene.saratogaTexture;
    }

    @Override
    protected Vector3 getGunOffset() {
        return new Vector3(0, 0.55605f, 0.62729f);
    }

    @Override
    protected String getGunMeshName() {
        return "raw/saratoga_aa_obj";
    }

    /**
     * Order matters: deckHeight and elevator come from the EntityCarrier
     * constructor, so they are only usable after super.
     */
    public EntitySaratoga(Entity side) {
        super(side, "raw/saratoga_obj", 42.5500f);
        landingHeight = 18.747500f;

        // The lift model is loaded against the ship node's transform, and is then made a child of
        // that node at the end of this block.
        elevatorNode = scene.loadModel("raw/saratogalift_obj", null, null, getNode().getTransformA(), null, null, false);
        // The y value matches landingHeight. The z value starts at deckHeight, the same value the
        // elevator state is snapped to below, so the model and the elevator state agree from the
        // start.
        elevatorNode.position().set(0.0f, 18.747500f, deckHeight);
        elevatorNode.setViewDistance(2000.0f);
        elevator.snapTo(deckHeight);
        node.addChild(elevatorNode);

        //PORT SIDE
        this.createActuator(new Vector3(-8.418800f, 16.531360f, 3.736870f), new Range(181.000000f, 359.000000f), new Range( 0.000000f, 180.000000f), 270.000000f, MissionScene.tuning.carrierGunPrimary, true);
        // The port guns use arcs 181–359 then 0–180 and face 270; the starboard pair swaps the two
        // arcs and faces 90. Each side has one primary gun (true) and one secondary (false), at
        // opposite ends of the deck, at y 16.53 and -16.94.
        this.createActuator(new Vector3(-8.418800f, -16.942020f, 3.736870f), new Range(181.000000f, 359.000000f), new Range( 0.000000f, 180.000000f), 270.000000f, MissionScene.tuning.carrierGunSecondary, false);

        //STARBOARD
        this.createActuator(new Vector3(8.491470f, -16.942020f, 3.736870f), new Range( 0.000000f, 180.000000f), new Range(181.000000f, 359.000000f), 90.000000f, MissionScene.tuning.carrierGunPrimary, true);
        this.createActuator(new Vector3(8.674330f, 16.531360f, 3.736870f), new Range( 0.000000f, 180.000000f), new Range(181.000000f, 359.000000f), 90.000000f, MissionScene.tuning.carrierGunSecondary, false);

        flagVisual.position().set(6.506600f, 4.838400f, 17.381100f);

        // The last argument is 1.5 here, against 1.0 on Shokaku and 2.0 on Yamato.
        spawnEffect(6.501560f, 0.521620f, 14.800000f, 1.5f);
    }
}
