package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Wrapper that simplifies life w/ Activities.
 */
public class ActivityHelper {

	/**
	 * Context provided by Android.
	 */
	public static Context appContext;
	/**
	 * The activity we are currently running.
	 */
	private static Activity currentActivity;

	public static void setActivity(Activity activity) {
		ActivityHelper.currentActivity = activity;
		// Clearing the activity also clears appContext, and play(), getDeviceId() and
		// inflateView() then need a new activity first.
		appContext = activity == null ? null : activity.getApplicationContext();
	}

	/**
	 * Find the view with the given id.
	 */
	public static View findView(int id) {
		Activity act = currentActivity;
		return act == null ? null : act.findViewById(id);
	}

	/**
	 * Return a string that should be unique for each device.
	 */
	public static String getDeviceId() {
		try {
			// The system id is hashed with MD5 and written as 32 upper-case hex digits, with
			// leading zeros kept by the format.
			String android_id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			MessageDigest mdEnc;
			mdEnc = MessageDigest.getInstance("MD5");
			mdEnc.update(android_id.getBytes(), 0, android_id.length());
			return String.format("%032X", new BigInteger(1, mdEnc.digest())).toString();
		} catch (Exception e) {
			// Any failure, including a missing context, comes back as an unchecked exception.
			throw new RuntimeException("Failed to obtain deviceID", e);
		}
	}

	/**
	 * Mimic "back" action.
	 */
	public static void goBack() {
		// This is not null-checked, so it throws if no activity is set.
		currentActivity.onBackPressed();
	}
	
    /**
     * Return the activity we are currently running.
     */
	public static Activity getActivity() {
		return currentActivity;
	}
    
    public static void finish() {
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

	/**
	 * Short-hand to inflate a resource view.
	 */
	public static View inflateView(final int viewId, final ViewGroup owner) {
		LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(viewId, owner, false);
		// The view is inflated without attaching and then added by hand, so a null owner gives a
		// detached view.
		if (owner!=null) owner.addView(view);
		return view;
	}
	/**
	 * Short-hand to run runnable on UI thread.
	 */
	public static void runOnUiThread(Runnable r) {
		Activity act = currentActivity;
		if  (act != null) {
			// When no activity is set the runnable is dropped without running.
			act.runOnUiThread(r);
		}
	}


	/**
	 * A view-only inflation; caller attaches.
	 */
	public static View inflateView(int layoutResourceId) {
		return inflateView(layoutResourceId, null);
	}

	public static void startActivity(Class<? extends Activity> clz) {
		Intent intent = new Intent(currentActivity, clz);
		currentActivity.startActivity(intent);
	}


}
