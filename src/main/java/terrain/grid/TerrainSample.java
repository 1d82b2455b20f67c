/*
 * Reusable result holder for a terrain lookup, holding the plane normal and depth. When nothing is
 * hit, it is reset to an upward default normal and zero depth.
 */
package terrain.grid;

import terrain.grid.TerrainQuad.SurfaceNormal;
import nl.veltabex.types.Vector3;

public class TerrainSample {
  private static final SurfaceNormal DEFAULT_NORMAL = new SurfaceNormal(new Vector3(0, 0, 1));

  static {
    DEFAULT_NORMAL.heading = 0f;

    DEFAULT_NORMAL.pitch = 0f;
  }

  /**
   * A single shared default instance, so every reset sample points at the same object.
   */
  public SurfaceNormal normal = DEFAULT_NORMAL;
  public float depth;

  public void set(final SurfaceNormal normal, final float d, final float x, final float y) {
    this.normal = normal;
    this.depth = d;
  }

  public boolean hasDepth() {
    return !isEmpty();
  }

  /**
   * Zero or negative depth counts as empty, and getDepth reports such a depth as 0.
   */
  public boolean isEmpty() {
    return depth <= 0;
  }

  public void reset() {
    set(DEFAULT_NORMAL, 0, 0, 0);
  }

  public float getDepth() {
    return depth <= 0 ? 0 : depth;
  }
}
