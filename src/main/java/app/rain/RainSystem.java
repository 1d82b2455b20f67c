/*
 * Creates a fixed pool of rain drops sized by two quality flags: 10 when high mesh and high
 * quality are both on, 1 when both are off, 5 otherwise.
 */
package app.rain;

import java.util.ArrayList;

import app.effects.ParticleEffects;

import nl.veltabex.gfx.android.core.Renderer;

public class RainSystem {
    private final ArrayList<RainDrop> drops;

    public RainSystem() {
        drops = new ArrayList<>();
        final int count;

        if(Renderer.useHighMesh && ParticleEffects.highQuality)
            count = 10;
        else if(!Renderer.useHighMesh && !ParticleEffects.highQuality)
            count = 1;
        else
            count = 5;

        for(int i = 0; i < count; i++)
            drops.add(new RainDrop());
    }

    public void update() {
        // Detaches each drop's node from the scene; the list keeps the drops.
        for(RainDrop ex : drops)
            ex.remove();
    }
}
