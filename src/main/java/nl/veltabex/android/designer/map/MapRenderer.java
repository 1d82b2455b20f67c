/*
 * Draws the map onto the canvas handed in for each frame and turns touch gestures into view and
 * selection changes. drawGrid must run first in a frame: it stores the canvas, clears hit regions
 * and builds the world-to-screen transform, with its inverse, from zoom and offsets. The visitor
 * callbacks then draw into that stored canvas in world units, and connect records screen-space hit
 * regions for its markers. restoreCanvas ends the frame. Gesture callbacks hand off to task
 * objects that change zoom, offsets, selection or the dragged item and set the dirty flag that the
 * render loop polls.
 */
package nl.veltabex.android.designer.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.FillType;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import app.physics.listeners.Painter;
import app.designer.traversal.MapTraversable;
import app.designer.traversal.MapVisitable;
import app.designer.traversal.MapVisitor;
import app.designer.traversal.Zoomable;
import app.graphics.Graphics;
import app.image.android.AndroidBitmap;
import app.scene.api.Node;

import java.util.ArrayList;

import nl.veltabex.designer.core.EntryWrapper;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.gfx.android.TouchManager;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.types.IntRect;
import nl.veltabex.types.Vector3;

public class MapRenderer implements MapVisitor, Painter {

	/**
	 * A diamond one unit across, centred on the origin; connect scales it up to marker size.
	 */
	private static final Path arrowPath;

	/**
	 * Shared scratch buffer for point mapping; callers copy the result into a new object before
	 * returning.
	 */
	private static float[] tmpPoint = new float[2];

	private static final Rect tmpRect;

	private static final Matrix identityMatrix;

	/**
	 * tmpArrayA is never written and stays at (0,0); connect maps it to get the screen position of
	 * the translated origin into tmpArrayB.
	 */
	private static float[] tmpArrayA = new float[2];
	private static float[] tmpArrayB = new float[2];

	static {
		arrowPath = new Path();
		arrowPath.reset();
		arrowPath.moveTo(0, 0.5f);
		arrowPath.lineTo(0.5f, 0);
		arrowPath.lineTo(0, -0.5f);
		arrowPath.lineTo(-0.5f, 0);
		arrowPath.close();
		arrowPath.setFillType(FillType.WINDING);

		tmpRect = new Rect();
		identityMatrix = new Matrix();
		identityMatrix.reset();
	}

	private TouchManager renderer;
	private final View view;
	/**
	 * Marker size and hit-box edge, in screen pixels.
	 */
	private final int size;

	private SelectionHandler selectionHandler;

	private Canvas canvas;

	/**
	 * Zoom at the start of the current pinch; ZoomTask scales from this value, not from the live
	 * zoom.
	 */
	float targetZoom;

	/**
	 * The view centre shows world point (offsetX, -offsetY); at zoom 0.1 a 1000-pixel-wide view
	 * spans 10000 world units.
	 */
	float zoom = 0.1f;
	float offsetY = 5000;
	float offsetX = 5000;

	MapVisitable selected = null;
	/**
	 * Non-null only while the selected item is being dragged; clicks and setSelected are ignored
	 * meanwhile.
	 */
	Zoomable draggedItem = null;

	private final Paint paint = new Paint();

	/**
	 * Starts true so the first loop pass of the render thread does not wait.
	 */
	private boolean needsRedraw = true;

	/**
	 * World-to-screen transform captured in drawGrid; inverseMatrix serves mapToWorld. Both stay
	 * identity until the first frame.
	 */
	private final Matrix mapMatrix = new Matrix();

	private final Matrix inverseMatrix = new Matrix();

	/**
	 * Rebuilt every frame; entries keep the order in which markers were drawn.
	 */
	private final ArrayList<HitRegion> hitRegions = new ArrayList<HitRegion>();

	/**
	 * Offsets captured when a drag starts; PanTask measures the pan from these.
	 */
	float panX = 0;

