/*
 * Abstract menu that owns its items, the focusable subset the navigator cycles through, and the
 * scene nodes of visible items for drawing. attachTo must run first: it attaches every item, and
 * each item reports its visibility back through updateRenderable; then it lays out and picks a
 * focus. A subclass then calls updateItems each frame, which resolves one input action and applies
 * it to the focused item.
 */
package nl.veltabex.gfx.android.core.menu;

import app.moga.util.ItemCycler;
import app.physics.listeners.ActionHandler;
import app.scene.api.Node;
import app.analytics.Analytics;
import java.util.ArrayList;
import nl.veltabex.gfx.android.core.SceneNode2;

public abstract class Menu {

    private final ArrayList<MenuItem> items = new ArrayList<MenuItem>();
    private final ArrayList<SceneNode2> renderables = new ArrayList<SceneNode2>(5);
    /**
     * Only items added here can receive focus; their list order is the navigation order.
     */
    private final ArrayList<MenuItem> focusables = new ArrayList<MenuItem>();
    private final InputResolver inputResolver = new InputResolver();
    private final ItemCycler<MenuItem> navigator = new ItemCycler<MenuItem>(focusables);
    /**
     * Static, so every Menu shares the last seen input mode.
     */
    private static boolean menuActive;

    private MenuItem focusedItem;

    /**
     * Acts only on a change of InputKeys.active: becoming active refocuses the current item,
     * becoming inactive drops focus, and both re-run layout.
     */
    private void syncActive() {
        if (!menuActive && InputKeys.active) {
            if (focusedItem != null) focusedItem.requestFocus();
            menuActive = true;
            layout();
        } else if (menuActive && !InputKeys.active) {
            clearFocus();
            menuActive = false;
            layout();
        }
    }

    private void clearFocus() {
        if (focusedItem != null) {
            focusedItem.clearPending();
            focusedItem = null;
        }
    }

    public void addItem(MenuItem item) {
        items.add(item);
    }

    public void addFocusable(MenuItem item) {
        focusables.add(item);
    }

    /**
     * A visible item's node is added once, thanks to the contains check; a hidden or MOGA item's
     * node is removed. An item without a view throws.
     */
    public void updateRenderable(MenuItem m) {
        Node n = m.getView();
        if (n == null) {
            throw new RuntimeException("OGLUI:BCM:NLL");
        }
        if (m.isVisible()) {
            if (!renderables.contains(n)) {
                renderables.add((SceneNode2) n);
            }
        } else {
            renderables.remove(n);
        }
    }

    /**
     * Moves the item to the end of the focus order, or adds it there if absent.
     */
    public void bringToFront(MenuItem item) {
        focusables.remove(item);
        focusables.add(item);
    }

    /**
     * The previous item's pending flag is cleared only when focus actually moves to a different
     * item.
     */
    public void setFocus(MenuItem item) {
        if (focusedItem != null && item != focusedItem) focusedItem.clearPending();
        this.focusedItem = item;
    }

    public void layout() {
        for (int i = 0, len = items.size(); i < len; i++) {
            items.get(i).refresh();
        }
    }

    /**
     * horizontal is passed to InputResolver as parseKeys and chooses which axis changes values.
     * SELECT taps items whose listener is an InputListenerAdapter and enters the rest. NEXT and
     * PREV move focus through requestFocus, which calls back into setFocus.
     */
    protected void updateItems(float dt, boolean horizontal) {
        if (focusables.size() == 0 || !InputKeys.active) {
            clearFocus();
            syncActive();
            return;
        }
        ensureFocus();
        // ensureFocus leaves this null when the navigator yields no item.
        if (focusedItem == null) return;
        syncActive();
        InputResolver.InputAction action = inputResolver.resolve(dt, horizontal);
        // onBack runs, and no later branch matches MENU_BACK, so nothing else happens this frame.
        if (action == InputResolver.InputAction.MENU_BACK) onBack();
        if (action == InputResolver.InputAction.NEXT) {
            navigator.cycle(focusedItem, true).requestFocus();
        } else if (action == InputResolver.InputAction.PREV) {
            navigator.cycle(focusedItem, false).requestFocus();
        } else if (action == InputResolver.InputAction.CHANGE_NEXT) {
            focusedItem.onTap();
        } else if (action == InputResolver.InputAction.CHANGE_PREV) {
            focusedItem.onHold();
        } else if (action == InputResolver.InputAction.SELECT) {
            if (focusedItem.listener instanceof InputListenerAdapter) {
                focusedItem.onTap();
            } else {
                focusedItem.onEnter();
            }
        }
    }

    protected void ensureFocus() {
        if (focusedItem == null) {
            focusedItem = navigator.cycle(focusedItem, true);
            if (focusedItem == null) return;
            focusedItem.requestFocus();
        }
    }

    public ArrayList<SceneNode2> getRenderables() {
        return renderables;
    }

    /**
     * Returns null here, so attachTo tracks no screen unless a subclass overrides this.
     */
    public String getName() {
        return null;
    }

    public void attachTo(ActionHandler owner) {
        if (getName() != null) {
            Analytics.trackScreen(getName());
        }
        for (int i = 0, len = items.size(); i < len; i++) {
            items.get(i).attach(this, owner);
        }
        layout();
        ensureFocus();
    }

    /**
     * Only detaches items; renderables and focus stay as they are.
     */
    public void detachItems() {
        for (int i = 0, len = items.size(); i < len; i++) {
            items.get(i).detach();
        }
    }

    public abstract void onBack();
}
