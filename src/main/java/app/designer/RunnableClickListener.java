/*
 * Click handler that just runs its action. Property-menu buttons use it so each button runs its
 * own task.
 */
package app.designer;

import android.view.View;

import app.ui.ClickHandler;

class RunnableClickListener extends ClickHandler
{
    final PropertyMenu menu;
    final Runnable onClick;

    RunnableClickListener(PropertyMenu menu, Runnable onClick)
    {
        this.menu = menu;
        this.onClick = onClick;
    }

    @Override
    public void onItemClicked(View v)
    {
        onClick.run();
    }

}
