/*
 * Builds and animates the hangar backdrop of the loadout screen. The constructor loads the hangar
 * model into the world's physics scene, tints the lighting and hangs two movable lights on the
 * model, one of which is the selection marker. Each frame, advance turns a growing angle into a
 * sine sway shared through SwayValue, rolls the model, offsets the marker from the anchor, tilts
 * the sun and updates the lamp row. LoadoutController reads the anchor, marker colour and spawner.
 */
package nl.veltabex.pacf.display;

import app.base.AppState;
import app.base.World;
import app.effects.ParticleEffects;
import app.moga.util.Color2;
import app.scene.api.Movable;
import app.scene.api.Node;
import app.scene.api.Scene;
import sky.lighting.LightingModel;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;

/**
 * A hangar scene that can be shown on the resource choosing screen.
 *
 */
public class HangarScene {
    private static final float SWAY_LIMIT = 10;

    private final SwayValue swing = new SwayValue();
    private final World scene;
    private final Node model;
    private final HangarSpawner spawner;
    private final HangarLampRow lampRow;
    private final Vector3 lightDirection = new Vector3();
    private final Movable marker;
    private final Vector3 anchor = new Vector3();
    private float angle;

    public HangarScene(World scene) {
        this.scene = scene;
        this.model = AppState.currentScene.loadModel("raw/hangar_obj",null,ParticleEffects.getLightEffectHigh(),MissionScene.hangarTexture,null,null,false);

        model.setViewDistance(0);
        model.setVisible(false);
        model.setEnabled(false);
        model.position().z=10;

        Scene physics = scene.getPhysics();

        physics.add(model);

        lampRow = new HangarLampRow(model);

        LightingModel lighting = physics.getLighting();

        lighting.setSkyTint(new Color2(0.2f,0.2f,0.2f,1f));
        lighting.setOverrideColor(new Color2(0.6f,0.5f,0.5f,1));

        Movable ceilingPlateMove = AppState.currentScene.createMovable();
        Vector3 plateTarget = ceilingPlateMove.getPosition();

        plateTarget.copyFrom(model.getBounds().getCenter());
        // The plate height scales with the model depth: for a depth of 2, the plate sits at z = 18
        // and gets speed 200.
        float scale = model.getBounds().getDepth();
        plateTarget.z=9*scale;

        ceilingPlateMove.getMaterial().set(-2,-2,-2,1);
        ceilingPlateMove.setSpeed(scale*100);
        // Both lights hang on the hangar model: the ceiling plate and the selection marker.
        model.addLight(ceilingPlateMove);

        marker = AppState.currentScene.createMovable();
        marker.getMaterial().copyFrom(Color2.BLACK);
        marker.setSpeed(3);

        model.addLight(marker);

        spawner = new HangarSpawner(model,marker,swing);
    }

    public Node getModel() {
        return model;
    }

    public HangarSpawner getSpawner() {
        return spawner;
    }

    /**
     * LoadoutController lerps its highlight into the Color2 returned here on every update.
     */
    public Color2 getHighlightColor(){
        return marker.getMaterial();
    }

    /**
     * The same instance is handed to LoadoutController's DampedVector, and advance copies it into
     * the marker position each frame.
     */
    public Vector3 getAnchor(){
        //Expose the anchor position.
        return anchor;
    }

    public void advance(float seconds) {
        // The angle grows 20 per second and is converted by pi/180 before the sine, so one sway
        // cycle takes 18 seconds. For example, after 4.5 s the angle is 90, sway is 1, roll is
        // 3.5, the marker x offset is +0.6 and the lamp-row value is -5.25.
        angle +=seconds*20;
        angle %=360;

        swing.value = (float)Math.sin(angle * 0.017453292f);
        // The hangar rolls about y, swinging between -3.5 and 3.5 degrees.
        model.getRotation().y = swing.value * 3.5f;

        marker.getPosition().copyFrom(anchor);
        marker.getPosition().x +=swing.value*0.6f;

        LightingModel sky = scene.getPhysics().getLighting();

        lightDirection.set(swing.value *.1f,0.3f,.6f);
        lightDirection.normalize();

        sky.setSunDirection(lightDirection);

        lampRow.update(marker.getPosition(),model.getRotation().y*-1.5f);
    }
}
