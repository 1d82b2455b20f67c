package nl.veltabex.designer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.base.AppState;
import app.base.RenderState;
import app.base.World;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import nl.veltabex.gfx.android.core.Renderer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapModelTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Steps the world by frames of a tenth of a second. */
	private static void run(World world, int frames) {
		for (int i = 0; i < frames; i++)
			world.setSpeed(0.1f);
	}

	/** The small mission's file read, with a current world to run it in. */
	private MapModel load() {
		// Made only for its side effects; the instance is not kept.
		new Renderer(new RenderState(), null);
		AppState.currentScreen = new World("mission");
		// Read through the class loader, so the file comes from the test resources.
		return MapModel.load(getClass().getResourceAsStream("/missions/timed_win.xml"), getClass().getClassLoader());
	}

	@Test
	public void timerArmsTheWinSignalAfterItsDelayAsTheWorldUpdates() {
		MapModel model = load();
		World world = AppState.currentScreen;
		assertEquals("Hold out", model.title);
		assertEquals(3, model.signals.size());

		model.create(false);
		world.setMap(model);
		// The timer waits in the world's linked entities.
		assertEquals(1, world.linkedEntities.size());

		// 15 frames of 0.1 s make 1.5 s, short of the 2 s delay.
		run(world, 15);
		assertTrue(model.isOpen());
		assertFalse(model.triggerWin.isTriggered());

		// 2 s have passed: the timer arms its signal, the logic block arms Win, and Win fires.
		run(world, 10);
		// 25 frames in all make 2.5 s, past the 2 s delay.
		assertTrue(model.isWon());
		assertFalse(model.isLost());
		// The timer leaves the linked entities once it has fired.
		assertTrue(world.linkedEntities.isEmpty());
	}

	@Test
	public void anEditorActivationLeavesTheTimerStoppedAndTheMissionOpen() {
		MapModel model = load();
		World world = AppState.currentScreen;
		// Started from the designer's editor, the timer does not run.
		model.create(true);
		world.setMap(model);

		// 100 frames make 10 s, well beyond the 2 s delay.
		run(world, 100);
		assertTrue(model.isOpen());
		assertTrue(world.linkedEntities.isEmpty());
	}

	@Test
	public void aTimerOrALogicBlockWithoutOutputSignalDoesNothingWhenItFires() {
		// Both outputs are optional in the file format. The timer arms its signal, and the logic
		// block that it triggers has no output.
		MapModel model = load();
		World world = AppState.currentScreen;
		// Cleared before create(), so the built mission has no output there.
		model.processingMulti.get(0).output = null;
		model.create(false);
		world.setMap(model);
		// 2.5 s is past the delay, so the timer has fired.
		run(world, 25);
		assertTrue(((MapTimer) model.map.get(0)).output.isTriggered());
		assertTrue(model.isOpen());

		// The timer has no output.
		model = load();
		world = AppState.currentScreen;
		((MapTimer) model.map.get(0)).output = null;
		model.create(false);
		world.setMap(model);
		run(world, 25);
		assertTrue(model.isOpen());
		// The timer still leaves the world after it fires, with or without an output.
		assertTrue(world.linkedEntities.isEmpty());
	}

	@Test
	public void aStringGamePropertyLeftWithoutValueIsSavedAndReadBack() throws IOException {
		MapModel model = load();
		MapGamePropertyString property = new MapGamePropertyString();
		property.name = "callsign";
		model.gameProperties.add(property);
		model.filename = "with_property";

		// The file is written as with_property.xml, so save adds the .xml extension to filename.
		model.save(name -> new File(folder.getRoot(), name));
		try (InputStream in = new FileInputStream(new File(folder.getRoot(), "with_property.xml"))) {
			MapModel opened = MapModel.load(in, getClass().getClassLoader());
			assertEquals(1, opened.gameProperties.size());
			// A property saved with no value reads back as null.
			assertNull(opened.getStringProperty("callsign"));
		}
	}
}
