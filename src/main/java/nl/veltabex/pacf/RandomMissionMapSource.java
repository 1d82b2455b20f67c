/*
 * Map provider that builds a new MissionGenerator on every getMap call and returns the map from
 * that generator's context.
 */
package nl.veltabex.pacf;

import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.game.missions.builders.generator.MissionGenerator;

class RandomMissionMapSource implements MissionController.MapProvider {
    final SingleMissionMenu owner;

    RandomMissionMapSource(SingleMissionMenu singleMissionMenu) {
        owner = singleMissionMenu;
    }

    @Override
    public MapModel getMap() {
        return new MissionGenerator().getContext().getMap();
    }
}
