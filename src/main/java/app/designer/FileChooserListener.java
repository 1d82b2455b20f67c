/*
 * Dialog handler that loads the mission at the chosen index. Indices follow the order in which
 * openMission listed the files.
 */
package app.designer;

import android.content.DialogInterface;

import java.io.File;

class FileChooserListener implements DialogInterface.OnClickListener
{
    final DesignerActivity designer;
    final File[] files;

    FileChooserListener(DesignerActivity designer, final File[] files)
    {
        this.designer = designer;
        this.files = files;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        new MapLoadTask(this, which).run();
    }
}
