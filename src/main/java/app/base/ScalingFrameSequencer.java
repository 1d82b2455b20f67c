package app.base;

import app.scene.api.Particle;

/**
 * Frame sequencer that scales the particle's size once the particle reaches the threshold age.
 */
public class ScalingFrameSequencer extends FrameSequencer {

    protected final float scaleStep;
    protected final float width;
    protected final float height;
    protected final int threshold;
    protected final int frameDelay;

    public ScalingFrameSequencer(float width, float height, int startFrame,
            int endFrame, int frameDelay, int threshold, float scaleStep) {
        // Plays the frames once, with frameDelay as the frame duration.
        super(startFrame, endFrame, frameDelay, 1);
        this.scaleStep = scaleStep;
        this.width = width;
        // Each axis takes its own value.
        this.height = height;
        this.threshold = threshold;
        this.frameDelay = frameDelay;
    }

    @Override
    public boolean shouldEmit(long delta) {
        if (!super.shouldEmit(delta))
            return false;
        // For example, with threshold 5 and step 0.1, an age of 7 gives a scale of 1.3, while any
        // age below 5 keeps 1.
        float scale = sink.getAge() < threshold ? 1f
                : 1f + scaleStep * (sink.getAge() - threshold + 1f);
        sink.setSize(this.width * scale, this.height * scale);
        return true;
    }
    
    @Override
    public void emit(Particle particle)
    {
        super.emit(particle);
        // The starting size is set without any scaling.
        particle.setSize(this.width, this.height);

    }
}
