/*
 * Japanese carrier entity built the same way as EntitySaratoga. The no-arg constructor uses the
 * IJN side. It reuses the Saratoga gun mesh, gun offset and lift model, with its own hull mesh,
 * texture, size value, and gun, flag and effect positions.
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

@ComponentInfo(description = "I.J.N. Carrier", name = "I.J.N. Carrier")
public class EntityShokaku extends EntityCarrier
{
    public EntityShokaku()
    {
        this(NationSide.IJN.getSide());
    }

    @Override
    protected TextureHolder createVisual() {
        return MissionScene.shokakuTexture;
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
     * As on the other carriers, deckHeight and elevator are read only after super, so the lift
     * setup must stay below the super call.
     */
    public EntityShokaku(Entity side)
    {
        super(side, "raw/carrier_jp_obj", 42.000000f);
        landingHeight = 18.747500f;

        elevatorNode = scene.loadModel("raw/saratogalift_obj", null, null, getNode().getTransformA(), null, null, false);
        // The lift sits at y 18.7475, the landingHeight value, and at z deckHeight, the same value
        // the elevator state is snapped to on the next line.
        elevatorNode.position().set(0.0f, 18.747500f, deckHeight);
        elevatorNode.setViewDistance(2000.0f);
        elevator.snapTo(deckHeight);
        node.addChild(elevatorNode);

        //PORT SIDE
        this.createActuator(new Vector3(-8.418800f, 16.531360f, 3.736870f), new Range(181.000000f, 359.000000f), new Range( 0.000000f, 180.000000f), 270.000000f, MissionScene.tuning.carrierGunPrimary, true);
        // The port guns lie at y 16.53 and -2.66 and the starboard guns at 4.58 and 16.53, closer
        // together than on Saratoga.
        this.createActuator(new Vector3(-8.418800f, -2.657950f, 3.736870f), new Range(181.000000f, 359.000000f), new Range( 0.000000f, 180.000000f), 270.000000f, MissionScene.tuning.carrierGunSecondary, false);

        //STARBOARD
        this.createActuator(new Vector3(8.491470f, 4.578890f, 3.736870f), new Range( 0.000000f, 180.000000f), new Range(181.000000f, 359.000000f), 90.000000f, MissionScene.tuning.carrierGunPrimary, true);
        // This starboard secondary gun faces 0, not the 90 used by the other starboard gun.
        this.createActuator(new Vector3(8.491470f, 16.531360f, 3.736870f), new Range( 0.000000f, 180.000000f), new Range(181.000000f, 359.000000f), 0.000000f, MissionScene.tuning.carrierGunSecondary, false);

        flagVisual.position().set(6.853000f, 8.535500f, 13.591900f);

        spawnEffect(6.832500f, 5.808170f, 12.200830f, 1.0f);
    }
}
