/*
 * Wraps GL calls from GLProvider and shadows the last values sent: bound buffers, the texture
 * bound on each unit, the active unit, attribute enables and pointers, and the cull, depth, blend
 * and polygon-offset state. Most setters compare with the shadow and skip the GL call when nothing
 * changed, so the shadows must match the real context. reset() puts the shadows and the context
 * into a known state. applyState pushes every value of a BlendMode, while setState sends only what
 * differs. drawTriangles and drawStrip read the index buffer chosen by useIndexBuffer, from a
 * server handle or from client-side shorts.
 */
package nl.veltabex.gfx.android.core;

import java.nio.Buffer;
import java.nio.ShortBuffer;
import android.opengl.GLES20;
import app.log.Log2;
import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.buffers.GlBuffer;
import nl.veltabex.gfx.android.core.buffers.IndexBuffer;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.platformagnostic.opengl.GLProvider;
import nl.veltabex.platformagnostic.opengl.GLStatus;

/**
 * Responsible for caching preferred state
 * server and client side.
 *
 */
public class GlStateCache
{

	/**
	 * When true, the draw and attribute methods check their input and throw RuntimeException on a
	 * bad index, handle or buffer size.
	 */
	private static final boolean CHECK_ERRORS = true;

	/**
	 * Attribute indices run from 0 to 5; the attribute-pointer setters throw for 6 or more, and
	 * setAttribEnabled indexes its array directly.
	 */
	private static final int MAX_ATTRIBS = 6;

	/**
	 * Grows only when a texture bind really reaches GL, 2D or cube map; skipped rebinds are not
	 * counted.
	 */
	protected int bindCount = 0;

	protected final GL gl;

	public GlStateCache()
	{
		gl = GLProvider.get();
	}

	// Texture
	private final int textureUnitCount = 256;

	/**
	 * One slot per texture unit; -1 after reset means nothing is known, so the next bind always
	 * reaches GL. Before reset the slots hold 0.
	 */
	private final int boundTexture2D[] = new int[textureUnitCount];

	private final int boundTextureCube[] = new int[textureUnitCount];

	/**
	 * -1 means unknown. bindTextureCube indexes boundTextureCube with this value, so a unit must
	 * be selected first.
	 */
	private int activeTexture = -1;

	// Attributes
	private final boolean attribEnabled[] = new boolean[MAX_ATTRIBS];

	/**
	 * Filled only by reset(); until then the entries are null and the attribute-pointer setters
	 * cannot use them.
	 */
	private final AttribState attribStates[] = new AttribState[MAX_ATTRIBS];

	/**
	 * Compared by identity with the buffer passed in, not by handle.
	 */
	GlBuffer indexBuffer = null;

	GlBuffer vertexBuffer = null;

	private class AttribState
	{
		public int size;

		public int stride = -1;

		public int offset = -1;

		public GlBuffer buffer;

		AttribState()
		{
		}
	}

	// State
	private BlendMode currentState = null;

	int blendSrc = -1;

	int blendDst = -1;

	boolean depthMask = false;

	boolean depthTest = false;

	int depthFunc = -1;

	private boolean cullFace = false;

	public boolean blendEnabled = false;

	public boolean polygonOffsetFill = false;

	/**
	 * Float.MIN_VALUE is the smallest positive float, so a first setPolygonOffset(0, 0) differs
	 * from it and reaches GL.
	 */
	float polygonOffsetFactor = Float.MIN_VALUE;

	float polygonOffsetUnits = Float.MIN_VALUE;

