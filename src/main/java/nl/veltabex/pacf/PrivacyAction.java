/*
 * Runnable that asks ConsentHelper for consent on the current activity, passing true and a
 * ConsentCallback that records the answer.
 */
package nl.veltabex.pacf;

import app.ui.ActivityHelper;
import app.base.ConsentHelper;

class PrivacyAction implements Runnable {
    final SettingsMenu owner;

    PrivacyAction(SettingsMenu settingsMenu) {
        owner = settingsMenu;
    }

    @Override
    public void run() {
        ConsentHelper.requestConsent(ActivityHelper.getActivity(), new ConsentCallback(this), true);
    }
}
