/*
 * Base for stock entries. It holds a count that setCount clamps at zero and marks an entry
 * selectable only while that count is positive.
 */
package nl.veltabex.pacf.resources;

import app.moga.util.Selectable;

public abstract class ResourceEntry implements Selectable {

    private int count;

    public void setCount(int i) {
        count = i < 0 ? 0 : i;
    }

    public abstract String getTypeName();

    public abstract boolean matches(Object otherType);

    public int getCount() {
        return count;
    }

    @Override
    public boolean isSelectable() {
        return getCount() > 0;
    }
}
