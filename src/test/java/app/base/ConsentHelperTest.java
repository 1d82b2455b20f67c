package app.base;

import static org.junit.Assert.assertArrayEquals;

import android.app.Activity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentHelperTest {

	@Test
	public void noStoredChoiceShowsTheFormAndProceedsWithoutPersonalisedAds() {
		// Robolectric builds and starts a real Activity for the consent flow to attach to.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Records every callback argument in order, so a second report would show up as extra
		// entries.
		final ArrayList<Boolean> answers = new ArrayList<>();
		ConsentHelper.requestConsent(activity, new ConsentListener() {
			@Override
			public void proceedUsingConsent(boolean consentOk, boolean personalisedAds) {
				answers.add(consentOk);
				answers.add(personalisedAds);
			}
		}, false);
		// Location unknown and no choice recorded: the form is loaded and shown, and it closes
		// with no choice, so consent succeeds with non-personalised ads only, reported once.
		assertArrayEquals(new Boolean[] { true, false }, answers.toArray());
	}
}
