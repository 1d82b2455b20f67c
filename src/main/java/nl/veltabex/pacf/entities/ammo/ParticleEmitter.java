/*
 * Emits explosion-texture particles at a paced rate. Callers poll isReady and then call emit, and
 * each emit shortens the next period by a random amount.
 */
package nl.veltabex.pacf.entities.ammo;

import app.base.AppState;
import app.base.ScalingFrameSequencer;
import app.base.World;
import app.moga.util.Pacer;
import app.effects.ParticleEffects;
import app.scene.api.Particle;
import nl.veltabex.types.Vector3;

public class ParticleEmitter
{
    int baseColor = 0;
    int jitter = 0;
    int interval = 500;
    private float size = 0.5f;
    Pacer timer;

    public ParticleEmitter(World world)
    {
        timer = new Pacer(world, 0);
    }

    public void configure(int updateInterval, int fillColorValue, int colorJitter)
    {
        this.baseColor = fillColorValue;
        // The pacer period is reset only when the interval changes.
        if (updateInterval != interval)
            timer.updatePeriod(updateInterval);
        this.interval = updateInterval;
        this.jitter = colorJitter;
    }

    public boolean isReady()
    {
        return timer.tick();
    }

    public float getSize()
    {
        return size;
    }

    public void setSize(float size)
    {
        this.size = size;
    }

    public void emit(Vector3 offset)
    {
        // The next period is the interval minus up to a third of it: 500 gives 335 to 500.
        timer.updatePeriod(interval - (int) (Math.random() * (interval / 3)));
        int color = jitter == 0 ? baseColor : baseColor + (-jitter + (int) (2 * jitter * Math.random()));
        // Size is up to 40% above the base: 0.5 gives 0.5 to 0.7.
        float size = this.size + (((float) Math.random()) * this.size * 0.4f);
        ScalingFrameSequencer sprite = new ScalingFrameSequencer(size, size, baseColor, 15, 70 + (int) (40.0 * Math.random()), baseColor + 1,
                (float) Math.random() * 0.3f + 0.05f);
        Particle particle = AppState.currentScene.createParticle(ParticleEffects.explodeTexture, sprite);
        particle.position().copyFrom(offset);
        particle.setSize(0.5f, 0.5f);
        AppState.currentScene.getScene().addParticle(particle);
    }
}
