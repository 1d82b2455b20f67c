package app.base;

/**
 * Result of the ad-consent request.
 */
public interface ConsentListener
{
	/**
	 * @param consentOk the consent flow ended without an error
	 * @param personalisedAds personalised ads are allowed
	 */
	void proceedUsingConsent(boolean consentOk, boolean personalisedAds);
}
