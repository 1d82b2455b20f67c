/*
 * Spawn point for the U.S. side that can be placed in the designer; it hands MissionScene.usSide,
 * as read at construction, to EntitySpawnPosition.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.core.entity.EntitySpawnPosition;
import nl.veltabex.pacf.MissionScene;

@ComponentInfo(description = "U.S. Spawn position", name = "U.S. Spawn position")
public class EntitySpawnPositionUS extends EntitySpawnPosition {
    public EntitySpawnPositionUS() {
        super(MissionScene.usSide);
    }
}
