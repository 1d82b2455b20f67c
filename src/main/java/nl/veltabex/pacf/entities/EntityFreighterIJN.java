/*
 * Designer component that builds a freighter, passing the IJN side where a group entity is
 * expected.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description = "I.J.N. Oil tanker", name = "I.J.N. Freighter")
public class EntityFreighterIJN extends EntityFreighter
{

    public EntityFreighterIJN()
    {
        super(NationSide.IJN.getSide());
    }

}
