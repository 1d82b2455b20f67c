/*
 * Gives each instance an id from a shared static counter; compareTo orders instances by that id,
 * which follows creation order.
 */
package app.core.ids;

public class UniqueId implements Comparable<UniqueId> {

    protected static int nextId = 1;

    protected final int id = nextId++;

    @Override
    public int compareTo(UniqueId o) {
        return id - o.id;
    }

}
