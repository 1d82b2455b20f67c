/*
 * Declares a named scene object that can render, be switched active, and report its bounding box
 * plus its children's boxes.
 */
package app.scene.api;

import java.util.ArrayList;

import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.CornerBoundingBox;

public interface Actor {

    String getName();

    void render(boolean shadow, GL gl, GlStateCache state);

    void setActive(boolean set);

    boolean isActive();

    CornerBoundingBox getBounds();

    ArrayList<CornerBoundingBox> getChildren();

}
