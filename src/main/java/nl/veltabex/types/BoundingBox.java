package nl.veltabex.types;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BoundingBox class.
 */
public class BoundingBox {
	private final String name;
	protected final Vector3 min;
	protected final Vector3 max;
	/**
	 * True while the box holds no bounds; the next extend then copies its point into both min and
	 * max.
	 */
	private boolean empty = true;

 
	/**
	 * Constructs initial dimension-less bounding box
	 */
	public BoundingBox(String name) {
		min = new Vector3();
		max = new Vector3();
		this.name = name;
	}

	/**
	 * Copy Constructor
	 * 
	 * @param cBox
	 */
	public BoundingBox(BoundingBox cBox, String name) {
		this(name);
		min.copyFrom(cBox.min);
		max.copyFrom(cBox.max);
		empty = cBox.empty;
	}

	/**
	 * construct from read from stream
	 * 
	 * @param in
	 * @throws IOException
	 */
	public BoundingBox(DataInputStream in) throws IOException {
		// The read order (name, min, max) must match the order used in write.
		this.name = in.readUTF();
		this.min = new Vector3(in);
		this.max = new Vector3(in);
		this.empty = false;
	}

	/**
	 * The stream is not closed or flushed here; the caller owns out.
	 */
	public void write(OutputStream out) throws IOException {
		DataOutputStream dos = new DataOutputStream(out);
		dos.writeUTF(name);
		min.write(dos);
		max.write(dos);
	}

	public void copyFrom(CornerBoundingBox other) {
		min.copyFrom(other.min);
		max.copyFrom(other.max);
		empty = false;
		onBoundsChanged();
	}

	public void extend(Vector3 pos) {
		if (empty) {
			empty = false;
			min.copyFrom(pos);
			max.copyFrom(pos);
		} else {
			// For y and z, min keeps the largest value and max the smallest, while x keeps the
			// usual order.
			if (pos.x < min.x)
				min.x = pos.x;
			if (pos.x > max.x)
				max.x = pos.x;
			if (pos.y > min.y)
				min.y = pos.y;
			if (pos.y < max.y)
				max.y = pos.y;
			if (pos.z > min.z)
				min.z = pos.z;
			if (pos.z < max.z)
				max.z = pos.z;
		}
		onBoundsChanged();
	}

	public Vector3 getCenter() {
		return new Vector3(
		/* x */getMinX() + getWidth() / 2,
		/* y */getMaxY() + getHeight() / 2,
		/* z */getMaxZ() + getDepth() / 2);
	}

	public Vector3 getCenterAtMaxZ() {
		return new Vector3(
		/* x */getMinX() + getWidth() / 2,
		/* y */getMaxY() + getHeight() / 2,
		/* z */getMaxZ());
	}

	public Vector3 getCenterAtMinY() {
		// The y value is getMinY, which is the larger y under this box's convention.
		return new Vector3(
		/* x */getMinX() + getWidth() / 2,
		/* y */getMinY(),
		/* z */getMaxZ() + getDepth() / 2);
	}

	/**
	 * Each corner goes through extend, so an unused box takes other's bounds.
	 */
	public void include(BoundingBox other) {
		extend(other.max);
		extend(other.min);
	}

	/**
	 * Marks the box empty again, so the next extend replaces both corners instead of growing them.
	 */
	public void reset() {
		empty = true;
		min.copyFrom(Vector3.ORIGIN);
		max.copyFrom(Vector3.ORIGIN);
		onBoundsChanged();
	}

	public void scale(float d) {
		Vector3 newMin = min.clone();
		Vector3 newMax = max.clone();

		newMin.scale(d);
		newMax.scale(d);
		min.copyFrom(newMin);
		max.copyFrom(newMax);
		onBoundsChanged();
	}

	public void scaleBy(Vector3 d) {
		Vector3 newMin = min.clone();
		Vector3 newMax = max.clone();

		newMin.copyFrom(Vector3.componentProduct(newMin, d));
		newMax.copyFrom(Vector3.componentProduct(newMax, d));
		min.copyFrom(newMin);
		max.copyFrom(newMax);
		onBoundsChanged();
	}

	/**
	 * Widens x by x in total and grows y by y in total, in keeping with the reversed y order.
	 */
	public void inflate(float x, float y) {
		min.x -= x / 2;
		min.y += y / 2;
		max.x += x / 2;
		max.y -= y / 2;
		onBoundsChanged();
	}

	public void flattenZ(float z) {
		max.z = z;
		min.z = z;
		onBoundsChanged();
	}

	/**
	 * Get min X.
	 */
	protected float getMinX() {
		return min.x;
	}

	/**
	 * Get max X.
	 */
	protected float getMaxX() {
		return max.x;
	}

	/**
	 * @return the min y
	 */
	protected float getMinY() {
		return min.y;
	}

	/**
	 * @return the max y
	 */
	protected float getMaxY() {
		return max.y;
	}

	/**
	 * @return the min z
	 */
	public float getMinZ() {
		return min.z;
	}

	/**
	 * @return the max z
	 */
	public float getMaxZ() {
		return max.z;
	}

	public float getWidth() {
		return getMaxX() - getMinX();
	}

	/**
	 * Positive because min.y is kept above max.y; for example min.y 5 and max.y 1 give 4.
	 */
	public float getHeight() {
		return getMinY() - getMaxY();
	}

	public float getDepth() {
		return getMinZ() - getMaxZ();
	}

	public String toString() {
		return getName() + " = {" + min + "}, {" + max + "}";
	}

	public String getName() {
		return name;
	}

	/**
	 * True only when all three extents are exactly zero, as after reset or a single extend.
	 */
	public boolean isEmpty() {
		return getWidth() == 0 && getDepth() == 0 && getHeight() == 0;
	}

	public boolean contains(Vector3 pos) {
		return containsPoint(pos.x, pos.y, pos.z);
	}

	/**
	 * The y and z tests are reversed to match min holding the larger value on those axes.
	 */
	public boolean containsPoint(float x, float y, float z) {
		return (
		// x
		(x < min.x || x > max.x)
				// y
				|| (y > min.y || y < max.y)
				// z
				|| (z > min.z || z < max.z)) ? false : true;
	}

	/**
	 * Returns the live vector; changing it skips onBoundsChanged.
	 */
	public Vector3 getMin() {
		return min;
	}

	public Vector3 getMax() {
		return max;
	}

	protected void onBoundsChanged() {

	}
}
