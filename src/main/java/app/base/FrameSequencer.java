/*
 * Steps a particle through a range of animation frames by elapsed time, acting as an Emitter: emit
 * stores the particle, and each shouldEmit call sets its frame from the time seen so far and then
 * adds delta, so the first call always shows startFrame.
 */
package app.base;

import app.scene.api.Emitter;
import app.scene.api.Particle;

public class FrameSequencer implements Emitter {
    int startFrame = 0;
    int frameCount = 0;
    int cycleIndex = 0;
    int repeatCount = 1;
    protected int frameDuration = 20;
    protected long elapsedTime = 0;
    protected Particle sink = null;

    public FrameSequencer(int startFrame, int endFrame, int frameDuration,
            int repeatCount) 
    {
        this.startFrame = startFrame;
        this.frameCount = endFrame-startFrame;
        this.repeatCount = repeatCount;
        this.frameDuration = frameDuration;
    }
    
    @Override
    public boolean shouldEmit(long delta) 
    {
        // Frame from time, e.g. start 4, end 8, duration 20 gives frameCount 4: elapsed 50 gives
        // cycle 2 and frame 6; with repeatCount 1 it returns false once cycle reaches 4, at
        // elapsed 80.
        int cycle = (int) elapsedTime / frameDuration;
        // a repeat count of -1 repeats forever
        if (repeatCount != -1
                && cycle >= (frameCount * repeatCount))
            return false;
        int f = (cycle % frameCount);
        int frame = startFrame + f;
        sink.setState(frame);
        elapsedTime += delta;
        return true;
    }

    @Override
    public void reset() 
    {
        elapsedTime = 0;
    }
    
    @Override
    public void emit(Particle particle)
    {
        this.sink = particle;
    }
}
