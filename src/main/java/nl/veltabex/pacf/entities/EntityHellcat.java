/*
 * US fighter whose behaviour comes entirely from EntityFighter with the shared HellcatModel. The
 * no-argument constructor passes the US side as the group.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.models.HellcatModel;

/**
 * American Hellcat class fighter
 * 
 * 
 */
@ComponentInfo(description = "Fighter", name = "U.S. Hellcat")
public class EntityHellcat extends EntityFighter {
	public EntityHellcat() {
		this(NationSide.US.getSide());
	}

	public EntityHellcat(Entity group) {
		super(group, HellcatModel.instance);
	}

}
