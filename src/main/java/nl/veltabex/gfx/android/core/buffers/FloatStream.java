/*
 * Treats a GlBuffer of single floats (stride 4) as a sequential stream: put, seekTo and rewind2
 * move the shared float view's position, and fill overwrites from element 0. None of these methods
 * change the element count.
 */
package nl.veltabex.gfx.android.core.buffers;

import java.nio.FloatBuffer;

public class FloatStream extends GlBuffer {

	private final FloatBuffer buffer;

	public FloatStream( int capacity, boolean direct ) {
		super(capacity, 4, 1, direct);
		buffer = floatsAt(0);
	}

	public void put( float value ) {
		buffer.put(value);
	}
	public FloatBuffer fill( float[] array, int offset, int len ) {
		buffer.position(0);
		buffer.put(array, offset, len);
		// Position is reset so that callers read the returned view from the start.
		buffer.position(0);
		return getFloats();
	}
	
	public void seekTo( int index ) {
		buffer.position(index);
	}

	public int getPosition() {
		return getFloats().position();
	}
	public void rewind2() {
		buffer.rewind();
	}

	public void put( float[] floats, int offset, int count ) {
		buffer.put(floats, offset, count);
	}

	@Override
	public String typeName() {
		return "FFB";
	}

	
}