	float panY = 0;
	private final Vector3 tmpVecA = new Vector3();
	private final Vector3 tmpVecB = new Vector3();
	private final Vector3 tmpVecC = new Vector3();
	private final Path linePath = new Path();

	private final Vector3 tmpVecD = new Vector3();

	private final Matrix savedMatrix = new Matrix();

	public MapRenderer(View view, int size, TouchManager renderer) {
		this.view = view;
		this.size = size;
		this.renderer = renderer;
	}

	final void markDirty() {
		needsRedraw = true;
	}

	/**
	 * The first region containing the point wins, so markers drawn earlier take priority where
	 * they overlap. This returns null before any frame has been drawn.
	 */
	final MapVisitable findTargetAt(float x, float y) {
		for (int i = 0; i < hitRegions.size(); i++) {
			HitRegion hit = hitRegions.get(i);
			if (hit.contains(x, y)) {
				return hit.getTarget();
			}
		}
		return null;
	}

	/**
	 * Inverts the transform of the last drawn frame; z is always 0.
	 */
	public Vector3 mapToWorld(float x, float y) {
		tmpPoint[0] = x;
		tmpPoint[1] = y;
		inverseMatrix.mapPoints(tmpPoint);
		return new Vector3(tmpPoint[0], tmpPoint[1], 0);
	}

	protected void restoreCanvas() {
		// Pops the save done in drawGrid, so it must be called once per drawGrid.
		this.canvas.restore();
	}

	@Override
	public void touchDown(float x, float y) {
		ClickTask r = new ClickTask(this, x, y);
		r.run();
	}

	/** Returns whether a redraw was requested and resets the request. */
	public boolean consumeDirty() {
		boolean result = needsRedraw;
		needsRedraw = false;
		return result;
	}

	@Override
	public void dragEnd(float x, float y) {
		ReleaseTask r = new ReleaseTask(this, x, y);
		r.run();
	}

	public SelectionHandler getSelectionHandler() {
		return selectionHandler;
	}

	public Point toScreenPoint(Vector3 v) {
		tmpPoint[0] = v.x;
		tmpPoint[1] = v.y;
		mapMatrix.mapPoints(tmpPoint);
		// Fractions are truncated toward zero.
		return new Point((int) tmpPoint[0], (int) tmpPoint[1]);
	}

	@Override
	public void pinchStart() {
		ResetZoomTask r = new ResetZoomTask(this);
		r.run();
	}

	public void clearHitRegions() {
		hitRegions.clear();
	}

	@Override
	public boolean isSupported(Object entry) {
		if (entry instanceof EntryWrapper) {
			return selected == entry;
		}
		if (selected instanceof EntryWrapper) {
			return ((EntryWrapper) selected).element == entry;
		}
		return false;
	}

	@Override
	public void connect(Vector3 a, MapVisitable target, int color, String label, int labelColor) {

		// size/zoom world units keep the marker size pixels across at any zoom; size 40 at zoom
		// 0.1 gives 400 world units, which is 40 pixels on screen.
		float dim = (1 / zoom) * size;
		paint.setColor(color);
		paint.setStyle(Style.STROKE);

		canvas.save();
		canvas.translate(a.x, a.y);
		// Taken after the translate and before the scale: the origin now sits at a, so tmpArrayB
		// receives a's screen position.
		canvas.getMatrix().mapPoints(tmpArrayB, tmpArrayA);
		canvas.scale(dim, dim);
		canvas.drawPath(arrowPath, paint);
		if (selected != null) {
			// The selected target gets an extra filled diamond at 80% size inside its outline.
			if (selected == target) {
				paint.setStyle(Style.FILL);
				canvas.scale(0.8f, 0.8f);
				canvas.drawPath(arrowPath, paint);
			}
		}

		Point p = toScreenPoint(a);
		paint.setTextSize(10f);
		paint.setColor(labelColor);
		// With the identity matrix the label is drawn in pixels at a's screen point; the restore
		// below undoes this along with the translate and scale.
		canvas.setMatrix(identityMatrix);
		canvas.drawText(label, p.x, p.y, paint);
		canvas.restore();

		// HitRegion copies the two values, so tmpArrayB can be reused by the next call.
		hitRegions.add(new HitRegion(tmpArrayB, target));
	}

