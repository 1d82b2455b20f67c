package nl.veltabex.gfx.android.core;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import nl.veltabex.gfx.android.core.buffers.FloatStream;
import nl.veltabex.types.Vector3;

/**
 * A stack of 4x4 float matrices with a fixed depth.
 */
public class MatrixStack {

	/**
	 * Floats in one 4x4 matrix; stack depth d needs 16*d floats.
	 */
	public static final int MATRIX_SIZE = 16;

	/**
	 * Shared depth-1 stack, set to identity before first use by the static block.
	 */
	public static final MatrixStack INSTANCE = new MatrixStack();
	static
	{
		INSTANCE.loadIdentity();
	}

	private final float[] tmpVec = new float[4];
	private final float[] tmpVecOut = new float[4];
	/**
	 * Shared by every instance, so rotate, setInverseTranspose and the multiply helpers are not safe to
	 * run on two stacks at once. The first 16 floats hold one operand or the copy of the current
	 * matrix, the second 16 hold the other.
	 */
	private static final float[] scratch = new float[MATRIX_SIZE*2];
	private final float[] stack;
	/**
	 * Float index of the current matrix in stack, always a multiple of MATRIX_SIZE.
	 */
	private int offset;
	private final FloatStream buffer = new FloatStream(MATRIX_SIZE, true);
	protected boolean identityLoaded = false;

	public MatrixStack() {
		this(1);
	}

	/**
	 * No matrix is initialised here; call loadIdentity or a setter before reading.
	 */
	public MatrixStack(int stackdepth) {
		stack = new float[MATRIX_SIZE*stackdepth];

	}

	public void loadIdentity() {
		MatrixOps.setIdentity(stack, offset);
		identityLoaded = true;
	}

	public void setFrustumFixed(int left, int right, int bottom, int top,
			int zNear, int zFar) {
		setFrustum(toFloat(left), toFloat(right), toFloat(bottom),
				toFloat(top), toFloat(zNear), toFloat(zFar));

	}

	// converts a 16.16 fixed point value
	private float toFloat(int value) {
		// 16.16 fixed point: 65536 maps to 1.0, 98304 to 1.5, -32768 to -0.5.
		return value * (1.0f / (1<<16));
	}

	public void setFrustum(float left, float right, float bottom, float top,
			float zNear, float zFar) {
		MatrixOps.frustum(stack, offset, left, right, bottom, top, zNear, zFar);
	}

	public void setPerspectiveFixed(int left, int right, int bottom, int top,
			int zNear, int zFar) {
		setPerspective(toFloat(left), toFloat(right), toFloat(bottom),
				toFloat(top), toFloat(zNear), toFloat(zFar));

	}

	public void setPerspective(float left, float right, float bottom, float top,
			float zNear, float zFar) {
		MatrixOps.perspective(stack, offset, left, right, bottom, top, zNear, zFar);
	}

	public void setLookAt(float xEye, float yEye, float zEye, float xTarget,
			float yTarget, float zTarget, float xUp, float yUp, float zUp) {
		MatrixOps.lookAt(stack, offset, xEye, yEye, zEye, xTarget, yTarget, zTarget, xUp,
				yUp, zUp);

	}
	
	/**
	 * Reads 16 ints from the buffer's position and advances it by 16, then multiplies the current
	 * matrix by them instead of replacing it.
	 */
	public void setFromIntBufferToScratch(IntBuffer src)
	{
		for(int i = 0; i < MATRIX_SIZE; i++)
		{
			// Staged in the upper half because multiplyArray overwrites the lower half with a copy
			// of the current matrix.
			scratch[i+MATRIX_SIZE] = toFloat(src.get());
		}
		multiplyArray(scratch, MATRIX_SIZE);
	}
	
