/*
 * Static facade that forwards every call to the Platform held in the static platform field, which
 * must be assigned before any method is used; it adds no behaviour of its own.
 */
package app.host;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Host
{
    
    /**
     * Mode value to pass to openOutput; what it means is up to the Platform implementation.
     */
    public static final int MODE_DEFAULT = 0;

    public static Platform platform;

    public static String getString(int i)
    {
        return platform.getString(i);
    }

    /**
     * SoundPoolImpl loads WAV assets through this method and closes the returned stream itself.
     */
    public static InputStream openAsset(String name)
    {
        return platform.openAsset(name);
    }

    public static void post(Runnable runnable)
    {
        platform.post(runnable);
    }

    public static InputStream openRawResource(int id)
    {
        return platform.openRawResource(id);
    }
    
    public static FileInputStream openFile(String path) throws FileNotFoundException
    {
        return platform.openFile(path);
    }
    
    public static FileOutputStream openOutput(String filename, int mode) throws FileNotFoundException
    {
        return platform.openOutput(filename, mode);
    }
    
    public static long elapsedMillis()
    {
        return platform.elapsedMillis();
    }
}
