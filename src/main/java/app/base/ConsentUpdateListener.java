/*
 * Receives the result of a consent-information update. It either reports a decision straight to
 * the ConsentListener or builds and loads a consent form whose callback reports it later. Failures
 * report (false,false); a decision reports true plus whether personalized ads are allowed.
 */
package app.base;

import android.content.Context;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

//update form listener.

final class ConsentUpdateListener implements ConsentInfoUpdateListener
{
    final Context context;
    final boolean alwaysShowForm;
    final ConsentListener callback;


    ConsentUpdateListener(final Context context, final boolean alwaysShowForm, final ConsentListener callback)
    {
        this.context = context;
        this.alwaysShowForm=alwaysShowForm;
        this.callback=callback;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus)
    {
        // User's consent status successfully updated.
        Context context = this.context;
        boolean inEea = ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();

        // The form is shown when alwaysShowForm forces it, or when the request is in the EEA or of
        // unknown location and there is no stored personalized or non-personalized choice yet.
        if (alwaysShowForm || (inEea && consentStatus!= ConsentStatus.PERSONALIZED && consentStatus!= ConsentStatus.NON_PERSONALIZED))
        {
            URL privacyUrl = null;
            try
            {
                privacyUrl = new URL("http://www.studio.example/wordpress/privacypolicy.pdf");

            } catch (MalformedURLException e)
            {
                callback.proceedUsingConsent(false,false);
                return;
            }
            // The form is stored in ConsentHelper.form before load(), since ConsentFormCallback
            // shows that field once loading finishes.
            ConsentHelper.form = new ConsentForm.Builder(context, privacyUrl)
                    .withListener(new ConsentFormCallback(this))
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();
            ConsentHelper.form.load();
        }
        else
        {
            // With no form, ads are personalized outside the EEA or when the stored status is
            // PERSONALIZED; for example, in the EEA with NON_PERSONALIZED this reports
            // (true,false).
            callback.proceedUsingConsent(true, !inEea || (consentStatus== ConsentStatus.PERSONALIZED));
            return;
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription)
    {
        // User's consent status failed to update.
        callback.proceedUsingConsent(false,false);

    }

}