	/**
	 * Like setFromIntBufferToScratch but reads src[src_offset..src_offset+15].
	 */
	public void setFromIntArrayToScratch(int[] src, int src_offset)
	{
		for(int i = 0; i < MATRIX_SIZE; i++)
		{
			scratch[i+MATRIX_SIZE] = toFloat(src[src_offset + i]);
		}
		multiplyArray(scratch, MATRIX_SIZE);
	}

	/**
	 * Replaces the current matrix with 16 fixed-point values and advances src by 16.
	 */
	public void setFromIntBuffer(IntBuffer src)
	{
		for (int i = 0; i < MATRIX_SIZE; i++) {
			stack[offset + i] = toFloat(src.get());
		}
		
	}

	public void setFromIntArray(int[] src, int src_offset) {
		for (int i = 0; i < MATRIX_SIZE; i++) {
			stack[offset + i] = toFloat(src[src_offset + i]);
		}
	}
	

	/**
	 * Multiplies the current matrix by the matrix read from src.
	 * Changes the position of src.
	 */
	public void setFromFloatBuffer(FloatBuffer src) {
		src.get(scratch,MATRIX_SIZE, MATRIX_SIZE);
		multiplyArray(scratch,MATRIX_SIZE);
	}
	

	/**
	 * Sets the current matrix from the matrix read from src.
	 * Changes the position of src.
	 */
	public void readFloatBuffer(FloatBuffer src) {
		src.get(stack,offset, MATRIX_SIZE);
	}

	/**
	 * Treats v as a point (w = 1), so translation applies; the resulting w is dropped without
	 * dividing by it.
	 */
	public void transformVector(Vector3 v) {
		tmpVec[0] = v.x;
		tmpVec[1] = v.y;
		tmpVec[2] = v.z;
		tmpVec[3] = 1.f;
		MatrixOps.transformVector(tmpVecOut, 0, stack, offset, tmpVec, 0);
		
		v.x = tmpVecOut[0];
		v.y = tmpVecOut[1];
		v.z = tmpVecOut[2];
	}

	/**
	 * Copies the matrix in m starting at offset into the current matrix.
	 */
	public void setMatrix(float[] m, int offset) {
		System.arraycopy(m, offset, this.stack, this.offset,MATRIX_SIZE);
	}

	public void getMatrix(float[] m, int offset) {
		System.arraycopy(this.stack, this.offset, m, offset, MATRIX_SIZE);
	}

	@Override
	public String toString() {
		float[] d = new float[MATRIX_SIZE];
		// The returned buffer is shared, so its position is rewound before and after reading.
		FloatBuffer b = asFloatBuffer();
		((Buffer) b).rewind();
		b.get(d);
		String s = "{ ";
		for (int i = 0; i < MATRIX_SIZE; i++) {
			if (i > 0) s += ", ";
			s += Float.toString(d[i]);
			
		}
		((Buffer) b).rewind();
		return 	s+ "}";
	}

	/**
	 * Takes a count of matrices, not floats: -1 moves down one matrix.
	 */
	private void adjustOffset(int offset) {
		this.offset += offset*MATRIX_SIZE;
	}

	public void pop() {
		checkStack(-1);
		adjustOffset(-1);
	}

	public void push() {
		checkStack(1);
		// The new top starts as a copy of the current matrix, so changes after push are undone by
		// pop.
		System.arraycopy(stack, offset, stack, offset + MATRIX_SIZE,
				MATRIX_SIZE);
				
		adjustOffset(+1);
	}

	/**
	 * Checks that moving i matrices keeps a whole matrix inside the array; with depth 1 any push
	 * or pop throws.
	 */
	private void checkStack(int i) {
		int tmp = offset + i*MATRIX_SIZE;
		if (tmp < 0) {
			throw new IllegalArgumentException("stack underflow");
		}
		tmp += MATRIX_SIZE;
		if (tmp > stack.length) throw new IllegalArgumentException("stack overflow");
	}

	public void translateFixed(int tx, int ty, int tz) {
		translate(toFloat(tx), toFloat(ty), toFloat(tz));
	}

