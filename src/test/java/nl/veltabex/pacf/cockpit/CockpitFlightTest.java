package nl.veltabex.pacf.cockpit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.AppState;
import app.base.World;
import app.prefs2.Prefs;
import app.setup.Services;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.ScreenUnits;
import nl.veltabex.host.HostGlBackend;
import nl.veltabex.pacf.PNFActivity;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pacf.game.missions.builders.generator.MissionGenerator;
import nl.veltabex.pacf.score.PacificFighterScore;
import nl.veltabex.pacf.score.ScoreData;
import nl.veltabex.platformagnostic.opengl.GlRegistry;
import nl.veltabex.types.Vector3;

/**
 * The flight job: a generated mission, a flight ordered from the carrier through the hangar, the
 * player's aircraft launched and its guns fired by the HUD's buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CockpitFlightTest
{
	private Activity activity;

	@Test
	public void thePlayersOrderedFighterLaunchesAndItsGunsHitAShip()
	{
		Services.getInstance();
		GlRegistry.backend = new HostGlBackend();
		activity = Robolectric.buildActivity(PNFActivity.class).setup().get();
		AppState.currentScene.onSurfaceCreated();
		AppState.currentScene.onSurfaceChanged(800, 480);
		frames(10);

		// The single mission's start: a generated map, its briefing, ">>>" into the cockpit.
		PNFActivity.openMissionBriefing(() -> new MissionGenerator().getContext().getMap(),
				EntityTitleRepository.StorageType.SINGLE_MISSION, null);
		frames(2);
		tap(90, 15);
		CockpitScreen cockpit = PNFActivity.missionRenderer;
		World world = PNFActivity.gameScene;
		assertSame(cockpit, world.getPhysics().getMenu());

		// "Awaiting your orders": the radio button opens "Order flight", its O.K. the hangar of the
		// strike's bombers, then of their escort; each hangar's play button confirms.
		frames(5);
		tap(92, 68);
		assertTrue(world.getPhysics().getMenu() instanceof nl.veltabex.pacf.control.LaunchFlight);
		frames(2);
		tap(95, 10);
		frames(2);
		tap(87.5f, 10);
		frames(2);
		tap(87.5f, 10);
		frames(2);
		assertSame(cockpit, world.getPhysics().getMenu());

		// The flight comes up the elevator; the cockpit takes over its first aircraft, launched off
		// the deck, and flies it.
		EntityFighter player = null;
		for (int i = 0; i < 900 && player == null; i++)
		{
			tap(92, 17);
			frames(1);
			if (world.getFocus() instanceof EntityFighter && world.getFocus().isAirborne())
				player = (EntityFighter) world.getFocus();
		}
		assertNotNull(player);

		// Once it flies level, the player brings it 150 units astern of the nearest enemy ship, low
		// and nose on, and holds the fire button for 1.2 s of game time as it closes in.
		for (int i = 0; i < 300 && Math.abs(Vector3.normalizeAngle(player.getNodeAngles().x + 180) - 180) > 0.3f; i++)
			frames(1);
		// Stereo 3D side by side, as its setting stores and applies it: points ahead of the nose, one of
		// them 10 units higher, keep their heights on the screen.
		Prefs.putInt("stereo3dmode", 1);
		Renderer.updateStereoMode();
		frames(1);
		Vector3[] ahead = { new Vector3(0, 70, 0), new Vector3(0, 70, 10) };
		for (Vector3 point : ahead) {
			point.rotate(player.getRotation());
			point.add(player.getPosition());
			AppState.currentScene.project(point);
		}
		Prefs.putInt("stereo3dmode", 0);
		Renderer.updateStereoMode();
		assertTrue(Math.abs(ahead[1].y - ahead[0].y) > 10);
		EntityShip ship = nearestEnemyShip(world, player);
		ScoreData score = PacificFighterScore.getCurrent().getData();
		Vector3 astern = new Vector3();
		astern.copyFrom(ship.getForward());
		astern.scale(-150);
		astern.add(ship.getPosition());
		player.getNodePosition().set(astern.x, astern.y, 0.6f);
		player.getNodeAngles().z = ship.getHeading();
		long end = world.getNextUpdateTime() + 1200;
		while (world.getNextUpdateTime() < end)
			tap(92, 17);
		// The score's bullet line reads "<name> hits/fired": rounds were fired, and some hit.
		String[] hitsFired = score.hitRounds.toString().replaceAll(".* ", "").split("/");
		assertTrue(Integer.parseInt(hitsFired[1]) > 0);
		assertTrue(Integer.parseInt(hitsFired[0]) > 0);

		// The throttle lever runs from its top down to the screen's foot: a touch there sets the
		// lowest throttle, one halfway down the start's half throttle.
		int top = (int) (ScreenUnits.toHeightUnitsScaled(68) - ScreenUnits.toHeightUnitsOffset(6));
		tap(6, 0.5f);
		assertEquals(0f, SpeedLever.notifyOwner(), 0f);
		tap(6, 50f * (Renderer.viewHeight - top) / Renderer.viewHeight);
		assertEquals(0.5f, SpeedLever.notifyOwner(), 0.02f);
	}

	private static EntityShip nearestEnemyShip(World world, Entity from)
	{
		EntityShip best = null;
		for (Entity e : world.allVisuals)
			if (e instanceof EntityShip && !e.isFriendly() && e.isAlive()
					&& (best == null || e.getPosition().distanceTo(from.getPosition()) < best.getPosition().distanceTo(from.getPosition())))
				best = (EntityShip) e;
		return best;
	}

	/** Frames of 1/30 s: the main thread's tasks, then the GL thread's frame. */
	private void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			AppState.currentScene.onDraw();
		}
	}

	/** A touch at x, y percent of the screen, from its bottom left as the menus place items. */
	private void tap(float x, float y)
	{
		float px = x * Renderer.viewWidth / 100f, py = Renderer.viewHeight - y * Renderer.viewHeight / 100f;
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
		frames(1);
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 33, MotionEvent.ACTION_UP, px, py, 0));
	}
}
