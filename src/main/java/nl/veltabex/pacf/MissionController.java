package nl.veltabex.pacf;

import app.base.Game3dActivity;
import app.base.RenderState;
import app.base.World;

import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pacf.score.PacificFighterScore;
import nl.veltabex.pacf.selection.SelectionManager;

/**
 * Builds one mission into the game world: the ship names, the water, the map, and what the
 * cockpit reads while it runs (the message queue, the score and the selection lists).
 */
public class MissionController
{
	/**
	 * Hands in the map of the mission.
	 */
	public interface MapProvider
	{
		MapModel getMap();
	}

	private final World world;
	private final SelectionManager manager;

	private MissionController(World world, SelectionManager manager)
	{
		this.world = world;
		this.manager = manager;
	}

	/**
	 * Empties the world and makes it current, then builds the provider's map in it. The render
	 * state is the one the mission's textures were loaded into.
	 */
	public static MissionController create(MapProvider mapProvider, World world,
			EntityTitleRepository.StorageType storageType, RenderState renderState)
	{
		// Every ship takes its name from the repository, so it is read before the map.
		EntityTitleRepository.load(storageType);
		// Runs after the names are loaded and before startScreen, so the mission starts in an
		// empty world.
		world.load();
		// The map is built in the current world, on the player's side.
		Game3dActivity.startScreen(world, null, null);
		// The same side the designer's bindScene sets.
		world.setPhase(MissionScene.missionState.getUserSide());
		BombMarker.loadSettings();
		world.getPhysics().setTerrain(new BombMarker());

		// Made before getMap and create, so they exist while the map is built. The queue is
		// reached later through MessageQueue.getInstance.
		new MessageQueue();
		new PacificFighterScore(world);
		SelectionManager manager = new SelectionManager(world);

		MapModel map = mapProvider.getMap();
		// The map's name is the mission's: the cockpit ends the mission only once it has one.
		map.setName(map.title);
		PNFActivity.missionName = map.getName();
		world.setMap(map);
		map.create(false);
		return new MissionController(world, manager);
	}

	public SelectionManager getManager()
	{
		return manager;
	}

	/**
	 * Drops the mission's messages and empties its world.
	 */
	public void dispose()
	{
		MessageQueue.getInstance().clear();
		world.load();
	}
}