	public void translate(float tx, float ty, float tz) {
		MatrixOps.translate(stack, offset, tx, ty, tz);
	}

	public void scaleFixed(int sx, int sy, int z) {
		scale(toFloat(sx), toFloat(sy), toFloat(z));
	}

	public void scale(float f, float g, float h) {
		MatrixOps.scale(stack, offset, f, g, h);
	}

	public void rotateFixed(int angle, int x, int y, int z) {
		rotate(toFloat(angle), toFloat(x), toFloat(y), toFloat(z));
	}

	/**
	 * Builds the rotation in the lower half of scratch and copies the current matrix to the upper
	 * half, so the product does not read from the matrix being written.
	 */
	public void rotate(float angle, float x, float y, float z) {
		MatrixOps.scratchRotate(scratch, 0, angle, x, y, z);
		System.arraycopy(stack, offset, scratch, MATRIX_SIZE, MATRIX_SIZE);
		MatrixOps.multiplyCopy(stack, offset, scratch, MATRIX_SIZE,scratch,0);
	}

	public void rotateAxes(float x, float y, float z) {
		MatrixOps.scratchRotateAxes(scratch,0, x, y, z);
		System.arraycopy(stack, offset, scratch, MATRIX_SIZE, MATRIX_SIZE);
		MatrixOps.multiplyCopy(stack, offset, scratch, MATRIX_SIZE,scratch,0);
	}

	/**
	 * Sets this to the transpose of other.
	 * Leaves other unaffected.
	 */
	public void setTranspose(MatrixStack other) {
		MatrixOps.transpose(stack, offset, other.stack, other.offset);
	}

	/**
	 * Sets this to the inverse transpose of other.
	 * other is unaffected.
	 */
	public void setInverseTranspose(MatrixStack other) {
		// Uses the lower half of scratch, so other must not be a matrix held in scratch.
		MatrixOps.invert(scratch,0, other.stack, other.offset);
		MatrixOps.transpose(stack, offset, scratch,0);
	}

	/**
	 * Sets this from this * other,
	 * Leaves other unaffected.
	 * src and dest can be the same
	 */
	public void multiplyCopy(MatrixStack other) {
		// Copying first lets other be this same stack.
		System.arraycopy(stack, offset, scratch, 0, MATRIX_SIZE);
		MatrixOps.multiplyCopy(stack, offset, scratch,0, other.stack, other.offset);
	}

	/**
	 * Multiplies the current matrix by the current matrix of st.
	 */
	public void multiplyByStack(MatrixStack st) {
		multiplyArray(st.stack, st.offset);
	}
	
	/**
	 * Multiplies the current matrix by the matrix in other
	 * starting at offset.
	 */
	public void multiplyArray(float[] other, int offset) {
		// other must not be scratch's lower half, which is overwritten here; callers stage input
		// in the upper half.
		System.arraycopy(stack, this.offset, scratch, 0, MATRIX_SIZE);
		MatrixOps.multiplyCopy(stack, this.offset, scratch,0, other, offset);
	}

	/**
	 * Sets this to the inverse of other.
	 * Leaves other unaffected.
	 */
	public void setInverse(MatrixStack other) {
		MatrixOps.invert(stack, offset, other.stack, other.offset);
	}

	/**
	 * Returns the top vector of the current matrix.
	 */
	public Vector3 getTop() {
		return MatrixOps.topVector(stack, offset);
	}

	/**
	 * Returns the current matrix as a FloatBuffer.
	 */
	public FloatBuffer asFloatBuffer() {
		// Refills one shared buffer, so a previously returned buffer changes too.
		return buffer.fill(stack, offset, MATRIX_SIZE);
	}

	public void setNamed(String string) {
		MatrixOps.storeNamed(string, stack, offset);
		
	}

	/**
	 * Sets the current matrix from the current matrix of src.
	 */
	public void loadMatrix(MatrixStack src) {
		System.arraycopy(src.stack, src.offset, stack, offset,
				MATRIX_SIZE);
	}

}
