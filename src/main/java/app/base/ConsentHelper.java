/*
 * Starts a consent-information update and handles its result in ConsentUpdateListener. While the
 * app state is not initialized, it also adds the non-personalized-ads extra to AdMob requests.
 * form holds the consent form that ConsentUpdateListener builds and ConsentFormCallback shows once
 * it has loaded.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

//advertising helper
public class ConsentHelper
{
    /**
     * Must be assigned before load() is called, because the loaded callback shows the form through
     * this field.
     */
    static ConsentForm form;

    public static void requestConsent(final Context context,final ConsentListener callback, boolean alwaysShowForm)
    {
        String publisherId = "YOUR_PUBLISHER_ID";
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {publisherId};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(context,alwaysShowForm, callback));
    }



    public static AdRequest.Builder applyNonPersonalized(AdRequest.Builder builder)
    {

        // The npa=1 extra is added only while AppState.initialized is false; otherwise the builder
        // comes back unchanged.
        if (!AppState.initialized)
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        return builder;
    }

}
