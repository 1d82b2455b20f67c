/*
 * Drives an entity's ActionList through world updates and checks, from a log of enter, update and
 * exit steps, that queued actions run in order, that an inserted action runs first and the
 * interrupted one then resumes, and that a triggered action waits for its signal and for a stopped
 * list to be resumed.
 */
package nl.veltabex.core.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.base.AppState;
import app.base.World;

import java.util.ArrayList;

import nl.veltabex.designer.core.MapModel;
import nl.veltabex.designer.core.MapSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionListTest {

	private final ArrayList<String> log = new ArrayList<String>();
	private World world;
	private Entity unit;

	/** An order that logs its steps and ends after the given number of updates. */
	private class Step extends EntityAction {
		final String name;
		int updates;

		Step(String name, int updates) {
			super(unit);
			this.name = name;
			this.updates = updates;
		}

		@Override
		protected void onEnter() {
			log.add("enter " + name);
		}

		@Override
		protected void onExit() {
			log.add("exit " + name);
		}

		@Override
		public void update() {
			log.add(name);
			// The count drops before the test, so Step("a", 2) logs "a" twice and then hands over
			// to the next action.
			if (--updates == 0)
				entity.actions.next();
		}
	}

	@Before
	public void setUp() {
		world = new World("actions");
		AppState.currentScreen = world;
		unit = new Entity(new EntitySide("U.S.", 0)) {
		};
		unit.actions = new ActionList(unit);
		// The unit is linked into the current world, so each world frame reaches its action list.
		world.linkedEntities.add(unit);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++)
			world.setSpeed(0.1f);
	}

	@Test
	public void actionsRunOneAfterAnotherInTheirOrder() {
		unit.actions.add(new Step("a", 2));
		unit.actions.add(new Step("b", 1));
		frames(5);
		assertEquals("[enter a, a, a, exit a, enter b, b, exit b]", log.toString());
		assertNull(unit.actions.active());
		assertEquals(0, unit.actions.size());
	}

	@Test
	public void anInsertedActionRunsFirstAndTheInterruptedOneResumes() {
		Step patrol = new Step("patrol", 2);
		unit.actions.add(patrol);
		// One frame runs patrol once, leaving its count at 1; after evade, patrol is entered again
		// with that count and logs just once more.
		frames(1);
		// Inserted again before it runs (a second hit), it still stands once in the queue.
		Step evade = new Step("evade", 1);
		unit.actions.insert(evade);
		unit.actions.insert(evade);
		frames(4);
		assertEquals("[enter patrol, patrol, exit patrol, enter evade, evade, exit evade, enter patrol, patrol, exit patrol]",
				log.toString());
	}

	@Test
	public void aTriggeredActionWaitsForItsSignalAndAStoppedListHolds() {
		MapSignal go = new MapSignal();
		Step strike = new Step("strike", 1);
		strike.trigger = go;
		go.addReceptor(strike);
		unit.actions.add(strike);
		// The signal has not fired yet, so the action is never entered.
		frames(3);
		assertEquals("[]", log.toString());

		go.arm();
		go.fire(new MapModel());
		// The list is stopped before any frame runs, so even with its trigger fired nothing is
		// logged until resume.
		unit.actions.stop();
		frames(2);
		assertEquals("[]", log.toString());

		unit.actions.resume();
		frames(1);
		assertEquals("[enter strike, strike, exit strike]", log.toString());
		assertNull(unit.actions.active());
	}
}
