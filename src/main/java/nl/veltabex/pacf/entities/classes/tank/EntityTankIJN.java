/*
 * Designer-listed tank on the IJN side; all behaviour comes from EntityTank.
 */
package nl.veltabex.pacf.entities.classes.tank;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.MissionScene;

@ComponentInfo(description="Tank", name = "I.J.N. Tank")
public class EntityTankIJN extends EntityTank
{
	public EntityTankIJN()
	{
		super(MissionScene.ijnSide);
	}
}