	protected void drawGrid(Canvas c) {
		// Kept for the visitor callbacks that follow within the same frame.
		canvas = c;
		clearHitRegions();
		c.drawARGB(255, 0, 0, 0);
		// Balanced by restoreCanvas once the traversals are done.
		c.save();
		c.translate(c.getWidth() / 2, c.getHeight() / 2);
		// The negative y scale flips the axis so world y grows upward on screen.
		c.scale(zoom, -zoom);
		c.translate(-offsetX, offsetY);

		c.getMatrix(mapMatrix);
		// Inversion fails only for a singular matrix, for example when zoom is 0.
		if (!mapMatrix.invert(inverseMatrix)) {
			throw new RuntimeException("cant invert map matrix");
		}

		paint.setStyle(Style.STROKE);
		paint.setColor(Color.argb(255, 16, 16, 16));

		float height = (1 / zoom) * c.getHeight();
		float width = (1 / zoom) * c.getWidth();

		// World coordinates of the top-left corner of the view.
		float x = offsetX - (width * .5f);
		float y = -(offsetY - (height * .5f));

		for (int i = 0; i < (int) (width / 250); i++) {
			c.drawLine(x + (250 * i), y, x + (250 * i), y - height, paint);
		}
		for (int i = 0; i < (int) (height / 250); i++) {
			c.drawLine(x, y - (250 * i), x + width, y - (250 * i), paint);
		}
		// One circle of radius 250 sits at the view's top-left corner; the next marks the world
		// origin.
		c.drawCircle(offsetX - (width * .5f), -(offsetY - (height * .5f)), 250,
				paint);
		c.drawCircle(0, 0, 500, paint);

	}

	@Override
	public void setMatrix(IntRect bounds) {
		// Fills bounds with the view's rectangle as computed by the TouchManager; no matrix is
		// changed.
		renderer.computeBoundsInRoot(view, tmpRect);
		bounds.set(tmpRect.left, tmpRect.top, tmpRect.right, tmpRect.bottom);
	}

	@Override
	public void dragStart(float x, float y) {
		SelectTask r = new SelectTask(this, x, y);
		r.run();
	}

	@Override
	public void curveTo(float x, float y) {
	}

	@Override
	public void arcTo(float x, float y) {
	}

	@Override
	public void touchUp(float x, float y) {
	}

	@Override
	public void pinch(float factor) {
		ZoomTask r = new ZoomTask(this, factor);
		r.run();

	}

	@Override
	public void drag(float startX, float startY, float endX, float endY) {
		// The deltas are measured from the start of the drag, not from the previous move.
		PanTask r = new PanTask(this, startX, startY, endX, endY, endX - startX,
				endY - startY);
		r.run();

	}

	@Override
	public void addItem(EntryWrapper entry, ObjectProperty property, int color) {

		paint.setColor(color);
		paint.setStyle(Style.STROKE);

		// Draws a polyline in world units from the entry through each child's wrapper position in
		// list order; with no children nothing is drawn.
		ArrayList<MapObject> objects = property.getChildren();
		Vector3 a = entry.getPosition();
		for (MapObject o : objects) {
			Vector3 b = property.getMap().getWrapper(o).getPosition();
			canvas.drawLine(a.x, a.y, b.x, b.y, paint);
			a = b;
		}

	}

	public void setSelectionHandler(SelectionHandler selectionHandler) {
		this.selectionHandler = selectionHandler;
	}

	public void setSelected(MapTraversable selected) {
		// Selection changes from outside are ignored during a drag.
		if (draggedItem != null) {
			return;
		}
		// Redraws only on an actual change of identity.
		if (this.selected != selected) {
			this.selected = selected;
			markDirty();
		}
	}

