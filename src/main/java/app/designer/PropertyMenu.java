/*
 * Base for menus shown in the designer's property window. Construction clears that window, sets
 * the title and keeps the container. addMenuButton inflates a labelled button into the container
 * that runs the given action.
 */
package app.designer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.veltabex.pnfce.release.R;
import app.ui.ActivityHelper;

public class PropertyMenu
{
    private final ViewGroup container;

    public PropertyMenu(String title)
    {
        container = DesignerActivity.createPropertyWindow(this, title);
    }

    public void addMenuButton(String title, Runnable onClick)
    {
        View menuButton = ActivityHelper.inflateView(R.layout.property_menubutton, container);
        TextView label = (TextView) menuButton.findViewById(R.id.propertyMenuButton);
        label.setText(title);

        // The click is attached to the label view found inside the inflated button.
        label.setOnClickListener(new RunnableClickListener(this, onClick));
    }

    protected ViewGroup getContainer()
    {
        return container;
    }
}
