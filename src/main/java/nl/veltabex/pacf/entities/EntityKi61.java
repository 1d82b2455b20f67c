/*
 * Japanese fighter defined only by the shared K61Model passed to EntityFighter. The no-argument
 * constructor uses the IJN side as its group.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.models.K61Model;

/**
 * Japanese K-61 class fighter
 * 
 * 
 */
@ComponentInfo(description = "Fighter", name = "I.J.N. K-61")
public class EntityKi61 extends EntityFighter {
	public EntityKi61() {
		this(NationSide.IJN.getSide());
	}

	public EntityKi61(Entity group) {
		super(group, K61Model.instance);
	}

}
