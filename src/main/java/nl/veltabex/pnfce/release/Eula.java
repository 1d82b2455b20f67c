/*
 * Shows a license dialog whose text comes from a raw resource, and runs a start callback once the
 * user accepts it. Acceptance is remembered as a boolean in private preferences. When updateAs is
 * true, show clears that flag and always shows the dialog; otherwise a stored acceptance runs the
 * callback at once. Accept stores the flag and then runs the callback, while Refuse, Info and
 * cancel each finish the activity.
 */
package nl.veltabex.pnfce.release;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

public class Eula {

	private static final String PREFERENCES_EULA = "eula";
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";
	 

	/**
	 * Shows the EULA dialog unless it was accepted before and no update took place;
	 * runs appStart once the EULA is accepted.
	 */
	static boolean show(final Activity activity, final Runnable appStart, boolean updateAs) {
		final SharedPreferences preferences = activity.getSharedPreferences(PREFERENCES_EULA, Activity.MODE_PRIVATE);
		// Clearing the flag when updateAs is set makes a version change ask for acceptance again,
		// even if the user accepted before.
		if (updateAs)
			preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, false).apply();

		else if (preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false) && !updateAs) {
			appStart.run();
			return true;
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Cookie consent & License");
		builder.setCancelable(true);
		builder.setPositiveButton("ACCEPT", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				 // The flag is saved before the callback runs, so a later launch with no update
				 // skips the dialog.
				 preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED, true).apply();
				 appStart.run();
			}
		});
		builder.setNegativeButton("REFUSE", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.finish();
			}
		});
		
		builder.setNeutralButton("INFO", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("http://google.com/intl/en/policies/privacy/partners"));
						activity.startActivity(i);
				dialog.dismiss();
				// The activity finishes after the browser intent is started, and acceptance stays
				// unset, so the dialog shows again on the next launch.
				activity.finish();
			}
		});
		
		// Since the dialog is cancelable, dismissing it with back is handled the same way as
		// refusing.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				activity.finish();				
			}
		});
		builder.setMessage(readEula(activity));
		builder.create().show();
		
		return true;
	}

	/**
	 * Reads the resource line by line and adds '\n' after each line, including the last one; an
	 * IOException yields fallback text instead.
	 */
	private static CharSequence readEula(Activity activity) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(activity.getResources()
					.openRawResource(R.raw.eula)));
			String line;
			StringBuilder buffer = new StringBuilder();
			while ((line = in.readLine()) != null)
				buffer.append(line).append('\n');
			return buffer;
		} catch (IOException e) {
			return "EULA not found";
		} finally {
			closeStream(in);
		}
	}

	/**
	 * Closes the specified stream.
	 * 
	 * @param stream
	 *            The stream to close.
	 */
	private static void closeStream(Closeable stream) {
		// The reader is null when opening the resource threw, so there is nothing to close.
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				// Ignore
			}
		}
	}

	
}
