/*
 * Menu screen shown while MogaInput reports a controller. It shows a controller image from the
 * given sprite sheet and a focused Continue button that backs out. Each frame it backs out once
 * the controller disconnects. If the pro state differs from the one recorded on attach, it passes
 * clearFocus's result to PNFActivity.runAfterLoad. The background sheet is marked wanted on attach
 * and unwanted on detach.
 */
package nl.veltabex.pacf;

import app.base.MogaInput;
import app.physics.listeners.ActionHandler;
import app.effects.ParticleEffects;

import nl.veltabex.gfx.android.core.IndexedSprite;
import nl.veltabex.gfx.android.core.SpriteSheet;
import nl.veltabex.gfx.android.core.menu.PressableWidget;
import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.types.Vector3;

public class ControllerPromptMenu extends MenuScreen {
    private boolean controllerConnected;
    /**
     * Reference size used by toPercent; a value of 256 maps to 50 percent.
     */
    private static float scale = 512;
    private final TextButton continueButton;
    private final PressableWidget controllerIcon;
    private final SpriteSheet
            background;

    public ControllerPromptMenu(SpriteSheet bg) {
        background = bg;
        setBackgroundVisible(false);
        controllerIcon =
                new PressableWidget(
                        "moga",
                        new IndexedSprite(
                                "moga", bg,
                                ParticleEffects.alphaEffect, false),
                        99, null);
        controllerIcon.setScale(100, 100, false);
        controllerIcon.setPosition(50, 50);
        addComponent(controllerIcon);

        continueButton = new TextButton("Continue...", 999);
        continueButton.setScale(30, 10, false);
        continueButton.setPosition(50, 10);
        addComponent(continueButton);
        setFocus(continueButton);
        continueButton.setListener(new ContinueAction(this));
    }

    private float toPercent(float value) {
        // Converts against the static reference size; for example, 128 / 512 * 100 = 25.
        return value / scale * 100;
    }

    @Override
    public void onProgress(float elapsedSec) {
        super.onProgress(elapsedSec);
        if (!MogaInput.isConnected())
            onBack();
        else if (controllerConnected != MogaInput
                .isProConnected())
            PNFActivity.runAfterLoad(clearFocus());
    }

    @Override
    public void attachTo(ActionHandler switchTo) {
        super.attachTo(switchTo);
        background.setWanted(true);
        // Recorded on attach so onProgress can detect a later change in the pro state.
        controllerConnected = MogaInput.isProConnected();
    }

    @Override
    public void detachItems() {
        super.detachItems();
        background.setWanted(false);
    }

    protected TextItem createLabel(Vector3 position,
                                   String s) {
        TextItem cur = TextItem.createSimple(s, 100);
        cur.setText(s);
        cur.fitScale(6);
        cur.setAlignment(TextItem.Alignment.BOTH);
        // The y axis is flipped: position.y 128 gives 100 - 25 = 75 percent.
        cur.setPosition(toPercent(position.x),
                100 - toPercent(position.y));
        addComponent(cur);
        return cur;
    }
}
