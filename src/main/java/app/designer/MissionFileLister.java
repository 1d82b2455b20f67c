package app.designer;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Finds mission files in the app's external files directory.
 */
public class MissionFileLister
{
    private final Context context;

    public MissionFileLister(Context context)
    {
        this.context = context;
    }

    /**
     * Lists the mission files in the external files directory.
     * 
     * @return null if external storage is not mounted
     */
    public File[] listMissions()
    {
        if (!isStorageReady())
        {
            return null;
        }

        final File externalRoot = context.getExternalFilesDir(null);
        // Only files accepted by MissionFileFilter are listed; the order is whatever the file
        // system gives.
        final File[] result = externalRoot.listFiles(new MissionFileFilter(this));
        return result;
    }

    /**
     * @return file for the given relative filename under the external files directory
     */
    public File getMissionFile(String filename)
    {
        if (!filename.toLowerCase(Locale.ENGLISH).endsWith(".xml"))
        {
            filename = filename + ".xml";
        }

        File externalRoot = context.getExternalFilesDir(null);
        File missionfile = new File(externalRoot, filename);
        return missionfile;
    }

    private boolean isStorageReady()
    {
        if (!isExternalMounted())
        {
            return false;
        }
        return true;
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount counts as unavailable.
     */
    private boolean isExternalMounted()
    {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            return true;
        }
        return false;
    }
}
