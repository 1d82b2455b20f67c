/*
 * Recycles one rain streak model around the camera: each visibility check moves it down, and once
 * it falls below zero height or its age passes 0.5, setSelected respawns it at a random offset
 * placed relative to the camera.
 */
package app.rain;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.scene.api.Placement;
import app.scene.api.Selectable;
import app.render.blend.BlendMode;

import nl.veltabex.types.Vector3;

public class RainDrop implements Selectable {
    private float tt = 0;
    private final Node node;
    private final Vector3 position;

    public RainDrop() {
        node = AppState.currentScene.loadModel("raw/rain_obj", null,
                ParticleEffects.alphaEffect, ParticleEffects.rainTexture, null, BlendMode.TRANS_NO_ZWT, false);
        node.setDepthOrder(true, 10000);
        node.addListener(this);
        node.getBounds().radius = 2.5f;
        node.getScale().set(5f, 5f, 5f);
        node.setViewDistance(200f);
        position = node.position();
        AppState.currentScene.getScene().add(node);
    }

    @Override
    public void setSelected(boolean selected) {
        Placement pl = AppState.currentScene.getCamera();
        Vector3 cpl = pl.position();
        Vector3 cpr = pl.getRotation();
        float distance = cpl.distanceTo(cpr);
        float angle = cpl.headingTo(cpr);

        // Random offset box: x in [-3, 3), y in [4.5, 7.5), z in [0.5, 5.5), before it is turned
        // and moved to the camera.
        position.set(-3f + (float)(Math.random() * 6), -1.5f + (float)(Math.random() * 3) + 6f, -2.5f + (float)(Math.random() * 5) + 3f);
        position.rotate(angle, 0f, distance);
        position.add(cpl);
        // The node's z rotation stores the respawn distance from the camera.
        node.getRotation().z = cpl.distanceTo(position);
        // Resetting the age restarts the 0.5 lifetime.
        tt = 0f;
        node.resetLodLimit();
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean contains(Vector3 point) {
        return true;
    }

    @Override
    public boolean isVisible() {
        float delta = AppState.currentScene.getDeltaTime();
        // position is the node's own vector, so the change moves the node directly.
        position.z -= 10f * delta;
        // Falls 10 units per unit of delta while the age counts up by the same delta.
        tt += delta;
        if(position.z < 0f || tt > 0.5f)
            setSelected(false);
        // Always reports visible, so the drop is never hidden; respawning takes the place of
        // disappearing.
        return true;
    }

    public void remove() {
        AppState.currentScene.getScene().removeNode(node);
    }
}
