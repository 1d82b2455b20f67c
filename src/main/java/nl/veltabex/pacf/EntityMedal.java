/*
 * Visual entity for a medal image that waits for a delay, then falls from a fixed start altitude
 * of 100 to a target altitude and stays there. The constructor builds a wrapper node holding a
 * textured quad, with the wrapper rotated 90 degrees around x. update drives both the countdown
 * and the fall on each step.
 */
package nl.veltabex.pacf;

import app.camera.BaseCamera;
import app.effects.ParticleEffects;
import app.render.blend.BlendMode;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.gfx.android.core.QuadMesh;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.TextureHolder;

public class EntityMedal extends EntityVisual {
    /**
     * The UV rectangle is inset by 0.004 on every side; the eight values are four corner pairs,
     * (0.004,0.004), (0.996,0.004), (0.996,0.996) and (0.004,0.996).
     */
    private static final float UV_INSET = 0.004f;
    private static final float[] UV_CORNERS = new float[]{
            0.004f, UV_INSET, 0.996f, UV_INSET,
            0.996f, 0.996f, UV_INSET, 0.996f
    };
    private final QuadMesh mesh;
    private final float width = 2.0f;
    private final float startAltitude = 100.0f;
    /**
     * Seconds remaining before the medal appears and starts to fall.
     */
    private float timeLeft;
    private final float targetAltitude;

    public EntityMedal(TextureHolder textureHolder, float x, float z, float delay, float readyAltitude) {
        super(MissionScene.usSide, null);
        timeLeft = delay;
        targetAltitude = readyAltitude;
        node = scene.createNode("medalWrapper");
        mesh = new QuadMesh(2.0f, 4.0f, true, false);
        mesh.updateQuad(UV_CORNERS, 0);
        SceneNode2 image = new SceneNode2("medal", mesh, ParticleEffects.alphaEffect, textureHolder, null);
        image.customBlendMode = BlendMode.BLEND_2D;
        node.addChild(image);
        image.position().set(0.0f, 0.0f, -2.0f);
        node.position().set(x, startAltitude, z);
        node.getRotation().x = 90.0f;
    }

    @Override
    protected void initVisual() {
        setLayer(1);
    }

    @Override
    public boolean update() {
        boolean updated = super.update();
        // When the base update reports false, this returns false without touching visibility, the
        // timer or the position.
        if (!updated) {
            return false;
        }

        // Visibility is set from the timer before the timer is decremented, so the medal first
        // shows on the step after the delay runs out.
        node.setVisible(timeLeft <= 0.0f);

        // Time is the world's step in seconds, so the countdown and the fall speed are
        // measured per second.
        float dt = world.timeStep;
        if (timeLeft > 0.0f) {
            timeLeft -= dt;
        } else {
            float y = getNodePosition().y;
            if (y > targetAltitude) {
                // Falls at startAltitude units per second and clamps at the target. With a target
                // of 20 and a dt of 0.5, y goes 100, 50, then 20.
                y -= startAltitude * dt;
                if (y < targetAltitude) {
                    y = targetAltitude;
                }
            }
            getNodePosition().y = y;
        }

        return true;
    }

    @Override
    public BaseCamera getCameraView() {
        return null;
    }
}
