package app.base;

import app.log.Log2;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

/**
 * Form events are forwarded to the owning update listener's callback.
 */
class ConsentFormCallback extends ConsentFormListener {
    final ConsentUpdateListener owner;

    ConsentFormCallback(ConsentUpdateListener owner)
    {
        this.owner=owner;
    }

    @Override
    public void onConsentFormLoaded()
    {
        Log2.logDebug("consent", "loaded");

        //If the form has loaded, we display it to the user to collect consent.
        ConsentHelper.form.show();

    }

    @Override
    public void onConsentFormOpened()
    {
        Log2.logDebug("consent", "opened");

    }

    /**
     * Invoked on the closing of the form.
     *
     * @param consentStatus The user's consent choice.
     * @param userPrefersAdFree Whether the user selected an ad free option.
     */
    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
    {
        // Only a personalized choice enables personalized ads; any other result still counts as a
        // successful consent flow.
        owner.callback.proceedUsingConsent(true,consentStatus == ConsentStatus.PERSONALIZED);
    }

    /**
     * Invoked if the form reports an error.
     *
     * @param errorDescription A description of the error.
     */
    @Override
    public void onConsentFormError(String errorDescription)
    {
        // A form error reports failure with non-personalized ads.
        owner.callback.proceedUsingConsent(false,false);

    }

}
