/*
 * Configures a view subclass for GL rendering. Every constructor ends in configure, which, outside
 * edit mode, installs a context factory and a config chooser. The translucent flag selects the
 * chooser's arguments and the surface pixel format. A static helper logs all pending EGL errors.
 */
package nl.veltabex.android.gl20;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;

public class GLSurfaceView20 extends g {

    static String TAG = "GL2JNIView";

    public GLSurfaceView20(Context context, AttributeSet attributes) {
        super(context,attributes);
        configure(false,0,0);
    }

    public GLSurfaceView20(Context context) {
        super(context);
        configure(false,0,0);
    }
    public GLSurfaceView20(Context context, boolean translucent, int depth, int stencil) {
        super(context);
        configure(translucent, depth, stencil);
    }

    private void configure(boolean translucent, int depth, int stencil)
    {
        // isInEditMode is true in layout previews, and there the whole GL setup is skipped.
        if(!isInEditMode()) {
            if (translucent) {
                this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            }
            setEGLContextFactory(new w());
            setEGLConfigChooser(
                    (translucent ? new v(8,8,8,8,16,stencil)
                            : new v(5,6,5,0,16,stencil)));
        }
    }

    // Logs every pending EGL error until the queue is empty
    private static void logEglErrors(String location, EGL10 egl) {
        while (true) {
            final int error = egl.eglGetError();
            if (error == EGL10.EGL_SUCCESS) {
                break;
            }
            // Each code is logged in hex under the location label, and the loop stops only when
            // eglGetError returns EGL_SUCCESS.
            Log.e(TAG, String.format("%s: EGL error: 0x%x", location, error));        
        }
    }
}
