package app.designer;

import android.content.Context;

import java.io.File;
import java.util.Locale;

import nl.veltabex.designer.core.FileResolver;

/**
 * A basic file resolver that only looks in the external root directory specified by the context.
 */
public class ExternalFileResolver implements FileResolver
{
    private final Context context;

    public ExternalFileResolver(Context context)
    {
        this.context = context;
    }

    /**
     * Adds ".xml" unless the name already ends with it, ignoring case. Example: "Mission1" becomes
     * "Mission1.xml", while "a.XML" is left as it is.
     */
    @Override
    public File resolveFile(String filename)
    {
        if (!filename.toLowerCase(Locale.ENGLISH).endsWith(".xml"))
        {
            filename = filename + ".xml";
        }

        // getExternalFilesDir can return null when storage is unavailable; the file then resolves
        // relative to the current path.
        File externalRoot = context.getExternalFilesDir(null);
        File missionfile = new File(externalRoot, filename);
        return missionfile;
    }
}
