/*
 * Japanese fighter that adds nothing to EntityFighter beyond the shared JudyModel instance. The
 * no-argument constructor passes the IJN side as the group.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.entities.classes.aircraft.models.JudyModel;

/**
 * Japanese Judy class fighter
 * 
 * 
 */
@ComponentInfo(description = "Multirole fighter/bomber", name = "I.J.N. Judy")
public class EntityJudy extends EntityFighter {
  public EntityJudy() {
    this(NationSide.IJN.getSide());
  }

  public EntityJudy(Entity group) {
    super(group, JudyModel.instance);
  }

}
