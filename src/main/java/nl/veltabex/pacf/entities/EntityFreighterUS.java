/*
 * Designer component that builds a freighter with the US side passed as its group.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description = "U.S. Freighter", name = "U.S. Freighter")
public class EntityFreighterUS extends EntityFreighter
{

    public EntityFreighterUS()
    {
        super(NationSide.US.getSide());
    }

}
