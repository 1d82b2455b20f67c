/*
 * Appends a newly built map object to the owning property's children, notifies about the new
 * child, activates the object, and then reports that the property changed.
 */
package app.designer;

import nl.veltabex.designer.core.MapObject;
import nl.veltabex.gfx.android.core.ContextRunnable;

class AddEditorTask extends ContextRunnable
{
    final EditorCreatorTask task;
    final MapObject editor;

    AddEditorTask(EditorCreatorTask task, MapObject editor)
    {
        this.task = task;
        this.editor = editor;
    }

    @Override
    public void execute()
    {
        task.property.getChildren().add(editor);
        task.property.notifyChildren();
        editor.activate(true);

        task.property.notifyChanged();
    }
}
