/*
 * Stores 2-float texture coordinates per element, an 8-byte stride. add appends at the count, and
 * get and set address an element by index.
 */
package nl.veltabex.gfx.android.core.buffers;

import app.moga.util.Vec2;

import java.nio.FloatBuffer;

public class UvBuffer extends GlBuffer {

	public UvBuffer( int capacity, boolean direct ) {
		super(capacity, 4, 2, direct);
	}

	public void add( Vec2 v ) {
		set(getCount(), v);
	}
	public Vec2 get( int index ) {
		FloatBuffer floatsAt = floatsAt(index);
		return new Vec2(floatsAt.get(), floatsAt.get());
	}
	public void add( float a, float b ) {
		set(getCount(), a, b);
	}

	public void set( int index, Vec2 v ) {
		set(index, v.x, v.y);
	}

	public void set( int index, float a, float b ) {
		FloatBuffer floatsAt = floatsAt(index);
		floatsAt.put(a);
		floatsAt.put(b);
		// Count becomes index + 1 even when that is lower, which drops later elements from the
		// count.
		setCount(index + 1);
	}

	@Override
	public String typeName() {
		return "UV's";
	}
}
