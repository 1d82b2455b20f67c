/*
 * Menu item action that runs the start runnable it was given when the item is entered.
 */
package app.base;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class StartItemAction extends MenuAction {
    final Menu menu;
    final Runnable start;
    final String label;

    StartItemAction(Menu menu, Runnable start, String label) {
        this.menu = menu;
        this.start = start;
        this.label = label;
    }

    @Override
    public void onEnter() {
        // A null start runnable throws with the item label instead of the entry doing nothing.
        if (start == null) {
            throw new RuntimeException("MenuGo " + label + " noStart");
        }

        start.run();
    }
}
