/*
 * Receives the result of a consent request and stores only the non-personal answer in
 * AppState.initialized; the personal flag is not used.
 */
package nl.veltabex.pacf;

import app.base.AppState;
import app.base.ConsentListener;

class ConsentCallback implements ConsentListener {
    final PrivacyAction owner;

    ConsentCallback(PrivacyAction privacyAction) {
        owner = privacyAction;
    }

    @Override
    public void proceedUsingConsent(boolean personalInfo, boolean nonPersonalInfo) {
        AppState.initialized = nonPersonalInfo;
    }
}
