/*
 * Creates particles for an emitter and takes them through add and remove.
 */
package app.scene.api;

public interface ParticleFactory {

    Particle create(int state, int life, Emitter emitter);

    void add(Particle particle);

    void remove(Particle particle);

}
