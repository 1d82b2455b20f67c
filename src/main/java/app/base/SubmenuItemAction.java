/*
 * Menu item action that opens the target menu on the owner's current screen, or the owner's
 * default one if none was set.
 */
package app.base;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class SubmenuItemAction extends MenuAction {
    final Menu owner;
    final Menu target;
    final String label;
    final Runnable onClose;

    SubmenuItemAction(Menu owner, Menu target, String label, Runnable onClose) {
        this.owner = owner;
        this.target = target;
        this.label = label;
        this.onClose = onClose;
    }

    @Override
    public void onEnter() {
        if (target == null) {
            throw new RuntimeException("MenuGo " + label + " noStart");
        }

        // onClose becomes the target's dismiss callback, so back in the target runs it instead of
        // exiting.
        target.show(owner.getScreen(), onClose);
    }
}
