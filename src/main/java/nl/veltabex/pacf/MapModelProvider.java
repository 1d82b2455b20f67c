/*
 * Map provider that loads the named map as a single-mission model through PNFActivity.loadMission
 * each time getMap is called, passing null as the first argument.
 */
package nl.veltabex.pacf;

import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;

/** Map model loading handler */
class MapModelProvider implements MissionController.MapProvider {
	final StartupTask owner;
	final String mapName;
	
	MapModelProvider (StartupTask owner, String mapName) {
		this.owner = owner;
		this.mapName = mapName;
	}
	
	@Override
	public MapModel getMap () {
		// No caching: every call loads again and returns whatever loadMission returns.
		final MapModel r = PNFActivity.loadMission (null, mapName,
				EntityTitleRepository.StorageType.SINGLE_MISSION);
		return r;
	}   	
}
