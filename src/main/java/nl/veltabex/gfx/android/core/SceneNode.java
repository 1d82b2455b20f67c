/*
 * Base of the scene tree: holds a node's child list, parent link, label and visible flag. Until a
 * child is added, every node shares one static empty list, and each method that adds a child first
 * swaps in a private list. Removal and lookup go straight to the current list. dumpScene logs the
 * children in order, together with how each child compares to the one before it.
 */
package nl.veltabex.gfx.android.core;

import app.log.Log2;
import java.util.ArrayList;

public class SceneNode {
    /**
     * Shared by all childless nodes and never added to. Mutating it directly would give children
     * to every node still using it.
     */
    private static final ArrayList<SceneNode2> EMPTY_CHILDREN = new ArrayList<SceneNode2>();

    protected boolean visible;

    /**
     * Holds EMPTY_CHILDREN until ensureOwnChildList replaces it.
     */
    private ArrayList<SceneNode2> children = EMPTY_CHILDREN;
    protected SceneNode2 parent = null;
    public String label = null;

    protected ArrayList<SceneNode2> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return childCount() == 0;
    }

    public int childCount() {
        return children.size();
    }

    public void addChild(SceneNode2 node) {
        // Only a node whose parent field already points here is skipped. This method does not set
        // the parent field and does not check the list for duplicates.
        if (node.parent == this) return;
        ensureOwnChildList();
        children.add(node);
    }

    private void ensureOwnChildList() {
        // The identity check with the shared list makes sure a node gets its own list once, with
        // room for 4 children.
        if (children == EMPTY_CHILDREN) {
            children = new ArrayList<SceneNode2>(4);
        }
    }

    public void removeChildAt(int i) {
        children.remove(i);
    }

    public int indexOfChild(SceneNode2 node) {
        return children.indexOf(node);
    }

    /**
     * Clears depth-first: each child empties its own subtree before this node's list is emptied.
     * On a node that still uses the shared list, the count is 0 and clear() is called on an
     * already empty list.
     */
    public void clear() {
        final int count = childCount();
        for (int i = 0; i < count; i++) {
            final SceneNode2 child = children.get(i);
            child.clear();
        }

        children.clear();
    }

    public boolean removeChild(SceneNode2 child) {
        return children.remove(child);
    }

    public void dumpScene() {
        Log2.logWarning("Dump scene", "Begin " + label + " -----------------------------------------------------------");
        for (int i = 0; i < children.size(); i++) {
            SceneNode2 child = getChild(i);
            // Each child is compared with its predecessor so that the log shows whether the list
            // is in sort order; the first child prints "-".
            int comp = i > 0 ? child.compareTo(children.get(i-1)) : 0;
            Log2.logWarning("Dump scene", child.toString() + " comp:" + (i>0 ? Integer.toString(comp): "-"));
        }
        Log2.logWarning("Dump scene", "End " + label + "-----------------------------------------------------------");
    }

    /**
     * If next is not a child, indexOfChild returns -1 and add(-1, ...) throws
     * IndexOutOfBoundsException.
     */
    public void insertBefore(SceneNode2 added, SceneNode2 next) {
        ensureOwnChildList();
        int a = indexOfChild(next);
        children.add(a, added);
    }

    public SceneNode2 getChild(final int index) {
        return children.get(index);
    }

    public void appendChild(SceneNode2 child) {
        ensureOwnChildList();
        children.add(child);
    }

    /**
     * If next is not a child, a is -1 and the node is inserted at index 0.
     */
    public void insertAfter(SceneNode2 added, SceneNode2 next) {
        ensureOwnChildList();
        int a = indexOfChild(next);
        children.add(a + 1, added);
    }
}
