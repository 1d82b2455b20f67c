/*
 * Wraps an Android Bitmap behind the Graphics interface. createSubSurface, blit, loadSurface and
 * createSurface read only their arguments and return new wrappers, while the size, pixel, clear
 * and drawTo methods act on the wrapped bitmap. An instance built with the no-arg constructor
 * holds a null bitmap, so only those four creating methods and blitFrom can be called on it. Pixel
 * writes need a mutable bitmap, such as one from createSurface.
 */
package app.image.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import app.graphics.Graphics;
import app.resources2.AppResourceProvider;
import app.ui.ActivityHelper;
import nl.veltabex.platformagnostic.opengl.GL;

import java.io.IOException;
import java.io.InputStream;

public class AndroidBitmap implements Graphics
{
    private Bitmap bitmap;

    public AndroidBitmap()
    {
    }

    /**
     * Maps the filename to a raw resource id through AppResourceProvider and decodes that stream.
     * The finally block closes the stream whether decoding succeeds or throws, and a failed close
     * is ignored. decodeStream returns null for data it cannot decode.
     */
    public static Bitmap loadBitmap( String filename )
    {
        InputStream instream = ActivityHelper.appContext.getResources().openRawResource( AppResourceProvider.getResourceId( filename ));
        try
        {
            return BitmapFactory.decodeStream( instream );
        }
        finally
        {
            try
            {
                instream.close();
            }
            catch( IOException e )
            {

            }
        }
    }

    @Override
    public void clear()
    {
        // After recycle the pixel memory is released, and the bitmap can no longer be read or
        // drawn.
        bitmap.recycle();
    }

    @Override
    public int getHeight()
    {
        return bitmap.getHeight();
    }

    @Override
    public int getWidth()
    {
        return bitmap.getWidth();
    }

    public AndroidBitmap( Bitmap bmp )
    {
        this.bitmap = bmp;
    }

    @Override
    public Graphics createSubSurface( Graphics src, int dst_w, int dst_h, boolean filter )
    {
        // src must be an AndroidBitmap or the cast throws. It is scaled to dst_w by dst_h, with
        // filter turning on bilinear sampling; for example, 64x32 to 32x16 halves each side.
        AndroidBitmap b = (AndroidBitmap) src;
        return new AndroidBitmap( Bitmap.createScaledBitmap( b.bitmap, dst_w, dst_h, filter ));
    }

    @Override
    public Graphics blit( Graphics src, int x, int y, int w, int h )
    {
        AndroidBitmap b = (AndroidBitmap) src;
        // Copies the w by h region at x,y, which must lie inside the source or Android throws;
        // x=16,w=16 fits a 32-wide source.
        return new AndroidBitmap( Bitmap.createBitmap( b.bitmap, x, y, w, h ));
    }

    @Override
    public Graphics loadSurface( String gfxfile )
    {
        return new AndroidBitmap( loadBitmap( gfxfile ));
    }

    @Override
    public Graphics createSurface( int width, int height )
    {
        // ARGB_8888 takes 4 bytes per pixel, so 256x256 uses 262144 bytes, and the result is
        // mutable.
        return new AndroidBitmap( Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 ));
    }

    @Override
    public int getIndex( int x, int y )
    {
        // Returns the pixel as a packed ARGB colour int.
        return bitmap.getPixel( x, y );
    }

    public Bitmap getBitmap()
    {
        return bitmap;
    }

    @Override
    public void fill( int x, int y, int pixel )
    {
        // Throws if the bitmap is immutable, as decoded bitmaps are by default.
        bitmap.setPixel( x, y, pixel );
    }

    @Override
    public void blitFrom( GL gl, int dst, int filtering, Graphics src, int border )
    {
        // The filtering argument goes to GLUtils as the mipmap level, and src is uploaded to the
        // texture bound to target dst. A GL context must be current on this thread.
        GLUtils.texImage2D( dst, filtering, ((AndroidBitmap)src).bitmap, border );
    }

    @Override
    public void drawTo( Graphics srcImage, int x, int y )
    {
        // A new Canvas is made on each call over this bitmap, which must therefore be mutable; a
        // null paint draws src unmodified with its top-left at x,y.
        Canvas c = new Canvas( bitmap );
        c.drawBitmap( ((AndroidBitmap)srcImage).bitmap, x, y, null );
    }
}
