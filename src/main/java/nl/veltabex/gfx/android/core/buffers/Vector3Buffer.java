/*
 * Stores 3-float vectors, a 12-byte stride, under a caller-given label. add appends at the count,
 * and get and set address an element by index.
 */
package nl.veltabex.gfx.android.core.buffers;

import nl.veltabex.types.Vector3;

import java.nio.FloatBuffer;

public class Vector3Buffer extends GlBuffer {

	/**
	 * Shared by all instances; set stages the three floats here for one bulk put.
	 */
	static float[] scratch = new float[3];
	private final String label;

	public Vector3Buffer( String label, int capacity, boolean direct ) {
		super(capacity, 4, 3, direct);
		this.label = label;
	}
	public void add( Vector3 v ) {
		add(v.x, v.y, v.z);
	}
	@Override
	public String typeName() {
		return label;
	}

	public Vector3 get( int index ) {
		FloatBuffer floatsAt = floatsAt(index);
		return new Vector3(floatsAt.get(), floatsAt.get(), floatsAt.get());
	}
	public void add( float a, float b, float c ) {
		set(getCount(), a, b, c);
	}

	public void set( int index, Vector3 v ) {
		set(index, v.x, v.y, v.z);
	}

	public void set( int index, float a, float b, float c ) {
		FloatBuffer floatsAt = floatsAt(index);
		scratch[0] = a;
		scratch[1] = b;
		scratch[2] = c;
		floatsAt.put(scratch);
		// Unlike ColorBuffer, the count is set to index + 1 even when that is smaller.
		setCount(index + 1);
	}
}
