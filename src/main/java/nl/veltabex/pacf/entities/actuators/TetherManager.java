/*
 * Keeps up to two spark lights under a root node, each paired by index with a Movable effect, and
 * updates them as a point moves. update converts the point into root space and refreshes the
 * effect of any light within 10 units; otherwise it adds a new light and effect. Once two lights
 * exist, update either refreshes the nearest one or replaces the one with the lowest world z.
 * lights and effects must stay the same length and order, which the add steps, removeAt and clear
 * maintain together.
 */
package nl.veltabex.pacf.entities.actuators;

import java.util.ArrayList;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.scene.api.Movable;
import app.scene.api.Node;
import nl.veltabex.types.Vector3;

public class TetherManager
{
    private static final int MAX_LINES = 2;

    private final ArrayList<Node> lights = new ArrayList<>(MAX_LINES);
    private final ParticleEffects factory = ParticleEffects.getInstance();

    private final ArrayList<Movable> effects = new ArrayList<>(MAX_LINES);

    private final Node root;

    private final Vector3 tmp = new Vector3();

    public TetherManager(Node root)
    {
        this.root = root;
    }

    /**
     * @return index of the light with the lowest view z, or -1
     */
    private int findNearestLight()
    {
        int index = -1;
        // Returns -1 only when there are no lights.
        float closest = 999999;
        for (int i = 0; i < lights.size(); i++) {
            if (lights.get(i).getWorldPosition().z < closest) {
                closest = lights.get(i).getWorldPosition().z;
                index = i;
            }
        }
        return index;
    }

    public void update(Vector3 position, float speed)
    {
        root.worldToLocal(position, tmp);
        for (int i = 0; i < lights.size(); i++) {
            if (!lights.get(i).position().isWithin(tmp, 10.0f)) {
                continue;
            }
            updateEffect(i, tmp, speed);
            return;
        }
        // With two lights, if the lowest-z light's z is at least speed, the nearest light is
        // refreshed instead. Otherwise the lowest-z light is removed to make room.
        if (hasPair()) {
            int farIndex = findNearestLight();
            if (farIndex < 0) {
                return;
            }
            if (lights.get(farIndex).getWorldPosition().z >= speed) {
                int index = findNearestIndex(tmp);
                if (index < 0) {
                    return;
                }
                updateEffect(index, tmp, speed);
                return;
            }
            removeAt(farIndex);
        }

        // add a new light + particle effect
        lights.add(factory.attachSpark(root, tmp, speed));
        Movable effect = AppState.currentScene.createMovable();
        effect.getPosition().copyFrom(tmp);
        effect.getMaterial().set(-0.3f, -0.4f, -0.4f, 1.0f);
        // Initial effect speed scales with the root's bounding radius: radius 10 and speed 2 give
        // 6.
        effect.setSpeed(root.getBounds().radius * 0.3f * speed);
        root.addLight(effect);
        effects.add(effect);
    }

    public void clear()
    {
        // Lights are detached from their own parents, and effects are removed from the root.
        for (int i = 0; i < lights.size(); i++) {
            Node light = lights.get(i);
            light.getParent().detach(light);
        }
        lights.clear();

        for (int i = 0; i < effects.size(); i++) {
            root.removeEffect(effects.get(i));
        }
        effects.clear();
    }

    private void updateEffect(int index, Vector3 position, float speed)
    {
        // calculate speed based on distance
        float effectSpeed = tmp.distanceTo(lights.get(index).position()) * 1.45f * speed;

        // update material speed
        Movable effect = effects.get(index);
        float baseSpeed = effect.getRadius();
        // The effect speed never stays at or below the radius. Distance 4 and speed 1 give 5.8,
        // and with radius 8 the speed becomes 9.6.
        effect.setSpeed((effectSpeed <= baseSpeed) ? baseSpeed * 1.2f : effectSpeed);
    }

    private int findNearestIndex(Vector3 tmp)
    {
        float closest = 9999999;
        int index = -1;
        for (int i = 0; i < lights.size(); i++) {
            Node light = lights.get(i);
            float dist = light.position().distanceTo(tmp);
            if (dist < closest) {
                index = i;
                closest = dist;
            }
        }
        return index;
    }

    public boolean hasPair()
    {
        return lights.size() >= 2;
    }

    /**
     * Removes the light and its effect at the same index so that the two lists stay aligned.
     */
    private void removeAt(int index)
    {
        Node light = lights.get(index);
        light.getParent().detach(light);
        lights.remove(index);

        // remove effect too
        root.removeEffect(effects.get(index));
        effects.remove(index);
    }
}
