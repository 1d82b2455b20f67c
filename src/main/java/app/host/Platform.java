/*
 * Host services supplied by the environment: strings and raw resources by int id, assets by name,
 * file streams, posting Runnables and a millisecond clock.
 */
package app.host;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public interface Platform
{
    String getString(int i);

    InputStream openAsset(String name);

    void post(Runnable runnable);

    InputStream openRawResource(int id);

    FileInputStream openFile(String path) throws FileNotFoundException;

    FileOutputStream openOutput(String filename, int mode) throws FileNotFoundException;

    long elapsedMillis();
}
