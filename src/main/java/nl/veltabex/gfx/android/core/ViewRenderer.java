/*
 * Bridges a GLSurfaceView renderer and the app's render lifecycle. GL callbacks for surface
 * creation, resize and each frame are passed straight to AppState.currentScene, and the last
 * surface size is kept in public fields. begin pauses the wrapped view and end resumes it.
 */
package nl.veltabex.gfx.android.core;

import android.annotation.SuppressLint;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.base.AppState;
import app.graphics.RenderLifecycle;
import nl.veltabex.gfx.android.View3d;

public class ViewRenderer implements GLSurfaceView.Renderer, RenderLifecycle {

    View3d view;
    public int width = 0, height = 0;

    public ViewRenderer( View3d view ) {
        this.view = view;
        // Registers this renderer with the view so the view can reach it.
        view.setRenderViewPort(this);
    }

    //region RenderLifecycle interface implementation
    @Override
    public void begin() {
        view.onPause();
    }

    @Override
    public void end() {
        view.onResume();
    }
    //endregion

    //region Renderer interface implementation
    @SuppressLint("WrongCall")
    @Override
    public void onDrawFrame(GL10 gl) {
        // Runs on the GL thread for every frame; the current scene is assumed to be non-null.
        AppState.currentScene.onDraw( );
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The size is kept so that other code can read the latest surface dimensions.
        this.width = width;
        this.height = height;
        AppState.currentScene.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        AppState.currentScene.onSurfaceCreated();
    }
    //endregion
}
