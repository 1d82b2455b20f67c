/*
 * Builds a fixed menu once: a header, a "No awards yet" line, one caption per rank, a
 * "Continue..." button, and two medal quads per rank, one for each side. attachTo then picks the
 * player's side and shows only that side's medals that have been won, with their captions. The
 * shared award textures are bound while the view is attached and unbound after it is detached.
 */
package nl.veltabex.pacf;

import app.effects.ParticleEffects;
import app.moga.util.Color2;
import app.physics.listeners.ActionHandler;
import app.render.blend.BlendMode;

import nl.veltabex.gfx.android.core.QuadMesh;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.pacf.medals.AmericanAwards;
import nl.veltabex.pacf.medals.Award;
import nl.veltabex.pacf.medals.JapaneseAwards;
import nl.veltabex.pacf.medals.PacificFighterAwardArray;

/**
 * The awards view of the main menu: the player's side's medals won so far, in rank order (two
 * rows of four, with their names); "Continue..." returns to the main menu. It also holds the award
 * textures that AwardScreen shows.
 */
public class AwardsView extends MenuScreen {
	/** The sixteen award textures, loaded at the start. */
	public static final AwardTextures instance = new AwardTextures();

	/**
	 * Texture coordinates for the quad's four corners, so each medal shows its whole texture.
	 */
	private static final float[] UV_CORNERS = new float[]{0, 0, 1, 0, 1, 1, 0, 1};

	private final MenuItem[] usMedals = new MenuItem[AmericanAwards.awards.size()];
	private final MenuItem[] ijnMedals = new MenuItem[JapaneseAwards.awards.size()];
	/**
	 * The captions are sized by the American list, but the constructor and attachTo read the
	 * Japanese list at the same index, so that list must be at least as long.
	 */
	private final TextItem[] captions = new TextItem[usMedals.length];
	private final TextItem noAwards;

	public AwardsView() {
		TextItem header = TextItem.createSimple("Awards:", 0);
		header.fitScale(6);
		header.setAlignment(TextItem.Alignment.HORIZONTAL);
		header.setPosition(50, 66);
		header.setColor(Color2.YELLOW);
		addItem(header);
		noAwards = TextItem.createSimple("No awards yet", 0);
		noAwards.fitScale(5);
		noAwards.setAlignment(TextItem.Alignment.HORIZONTAL);
		noAwards.setPosition(50, 40);
		addItem(noAwards);
		for (int i = 0; i < captions.length; i++) {
			usMedals[i] = addMedal(AmericanAwards.awards.get(i), i);
			ijnMedals[i] = addMedal(JapaneseAwards.awards.get(i), i);
			captions[i] = TextItem.createSimple("", 0);
			captions[i].fitScale(2.5f);
			captions[i].setAlignment(TextItem.Alignment.HORIZONTAL);
			// Each caption sits 10 units below its medal.
			captions[i].setPosition(columnX(i), rowY(i) - 10);
			addItem(captions[i]);
		}
		TextButton continueButton = new TextButton("Continue...", 0);
		continueButton.setScale(30, 10, false);
		continueButton.setPosition(50, 7);
		addItem(continueButton);
		addFocusable(continueButton);
		continueButton.setListener(new MenuContinueButton(this));
	}

	private static float columnX(int rank) {
		// Four columns 20 apart: rank 5 gives 20 + (5 % 4) * 20 = 40.
		return 20 + (rank % 4) * 20;
	}

	private static float rowY(int rank) {
		// Rows 25 apart, going down: rank 5 gives 52 - (5 / 4) * 25 = 27, the second row.
		return 52 - (rank / 4) * 25;
	}

	/**
	 * A flat quad with the award's texture, placed at its rank.
	 */
	private MenuItem addMedal(Award award, int rank) {
		QuadMesh mesh = new QuadMesh(1.0f, 1.0f, true, false);
		mesh.updateQuad(UV_CORNERS, 0);
		SceneNode2 image = new SceneNode2(award.getIcon(), mesh, ParticleEffects.alphaEffect, instance.getAwardTexture(award), null);
		// Drawn with the 2D blend mode so the texture's alpha shows on the menu.
		image.customBlendMode = BlendMode.BLEND_2D;
		MenuItem medal = new MenuItem(image, 0);
		medal.setScale(8, 14, false);
		medal.setPosition(columnX(rank), rowY(rank));
		addItem(medal);
		return medal;
	}

	/**
	 * Shows the medals saved so far (award_<key>) of the player's side, and binds their textures.
	 */
	@Override
	public void attachTo(ActionHandler owner) {
		// Side 0 picks the American awards; any other side picks the Japanese ones.
		boolean us = MissionScene.missionState.getUserSide() == 0;
		PacificFighterAwardArray awards = us ? AmericanAwards.awards : JapaneseAwards.awards;
		boolean any = false;
		for (int i = 0; i < captions.length; i++) {
			boolean awarded = awards.get(i).isAwarded();
			any |= awarded;
			// Both medals of a rank always exist; only the one of the player's side is shown, and
			// only if it was awarded.
			usMedals[i].setVisibility(us && awarded ? MenuItem.Visibility.VISIBLE : MenuItem.Visibility.HIDDEN);
			ijnMedals[i].setVisibility(!us && awarded ? MenuItem.Visibility.VISIBLE : MenuItem.Visibility.HIDDEN);
			captions[i].setText(awarded ? awards.get(i).getDescription() : "");
		}
		// The placeholder line shows only when no rank of the player's side is awarded.
		noAwards.setVisibility(any ? MenuItem.Visibility.HIDDEN : MenuItem.Visibility.VISIBLE);
		// The textures are bound before the items attach; detachItems reverses this order.
		instance.bindTextures(true);
		super.attachTo(owner);
	}

	@Override
	public void detachItems() {
		super.detachItems();
		instance.bindTextures(false);
	}

	@Override
	public String getName() {
		return "AwardsView";
	}
}
