/*
 * Designer-listed tank on the US side; all behaviour comes from EntityTank.
 */
package nl.veltabex.pacf.entities.classes.tank;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.MissionScene;

@ComponentInfo(description="Tank", name = "U.S. Tank")
public class EntityTankUS extends EntityTank
{
	public EntityTankUS()
	{
		super(MissionScene.usSide);
	}
}
