/*
 * Lays out a vertical column of text buttons for a menu shown on a World screen, and handles back
 * by running the dismiss callback given to show or else exiting the game. show stores the screen
 * and callback, then starts the screen with this menu; rows added through the addButton methods
 * are tracked in items2 and layout() recentres the visible ones. MogaInput defaults are applied
 * both when the menu attaches and after its items detach.
 */
package app.base;

import app.physics.listeners.ActionHandler;
import nl.veltabex.gfx.android.core.menu.InputListener;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.gfx.android.core.menu.TextButton;

import java.util.ArrayList;

public abstract class Menu extends nl.veltabex.gfx.android.core.menu.Menu implements FloatListener {
    /**
     * Only rows from the addButton methods; items from addComponent are not here and keep their
     * own position.
     */
    private final ArrayList<MenuItem> items2 = new ArrayList<>();
    public Runnable refreshTask = new MenuReopenTask(this);

    World screen;
    private MenuItem backButton;
    private Runnable onDismiss;

    @Override
    public void onBack() {
        // clearFocus returns the dismiss callback passed to show; with none, back exits the game.
        if (clearFocus() != null) {
            clearFocus().run();
        } else {
            Game3dActivity.exitGame();
        }
    }

    /**
     * Adds an item at the position and scale it already has; only buttons are laid out.
     */
    protected MenuItem addComponent(MenuItem component) {
        addItem(component);
        addFocusable(component);
        return component;
    }

    protected void syncActive() {
        backButton = addButton("<<< Back...", new BackItemAction(this));
    }

    public Runnable clearFocus() {
        return onDismiss;
    }

    public World getScreen() {
        // A null screen, as when show was given none, falls back to the default screen.
        return screen == null ? getDefaultScreen() : screen;
    }

    protected abstract World getDefaultScreen();

    protected float getSpacing() {
        // Identity check: 64 on the default screen, 92 on any other.
        return getDefaultScreen() == getScreen() ? 64 : 92;
    }

    @Override
    public void attachTo(ActionHandler screen) {
        MogaInput.applyDefaults();
        super.attachTo(screen);
    }

    @Override
    public void detachItems() {
        super.detachItems();
        MogaInput.applyDefaults();
    }

    /**
     * Centres the visible rows around spacing/2; e.g. height 11, three visible rows, spacing 64:
     * total = 11 + 2 * 13.2 = 37.4, so row 0 sits at 32 + 18.7 = 50.7, row 1 at 37.5, row 2 at
     * 24.3.
     */
    public float getItemY(int i) {
        int size = items2.size();
        float total = 0;
        for (int j = 0; j < size; j++) {
            if (items2.get(j).getVisibility() == MenuItem.Visibility.VISIBLE) {
                if (total == 0) {
                    total = getItemHeight();
                } else {
                    total += getItemHeight() * 1.2;
                }
            }
        }
        return getSpacing() / 2.0f + total / 2.0f - i * getItemHeight() * 1.2f;
    }

    @Override
    public void layout() {
        // The back button is hidden whichever way the connection check goes, so it takes no row.
        if (backButton != null) {
            if (MogaInput.isConnected()) {
                backButton.setVisibility(MenuItem.Visibility.HIDDEN);
            } else {
                backButton.setVisibility(MenuItem.Visibility.HIDDEN);
            }
        }

        // i counts only visible rows, so hidden rows leave no gap.
        int i = 0;
        for (MenuItem item : items2) {
            if (item.isVisible()) {
                item.setPosition(50, getItemY(i));
                i++;
            }
        }
        super.layout();
    }

    protected TextButton addButton(String text, InputListener listener) {
        TextButton item = new TextButton(text, 0);
        item.setScale(50, getItemHeight(), false);
        // Provisional position from the row count before this add; layout() later places it by
        // visible index.
        item.setPosition(50, getItemY(items2.size() - 1));
        addItem(item);
        addFocusable(item);
        item.setListener(listener);
        items2.add(item);

        return item;
    }

    /**
     * Adds a button made elsewhere as the next row, laid out like the ones addButton makes.
     */
    protected TextButton addButton(TextButton item) {
        item.setScale(50, getItemHeight(), false);
        item.setPosition(50, getItemY(items2.size() - 1));
        addItem(item);
        addFocusable(item);
        items2.add(item);
        return item;
    }

    protected TextButton addStartItem(String text, Runnable start, Runnable refresh) {
        return addButton(text, new StartItemAction(this, start, text));
    }

    protected TextButton addSubmenu(String text, Menu target, Runnable onDismiss) {
        return addButton(text, new SubmenuItemAction(this, target, text, onDismiss));
    }

    public void show(World screen, Runnable onDismiss) {
        this.screen = screen;
        this.onDismiss = onDismiss;
        Game3dActivity.startScreen(getScreen(), this, this);
    }

    /**
     * Returns the height of menu items.
     */
    public float getItemHeight() {
        return 11;
    }

    @Override
    public void onProgress(float fraction) {
    }
}
