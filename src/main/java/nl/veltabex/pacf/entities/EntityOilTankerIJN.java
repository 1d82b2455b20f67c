/*
 * Designer component that builds an oil tanker with the IJN side passed as its group.
 */
package nl.veltabex.pacf.entities;

import app.designer.annotations.ComponentInfo;

import nl.veltabex.pacf.NationSide;

@ComponentInfo(description = "I.J.N. Oil tanker", name = "I.J.N. Oil tanker")
public class EntityOilTankerIJN extends EntityOilTanker
{

    public EntityOilTankerIJN()
    {
        super(NationSide.IJN.getSide());
    }

}
