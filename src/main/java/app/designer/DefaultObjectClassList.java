/*
 * Holds one static list of map-object classes, seeded with the include and part-container classes.
 * Every instance passes that same list to the menu listener.
 */
package app.designer;

import nl.veltabex.designer.core.MapInclude;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.MapObjectClassList;
import nl.veltabex.designer.core.MapPartContainer;

public class DefaultObjectClassList extends ObjectClassMenuListener
{
    private static final MapObjectClassList classes = new MapObjectClassList();

    /**
     * Adds to the shared list, so any menu built after this call offers the class too.
     */
    public static void registerClass(Class<? extends MapObject> objectclass)
    {
        classes.add(objectclass);
    }

    static
    {
        // register default builtin map components
        registerClass(MapInclude.class);
        registerClass(MapPartContainer.class);
    }

    public DefaultObjectClassList()
    {
        super(classes);
    }
}
