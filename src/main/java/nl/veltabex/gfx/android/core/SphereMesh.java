/*
 * Builds a sphere mesh from rings × slices quads, with vertex positions, normals and texture
 * coordinates computed from angles. Each ring tilts the up vector by up to π around X, running
 * from top to bottom. Each slice then spins it by up to 2π around Y. The last column repeats the
 * first position with u = 1, so the texture wraps without a shared vertex.
 */
package nl.veltabex.gfx.android.core;

import nl.veltabex.types.Vector3;

public class SphereMesh extends Mesh
{

	private final int slices;

	private final int rings;

	private final float radius;

	public SphereMesh(float radius, int slices, int rings, final boolean bigVertex, final boolean bigFace)
	{
		this(radius, slices, rings, Boolean.TRUE, Boolean.TRUE, bigVertex, bigFace);
	}

	public SphereMesh(float radius, int slices, int rings, Boolean hasNormals, Boolean hasUvs, final boolean bigVertex, final boolean bigFace)
	{
		// Example: 4 slices and 2 rings give 15 vertices and a face count of 16, which is two per
		// quad.
		super((rings + 1) * (slices + 1), slices * rings * 2, hasNormals, hasUvs, bigVertex, bigFace);
		this.slices = slices;
		this.rings = rings;
		this.radius = radius;
		buildMesh();
	}

	private void buildMesh()
	{
		Vector3 vn = new Vector3();

		Vector3 v = new Vector3();
		Vector3 n = new Vector3();

		for (int i = 0; i <= rings; ++i)
		{
			float phi = i / (float) rings; // 0 .. 1
			vn.set(0, 1, 0);
			vn.rotateX(phi * (float) Math.PI);

			for (int j = 0; j <= slices; ++j)
			{
				float alpha = j / (float) slices; // 0 .. 1
				n.copyFrom(vn);
				n.rotateY(alpha * (float) (2.0 * Math.PI));
				v.copyFrom(n);
				v.scale(radius);
				// The unit direction serves as the normal, and radius times it is the position. u
				// is alpha and v is phi, both in 0..1.
				setVertices(v.x, v.y, v.z, alpha, phi, n.x, n.y, n.z);
			}
		}

		int sl1 = slices + 1;
		for (int i = 0; i < rings; ++i)
		{
			final int in0 = i * sl1; // index first ring
			final int in1 = (i + 1) * sl1; // index second ring
			for (int j = 0; j < slices; ++j)
			{
				// Example: with 4 slices a row holds 5 vertices, so quad j=0 on ring 0 uses
				// indices 0, 1, 6, 5.
				setFaceIndices(in0 + j, in0 + j + 1, in1 + j + 1, in1 + j);
			}
		}

	}

}
