/*
 * Designer marker entity. It loads the pointer model with the glint effect, tints it red,
 * stretches it to 30×30×100 and lifts it to height 10. It is never targetable, resets its health
 * to 100 and returns true on every update, and writes nothing into the map model.
 */
package nl.veltabex.pacf.designer.main;

import app.base.AppState;
import app.designer.traversal.MapVisitor;
import app.effects.ParticleEffects;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.NationSide;

/**
 * for use by designer to mark positions
 * 
 *
 */
public class DesignerPointerEntity extends EntityVisual
{
    public DesignerPointerEntity()
    {
        super(NationSide.US.getSide(), AppState.currentScene.loadModel("raw/desginerpointer_obj", null, ParticleEffects.glintEffect, null, null, null, false));
        node.getColor().set(255, 0, 0, 255);
        node.getScale().set(30, 30, 100);
        getNodePosition().set(0, 0, 10);
        setHealth(100);
    }

    @Override
    public boolean isTargetable()
    {
        return false;
    }

    @Override
    public boolean update()
    {
        setHealth(100);
        return true;
    }

    @Override
    public void appendToMap(MapModel model, MapVisitor visitor)
    {
    }
}
