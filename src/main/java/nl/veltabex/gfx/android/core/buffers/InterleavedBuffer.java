/*
 * Packs each vertex as position floats, optionally followed by normal and UV floats, giving 3, 5,
 * 6 or 8 floats per element. write appends one vertex at the count and checks that the arguments
 * match the layout. read copies one vertex back into caller objects.
 */
package nl.veltabex.gfx.android.core.buffers;

import app.moga.util.Vec2;
import nl.veltabex.types.Vector3;

import java.nio.FloatBuffer;

public class InterleavedBuffer extends GlBuffer {

	private final int normalOffset;
	private final int uvOffset;

	public InterleavedBuffer( int capacity, boolean withNormals, boolean withUV, boolean direct ) {
		super(capacity, 4, 3 + ( withNormals ? 3 : 0 ) + ( withUV ? 2 : 0 ), direct);
		// Byte offsets within an element: normals start at 12, and UVs start at 12 or 24 depending
		// on normals. -1 marks an absent attribute.
		normalOffset = withNormals ? 3 * componentSize : -1;
		uvOffset = withUV ? ( withNormals ? 6 * componentSize : 3 * componentSize ) : -1;
	}

	public void read( int index, Vector3 outPos, Vector3 outNrm, Vec2 outUV ) {
		FloatBuffer at = floatsAt(index);
		outPos.x = at.get();
		outPos.y = at.get();
		outPos.z = at.get();
		// outNrm must be non-null exactly when normals are stored; otherwise the UV reads land on
		// normal floats.
		if ( outNrm != null ) {
			outNrm.x = at.get();
			outNrm.y = at.get();
			outNrm.z = at.get();
		}

		if ( outUV != null ) {
			outUV.x = at.get();
			outUV.y = at.get();
		}
	}
	public int getNormalOffset() {
		return normalOffset;
	}
	
	public int getUvOffset() {
		return uvOffset;
	}

	public void write( Vector3 pos, Vector3 nrm, Vec2 uv ) {
		FloatBuffer v = floatsAt(getCount());
		v.put(pos.x);
		v.put(pos.y);
		v.put(pos.z);
		// The position floats are already written when this throws, but the count is not advanced.
		if ( ( normalOffset > 0 ) != ( nrm != null ) ) throw new RuntimeException("Normal and normal buffer inconsistency");

		if ( normalOffset > 0 ) {
			v.put(nrm.x);
			v.put(nrm.y);
			v.put(nrm.z);
		}
		if ( ( uvOffset > 0 ) != ( uv != null ) ) throw new RuntimeException("UV and UV buffer inconsistency");

		if ( uvOffset > 0 ) {
			v.put(uv.x);
			v.put(uv.y);
		}
		setCount(getCount() + 1);
	}

	@Override
	public String typeName() {
		return "INTER";
	}
	
	
}
