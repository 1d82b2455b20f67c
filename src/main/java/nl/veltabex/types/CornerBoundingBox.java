package nl.veltabex.types;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Bounding box that also keeps its eight corners and a bounding radius.
 */
public class CornerBoundingBox extends BoundingBox {
	public final Vector3 cornerMinMinMin = new Vector3();
	public final Vector3 cornerMaxMinMin = new Vector3();
	public final Vector3 cornerMinMinMax = new Vector3();
	public final Vector3 cornerMaxMinMax = new Vector3();
	public final Vector3 cornerMinMaxMin = new Vector3();
	public final Vector3 cornerMaxMaxMin = new Vector3();
	public final Vector3 cornerMinMaxMax = new Vector3();
	public final Vector3 cornerMaxMaxMax = new Vector3();
	public float radius = 0;

	/**
	 * New box with the given name
	 */
	public CornerBoundingBox(String name) {
		super(name);
		// Runs here because BoundingBox's name constructor does not call onBoundsChanged.
		onBoundsChanged();
	}

	/**
	 * Copy Constructor
	 * 
	 * @param cBox
	 */
	public CornerBoundingBox(BoundingBox cBox, String name) {
		super(cBox, name);
		onBoundsChanged();
	}

	/**
	 * construct from read from stream
	 * 
	 * @param in
	 * @throws IOException
	 */
	public CornerBoundingBox(DataInputStream in) throws IOException {
		super(in);
		onBoundsChanged();
	}

	@Override
	public void onBoundsChanged() {
		cornerMinMinMin.set(min.x, min.y, min.z);
		cornerMaxMinMin.set(max.x, min.y, min.z);
		cornerMaxMinMax.set(max.x, min.y, max.z);
		cornerMinMinMax.set(min.x, min.y, max.z);
		cornerMinMaxMin.set(min.x, max.y, min.z);
		cornerMaxMaxMin.set(max.x, max.y, min.z);
		cornerMaxMaxMax.set(max.x, max.y, max.z);
		cornerMinMaxMax.set(min.x, max.y, max.z);
		// An empty box gets radius 0 instead of a distance from the center.
		if (isEmpty()) {
			// invalid box
			radius = 0;
		} else {
			Vector3 center = getCenter();
			// The larger of the distances from the center to min and to max; for example min
			// (0,0,0) and max (2,0,0) give 1.
			radius = Math.max(center.distanceTo(min), center.distanceTo(max));
		}
	}

	/**
	 * The copy is built through the copy constructor, so its corners and radius are recomputed and
	 * the name is kept.
	 */
	public CornerBoundingBox clone() {
		return new CornerBoundingBox(this, getName());
	}
}
