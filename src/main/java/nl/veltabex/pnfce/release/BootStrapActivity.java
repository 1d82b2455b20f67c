package nl.veltabex.pnfce.release;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.base.AppState;
import app.base.ConsentHelper;
import app.base.ConsentListener;

import nl.veltabex.pacf.PNFActivity;

/**
 * App boot activity.
 * 
 * This is the class used to launch the app. It first shows the EULA and then asks for consent
 * before starting the PNFActivity.
 */
public class BootStrapActivity extends Activity {

	/**
	 * Falls back to "?.?" when the package manager cannot resolve this package.
	 */
	private String getVersionString() {
		String version = "?.?";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// did the version change?
		SharedPreferences p = getSharedPreferences("rundata.version", 0);
		String oldVersion = p.getString("rundata.version", "no_version");
		// A first run reads "no_version", so it counts as a version change and the EULA is shown
		// again.
		boolean versionChanged = getVersionString().compareTo(oldVersion) != 0;

		// store new version
		p.edit().putString("rundata.version", getVersionString()).apply();

		// define callback listener
		final ConsentListener consent = new ConsentListener() {

			@Override
			public void proceedUsingConsent(boolean consent, boolean ads) { 
				if (consent) {
					AppState.initialized = ads;
					Intent gameIntent = new Intent(BootStrapActivity.this, PNFActivity.class);
					startActivity(gameIntent);
					// Finishing here keeps the boot activity off the back stack, so Back from the
					// game does not return to it.
					BootStrapActivity.this.finish();
				} else {
					BootStrapActivity.this.finish();
				}
			}
		};

		// show EULA using callback
		Eula.show(this, new Runnable() {

			@Override
			public void run() {
				ConsentHelper.requestConsent(BootStrapActivity.this, consent, false);				
			}
		}, versionChanged);

	}

}
