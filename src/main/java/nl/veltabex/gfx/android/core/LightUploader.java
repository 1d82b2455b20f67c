/*
 * Gathers per-frame lighting for one render node and hands it to a ShaderProgram. updateLights
 * first, when the program is active, rebuilds the lighting model's base color from ambient, nearby
 * effects and the node chain's colors, then fills two parallel buffers with point lights taken
 * from the node and its ancestors. bindLights must follow, because it binds only the lightCount
 * slots that updateLights left behind.
 */
package nl.veltabex.gfx.android.core;

import java.util.ArrayList;

import sky.lighting.LightingModel;
import app.moga.util.Color2;
import app.scene.api.Movable;
import nl.veltabex.gfx.android.core.buffers.ColorBuffer;
import nl.veltabex.types.Vector3;

public class LightUploader {
    /**
     * Static, so every instance shares this scratch color; collectLights reuses it for each
     * effect.
     */
    private static Color2 lightColor = new Color2();
    private static Vector3.RangeTester rayTester = new Vector3.RangeTester();
    private final ColorBuffer positionBuffer;
    private final ColorBuffer paramBuffer;
    /**
     * Slots filled by the last updateLights; bindLights's padding can raise it by one.
     */
    private int lightCount;

    public LightUploader(){
        positionBuffer =  new ColorBuffer("ps", 8, true);
        paramBuffer =  new ColorBuffer("pt", 8, true);
        lightCount = 0;
    }

    /**
     * Fills the buffers from renderNode up through its parents, stopping once getMaxPointLights()
     * entries are written; zero means no lights and leaves lightCount at 0.
     */
    public void updateLights(ShaderProgram program, SceneNode2 renderNode, LightingModel lighting){
        // This runs before lightCount is reset and even when the program allows no point lights.
        if (program.active)
            this.collectLights(lighting, renderNode);

        lightCount = 0;
        int maxLights = program.getMaxPointLights();
        if (maxLights == 0)
            return;

        // Nearer nodes fill slots first; with a max of 4, a node with 3 lights and a parent with 2
        // gives slots 0-2 from the node and slot 3 from the parent's first light.
        while (renderNode != null && lightCount < maxLights) {
            LightsList nodelights = renderNode.lights;
            if (null != nodelights) {
                // Collect positions
                nodelights.prepareWorldPositionsForFrame();
                int size = nodelights.size();
                for (int i = 0; i < size; i++) {
                    Camera light = nodelights.get(i);
                    Vector3 p = light.getOffset();
                    // The fourth component carries the light's radius beside its x, y, z.
                    positionBuffer.set(lightCount, p.x, p.y, p.z, light.getRadius());
                    paramBuffer.set(lightCount, light.getMaterial());
                    lightCount++;
                    // The break leaves the inner loop; the outer loop also stops once the
                    // limit is reached.
                    if (lightCount >= maxLights)
                        break;
                }
            }
            renderNode = renderNode.getParent();
        }
    }

    // Sums the ambient color, nearby effects weighted by distance, and the node chain's colors
    private void collectLights(LightingModel lighting, SceneNode2 node) {

        // The returned color is overwritten with ambient, so earlier sums never carry over between
        // calls.
        Color2 accumColor = lighting.getBaseColor();
        accumColor.copyFrom(lighting.ambientColor);

        ArrayList<Movable> effects = lighting.getEffects();

        int size = effects.size();
        Vector3 position = node.localPosition;

        for (int i = 0; i < size; i++) {
            Movable effect = effects.get(i);
            float mass = effect.getMass();
            // Written as a negation so that NaN mass is skipped along with zero or negative mass.
            if (!(mass > 0))
                continue;
            float r = effect.getRadius();
            Vector3 efpos = effect.getPosition();

            if (rayTester.isInRange(efpos, position, r, mass)) {
                // Linear falloff: with r = 10 and distance 4, a = 0.6, so the effect adds 60% of
                // its material color.
                float a = 1f - rayTester.getDistance() / r;
                if (a > 0) {
                    lightColor.copyFrom(effect.getMaterial());
                    lightColor.scale(a);
                    accumColor.add(lightColor);
                }
            }
        }

        // Adds the color of the starting node and then of each ancestor.
        while(node != null){
            accumColor.add(node.getColor());
            node = node.getParent();
        }
    }

    public void bindLights(ShaderProgram program) {
        int maxLights = program.getMaxPointLights();
        // With no lights written, no arrays are bound.
        if (lightCount <= 0)
            return;
        // Pad lights
        if (lightCount != 0 && lightCount < maxLights)
            paramBuffer.set(lightCount++, 0, 0, 0, 0);

        program.bindAttributeArray(paramBuffer, program.getPointLightColorLocation(), lightCount);
        program.bindAttributeArray(positionBuffer, program.getPointLightPositionLocation(), lightCount);
    }
}
