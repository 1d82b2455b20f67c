/*
 * Declares the rendering front end that scene code drives. It covers lifecycle calls (start,
 * pause, resume, stop, dispose) and per-frame drawing through onDraw, with elapsed time, delta,
 * frame rate and frame count. It also covers creating and looking up nodes, actors, scenes and
 * particles, choosing shaders and blend modes, audio placed at world positions, and projecting
 * positions.
 */
package app.scene.api;

import app.base.InterstitialListener;
import app.moga.util.Color2;
import app.physics.listeners.SpeedControl;
import app.audio.AudioSource;
import app.errors.ExceptionListener;
import app.graphics.RenderLifecycle;
import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.SpriteSheet;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.types.Vector3;

public interface Renderer {

    void start();

    /**
     * Builds a node with the given id from a mesh name, a shader, primary and secondary textures
     * and a blend mode, plus a flag asking for front-to-back ordering.
     */
    Node createNode(String id, String meshName, ShaderProgram shader,
                    TextureHolder texture, TextureHolder secondaryTex, BlendMode blend, boolean needsFrontToBack);

    void stop();

    int indexOf(String type);

    void addLabel(String id, Color2 color, float size);

    void setViewport(int width, int height);

    void onDraw();

    Vector3 project(Vector3 position);

    void pause();

    Node getRootNode();

    GlStateCache getGlState();

    void setShader(ShaderProgram shader);

    void setShaderBlend(ShaderProgram shader, BlendMode blendMode);

    float getElapsed();

    /**
     * Plays the sound id from a world position with gain, pitch and distance; createAudioSource
     * below takes similar values but returns an AudioSource.
     */
    void playAudio(Vector3 source, String id, float gain,
                   float pitch, float distance, boolean b);

    void bindLifecycle(RenderLifecycle listener, InterstitialListener themeListener);

    void setTitle(String title);

    Node findNode(String s);

    boolean isNodeVisible(Node node);

    Actor findActor(String type);

    boolean isInRange(Vector3 camPosition, float radius);

    float getFrameRate();

    Placement getPlacement();

    ShaderProgram getDefaultShader();

    void setExceptionListener(ExceptionListener exceptionListener);

    int getFrameCount();

    void setEnabled(boolean paused);

    void addScene(Scene newScene);

    void setDebug(boolean debuggingMode);

    Scene getScene();

    Scene createScene(SpeedControl controller);

    Particle createParticle(SpriteSheet spriteSheet, Emitter emitter);

    TextureHolder getTexture();

    AudioSource createAudioSource(Vector3 source, String id, float v, float v1, float distance);

    ShaderProgram getShader();

    void clear();

    int getWidth();

    Movable getMovable();

    RenderLifecycle getLifecycle();

    void dispose();

    void resume();

    float getDelta ();
}
