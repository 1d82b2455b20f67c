/*
 * Declares a drawing surface. It reports its size, creates or loads further surfaces, and copies
 * between surfaces or from a GL source. It can also fill a run of values and turn x, y into an int
 * index.
 */
package app.graphics;

import nl.veltabex.platformagnostic.opengl.GL;

public interface Graphics {
    void clear();

    Graphics blit(Graphics other, int sx, int sy, int cx, int cy);

    int getHeight();

    int getWidth();

    Graphics createSubSurface(Graphics template, int width, int height, boolean useAlpha);

    Graphics createSurface(int width, int height);

    Graphics loadSurface(String name);

    void blitFrom(GL source, int x, int y, Graphics dest, int planeY);

    void drawTo(Graphics dest, int x, int y);

    void fill(int value, int start, int count);

    int getIndex(int x, int y);
}
