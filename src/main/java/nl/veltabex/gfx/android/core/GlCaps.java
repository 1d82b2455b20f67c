/*
 * Caches OpenGL limits in static fields that the whole process shares; the getters return zero
 * until queryCaps has run.
 */
package nl.veltabex.gfx.android.core;

import android.opengl.GLES20;
import nl.veltabex.platformagnostic.opengl.GL;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class GlCaps
{
	private static boolean available;
	private static int maxCombinedTextureUnits;
	private static int maxTextureSize;
	private static float lineWidth;

	public static boolean isAvailable()
	{
		return available;
	}

	public static int getMaxTextureSize()
	{
		return maxTextureSize;
	}

	public static int getTextureUnitCount()
	{
		return maxCombinedTextureUnits;
	}
	
	public static float getLineWidth()
	{
		return lineWidth;
	}

	/** gather opengl capabilities */
	public static void queryCaps(GL gl)
	{
		// The line width is a fixed value and is not queried.
		lineWidth = 2;
		
		// glGetIntegerv writes into a direct, native-order buffer; 32 bytes leave room for 8 ints,
		// though only index 0 is read.
		IntBuffer r = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder())
			        .asIntBuffer();
		gl.glGetIntegerv(GLES20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS, r);
		maxCombinedTextureUnits = r.get(0);
		gl.checkError("getCaps 1 ");

		r = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder())
		         .asIntBuffer();
		gl.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, r);
		maxTextureSize = r.get(0);

		maxTextureSize = maxTextureSize + 1 - 1;

		gl.checkError("getCaps 2 ");
	}

}
