/*
 * Battleship version of the warship. The constructor sets a hull translucency of 0.9, the turn
 * radius, the cull range, the smoke size, the type name and the top speed, and configureHull takes
 * its damage from the mission state display.
 */
package nl.veltabex.pacf.entities.classes;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.resource.Resources2;

public abstract class EntityBattleShip extends EntityWarShip {
    public EntityBattleShip(Entity owner, String mesh, float frameRate) {
        super(owner, mesh, 0.9f, frameRate);
        this.turnRadius = 22.0f;
        this.cullRange = 40 * 40;
        this.smokeEffect.setSize(1, 3);
        this.shipTypeName = MessageQueue.format(Resources2.Strings.name_battleship_ship_type, null);
        this.maxSpeed = 30;
    }


    @Override
    public void configureHull() {
        this.setDamage(MissionScene.missionStateDisplay.battleshipDamage);
    }
}
