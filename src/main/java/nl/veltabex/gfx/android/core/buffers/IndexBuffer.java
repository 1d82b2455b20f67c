/*
 * Holds triangles as three native-order shorts each, a 6-byte stride, bound to the element array
 * target. add appends at the current count, and get and set address a triangle by index.
 */
package nl.veltabex.gfx.android.core.buffers;

import android.opengl.GLES20;
import app.moga.util.Triangle;

import java.nio.ShortBuffer;

public class IndexBuffer extends GlBuffer {

	public IndexBuffer( int capacity, boolean direct ) {
		super(GLES20.GL_ELEMENT_ARRAY_BUFFER, capacity, 2, 3, direct);
	}

	public void add( Triangle v ) {
		set(getCount(), v);
	}
	public Triangle get( int index ) {
		ShortBuffer floatsAt = shortsAt(index);
		// Reads the three vertex indices in order from the position that shortsAt sets.
		return new Triangle(floatsAt.get(), floatsAt.get(), floatsAt.get());
	}
	public void add( short a, short b, short c ) {
		set(getCount(), a, b, c);
	}

	public void set( int index, Triangle v ) {
		set(index, v.first, v.second, v.third);
	}
	/**
	 * Writes a single triangle at the given index and sets the count to end after it.
	 */
	public void set( int index, short a, short b, short c ) {
		ShortBuffer shortsAt = shortsAt(index);
		shortsAt.put( a );
		shortsAt.put( b);
		shortsAt.put( c );
		setCount(index + 1);
	}

	@Override
	public String typeName() {
		return "Faces";
	}
}
