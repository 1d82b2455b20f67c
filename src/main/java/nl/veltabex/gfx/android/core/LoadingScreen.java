/*
 * Menu that shows one centered loading label; when the current scene's settings have flag 0 set,
 * the text gets an extra trailing dot.
 */
package nl.veltabex.gfx.android.core;

import app.base.AppState;
import app.core.scene.api.SceneRenderer;
import nl.veltabex.gfx.android.core.menu.Menu;
import nl.veltabex.gfx.android.core.menu.TextItem;

public class LoadingScreen extends Menu {
    public final static String LOADING_TEXT = "Loading...";

    public LoadingScreen(){
        SceneRenderer scene = AppState.currentScene;

        String title;

        if (scene != null && scene.getSettings().flags.isSet(0))
            title = LOADING_TEXT + '.';
        else
            title = LOADING_TEXT;

        addLabel(this, title);
    }

    /**
     * Shared so other menus can reuse the same label styling; the label is returned for further
     * changes.
     */
    public static TextItem addLabel(Menu menu, String title) {
        TextItem label = TextItem.create(5 + title.length(),title, 1);
        label.setText(title);
        label.fitScale(7);
        label.setPosition(50, 70);
        label.setAlignment(TextItem.Alignment.BOTH);
        menu.addItem(label);
        return label;
    }

    /**
     * Left empty, so back input does nothing on this screen.
     */
    @Override
    public void onBack() {
    }
}
