/*
 * Builds a quad centred on the origin, flat in XY or, when vertical, in XZ, as two triangles;
 * dynamic quads keep a float view of the UV buffer for updateQuad.
 */
package nl.veltabex.gfx.android.core;

import java.nio.FloatBuffer;

public class QuadMesh extends Mesh
{
	private final FloatBuffer vertexBuffer;
	
	public QuadMesh(float width, float height, boolean dynamic, boolean vertical)
	{
		super(4, 2, dynamic, false, false, false);
		
		if (dynamic)
		{
			vertexBuffer = this.uvBuffer.floatsAt(0);
		}else
		{
			vertexBuffer = null;
		}

		// Halved so the corners sit at ±width/2; width 2 puts them at x = ±1.
		width /= 2;
		height /= 2;
		pointBuffer.add(-width, vertical ? 0 : height, vertical ? height : 0);
		pointBuffer.add(width, vertical ? 0 : height, vertical ? height : 0);
		pointBuffer.add(width, vertical ? 0 : -height, vertical ? -height : 0);
		pointBuffer.add(-width, vertical ? 0 : -height, vertical ? -height : 0);
		// The two triangles share the diagonal from vertex 3 to vertex 1.
		this.faceBuffer.add((short)3, (short)0, (short)1);
		this.faceBuffer.add((short)3, (short)1, (short)2);
	}

	public void updateQuad(float[] ds, int index)
	{
		vertexBuffer.rewind();
		// Copies 8 floats, four (u, v) pairs; index 2 reads ds[16] to ds[23]. Only a dynamic quad
		// has a buffer here.
		vertexBuffer.put(ds, index * 8, 8);
		this.uvBuffer.setCount(4);
	}
}
