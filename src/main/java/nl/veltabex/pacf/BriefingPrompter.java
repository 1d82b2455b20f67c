/*
 * Briefing screen shown before a mission starts. The text scrolls in its own scene, whose lighting
 * is overridden to opaque black. The supplied runnable runs when the scroll passes the text's
 * height or when the ">>>" button is pressed. Backing out logs a declined-mission event before the
 * usual back handling.
 */
package nl.veltabex.pacf;

import app.base.Menu;
import app.base.MogaInput;
import app.base.World;
import app.moga.util.Color2;
import app.analytics.Analytics;

import nl.veltabex.gfx.android.core.menu.ScrollList;
import nl.veltabex.gfx.android.core.menu.TextButton;

/** shown before the mission starts. */
public class BriefingPrompter extends Menu {
    private final ScrollList briefingLabel;
    private final Runnable onFinished;
    private final TextButton cont;
    private final World promptScene;
    private float scrollOffset;

    public BriefingPrompter(String text, Runnable onFinishedRunnable) {
        promptScene = new World("Prompter");
        scrollOffset = 0;
        onFinished = onFinishedRunnable;
        promptScene.getPhysics().getLighting().setOverrideColor(new Color2(0, 0, 0, 1));
        briefingLabel = new ScrollList(text, this);
        cont = new TextButton(">>>", 100);
        cont.setScale(10, 8, false);
        cont.setPosition(90, 15);
        addComponent(cont);
        setFocus(cont);
        cont.setListener(new PromptCallbackAction(this, onFinishedRunnable));
        // Scrolling starts from the list's top offset, which replaces the zero set above.
        scrollOffset = briefingLabel.getTopOffset();
    }

    @Override
    public void onProgress(float elapsedSec) {
        // The list is scrolled by the offset from the previous frame before it is advanced, so the
        // first frame uses the top offset.
        briefingLabel.scrollBy(scrollOffset);
        // The offset grows by 7 units per second of frame time; for example, a 0.5 s frame adds
        // 3.5. Once it exceeds the list height, onFinished is called from this frame.
        scrollOffset += 7 * elapsedSec;
        if (scrollOffset > briefingLabel.getHeight())
            onFinished.run();
        MogaInput.update();
        updateItems(elapsedSec, true);
        super.onProgress(elapsedSec);
    }


    @Override
    public void onBack() {
        Analytics.trackEvent("DeclinedMap", PNFActivity.missionName,null,null);
        super.onBack();
    }

    @Override
    public void layout() {
        briefingLabel.reload();
        super.layout();
    }

    protected World getPromptScene() {
        return promptScene;
    }

    @Override
    protected World getDefaultScreen() {
        return promptScene;
    }

    @Override
    public String getName() {
        return "Prompter";
    }

}
