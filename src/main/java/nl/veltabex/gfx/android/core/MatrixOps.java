package nl.veltabex.gfx.android.core;

import java.util.HashMap;

import android.opengl.Matrix;
import nl.veltabex.types.Vector3;

/**
 * The 4x4 column-major matrix operations of MatrixStack, over android.opengl.Matrix. Each matrix
 * is 16 floats of an array from an offset.
 */
public class MatrixOps
{
	/**
	 * Copies kept by storeNamed; storing again under the same name replaces the earlier copy.
	 */
	private static final HashMap<String, float[]> named = new HashMap<>();

	public static void setIdentity(float[] m, int offset)
	{
		Matrix.setIdentityM(m, offset);
	}

	/**
	 * Overwrites the 16 floats at offset with a perspective projection for these clip planes; m is
	 * not read.
	 */
	public static void frustum(float[] m, int offset, float left, float right, float bottom, float top, float near, float far)
	{
		Matrix.frustumM(m, offset, left, right, bottom, top, near, far);
	}

	// The parallel (orthographic) projection of the screen overlay
	public static void perspective(float[] m, int offset, float left, float right, float bottom, float top, float near, float far)
	{
		Matrix.orthoM(m, offset, left, right, bottom, top, near, far);
	}

	/**
	 * Overwrites m with the view matrix of an eye at (eyeX, eyeY, eyeZ) looking at the center
	 * point, with (upX, upY, upZ) as up.
	 */
	public static void lookAt(float[] m, int offset, float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ)
	{
		Matrix.setLookAtM(m, offset, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
	}

	// out = m * v, for 4-component vectors
	public static void transformVector(float[] out, int outOffset, float[] m, int mOffset, float[] v, int vOffset)
	{
		Matrix.multiplyMV(out, outOffset, m, mOffset, v, vOffset);
	}

	/**
	 * Multiplies m by the translation in place, so it moves in m's own frame; from identity, (2,
	 * 3, 4) ends up in floats 12 to 14.
	 */
	public static void translate(float[] m, int offset, float x, float y, float z)
	{
		Matrix.translateM(m, offset, x, y, z);
	}

	/**
	 * Multiplies in place, scaling the first three columns; the translation column is left as it
	 * was.
	 */
	public static void scale(float[] m, int offset, float x, float y, float z)
	{
		Matrix.scaleM(m, offset, x, y, z);
	}

	// Sets m to a rotation of angle degrees about the axis (x, y, z)
	public static void scratchRotate(float[] m, int offset, float angle, float x, float y, float z)
	{
		// Overwrites, not multiplies: whatever the 16 floats held is lost.
		Matrix.setRotateM(m, offset, angle, x, y, z);
	}

	// Sets m to the rotation by the Euler angles x, y, z in degrees
	public static void scratchRotateAxes(float[] m, int offset, float x, float y, float z)
	{
		Matrix.setRotateEulerM(m, offset, x, y, z);
	}

	// result = lhs * rhs; result must not overlap lhs or rhs
	public static void multiplyCopy(float[] result, int resultOffset, float[] lhs, int lhsOffset, float[] rhs, int rhsOffset)
	{
		Matrix.multiplyMM(result, resultOffset, lhs, lhsOffset, rhs, rhsOffset);
	}

	// dest = the transpose of src (Renderer's view transpose)
	public static void transpose(float[] dest, int destOffset, float[] src, int srcOffset)
	{
		Matrix.transposeM(dest, destOffset, src, srcOffset);
	}

	// dest = the inverse of src; with transpose after it, the view's inverse transpose
	public static void invert(float[] dest, int destOffset, float[] src, int srcOffset)
	{
		Matrix.invertM(dest, destOffset, src, srcOffset);
	}

	// The translation of m
	public static Vector3 topVector(float[] m, int offset)
	{
		// Column-major, so the fourth column sits at floats 12 to 14 past offset; after
		// translate(2, 3, 4) on identity this returns (2, 3, 4).
		return new Vector3(m[offset + 12], m[offset + 13], m[offset + 14]);
	}

	// Keeps a copy of m under the name
	public static void storeNamed(String name, float[] m, int offset)
	{
		// A copy, so later writes to m do not change the stored matrix.
		float[] copy = new float[16];
		System.arraycopy(m, offset, copy, 0, 16);
		named.put(name, copy);
	}
}
