/*
 * Stores RGBA colors as four native-order floats per element, a 16-byte stride, in a GlBuffer. add
 * appends at the current count, while get and set address an element by index through floatsAt.
 */
package nl.veltabex.gfx.android.core.buffers;

import app.moga.util.Color2;

import java.nio.FloatBuffer;

public class ColorBuffer extends GlBuffer {

	/**
	 * Shared by every ColorBuffer instance; set stages the four floats here and writes them with
	 * one bulk put.
	 */
	static float[] scratch = new float[4];
	private final String label;

	public ColorBuffer( String label, int capacity, boolean direct ) {
		super(capacity, 4, 4, direct);
		this.label = label;
	}
	public void add( Color2 v ) {
		add(v.red, v.green, v.blue, v.alpha);
	}
	@Override
	public String typeName() {
		return label;
	}

	public Color2 get( int index ) {
		FloatBuffer floatsAt = floatsAt(index);
		return new Color2(floatsAt.get(), floatsAt.get(), floatsAt.get(), floatsAt.get());
	}
	public void add( float r, float g, float b, float a ) {
		set(getCount(), r, g, b, a);
	}

	public void set( int index, Color2 c ) {
		set(index, c.red, c.green, c.blue, c.alpha);
	}

	public void set( int index, float r, float g, float b, float a ) {
		FloatBuffer floatsAt = floatsAt(index);
		scratch[0] = r;
		scratch[1] = g;
		scratch[2] = b;
		scratch[3] = a;
		floatsAt.put(scratch);
		// Count only grows here, so overwriting an earlier element keeps the later ones counted.
		if ( index + 1 > getCount() ) {
			setCount(index + 1);
		}
		
	}
}
