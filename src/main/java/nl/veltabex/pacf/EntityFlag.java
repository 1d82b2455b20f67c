/*
 * Visual entity that places a flag model at a given position, uniform scale and z-rotation
 * heading. The parent entity's side chooses the model: side 0 picks the US model and any other
 * side the Japanese one. It draws on layer 1 and offers no camera view.
 */
package nl.veltabex.pacf;

import app.camera.BaseCamera;
import app.effects.ParticleEffects;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;

public class EntityFlag extends EntityVisual {

    public EntityFlag(Entity parent, float x, float y, float z, float size, float heading) {
        super(parent, null);
        node = scene.loadModel(parent.getSide() == 0 ?
                "raw/flag_us_obj" :
                "raw/flag_jp_obj", null, ParticleEffects.blankEffect, MissionScene.flagTexture, null, null, false);
        node.setViewDistance(0);
        node.getScale().set(size, size, size);
        node.position().set(x, y, z);
        node.getRotation().z = heading;
    }

    @Override
    protected void initVisual() {
        setLayer(1);
    }

    @Override
    public BaseCamera getCameraView() {
        return null;
    }
}
