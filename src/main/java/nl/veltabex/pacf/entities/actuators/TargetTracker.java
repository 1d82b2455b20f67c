package nl.veltabex.pacf.entities.actuators;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.entity.SteeredValue;

/** Steers the z value of the visual's node position */
public class TargetTracker extends SteeredValue
{
    public TargetTracker(EntityVisual entity)
    {
        super(entity.world, entity, 0.6f);
    }

    @Override
    public boolean advance()
    {
        // Writes the value before stepping, so the node lags by one frame.
        visual.getNodePosition().z = current;
        return super.advance();
    }
}
