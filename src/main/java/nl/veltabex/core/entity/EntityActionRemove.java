/*
 * When updated, this action moves its entity's action list to the next action and then takes the
 * entity out of the scene.
 */
package nl.veltabex.core.entity;

import app.designer.annotations.ComponentInfo;

import org.simpleframework.xml.Element;

/**
 * Removes its entity from the scene.
 */
@ComponentInfo(description = "Remove from scene", name = "Remove")
public class EntityActionRemove extends EntityAction
{
    public EntityActionRemove(@Element(name = "entity") Entity entity)
    {
        super(entity);
    }

    /**
     * This update replaces the inherited one, so begin is never called, onEnter never runs and
     * isActive stays false.
     */
    @Override
    public void update()
    {
        entity.actions.next();
        entity.remove();
    }
}
