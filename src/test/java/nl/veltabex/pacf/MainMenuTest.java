package nl.veltabex.pacf;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main menu's job beside "Select mission...", "Settings..." (PNFActivityTest) and "View
 * awards..." (AwardsViewTest): "Exit".
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void exitEndsTheGame() throws InterruptedException {
		PNFActivity activity = GameStart.start();
		assertSame(PNFActivity.mainMenu, GameStart.shownMenu());

		// Row 3 is "Exit". It finishes the activity instead of showing another menu.
		GameStart.tapRow(activity, PNFActivity.mainMenu, 3);
		assertTrue(activity.isFinishing());
	}
}
