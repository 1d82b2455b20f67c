/*
 * Supplies Graphics instances as empty AndroidBitmap wrappers, used for their creating methods.
 */
package app.image.android;

import app.graphics.Graphics;
import app.graphics.GraphicsProvider;

public class AndroidBitmapFactory implements GraphicsProvider
{
    @Override
    public Graphics getGraphics()
    {
        return new AndroidBitmap();
    }
}
