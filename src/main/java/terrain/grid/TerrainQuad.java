/*
 * Quad of four 3D corners, with z as height, split along the near-right to far-left diagonal into
 * two triangles with precomputed normals. The constructor checks corner ordering and requires both
 * normals to point up in z, throwing otherwise. intersect picks the triangle for a point and
 * solves its plane for the height. Corners are read and written in the order near-left,
 * near-right, far-right, far-left.
 */
package terrain.grid;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import nl.veltabex.types.Vector3;

public class TerrainQuad {
  private final Vector3 nearLeft, nearRight, farRight, farLeft;
  private final float maxHeight, minHeight;
  private final SurfaceNormal firstNormal, secondNormal;

  public TerrainQuad(final DataInputStream in) throws IOException {
    this(new Vector3(in), new Vector3(in), new Vector3(in), new Vector3(in));
  }

  public void writeTo(final DataOutputStream out) throws IOException {
    nearLeft.write(out);
    nearRight.write(out);
    farRight.write(out);
    farLeft.write(out);
  }

  public TerrainQuad(final Vector3 nearLeft, final Vector3 nearRight, final Vector3 farRight, final Vector3 farLeft) {
    this.nearLeft = nearLeft;
    this.nearRight = nearRight;
    this.farRight = farRight;
    this.farLeft = farLeft;

    // The near edge must have the larger or equal y, so y does not increase from near to far.
    if (nearLeft.y < farLeft.y) {
      throw new RuntimeException("bottom Y must be smaller then far (top) Y");
    }

    if (nearLeft.x > farRight.x) {
      throw new RuntimeException("left X must be smaller than right X");
    }

    // Heights are z. These extremes feed the grid's overall height range.
    maxHeight = Math.max(Math.max(nearLeft.z, nearRight.z), Math.max(farLeft.z, farRight.z));
    // The lowest of the four corners.
    minHeight = Math.min(Math.min(nearLeft.z, nearRight.z), Math.min(farLeft.z, farRight.z));

    // Both triangles share the near-right to far-left edge. Each normal is the cross product of
    // two edges leaving one corner: far-left for the first, near-right for the second.
    Vector3 v1 = Vector3.subtract(nearLeft, farLeft);
    Vector3 v2 = Vector3.subtract(nearRight, farLeft);

    firstNormal = new SurfaceNormal(Vector3.cross(v1, v2));

    Vector3 v3 = Vector3.subtract(farRight, nearRight);
    Vector3 v4 = Vector3.subtract(farLeft, nearRight);

    secondNormal = new SurfaceNormal(Vector3.cross(v3, v4));

    // intersect divides by each normal's z, so both must be positive.
    if (firstNormal.z <= 0 || secondNormal.z <= 0) {
      throw new RuntimeException("GN-b");
    }
  }

  public float getMaxHeight() {
    return maxHeight;
  }

  public TerrainSample intersect(final float rx, final float ry, final TerrainSample sample) {
    // Offsets from the left edge and the far edge, compared to decide which side of the diagonal
    // the point lies on.
    float ax = rx - nearLeft.x;
    float ay = ry - farLeft.y;

    // pick the triangle of the quad that holds the point
    if (ax < ay) {
      float x = rx - farLeft.x;
      float y = ry - farLeft.y;

      float d = farLeft.z; // store depth of point in other corner

      SurfaceNormal normal = firstNormal;

      // Solves the plane equation n·(p - corner) = 0 for the height change, dz = -(nx·dx + ny·dy)
      // / nz, which is then added to the corner's height.
      y = ((-normal.x * x) + (-normal.y * y)) / normal.z;

      sample.depth = d + y;
      sample.normal = normal;
    } else {
      float x = rx - nearRight.x;
      float y = ry - nearRight.y;

      float d = nearRight.z; // store depth of point in other corner

      SurfaceNormal normal = secondNormal;

      y = ((-normal.x * x) + (-normal.y * y)) / normal.z;

      sample.depth = d + y;
      sample.normal = normal;
    }

    return sample;
  }

  public float getMinHeight() {
    return minHeight;
  }

  /**
   * Unit normal that also records its direction as heading and pitch in degrees, taken from a copy
   * rotated -90 about X. Both are brought into 0..360 on construction, and a value outside that
   * range throws.
   */
  public static class SurfaceNormal extends Vector3 {
    public float heading, pitch;

    public SurfaceNormal(Vector3 v) {
      super(v.x, v.y, v.z);
      normalize();

      Vector3 clone = clone();

      // rotate clone -90 degrees on X
      clone.rotate(-90, 0, 0);


      // Adding 360 before % moves pitches from -360 upward into 0..360: -15 becomes 345.
      final float ey = (clone.getPitch() + 360f) % 360f;
      heading = clone.getHeading();

      // Negative headings are lifted by 360 and the result wrapped, so -30 becomes 330.
      if (heading < 0) {
        heading += 360f;
      }

      heading %= 360;
      pitch = ey;

      if (heading < 0 || pitch < 0 || heading > 360 || pitch > 360) {
        throw new RuntimeException("NtoEU error");
      }
    }
  }
}
