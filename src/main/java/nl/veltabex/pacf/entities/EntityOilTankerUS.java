/*
 * Oil tanker component for the U.S. side; its no-arg constructor passes the U.S. side to
 * EntityOilTanker.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description = "U.S. Oil tanker", name = "U.S. Oil tanker")
public class EntityOilTankerUS extends EntityOilTanker {
    public EntityOilTankerUS()
    {
        super(NationSide.US.getSide());
    }
}
