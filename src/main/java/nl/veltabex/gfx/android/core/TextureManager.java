/*
 * Keeps a registry of texture holders and applies their wanted state to GL in batches. Holders
 * call markDirty when their wanted flag changes. refreshTextures does nothing until the dirty flag
 * is set; it then runs an unload pass over all holders, followed by a load pass in reverse order.
 * The getters reuse any registered holder that isSameAs a new candidate, and they register the
 * candidate otherwise. setTextureUnitCount sorts the registry by priority and hands out texture
 * unit slots from 2 upwards.
 */
package nl.veltabex.gfx.android.core;

import app.graphics.Graphics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ListIterator;

public class TextureManager {
    private boolean dirty = true;
    /**
     * The getters add to this list; no method here removes entries from it.
     */
    protected final ArrayList<TextureHolder> textures = new ArrayList<TextureHolder>(50);

    synchronized void markDirty() {
        dirty = true;
    }

    /**
     * Each holder only forgets its GL id, and dirty is set so the next refresh uploads every
     * wanted texture again.
     */
    synchronized void unloadTextures() {
        ListIterator<TextureHolder> it = textures.listIterator();
        while (it.hasNext()) {
            TextureHolder tex = it.next();
            tex.detach();
        }
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Returns true only when a refresh actually ran.
     */
    synchronized boolean refreshTextures() {
        if (!dirty) {
            return false;
        }

        // Cleared before the passes, so a markDirty call from another thread waits on the lock and
        // then schedules another refresh.
        dirty = false;

        // Unload pass: only loaded textures that are no longer wanted get deleted.
        for (int i = 0; i < textures.size(); ++i) {
            textures.get(i).updateTexture(false);
        }

        // Garbage collection is requested between the passes and again after the load pass.
        System.gc();
        System.gc();

        // Load pass in reverse list order; only wanted textures that are not loaded get uploaded.
        for (int i = textures.size() - 1; i >= 0; --i) {
            textures.get(i).updateTexture(true);
        }

        System.gc();
        System.gc();
        return true;
    }

    /**
     * A candidate holder is always built and is discarded when an equal holder is already
     * registered.
     */
    public synchronized TextureHolder getTexture(String bitmap, String name, int priority) {
        TextureHolder holder = new TextureHolder(this, bitmap, name, priority);

        for (int i = 0; i < textures.size(); ++i) {
            if (textures.get(i).isSameAs(holder)) {
                return textures.get(i);
            }
        }

        textures.add(holder);

        return holder;
    }

    /**
     * The match is cast to SpriteSheet, so it assumes any holder matching an atlas request is
     * itself a SpriteSheet.
     */
    public synchronized SpriteSheet getAtlas(String resId, String name, int columns, int rows, int frames) {
        SpriteSheet holder = new SpriteSheet(this, resId, name, columns, rows, frames);

        for (int i = 0; i < textures.size(); ++i) {
            if (textures.get(i).isSameAs(holder)) {
                return (SpriteSheet) textures.get(i);
            }
        }

        textures.add(holder);

        return holder;
    }

    public synchronized TextureHolder getTextureFromBitmap(Graphics bitmap, String name, int priority) {
        TextureHolder holder = new TextureHolder(this, bitmap, name, priority);

        for (int i = 0; i < textures.size(); ++i) {
            if (textures.get(i).isSameAs(holder)) {
                return textures.get(i);
            }
        }

        textures.add(holder);

        return holder;
    }

    /**
     * Holders with priority NO_ID (-1) sort first, and the rest sort by ascending priority:
     * priorities -1, 30, 10 sort as -1, 10, 30.
     */
    private class PriorityComparator implements Comparator<TextureHolder> {
        @Override
        public int compare(TextureHolder object1, TextureHolder object2) {
            if (object1.priority == TextureHolder.NO_ID && object2.priority != TextureHolder.NO_ID)
                return -1;
            if (object1.priority != TextureHolder.NO_ID && object2.priority == TextureHolder.NO_ID)
                return 1;
            return object1.priority - object2.priority;
        }
    }

    /**
     * Slots start at 2 and stop below glSlotCount. With glSlotCount 5, at most three holders get
     * slots 2, 3 and 4, and every other holder gets -1.
     */
    public synchronized void setTextureUnitCount(int glSlotCount) {
        int slot = 2;

        Collections.sort(this.textures, new PriorityComparator());

        // decide which texture slots are assigned to which textures, 2 is the first
        for (int i = 0; i < textures.size(); ++i) {
            TextureHolder holder = textures.get(i);
            holder.slot = -1;
            // Unwanted holders and those with priority NO_ID never get a slot.
            if (holder.getWanted() && slot < glSlotCount && holder.priority != TextureHolder.NO_ID) {
                if (holder.slot == -1) {
                    holder.slot = slot;
                    slot++;
                }
            } else {
                holder.slot = -1;
            }
        }
    }
}
