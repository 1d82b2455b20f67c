/*
 * Click listener that wraps each click in a ClickTask and runs it at once; subclasses get the
 * clicked view in onItemClicked.
 */
package app.ui;

import android.view.View;

public abstract class ClickHandler implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        new ClickTask(this, v).run();
    }

    public abstract void onItemClicked(View item);
}
