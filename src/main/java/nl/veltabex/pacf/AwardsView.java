package nl.veltabex.pacf;

import app.moga.util.Color2;
import app.physics.listeners.ActionHandler;

import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.pacf.medals.AmericanAwards;
import nl.veltabex.pacf.medals.Award;
import nl.veltabex.pacf.medals.JapaneseAwards;
import nl.veltabex.pacf.medals.PacificFighterAwardArray;

/**
 * Lists the awards won so far on the player's side; "Continue..." returns to the main menu. It
 * also holds the award textures that AwardScreen shows.
 */
public class AwardsView extends MenuScreen {
	/** The sixteen award textures; one list, read under all three names. */
	public static final AwardTextures resources = new AwardTextures();
	public static final AwardTextures instance = resources;
	public static final AwardTextures textures = resources;

	private final TextItem[] lines = new TextItem[8];

	public AwardsView() {
		TextItem header = TextItem.createSimple("Awards:", 0);
		header.fitScale(6);
		header.setPosition(50, 66);
		header.setColor(Color2.YELLOW);
		addItem(header);
		for (int i = 0; i < lines.length; i++) {
			lines[i] = TextItem.createSimple("", 0);
			lines[i].fitScale(5);
			lines[i].setPosition(50, 58 - i * 6);
			addItem(lines[i]);
		}
		TextButton continueButton = new TextButton("Continue...", 0);
		continueButton.setScale(30, 10, false);
		continueButton.setPosition(50, 7);
		addItem(continueButton);
		addFocusable(continueButton);
		continueButton.setListener(new MenuContinueButton(this));
	}

	/**
	 * Fills the lines from the awards saved so far, in rank order.
	 */
	@Override
	public void attachTo(ActionHandler owner) {
		PacificFighterAwardArray awards = MissionScene.missionState.getUserSide() == 0 ? AmericanAwards.awards : JapaneseAwards.awards;
		int n = 0;
		for (Award award : awards)
			if (award.isAwarded() && n < lines.length)
				lines[n++].setText(award.getDescription());
		if (n == 0)
			lines[n++].setText("No awards yet");
		while (n < lines.length)
			lines[n++].setText("");
		super.attachTo(owner);
	}

	@Override
	public String getName() {
		return "AwardsView";
	}
}