	/*
	 * Binds an index buffer to the element array target,
	 * unless it is already bound.
	 */
	private void bindIndexBuffer(GlBuffer buffer)
	{
		if (indexBuffer == buffer)
		{
			return;
		}
		indexBuffer = buffer;
		// A null buffer unbinds the element array target with handle 0.
		gl.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, (buffer == null) ? 0 : buffer.getHandle());
	}

	private void setCullFace(boolean set)
	{
		if (cullFace == set)
		{
			return;
		}
		cullFace = set;
		if (cullFace)
		{
			gl.glEnable(GLES20.GL_CULL_FACE);
		}
		else
		{
			gl.glDisable(GLES20.GL_CULL_FACE);
		}
	}

	private void setDepthMask(boolean set)
	{
		if (depthMask == set)
		{
			return;
		}
		depthMask = set;
		gl.glDepthMask(depthMask);
	}

	private void setDepthTest(boolean set)
	{
		if (depthTest == set)
		{
			return;
		}
		depthTest = set;
		if (depthTest)
		{
			gl.glEnable(GLES20.GL_DEPTH_TEST);
		}
		else
		{
			gl.glDisable(GLES20.GL_DEPTH_TEST);
		}

	}

	public void setActiveTexture(int texture)
	{
		if (texture == activeTexture)
		{
			return;
		}
		activeTexture = texture;
		// Units are numbered from 0, so setActiveTexture(3) selects GL_TEXTURE0 + 3.
		gl.glActiveTexture(GLES20.GL_TEXTURE0 + texture);
	}

	/**
	 * Draw contents as triangles from an index buffer, given the number
	 * of triangle requested and the current index buffer
	 */
	public void drawTriangles(int count)
	{
		// useIndexBuffer must be called before drawing.
		if (indexBuffer == null)
		{
			throw new RuntimeException("gld:nob");
		}
		if (count <= 0)
		{
			return;
		}

		// Draw count triangles
		if (indexBuffer.getHandle() != 0)
		{
			// Use server buffer
			if (CHECK_ERRORS)
			{
				// count triangles use count * 3 unsigned-short indices; 4 triangles give 12, and
				// the call throws if getUploadedBytes() is below 12.
				if (indexBuffer.getUploadedBytes() < count * 3)
				{
					throw new RuntimeException("gldf:vecbd");
				}
			}
			// The last argument 0 is a byte offset into the bound element buffer.
			gl.glDrawElements(GLES20.GL_TRIANGLES, count * 3, GLES20.GL_UNSIGNED_SHORT, 0);
		}
		else
		{
			// With handle 0 the indices live in client memory and the ShortBuffer itself is handed
			// to GL.
			ShortBuffer buffer = indexBuffer.shortsAt(0);
			if (CHECK_ERRORS)
			{
				if (buffer.remaining() < count * 3)
				{
					throw new RuntimeException("gldft:fcbffr");
				}
			}
			gl.glDrawElements(GLES20.GL_TRIANGLES, count * 3, GLES20.GL_UNSIGNED_SHORT, buffer);
		}

	}

	/**
	 * Use the current index buffer as a triangle strip.
	 * 
	 * @param count
	 *            number of indices
	 */
	public void drawStrip(int count)
	{
		// count is the number of indices, not triangles; the server-side branch runs without a
		// size check.
		if (indexBuffer.getHandle() != 0)
		{
			gl.glDrawElements(GLES20.GL_TRIANGLE_STRIP, count, GLES20.GL_UNSIGNED_SHORT, 0);
		}
		else
		{
			ShortBuffer buffer = indexBuffer.shortsAt(0);
			if (CHECK_ERRORS)
			{
				if (buffer.remaining() < count)
				{
					throw new RuntimeException("gldst:fcbffr");
				}
			}
			gl.glDrawElements(GLES20.GL_TRIANGLE_STRIP, count, GLES20.GL_UNSIGNED_SHORT, buffer);
		}
	}

	void reset()
	{
		// Each reset leaves GLStatus.contextId one higher than before.
		GLStatus.contextId++;
		for (int i = 0; i < attribStates.length; i++)
		{
			attribStates[i] = new AttribState();
			attribEnabled[i] = false;
			// Each attribute is disabled in GL and in attribEnabled, so the two agree.
			gl.glDisableVertexAttribArray(i);
			gl.checkError();
		}
		// Set buffer states
		indexBuffer = vertexBuffer = null;

		// Set depth mask
		depthMask = false;

		// Set depth func
		depthFunc = -1;

		// Set blend state
		blendSrc = 0;
		// With both factors 0, a later setBlendFunc(0, 0) is skipped.
		blendDst = 0;

		// Reset all buffers
		gl.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		// Both buffer targets are unbound so GL matches the null shadows above.
		gl.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);

		// Disable face culling
		gl.glDisable(GLES20.GL_CULL_FACE);
		cullFace = false;

		// Every unit, and the active unit, becomes unknown, so the next texture call of each kind
		// reaches GL.
		activeTexture = -1;
		for (int i = 0; i < boundTexture2D.length; i++)
		{
			boundTexture2D[i] = -1;
			boundTextureCube[i] = -1;
		}
	}

	public boolean supportsEtc1()
	{
		String extensions = gl.glGetString(GLES20.GL_EXTENSIONS);
		if (extensions == null)
		{
			// A null extension string is taken to mean no ETC1 support.
			return false;
		}

		// A plain substring test on the space-separated extension list.
		return extensions.contains("ETC1_RGB8");
	}

	private void setDepthFunc(int func)
	{
		if (depthFunc == func)
		{
			return;
		}
		depthFunc = func;
		gl.glDepthFunc(depthFunc);
	}

	/**
	 * Use an index buffer.
	 * 
	 * @param ib
	 */
	public void useIndexBuffer(IndexBuffer ib)
	{
		bindIndexBuffer(ib);
	}

	public void bindTextureCube(int texture)
	{
		// Checks and records the slot of the active unit; unlike bindTexture2D, no unit is
		// selected here.
		if (boundTextureCube[activeTexture] == texture)
		{
			return;
		}
		bindCount++;
		boundTextureCube[activeTexture] = texture;
		gl.glBindTexture(GLES20.GL_TEXTURE_CUBE_MAP, texture);
	}

	private boolean bindVertexBuffer(GlBuffer buffer)
	{
		if (vertexBuffer == buffer)
		{
			return false;
		}
		vertexBuffer = buffer;
		// getTarget() is called on the buffer before the null test, so callers must pass a
		// non-null buffer.
		gl.glBindBuffer(buffer.getTarget(), buffer != null ? buffer.getHandle() : 0);
		return true;
	}

	public void useProgram(int program)
	{
		// Not cached: every call reaches GL.
		gl.glUseProgram(program);
	}

	private void setBlendFunc(int src, int dst)
	{
		if (blendSrc == src && blendDst == dst)
		{
			return;
		}
		blendSrc = src;
		blendDst = dst;
		gl.glBlendFunc(blendSrc, blendDst);
	}

	/**
	 * Specifies vertex attribute data in the form of a
	 * buffer object.
	 * 
	 * @param arrayindex
	 * @param size
	 * @param offset
	 * @param stride
	 * @param buffer
	 */
	public void setAttribPointer(int arrayindex, int size, int offset, int stride, GlBuffer buffer)
	{
		if (CHECK_ERRORS == true)
		{
			// Handle 0 marks a client-side buffer; this method passes a byte offset, so it needs a
			// server buffer.
			if (buffer.getHandle() == 0)
			{
				throw new RuntimeException("INTERAPINIL");
			}
			if (arrayindex >= MAX_ATTRIBS)
			{
				throw new RuntimeException("EXC:MX:VA:CNT");
			}
		}
		AttribState state = attribStates[arrayindex];
		// The buffer is bound first because glVertexAttribPointer takes its data from whatever
		// array buffer is bound at the time of the call.
		bindVertexBuffer(buffer);
		state.buffer = vertexBuffer;
		if (state.size == size && state.offset == offset)
		{
			if (state.stride == stride)
			{
				// The pointer is specified again even when unchanged
			}
		}
		state.size = size;
		state.offset = offset;
		state.stride = stride;
		// offset and stride are in bytes within the bound buffer; components are floats and are
		// not normalised.
		gl.glVertexAttribPointer(arrayindex, size, GLES20.GL_FLOAT, false, stride, offset);
	}

	/**
	 * Apply blending factors and depth stencil states
	 * 
	 * @param state
	 */
	public void applyState(BlendMode state)
	{
		// Unlike setState, every value reaches GL whether or not it changed, and every shadow is
		// overwritten to match.
		depthFunc = state.depthFunc;
		gl.glDepthFunc(depthFunc);

		depthMask = state.depthWrite;
		gl.glDepthMask(depthMask);

		gl.glBlendFunc(state.srcBlend, state.dstBlend);
		blendSrc = state.srcBlend;
		blendDst = state.dstBlend;

		// Face culling follows the BlendMode's colorWrite flag; setState uses the same mapping.
		cullFace = state.colorWrite;
		if (cullFace == true)
		{
			gl.glEnable(GLES20.GL_CULL_FACE);
		}
		else
		{
			gl.glDisable(GLES20.GL_CULL_FACE);
		}

		blendEnabled = state.blendEnabled;
		if (blendEnabled)
		{
			gl.glEnable(GLES20.GL_BLEND);
		}
		else
		{
			gl.glDisable(GLES20.GL_BLEND);
		}

		depthTest = state.depthTest;
		if (depthTest)
		{
			gl.glEnable(GLES20.GL_DEPTH_TEST);
		}
		else
		{
			gl.glDisable(GLES20.GL_DEPTH_TEST);
		}

		polygonOffsetFactor = state.polygonOffsetFactor;
		polygonOffsetUnits = state.polygonOffsetUnits;
		// The offset values are uploaded even when offset fill ends up disabled.
		gl.glPolygonOffset(polygonOffsetFactor, polygonOffsetUnits);
		polygonOffsetFill = state.hasPolygonOffset();
		if (polygonOffsetFill)
		{
			gl.glEnable(GLES20.GL_POLYGON_OFFSET_FILL);
		}
		else
		{
			gl.glDisable(GLES20.GL_POLYGON_OFFSET_FILL);
		}

		currentState = state;
	}

	/**
	 * Bind texture to a texture unit. Returns false if the texture
	 * is already bound to that unit, so the same texture is not rebound.
	 * 
	 * @param texture
	 * @param set
	 * @return bool
	 */
	public boolean bindTexture2D(int texture, int set)
	{
		// Don't rebind same texture
		if (boundTexture2D[set] == texture)
		{
			// The check uses slot set directly, so a skipped bind leaves the active unit
			// unchanged.
			return false;
		}
		bindCount++;
		// After this call activeTexture equals set, so the next line writes slot set.
		setActiveTexture(set);
		boundTexture2D[activeTexture] = texture;
		gl.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
		return true;
	}

	public void logMessage(String msg)
	{
	}

	public void setPolygonOffsetFill(boolean b)
	{
		if (polygonOffsetFill == b)
		{
			return;
		}
		if (b)
		{
			gl.glEnable(GLES20.GL_POLYGON_OFFSET_FILL);
		}
		else
		{
			gl.glDisable(GLES20.GL_POLYGON_OFFSET_FILL);
		}
		polygonOffsetFill = b;
	}

	public void setBlendEnabled(boolean b)
	{
		if (blendEnabled == b)
		{
			return;
		}
		if (b)
		{
			gl.glEnable(GLES20.GL_BLEND);
		}
		else
		{
			gl.glDisable(GLES20.GL_BLEND);
		}
		blendEnabled = b;
	}

	/**
	 * Set an attribute pointer with a buffer
	 */
	public void setAttribBuffer(int arrayindex, int size, GlBuffer buffer)
	{
		if (CHECK_ERRORS)
		{
			if (arrayindex >= MAX_ATTRIBS)
			{
				throw new RuntimeException("EXC:MX:VA:CNT");
			}
		}
		AttribState state = attribStates[arrayindex];
		bindVertexBuffer(buffer);
		state.buffer = buffer;

		int handle = buffer.getHandle();
		if (handle == 0)
		{
			state.offset = -1;
			state.stride = 0;
			// For a client-side buffer, bindVertexBuffer has bound handle 0, so GL reads the
			// pointer argument as client memory, not as an offset.
			gl.glVertexAttribPointer(arrayindex, size, GLES20.GL_FLOAT, false, 0, buffer.bytesAt(0));
			return;
		}
		if (state.size == size && state.offset == 0)
		{
			if (state.stride == 0)
			{
				// The pointer is specified again even when unchanged
			}
		}
		state.size = size;
		state.offset = 0;
		state.stride = 0;
		// Server data is read from the start of the buffer, tightly packed: offset 0, stride 0.
		gl.glVertexAttribPointer(arrayindex, size, GLES20.GL_FLOAT, false, 0, 0);
	}

	public boolean setState(BlendMode state)
	{
		// A null state returns false only while currentState is also null; otherwise
		// state.colorWrite below throws NullPointerException.
		Log2.setTracing(state != null);
		// Identity test: a different BlendMode object with equal fields still passes through the
		// setters, which then skip unchanged values.
		if (currentState == state)
		{
			return false;
		}
		setCullFace(state.colorWrite);
		setDepthTest(state.depthTest);
		// Depth function and mask are only sent while the depth test is on; with it off, the old
		// values stay in GL and in the shadows.
		if (state.depthTest)
		{
			setDepthFunc(state.depthFunc);
			setDepthMask(state.depthWrite);
		}
		setBlendEnabled(state.blendEnabled);
		// Likewise the blend factors change only while blending is enabled.
		if (state.blendEnabled)
		{
			setBlendFunc(state.srcBlend, state.dstBlend);
		}

		boolean fill = state.hasPolygonOffset();
		setPolygonOffsetFill(fill);
		if (fill)
		{
			setPolygonOffset(state.polygonOffsetFactor, state.polygonOffsetUnits);
		}
		currentState = state;
		return true;
	}

	public void bindBuffer(int type, int handle)
	{
		// Bypasses the shadows, so indexBuffer and vertexBuffer can stop matching GL after this
		// call.
		gl.glBindBuffer(type, handle);
	}

	public void deleteTextures(int numTextures, int[] names, int offset)
	{
		// Every 2D slot is set to -1, not just the deleted names, so the next 2D bind on any unit
		// reaches GL; cube-map slots are kept.
		for (int i = 0; i < boundTexture2D.length; i++)
		{
			boundTexture2D[i] = -1;
		}
		gl.glDeleteTextures(numTextures, names, offset);
	}

	public void setAttribEnabled(int index, boolean b)
	{
		if (attribEnabled[index] == b)
		{
			return;
		}
		attribEnabled[index] = b;
		if (b)
		{
			gl.glEnableVertexAttribArray(index);
		}
		else
		{
			gl.glDisableVertexAttribArray(index);
		}
	}

	public void compressedTexImage2D(int targettype, int level, int internalformat, int width, int height, int border,
			int imageSize, Buffer data)
	{
		// Uploads to the texture bound on the active unit, with no caching.
		gl.glCompressedTexImage2D(targettype, level, internalformat, width, height, border, imageSize, data);
	}

	private void setPolygonOffset(float factor, float units)
	{
		// Starts from Float.MIN_VALUE, so the first call with any ordinary pair reaches GL.
		if (polygonOffsetFactor == factor && polygonOffsetUnits == units)
		{
			return;
		}
		polygonOffsetFactor = factor;
		polygonOffsetUnits = units;
		gl.glPolygonOffset(factor, units);
	}

}
