/*
 * Supplies the list of MapObject classes that may be placed in a given property.
 */
package nl.veltabex.designer.core;

public interface ObjectClassProvider
{
    public MapObjectClassList listObjectClasses(ObjectProperty prop);
}
