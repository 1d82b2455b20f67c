/*
 * Base for fighter actions, keeping the owner typed as EntityFighter for subclasses.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.core.entity.EntityAction;

public class FighterAction extends EntityAction
{
    final EntityFighter fighter;

    public FighterAction(EntityFighter fighter) {
        super(fighter);
        this.fighter = fighter;
    }
}
