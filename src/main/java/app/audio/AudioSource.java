/*
 * Setter contract for a positioned sound emitter; of all its settings, only the position can be
 * read back.
 */
package app.audio;

import nl.veltabex.types.Vector3;

public interface AudioSource
{
    void setPosition(Vector3 pos);

    void setSpeed(float speed);

    void setFlags(boolean relative, boolean looping);

    void setPriority(int i);

    void setVolume(float v);

    void setLoopCount(int i);

    void setPitch(float f);

    Vector3 position();
}
