package nl.veltabex.pacf.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.AppState;
import app.base.Game3dActivity;
import app.base.World;
import app.setup.Services;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.host.HostGlBackend;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.PNFActivity;
import nl.veltabex.pacf.air.AirWingController;
import nl.veltabex.pacf.display.HangarScene;
import nl.veltabex.pacf.display.HangarScreen;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pacf.game.missions.builders.EntityGroupAircraft;
import nl.veltabex.pacf.game.missions.builders.generator.MissionGenerator;
import nl.veltabex.platformagnostic.opengl.GlRegistry;

/**
 * The order-flight job: "Mission" in the order menu picks recon, whose hangar offers aircraft
 * without weapons, and the flight it orders joins the carrier with recon orders; a strike ordered
 * with the menu's defaults flies to its target and bombs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class OrderFlightTest {
	private Activity activity;

	@Test
	public void theMissionButtonPicksReconAndTheOrderedFlightJoinsTheCarrierAsRecon() {
		World world = startMission();
		List<AirWingController> carriers = new ArrayList<>();
		int aircraft = 0;
		for (Entity e : world.allVisuals)
			if (e instanceof EntityCarrier && e.isFriendly()) {
				carriers.add(((EntityCarrier) e).getController());
				aircraft += carriers.get(carriers.size() - 1).getAircraftCount();
			}

		// The radio button opens "Order flight"; the right half of "Mission" steps Strike -> Recon.
		tap(92, 68);
		assertTrue(shownMenu() instanceof LaunchFlight);
		tap(55, 10);
		frames(2);
		// O.K.: the hangar of the recon aircraft; its play button confirms.
		tap(95, 10);
		frames(2);
		assertTrue(shownMenu() instanceof HangarScreen);
		// A hangar as the screen builds it sways by rolling, a quarter sway (4.5 s) to 3.5 degrees; it
		// keeps its shape.
		HangarScene hangar = new HangarScene(new World("hngr"));
		hangar.advance(4.5f);
		assertEquals(3.5f, hangar.getModel().getRotation().y, 1e-4f);
		assertEquals(1, hangar.getModel().getScale().y, 0);
		tap(87.5f, 10);
		assertSame(PNFActivity.missionRenderer, shownMenu());

		// The new aircraft stand last in their carrier's wing, each with a recon role and its legs.
		List<EntityAircraft> all = new ArrayList<>();
		for (AirWingController carrier : carriers)
			for (EntityAircraft a; (a = carrier.takeAircraft()) != null;)
				all.add(a);
		assertTrue(all.size() > aircraft);
		for (EntityAircraft a : all.subList(aircraft, all.size())) {
			assertSame(EntityAircraft.AircraftRole.RECON, a.getRole());
			assertEquals(4, a.actions.size());
		}
	}

	@Test
	public void anOrderedStrikeFliesToItsTargetReleasesItsBombsAndHitsIt() {
		World world = startMission();
		// The radio's "Order flight" with its defaults: a strike, bombers with bombs, an escort.
		tap(92, 68);
		frames(2);
		tap(95, 10);
		frames(2);
		tap(87.5f, 10);
		frames(2);
		tap(87.5f, 10);
		List<String> radio = new ArrayList<>();
		MessageQueue.getInstance().listener = m -> radio.add(m.getDisplayText());
		// The target's guns hold their fire: this is the strike's own path, not its losses.
		MissionScene.settings.gunsEnabled = false;

		// Up the elevator, off the deck, over its waypoints and in on the target, at 0.1 s a step;
		// the player, flying one of the flight, hands its lead to the AI with Next.
		Map<EntityAircraft, Integer> bombers = new HashMap<>();
		List<String> hit = new ArrayList<>();
		for (int i = 0; i < 6000 && radio.stream().noneMatch(line -> hit.size() > 0 && line.endsWith(hit.get(0))); i++) {
			world.setSpeed(0.1f);
			MessageQueue.getInstance().update();
			for (Entity e : world.allVisuals)
				if (e instanceof EntityAircraft && e.isFriendly() && e.getGroup() != null
						&& ((EntityAircraft) e).getRole() == EntityAircraft.AircraftRole.BOMBER) {
					EntityAircraft b = (EntityAircraft) e;
					bombers.putIfAbsent(b, b.getWeapons().count(EntityBomb.class));
					if (hit.isEmpty())
						hit.add(((EntityGroupAircraft) b.getGroup()).getTarget().getDisplayName(true) + "\nHit by a bomb!");
					if (world.getFocus() == b && b.getGroup().getLeader() == b)
						tap(80, 17);
				}
		}
		MissionScene.settings.gunsEnabled = true;
		// A bomber let its bombs go, and the radio reports the hit.
		assertTrue(bombers.entrySet().stream().anyMatch(b -> b.getKey().getWeapons().count(EntityBomb.class) < b.getValue()));
		assertTrue(radio.stream().anyMatch(line -> line.endsWith(hit.get(0))));
	}

	/** A generated mission, its briefing, ">>>" into the cockpit. */
	private World startMission() {
		Services.getInstance();
		GlRegistry.backend = new HostGlBackend();
		if (AppState.currentScene != null)
			Game3dActivity.startScreen(new World("none"), null, null);
		activity = Robolectric.buildActivity(PNFActivity.class).setup().get();
		AppState.currentScene.onSurfaceCreated();
		AppState.currentScene.onSurfaceChanged(800, 480);
		frames(2);
		PNFActivity.openMissionBriefing(() -> new MissionGenerator().getContext().getMap(),
				EntityTitleRepository.StorageType.SINGLE_MISSION, null);
		frames(2);
		tap(90, 15);
		frames(5);
		return PNFActivity.gameScene;
	}

	private static nl.veltabex.gfx.android.core.menu.Menu shownMenu() {
		return AppState.currentScene.getScene().getMenu();
	}

	/** Frames of 1/30 s: the main thread's tasks, then the GL thread's frame. */
	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			AppState.currentScene.onDraw();
		}
	}

	/** A touch at x, y percent of the screen, from its bottom left as the menus place items. */
	private void tap(float x, float y) {
		float px = x * Renderer.viewWidth / 100f, py = Renderer.viewHeight - y * Renderer.viewHeight / 100f;
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
		frames(1);
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 33, MotionEvent.ACTION_UP, px, py, 0));
	}
}
