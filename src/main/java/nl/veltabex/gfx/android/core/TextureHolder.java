/*
 * Wraps one GL texture that is either loaded or not, depending on a wanted flag that
 * TextureManager acts on. updateTexture compares the two states: it deletes the texture in the
 * unload pass, or in the load pass uploads it as ETC1 mipmaps from paths, or from a bitmap or PNG
 * resource as a 2D texture or as a cube map taken from a 3x2 grid. Upload sizes shrink when the
 * static highQuality flag is off, unless large size is forced. setWanted marks the owning manager
 * dirty, so the next refresh applies the change.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.GLES20;
import app.base.AppState;
import app.gfx.etc1.EtcTextureLoader;
import app.core.ids.UniqueId;
import app.graphics.Graphics;
import app.graphics.GraphicsRegistry;
import app.log.Log2;
import app.prefs2.Prefs;

public class TextureHolder extends UniqueId {
	public static final int NO_ID = -1;
    public static final String NO_FALLBACK = null;
    public static final int SIZE_LARGE = 150;
    public static final int SIZE_MEDIUM = 100;
    public static final int SIZE_SMALL = 50;
    public static final int SIZE_TINY = 10;
    public static final int SIZE_MIN = 5;

    /**
     * Global for all holders; it changes only when refreshQuality reads the "texturesHigh"
     * preference, which defaults to true.
     */
    private static boolean highQuality = true;

    private String[] paths;
    private Graphics tileBitmap;
    /**
     * The target state; the current state is whether glId is NO_ID.
     */
    private boolean wanted = true;
    private boolean mipmapped = true;
    private boolean forceLargeSize = false;
    protected boolean cubeMap = false;
    /**
     * NO_ID means no GL texture exists for this holder.
     */
    private int glId = NO_ID;
    public int width;
    public int priority = 20;
    /**
     * Texture slot assigned by TextureManager.setTextureUnitCount; -1 means none.
     */
    public int slot = -1;
    private final String name;
    protected Graphics bitmap;
    /**
     * Stays NO_FALLBACK (null) for holders built from a bitmap; then uploads from paths or the
     * bitmap.
     */
    private String resourceId = NO_FALLBACK;
    private TextureManager manager;
    /**
     * When above 0, a square copy of this size is made from the first 2D upload source.
     */
    private int tileSize = 0;

    public TextureHolder(final TextureManager manager, final String resourceId, String name, int priority)    {
        this(name, priority);
        this.resourceId = resourceId;
        this.manager = manager;
    }

    public TextureHolder(final TextureManager manager, final Graphics bitmap, String name, int priority) {
        this(name, priority);
        this.bitmap = bitmap;
        this.manager = manager;
    }

    private TextureHolder(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    public static void refreshQuality() {
        highQuality = Prefs.getBoolean("texturesHigh", true);
    }

    /**
     * Returns false and leaves no texture when the ETC1 data can't be loaded, so the caller falls
     * back to a PNG or bitmap.
     */
    private boolean uploadEtc1() {
        GlStateCache state = AppState.currentScene.getGlState();
        state.setActiveTexture(0);
        glId = generateGlId();
        state.bindTexture2D(glId, 0);
        // The mipmapped filter is used only when there is more than one path, which implies one
        // file per mip level.
        if (mipmapped && paths.length > 1) {
            state.gl.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
        } else {
            state.gl.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        }

        // The upper resolution limit is 1024 when large size is forced, 512 at high quality, and
        // 256 otherwise.
        int highRes = forceLargeSize ? 1024 : 512;
        if (!highQuality && !forceLargeSize) {
            highRes = 256;
        }

        boolean available = EtcTextureLoader.loadEtc1Mipmaps(paths, highRes);
        width = EtcTextureLoader.baseWidth;

        // The generated id is deleted so that isLoaded reports false again.
        if (!available) {
            state.deleteTextures(1, new int[]{glId}, 0);
            int oldId = glId;
            glId = NO_ID;
            Log2.logDebug("TEXTURE", hashCode() + "etc1_unbind" + " " + name + "(" + textureKey() + ") gl=" + glId + " was:" + oldId);
        }
        return available;
    }

    private boolean isLoaded() {
        return glId != NO_ID;
    }

    private int generateGlId() {
        GlStateCache state = AppState.currentScene.getGlState();
        int[] textureNames = new int[1];
        state.gl.glGenTextures(1, textureNames, 0);
        return textureNames[0];
    }

    /**
     * A power of two has a single set bit: 64 & 63 is 0, while 96 & 95 is 64.
     */
    private static boolean isPowerOfTwo(int x) {
        if (x <= 0) return false;
        return (x & (x - 1)) == 0;
    }

    /**
     * Passing false only unloads unwanted textures; passing true only loads wanted ones.
     * TextureManager calls both passes in turn.
     */
    void updateTexture(boolean bindTextureOnce)  {
        // Nothing to do when the loaded state already matches the wanted state.
        if (isLoaded() == wanted)
            return;

        GlStateCache state = AppState.currentScene.getGlState();
        if (wanted) {
            if (!bindTextureOnce) return;
            if (hasPaths() && state.supportsEtc1()) {
                if (uploadEtc1()) return;
            }

            Graphics src = this.bitmap != null ? this.bitmap : GraphicsRegistry.getGraphics();
            if (this.bitmap == null) {
                // This is an identity check against null; a missing resource id with no bitmap
                // throws.
                if (resourceId == NO_FALLBACK) {
                    throw new RuntimeException("ETC1 not available, could not find fallback PNG for resID:" + resourceId);
                }
                src = src.loadSurface(resourceId);
            }
            // At low quality the source is halved in each dimension; a 512x512 PNG uploads as
            // 256x256.
            if (!forceLargeSize && !highQuality) {
                Graphics scaled = src.createSubSurface(src, src.getWidth() / 2, src.getHeight() / 2, true);
                if (this.bitmap == null) {
                    // Only a surface loaded here is cleared; a caller-supplied bitmap is kept.
                    src.clear();
                }
                src = scaled;
            }
            width = src.getWidth();
            int height = src.getHeight();
            Log2.setProfiling(isPowerOfTwo(width));
            Log2.setProfiling(isPowerOfTwo(height));
            // The tile copy is made only once and is kept across later reloads.
            if (tileSize > 0 && tileBitmap == null) {
                Log2.setProfiling(width != height);
                tileBitmap = src.createSubSurface(src, tileSize, tileSize, true);
            }

            Log2.logDebug("TEXTURE", hashCode() + " bind" + " " + name + "(" + textureKey() + ") gl=" + glId + " bm=" + src);
            if (cubeMap) {
                glId = uploadCubeMap(src);
            } else {
                glId = uploadTexture2D(src);
            }
            Log2.logWarning("TEXTURE", hashCode() + " bound" + " " + name + "(" + textureKey() + ") gl=" + glId);
        } else {
            // In the load pass, a loaded texture that is no longer wanted is left for the unload
            // pass.
            if (bindTextureOnce) return;
            state.deleteTextures(1, new int[]{glId}, 0);
            int oldId = glId;
            glId = NO_ID;
            Log2.logWarning("TEXTURE", hashCode() + " unbind" + " " + name + "(" + textureKey() + ") gl=" + glId + " was:" + oldId);
        }
    }

    /**
     * Identifies the texture in log lines: the resource id, else the first path, else "0".
     */
    private String textureKey() {
        String res;
        if (resourceId != NO_FALLBACK) {
            res = resourceId;
        } else {
            if (paths != null) {
                res = paths[0];
            } else
                res = "0";
        }
        return res;
    }

    public String getName() {
        return name;
    }

    /**
     * Forgets the GL id without deleting the texture, so the next load pass uploads it again if it
     * is wanted.
     */
    public void detach() {
        Log2.logDebug("TEXTURE", "detach" + " " + name + "(" + textureKey() + ") gl=" + glId);
        glId = -1;
    }

    public boolean getWanted() {
        return wanted;
    }

    public String getResourceId() {
        return resourceId;
    }

    /**
     * Uploads level 0 and generates the other mip levels when mipmapped. A temporary source is
     * cleared afterwards; the holder's own bitmap is kept.
     */
    private int uploadTexture2D(Graphics bitmap) {
        GlStateCache state = AppState.currentScene.getGlState();

        state.setActiveTexture(0);
        int id = generateGlId();

        state.bindTexture2D(id, 0);

        if (mipmapped) {
            state.gl.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
        } else {
            state.gl.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        }

        bitmap.blitFrom(state.gl, GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Only level 0 is uploaded: the mipmapped min filter needs the other levels.
        if (mipmapped) {
            state.gl.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }

        state.gl.unbindTexture(GLES20.GL_TEXTURE_2D);
        if (bitmap != this.bitmap) {
            bitmap.clear();
        }

        return id;
    }

    /**
     * Expects a 3-by-2 grid of square faces: the top row holds -X, -Z and +X, and the bottom row
     * holds -Y, +Y and +Z. The source is cleared afterwards, even when it is the holder's own
     * bitmap.
     */
    private int uploadCubeMap(Graphics bitmap) {
        GlStateCache state = AppState.currentScene.getGlState();

        int id = generateGlId();
        state.setActiveTexture(0);
        state.bindTextureCube(id);
        bitmap.blitFrom(state.gl, GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_X, 0, cubeFace(bitmap, 0, 0), 0);
        state.gl.logMessage("cm nx");
        bitmap.blitFrom(state.gl, GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, 0, cubeFace(bitmap, 1, 0), 0);
        state.gl.logMessage("cm nz");
        bitmap.blitFrom(state.gl, GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X, 0, cubeFace(bitmap, 2, 0), 0);
        state.gl.logMessage("cm px");

        bitmap.blitFrom(state.gl, GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, 0, cubeFace(bitmap, 0, 1), 0);
        state.gl.logMessage("cm ny");
        bitmap.blitFrom(state.gl, GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Y, 0, cubeFace(bitmap, 1, 1), 0);
        state.gl.logMessage("cm py");
        bitmap.blitFrom(state.gl, GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, 0, cubeFace(bitmap, 2, 1), 0);
        state.gl.logMessage("cm pz");

        state.gl.unbindTexture(GLES20.GL_TEXTURE_CUBE_MAP);
        bitmap.clear();
        return id;
    }

    private Graphics cubeFace(Graphics bm, int col, int row) {
        // Face size is a third of the width; a 768x512 image gives 256-pixel faces.
        int size = bm.getWidth() / 3;
        Log2.setTracing(size == (bm.getHeight() / 2));
        return bm.blit(bm, size * col, size * row, size, size);
    }

    public void makeCubeMap() {
        cubeMap = true;
    }

    public void setPath(String path) {
        paths = new String[1];
        paths[0] = path;
    }

    /**
     * Returns true for any mipmapped holder, even with a single path or none.
     */
    public boolean hasMultiplePaths() {
        return mipmapped || (paths != null && paths.length > 1);
    }

    private boolean hasPaths() {
        return paths != null && paths.length > 0;
    }

    public void setMipmapped(boolean v) {
        mipmapped = v;
    }

    @Override
    public String toString() {
        return name + "[" + id + ", gl=" + glId + "]";
    }

    public void forceLargeSize() {
        forceLargeSize = true;
    }

    public void setPaths(String[] strings) {
        this.paths = strings;
    }

    /**
     * Holders match if they share the same bitmap object, or if their first paths and resource ids
     * match. Strings are compared by reference, so equal text held in different String objects
     * does not match.
     */
    public boolean isSameAs(TextureHolder holder) {
        if (bitmap != null && bitmap == holder.bitmap)
            return true;

        if ((paths == null) != (holder.paths == null)) return false;
        if (paths != null && paths[0] != holder.paths[0]) return false;
        if (!(resourceId == holder.resourceId))
            return false;

        return true;
    }

    /**
     * The manager is marked dirty only on an actual change, so repeating a value triggers no
     * refresh.
     */
    public void setWanted(boolean value) {
        if (wanted != value) {
            wanted = value;
            manager.markDirty();
        }
    }

    public void setTileSource(String id) {
        this.tileBitmap = GraphicsRegistry.getGraphics().loadSurface(id);
    }

    public Graphics getTileBitmap() {
        return tileBitmap;
    }

    public int getGlId() {
        return glId;
    }

    /**
     * Takes effect only while no tile bitmap exists yet.
     */
    public void setTileSize(int i) {
        tileSize = i;
    }
}
