/*
 * Spawn point for the IJN side that can be placed in the designer; it hands MissionScene.ijnSide,
 * as read at construction, to EntitySpawnPosition.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.core.entity.EntitySpawnPosition;
import nl.veltabex.pacf.MissionScene;

@ComponentInfo(description = "IJN Spawn position", name = "IJN Spawn position")
public class EntitySpawnPositionIJN extends EntitySpawnPosition {
    public EntitySpawnPositionIJN() {
        super(MissionScene.ijnSide);
    }
}
