package app.designer;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts the mission files of the external files directory: files named "*.xml", ignoring case.
 */
class MissionFileFilter implements FileFilter
{
    final MissionFileLister lister;

    MissionFileFilter(MissionFileLister lister)
    {
        this.lister = lister;
    }

    @Override
    public boolean accept(File file)
    {
        // A fixed locale makes the lowercasing the same on every device. Directories are skipped
        // even when their names end in ".xml".
        return file.isFile() && file.getName().toLowerCase(Locale.ENGLISH).endsWith(".xml");
    }
}
