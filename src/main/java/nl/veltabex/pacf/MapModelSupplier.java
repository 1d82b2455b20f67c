/*
 * Supplies the map to MissionController.create: each getMap call loads the named map file with the
 * briefing text as it stands at that moment, using the single-mission name storage.
 */
package nl.veltabex.pacf;

import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pacf.reports.MissionTextBuilder;

/**
 * Reads the chosen mission's map file, with the briefing built for the chosen side.
 */
class MapModelSupplier implements MissionController.MapProvider {
	final MissionSelectMenu owner;
	final MissionTextBuilder briefing;
	final String mapName;

	MapModelSupplier (MissionSelectMenu owner, MissionTextBuilder briefing, String mapName) {
		this.owner = owner;
		this.briefing = briefing;
		this.mapName = mapName;
	}

	@Override
	public MapModel getMap () {
		// The builder is read at this point, so any text added to the briefing before the call is
		// included.
		return PNFActivity.loadMission(briefing.toString(), mapName,
				EntityTitleRepository.StorageType.SINGLE_MISSION);
	}
}
