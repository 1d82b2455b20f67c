/*
 * Loads the mission file picked in the dialog. It resets the scene, parses the file into a model
 * named after the file, and installs that model with create set.
 */
package app.designer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import nl.veltabex.designer.core.MapModel;
import nl.veltabex.gfx.android.core.ContextRunnable;

class MapLoadTask extends ContextRunnable
{
    final FileChooserListener fileChooserListener;
    final int index;

    MapLoadTask(FileChooserListener fileChooserListener, int index)
    {
        this.fileChooserListener = fileChooserListener;
        this.index = index;
    }

    @Override
    public void execute()
    {
        try
        {
            // The index comes from the dialog built over this same array, so it is within bounds.
            File file = fileChooserListener.files[index];
            fileChooserListener.designer.resetScene();
            final MapModel designerModel = fileChooserListener.designer.loadModel(new FileInputStream(file), file.getName());
            fileChooserListener.designer.setModel(designerModel, true);
        }
        catch (FileNotFoundException e)
        {
            // A file that cannot be opened aborts with an unchecked exception, unlike reloadMap,
            // which only prints it.
            throw new RuntimeException(e);
        }
    }

}
