/*
 * Android implementation of Platform. It resolves asset names to resource ids and opens raw
 * resources, private files and output streams. It also posts work to the UI thread and reports
 * uptime. The methods that touch resources or files read the shared ActivityHelper.appContext,
 * which must be set before they are called.
 */
package app.resources2;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import app.host.Platform;
import app.log.Log2;
import app.ui.ActivityHelper;

public class AppResourceProvider implements Platform {
    /**
     * Resolves a name to a resource id in the app's own package and throws RuntimeException when
     * none exists, so callers never receive id 0.
     */
    public static int getResourceId(String resourceName) {
        // Everything from the first dot on is cut: "boom.ogg" becomes "boom".
        int extension = resourceName.indexOf('.');
        if (extension >= 0) {
            resourceName = resourceName.substring(0, extension);
        }

        Context context = ActivityHelper.appContext;
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        // No default type is passed, so the name has to carry its type, as in 'raw/boom.ogg'
        // becoming 'raw/boom'.
        int id = resources.getIdentifier(resourceName, null, packageName);
        if (id == 0) {
            throw new RuntimeException("Could not find resource '" + resourceName + "' in package '" + packageName + "'");
        }

        return id;
    }

    /**
     * Absolute path of name inside the app's external files directory.
     */
    private String getExternalPath(String name) {
        Context context = ActivityHelper.appContext;
        File baseDir = context.getExternalFilesDir(null);
        File file = new File(baseDir, name);
        return file.getAbsolutePath();
    }

    @Override
    public InputStream openAsset(String name) {
        Context context = ActivityHelper.appContext;
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        // Runs outside the try, so an unknown name throws instead of returning null.
        int id = getResourceId(name);

        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(id);
            if (inputStream == null) {
                throw new RuntimeException("FAILED: Opening '" + name + "' from package '" + packageName + "' resources = " + resources);
            }
        } catch (Exception e) {
            // Any failure while opening, including the null check above, ends here and the method
            // returns null.
            Log2.setProfiling(false);
        }

        return inputStream;
    }

    @Override
    public FileInputStream openFile(String name) throws FileNotFoundException {
        // Opens a file in the app's private internal storage; throws FileNotFoundException if it
        // does not exist.
        return ActivityHelper.appContext.openFileInput(name);
    }

    @Override
    public String getString(int id) {
        return ActivityHelper.appContext.getString(id);
    }

    @Override
    public void post(Runnable runnable) {
        ActivityHelper.runOnUiThread(runnable);
    }

    @Override
    public InputStream openRawResource(int id) {
        return null;
    }

    @Override
    public FileOutputStream openOutput(String name, int mode) throws FileNotFoundException {
        // mode goes straight to openFileOutput, for example Context.MODE_PRIVATE or MODE_APPEND.
        return ActivityHelper.appContext.openFileOutput(name, mode);
    }

    @Override
    public long elapsedMillis() {
        // uptimeMillis counts from boot and pauses during deep sleep, so it suits interval timing,
        // not wall-clock time.
        return SystemClock.uptimeMillis();
    }
}
