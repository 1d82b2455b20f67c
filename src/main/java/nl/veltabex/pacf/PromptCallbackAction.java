/*
 * Action for the briefing's ">>>" button; entering it runs the same finish runnable the prompter
 * calls when scrolling ends.
 */
package nl.veltabex.pacf;

import nl.veltabex.gfx.android.core.menu.MenuAction;

class PromptCallbackAction extends MenuAction {
    final BriefingPrompter prompter;
    final Runnable onFinished;

    PromptCallbackAction(BriefingPrompter prompter, Runnable onFinished) {
        super();
        this.prompter = prompter;
        this.onFinished = onFinished;
    }

    @Override
    public void onEnter() {
        onFinished.run();
    }
}
