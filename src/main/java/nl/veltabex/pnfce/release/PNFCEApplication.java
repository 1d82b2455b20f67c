/*
 * At startup, replaces the static analytics sink with one whose event and screen methods do
 * nothing, so analytics calls are discarded.
 */
package nl.veltabex.pnfce.release;

import android.app.Application;

import app.analytics.Analytics;
import app.analytics.AnalyticsSink;

public class PNFCEApplication extends Application  {

	@Override
	public void onCreate()    { 
		super.onCreate();  
		
		// disable analytics collection
		Analytics.sink = new AnalyticsSink() {
			
			@Override
			public void setEvent(String category, String action, String label, Long value) {
				// ignore
			}
			
			@Override
			public void setScreen(String screen) {
				// ignore
			}
		};
	}
}
