package nl.veltabex.pacf;

import app.base.AppState;

import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;

/**
 * Runs on its own thread at each resume. Once nothing is shown yet, it starts the mission that the
 * intent names (an XML map file, see PNFActivity.loadMission) or else the game's start screens.
 */
public class StartupTask implements Runnable {
	/** Intent extra naming a mission map file to play at once. */
	public static final String EXTRA_MISSION = "mission";

	final PNFActivity activity;

	StartupTask (PNFActivity a) {
		this.activity = a;
	}

	@Override
	public void run() {
		// The test of currentScreen and the start happen within one hold of the lock. The finally
		// releases it on the early return too.
		AppState.lock.lock();
		try {
			// A resumed game keeps the screen it showed.
			if (AppState.currentScreen != null)
				return;
			// PacificDesignerActivity.loadFile puts the designer's saved file name here.
			String mapName = activity.getIntent().getStringExtra(EXTRA_MISSION);
			if (mapName == null)
				activity.startGame();
			else
				// Leaving the briefing of that mission ends the activity.
				PNFActivity.openMissionBriefing(new MapModelProvider(this, mapName),
						EntityTitleRepository.StorageType.SINGLE_MISSION, new FinishTask(this));
		} finally {
			AppState.lock.unlock();
		}
	}
}
