package nl.veltabex.pacf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.AppState;
import nl.veltabex.core.entity.EntityList;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pacf.medals.AmericanAwards;
import nl.veltabex.pacf.medals.Award;

@RunWith(RobolectricTestRunner.class)
public class AwardsViewTest {

	@Test
	public void aMedalWonAtAMissionsEndIsSavedAndTheAwardsViewShowsItWhenTheGameStartsAgain() throws InterruptedException {
		// start() sets side 0, the U.S., so the U.S. medal list applies.
		PNFActivity activity = GameStart.start();
		// A first combat flight without friendly fire earns the campaign medal.
		PNFActivity.openMissionBriefing(MapModel::new, EntityTitleRepository.StorageType.SINGLE_MISSION, null);
		PNFActivity.missionRenderer.finishMission();
		assertSame(PNFActivity.campaignMenu, GameStart.shownMenu());
		// Back from the campaign menu leads to the mission catalog, whose screen holds the award.
		GameStart.pressBack(activity);
		assertSame(PNFActivity.missionCatalog, GameStart.shownMenu());
		// The award screen shows the side's flag and the medal in its own scene.
		EntityList scene = PNFActivity.missionCatalog.getScreen().allVisuals;
		// Exactly two visuals, in this order: flag first, then medal.
		assertEquals(2, scene.size());
		assertTrue(scene.get(0) instanceof EntityFlag);
		assertTrue(scene.get(1) instanceof EntityMedal);
		GameStart.pressBack(activity);
		assertSame(PNFActivity.mainMenu, GameStart.shownMenu());

		// The game starts again and reads its preferences anew: "View awards..." shows the medal.
		activity = GameStart.start();
		// Index 0 is the medal earned above; index 1 is never earned in this test and must stay
		// unshown.
		Award medal = AmericanAwards.awards.get(0);
		assertTrue(medal.isAwarded());
		// Row 2 of the main menu is "View awards...".
		GameStart.tapRow(activity, PNFActivity.mainMenu, 2);
		assertSame(PNFActivity.awardsScreen, GameStart.shownMenu());
		SceneNode2 shown = GameStart.shownNode(PNFActivity.awardsScreen, medal.getIcon());
		assertNotNull(shown);
		// The node must use the very texture instance the awards view holds for this medal.
		assertSame(AwardsView.instance.getAwardTexture(medal), shown.getTransformA());
		assertNull(GameStart.shownNode(PNFActivity.awardsScreen, AmericanAwards.awards.get(1).getIcon()));

		// "Continue..." stands at the bottom centre of the screen.
		AppState.currentScene.onDraw();
		// Positions are in pixels from the top left, so 0.93 of the height lies near the foot; for
		// example, 446.4 on a 480-pixel view.
		GameStart.tap(activity, Renderer.viewWidth / 2f, Renderer.viewHeight * 0.93f);
		assertSame(PNFActivity.mainMenu, GameStart.shownMenu());
	}
}