	/**
	 * A square of side size centred on a marker's screen position.
	 */
	private class HitRegion {
		private final float x;
		private final float y;
		private final MapVisitable target;

		public HitRegion(float[] tmp, MapVisitable target) {
			this.x = tmp[0];
			this.y = tmp[1];
			this.target = target;
		}

		public boolean contains(float x, float y) {
			float dx = Math.abs(this.x - x);
			float dy = Math.abs(this.y - y);
			// size/2 uses integer division, so size 41 gives a half-width of 20; points exactly on
			// the edge do not match.
			return dx < size / 2 && dy < size / 2;

		}

		public MapVisitable getTarget() {
			return target;
		}
	}

	@Override
	public void drawShape(Graphics g, float width, float height, float x0,
			float y0, float rotation, boolean offset) {

		Matrix t = new Matrix();

		// With offset, (x0, y0) is the shape's centre rather than its corner.
		if (offset) {
			x0 -= width * .5f;
			y0 -= height * .5f;
		}

		float sx = width / g.getWidth();
		float sy = height / g.getHeight();
		t.setTranslate(x0, y0);
		// Pivot is the centre of the bitmap's drawn area, so rotation centres on the bitmap.
		t.preRotate(-rotation, width * .5f, height * .5f);
		// Matrix pre-operations apply first to the bitmap: it is scaled to width by height,
		// rotated, then translated to (x0, y0).
		t.preScale(sx, sy);

		canvas.drawBitmap(((AndroidBitmap) g).getBitmap(), t, null);

	}

	@Override
	public boolean isValid(String key) {
		// Every key is accepted.
		return true;
	}

	@Override
	public void linkNamed(Vector3 to, Vector3 from, int color,
			String labelTo, String labelFrom) {
		paint.setColor(color);
		paint.setStyle(Style.STROKE);
		// Draws the line in world units, then a label at each end in screen space.
		canvas.drawLine(to.x, to.y, from.x, from.y, paint);

		drawLabel(to, color, labelTo);
		drawLabel(from, color, labelFrom);
	}

	@Override
	public void applyLayer(Node node, int color) {
		// Only x and y of three bounds corners are used, so the outline is a triangle in the map
		// plane.
		node.localToWorld(node.getBounds().cornerMinMinMin, tmpVecA);
		node.localToWorld(node.getBounds().cornerMaxMinMin, tmpVecB);
		node.localToWorld(node.getBounds().cornerMinMaxMin, tmpVecC);

		paint.setColor(color);
		linePath.reset();
		linePath.moveTo(tmpVecA.x, tmpVecA.y);
		linePath.lineTo(tmpVecC.x, tmpVecC.y);
		linePath.lineTo(tmpVecB.x, tmpVecB.y);
		linePath.close();
		// Uses whatever paint style the previous call left in place.
		canvas.drawPath(linePath, paint);
	}

	@Override
	public void placeAt(Vector3 to, float width, int color) {
		paint.setColor(color);
		paint.setStyle(Style.STROKE);
		// The radius is in world units, so the circle grows with zoom.
		canvas.drawCircle(to.x, to.y, width, paint);

	}

	@Override
	public void link(Vector3 to, Vector3 from, int color, String label) {
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		// The label goes at the from end.
		tmpVecD.copyFrom(from);
		canvas.drawLine(to.x, to.y, tmpVecD.x, tmpVecD.y, paint);
		this.drawLabel(tmpVecD, color, label);
	}

	// Draws the text in screen space at the mapped position of v.
	private void drawLabel(Vector3 v, int color, String text) {
		// Null or empty text draws nothing.
		if (text != null) {
			if (text.length() > 0) {
				Point a = toScreenPoint(v);
				paint.setTextSize(10f);
				canvas.getMatrix(savedMatrix);
				// Saving and resetting the matrix, instead of calling save and restore, leaves the
				// canvas save stack unchanged.
				canvas.setMatrix(identityMatrix);
				canvas.drawText(text, a.x, a.y, paint);
				canvas.setMatrix(savedMatrix);

			}
		}

	}

}
