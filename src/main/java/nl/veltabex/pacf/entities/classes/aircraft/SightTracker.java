package nl.veltabex.pacf.entities.classes.aircraft;

import app.base.AppState;
import terrain.grid.TerrainSample;
import app.scene.api.Scene;
import nl.veltabex.types.Vector3;

/**
 * Keeps the highest depth sampled around the aircraft, decaying towards a slowly smoothed average.
 * Each call samples one of four offsets in turn, plus the sensor's own sample.
 */
public class SightTracker {
    private final EntityAircraft aircraft;

    private int phase = 0;

    private final Scene scene;

    private final static float wideOffset = 100f;

    private final static float narrowOffset = 50f;

    private final TerrainSample sensor;

    private float smoothed;

    private float peak;

    /**
     * Shared by every instance, so it is only valid until the next sample; concurrent trackers
     * would overwrite each other's probe.
     */
    private static Vector3 scratchVector = new Vector3();

    private static TerrainSample scratchResult = new TerrainSample();

    public SightTracker(EntityAircraft in, TerrainSample sensor) {
        this.aircraft = in;
        this.sensor = sensor;
        scene = AppState.currentScene.getScene();
    }

    private float traceOffset(Vector3 origin, float dx, float dz) {
        final Vector3 offset = scratchVector;
        // The second argument goes into y and altitude is added to z, so the offsets lie in the
        // x/y plane at aircraft altitude above the origin.
        offset.set(dx, dz, 0f);

        float altitude = aircraft.getAltitude();
        offset.translate(0f, 0f, altitude);
        offset.add(origin);

        scene.sampleTerrain(scratchVector, scratchResult);

        // Zero when the sample has no depth.
        return scratchResult.hasDepth() ? scratchResult.depth : 0f;
    }

    private void updateSmoothing(float probe) {
        if (probe > peak) peak = probe;
        // Moves the average 1/300 of the way towards each probe; from 0 towards a probe of 300 it
        // first moves to 1.
        smoothed += (probe - smoothed) / 300f;
    }

    /**
     * Returns the decayed peak depth. The peak first moves 1/50 of the way down towards the
     * smoothed average, then any deeper new sample raises it again at once.
     */
    public float computeAim(Vector3 origin) {
        if (smoothed < peak) {
            peak += (smoothed - peak) / 50f;
        }

        // Cycles through phases 1, 2, 3 and 0, so each offset is sampled once every four calls.
        phase++;
        if (phase == 4) {
            updateSmoothing(traceOffset(origin, -narrowOffset, 0f));
            phase = 0;
        } else if (phase == 1) {
            updateSmoothing(traceOffset(origin, narrowOffset, 0f));
        } else if (phase == 2) {
            updateSmoothing(traceOffset(origin, 0f, wideOffset));
        } else {
            updateSmoothing(traceOffset(origin, 0f, narrowOffset));
        }

        // The sensor's own sample is fed on every pass.
        updateSmoothing(sensor.hasDepth() ? sensor.depth : 0f);

        return peak;
    }
}
