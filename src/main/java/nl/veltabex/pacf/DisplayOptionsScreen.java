/*
 * Builds the display options screen from three ValuePickers and the stereo 3D menu item. The
 * pickers are bound through source adapters to the renderer's eyes, parallax and UI depth
 * settings. The items form one column at x 50, stepping down by 15 from y 60, and each is
 * registered both as a drawn item and as a focusable one.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuItem;

public class DisplayOptionsScreen extends MenuScreen {
    public DisplayOptionsScreen(){
        MenuItem eyesItem = new ValuePicker(new EyesSetting(this));
        MenuItem parallaxItem = new ValuePicker(new ParallaxSetting(this));
        MenuItem uiDepthItem = new ValuePicker(new UiDepthSetting(this));
        MenuItem animItem = new Stereo3DMenu();

        eyesItem.setPosition(50,60);
        parallaxItem.setPosition(50,45);
        uiDepthItem.setPosition(50,30);
        animItem.setPosition(50, 15);

        addItem(eyesItem);
        addFocusable(eyesItem);
        addItem(parallaxItem);
        addFocusable(parallaxItem);
        addItem(uiDepthItem);
        addFocusable(uiDepthItem);
        addItem(animItem);
        addFocusable(animItem);
    }

}
