/*
 * Owns a native-order byte buffer sized for a fixed number of elements, with short and float views
 * over the same bytes, and sends it to an OpenGL buffer object. Subclasses position the views with
 * floatsAt or shortsAt and record how many elements are filled through setCount. upload creates
 * the GL buffer once and stores the GL and state objects that uploadRange later uses, so upload
 * must run before uploadRange.
 */
package nl.veltabex.gfx.android.core.buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import android.opengl.GLES20;

import nl.veltabex.gfx.android.core.GlStateCache;
import nl.veltabex.platformagnostic.opengl.GL;

public abstract class GlBuffer {

	private final ByteBuffer bytes;
	private int uploadedBytes;
	private final ShortBuffer shorts;
	private final FloatBuffer floats;
	private final int target;
	protected final int stride;
	/**
	 * Size in bytes, not elements, because the constructor multiplies the element capacity by
	 * stride.
	 */
	private final int capacity;
	private final boolean direct;
	private int count = 0;
	private GL gl;
	private GlStateCache state;
	protected int usage = GLES20.GL_STATIC_DRAW;
	protected final int componentSize;
	protected final int componentCount;
	protected int handle;

	public GlBuffer( int capacity, int componentSize, int componentCount, boolean direct ) {
		this(GLES20.GL_ARRAY_BUFFER, capacity, componentSize, componentCount, direct);
	}

	public int getElementCapacity() {
		return bytes.capacity() / stride;
	}

	public void clear2() {
		bytes.clear();
	}

	public ByteBuffer getBytes() {
		return bytes;
	}

	public void setCount( int size ) {
		this.count = size;
	}

	public void setUsage( int usage ) {
		this.usage = usage;
	}
	public int getComponentSize() {
		return componentSize;
	}

	public FloatBuffer getFloats() {
		return floats;
	}
	
	public int getHandle() {
		return handle;
	}

	public int getStride() {
		return stride;
	}

	public int getTarget() {
		return target;
	}
	public int getCapacity() {
		return capacity;
	}

	public int getUploadedBytes() {
		return uploadedBytes;
	}

	public boolean isDirect() {
		return direct;
	}

	public int getCount() {
		return count;
	}

	public GlBuffer( int target, int capacity, int componentSize, int componentCount, boolean direct ) {
		this.componentSize = componentSize;
		this.componentCount = componentCount;
		this.stride = componentSize * componentCount;
		// Example: 100 elements of four 4-byte floats give stride 16 and 1600 bytes.
		this.capacity = capacity * stride;
		bytes = direct ? ByteBuffer.allocateDirect(this.capacity) : ByteBuffer.allocate(this.capacity);
		// Set before the views are created, since each view takes the byte order in effect when it
		// is made.
		bytes.order(ByteOrder.nativeOrder());
		shorts = bytes.asShortBuffer();
		floats = bytes.asFloatBuffer();
		this.target = target;
		this.direct = direct;
	}

	public void upload( boolean active, GL gl, GlStateCache state ) {
		this.state = state;
		this.gl = gl;
		// An inactive upload only clears the handle. A nonzero handle means the data was already
		// sent, so later calls do nothing.
		if ( !active ) {
			handle = 0;
			return;
		}
		if ( handle != 0 ) return;
		int[] arr = new int[1];
		// glBufferData on Android needs direct memory, so a heap buffer is copied into a fresh
		// direct buffer of the full byte capacity.
		ByteBuffer direct = isDirect() ? bytes : ByteBuffer.allocateDirect(capacity);
		if ( !isDirect() ) {
			bytes.rewind();
			direct.put(bytes);
		}
		direct.rewind();
		uploadedBytes = direct.remaining();
		gl.glGenBuffers( 1, arr, 0 );
		gl.glBindBuffer( getTarget(), arr[0] );
		// The whole capacity is sent whatever the element count is.
		gl.glBufferData( getTarget(), capacity, direct, usage );
		handle = arr[0];
	}

	public FloatBuffer floatsAt( int index ) {
		// Element index times components per element gives the float offset; for example, element
		// 3 of a 4-float buffer starts at float 12.
		floats.position(index * componentCount);
		return floats;
	}

	public ShortBuffer shortsAt( int index ) {
		shorts.position(index * componentCount);
		return shorts;
	}

	public abstract String typeName();

	public void uploadRange( int startIndex, int count, GlBuffer fb ) {
		ByteBuffer b = fb.getBytes();
		state.bindBuffer(getTarget(), handle);
		int stride = getComponentSize();
		gl.glBufferSubData(getTarget(), startIndex * stride, stride * count, b);
		setCount((startIndex + count) / componentCount );
		state.bindBuffer(getTarget(), 0);
	}

	public ByteBuffer bytesAt( int index ) {
		bytes.position(index);
		return bytes;
	}
}
