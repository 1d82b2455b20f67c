/*
 * A scene-graph node that holds a bounds shape with an optional lower-detail shape, a shader, two
 * texture holders, a colour and a local position, rotation and scale, and reaches its parent
 * through the inherited parent field. Coordinate conversion walks up the parent chain:
 * localToWorld applies each node's rotation and then its position going upward, and worldToLocal
 * undoes the same steps going downward. Both stop at the first node whose followsParent is false.
 * Picking and collision run these conversions against the child boxes of the bounds shape, and
 * compareTo orders nodes for drawing. Nodes labelled "prealloc" are reset by configure so the pool
 * can reuse them.
 */
package nl.veltabex.gfx.android.core;

import app.moga.util.Color2;
import app.base.AppState;
import app.audio.AudioSource;
import app.log.Log2;
import app.scene.api.Actor;
import app.scene.api.Movable;
import app.scene.api.Node;
import app.scene.api.Selectable;
import app.render.blend.BlendMode;
import java.util.ArrayList;
import nl.veltabex.types.CornerBoundingBox;
import nl.veltabex.types.Vector3;

public class SceneNode2 extends SceneNode implements Node, Comparable<SceneNode2> {
	/**
	 * Only increased here, by constructors whose label is not "prealloc".
	 */
	public static int instanceCount;
	public static final float DEFAULT_RANGE = 2000;
	private static final float MIN_STEP = 1e-45f;
	private static final boolean DEBUG = false;
	private static final Color2 DEFAULT_COLOR = new Color2(1, 1, 0, 0.5f);
	private static final ArrayList<Label> pendingLabels = null;
	private static final ArrayList<SceneNode2> ancestorStack = new ArrayList<>(10); //used when converting to local space
	/**
	 * These scratch objects are static and shared by every node, so a result left in any of them
	 * is overwritten by the next call on any node.
	 */
	private static final Vector3 scratchVector = new Vector3();
	private static final CornerBoundingBox scratchBounds = new CornerBoundingBox("OtherObjBounds");
	/**
	 * findCollision returns this one object each time, so callers must read it before the next
	 * call.
	 */
	private static final HitPair collisionResult = new HitPair();
	protected Mesh localModel;
	protected Mesh overrideModel;
	protected LightsList lights;
	protected int lightCount;
	private ArrayList<AudioSource> listeners;
	/**
	 * Grows in advanceTime; configure sets it back to zero.
	 */
	float accumulatedTime;
	float unusedTime;
	protected int renderPriority;
	protected boolean dirty;
	protected boolean visibleFlag;
	private Label cachedLabel;
	protected nl.veltabex.gfx.android.core.text.Label mesh;
	protected boolean registered;
	protected Selectable material;
	protected ShaderProgram cachedShader;
	protected final Vector3 localPosition = new Vector3();
	protected final TransformStack animationState = new TransformStack();
	public long serial = -1L;
	protected Node.RenderCondition blendMode = Node.RenderCondition.ALWAYS;
	protected Color2 color = new Color2(DEFAULT_COLOR);
	public BlendMode customBlendMode = null;
	protected int lodLimit = 10000;
	protected float distance = 0;
	/**
	 * Derived from the bounds radius r as 100 + r * 100 when r > 0, so a radius of 3 gives 400,
	 * and a missing shape counts as r = 1 and gives 200.
	 */
	private float range = DEFAULT_RANGE;
	protected Vector3 position = new Vector3(0, 0, 0);
	protected Vector3 rotation = new Vector3(0, 0, 0);
	protected Vector3 scale = new Vector3(1, 1, 1);
	/**
	 * Float.MIN_VALUE (the smallest positive float) marks the limit as unset, and advanceTime then
	 * asks the shader for it.
	 */
	float advanceLimit = Float.MIN_VALUE;
	private final Color2 boundsColor = new Color2(0, 0, 0, 0);
	/**
	 * Separate from the inherited visible flag, which is the one followsParent reads on the
	 * parent.
	 */
	public boolean visible2 = true;
	private boolean pickable = true;
	protected boolean active = true;
	boolean enabled = true;
	protected boolean sortable = true;
	/**
	 * getWorldPosition and getWorldRotation return these same instances when the node follows its
	 * parent, so each call overwrites the last result.
	 */
	private final Vector3 worldPositionCache = new Vector3();
	private final Vector3 worldRotationCache = new Vector3();
	public String label2;
	/** The renderer's per-frame culling result and first-person flag; frozen: a fixed transform. */
	boolean wasCulled, inFirstPerson, frozen;
	private boolean preallocated;
	private Actor boundsShape;
	private Actor lodBoundsShape;
	protected TextureHolder transformA;
	protected TextureHolder transformB;
	protected ShaderProgram transform;

	/**
	 * Logs one warning per held label while holding the list's lock, and does nothing when the
	 * list is null.
	 */
	public static void ensureOwnChildList() {
		ArrayList<Label> held = pendingLabels;
		if (held != null) {
			synchronized (held) {
				for (Label l : held) {
					Log2.logWarning("MD", "hld:" + l.text);
				}
			}
		}
	}

	public boolean isVisible(Renderer renderer) {
		return false;
	}

	@Override
	public boolean isVisible() {
		return visible2;
	}

	/**
	 * Draws the node itself instead of its mesh; returns false to let the renderer draw the mesh.
	 */
	public boolean customRender(Renderer renderer) {
		return false;
	}

	/**
	 * A model-less node that is disabled hides its children.
	 */
	protected boolean isHidden() {
		return !enabled;
	}

	/**
	 * Passes no shape, so the node is detached and its range comes out as 200.
	 */
	public SceneNode2(final String label) {
		this(label, null, null, null, null);
	}

	public float getAlpha() {
		return color.alpha;
	}

	public ArrayList<AudioSource> getListeners() {
		return listeners;
	}

	/**
	 * Fills cachedShader from transform on first use; if transform is null it returns null and
	 * tries again on the next call, and configure clears the cache so a reused node picks up its
	 * new shader.
	 */
	public ShaderProgram getMaterialOrDefault() {
		ShaderProgram mat = cachedShader;
		if (mat == null) {
			return cachedShader = transform;
		}
		return mat;
	}

	/**
	 * overrideModel wins over localModel; a detached node, an empty mesh or an alpha of exactly 0
	 * all yield null, which compareTo and toString treat as nothing to draw.
	 */
	protected Mesh getActiveModel() {
		if (isDetached()) { return null; }
		Mesh mesh = overrideModel != null ? overrideModel : localModel;
		if (mesh.isEmpty()) { return null; }
		if (getAlpha() == 0f) {
			return null;
		}

		return mesh;
	}

	protected TransformStack getAnimation() {
		return animationState;
	}

	protected boolean isRenderable() {
		return visible2 && enabled;
	}

	public boolean isPreallocated() {
		return preallocated;
	}

	public Actor getBoundsShape() {
		return boundsShape;
	}

	/**
	 * Sets dirty and deselects both this node's listener and the label's listener.
	 */
	protected void markDirty() {
		updateDirty(false);
	}

	public float getRange() {
		return range;
	}

	/**
	 * Configure a preallocated node
	 */
	public void configure(String label, Actor shape, Actor lodShape, ShaderProgram transform, TextureHolder transformA, TextureHolder transformB) {
		// Returns a pooled node to a fresh state with the same defaults the constructor and field
		// initialisers give, including the range rule.
		clear();
		// visible is the inherited flag that children test in followsParent.
		visible = false;
		parent = null;
		this.label2 = label;
		this.transform = transform;
		boundsShape = shape;
		lodBoundsShape = lodShape;
		this.transformA = transformA;
		this.transformB = transformB;
		localPosition.set(0f, 0f, 0f);
		mesh = null;
		material = null;
		cachedShader = null;
		localModel = null;
		overrideModel = null;
		blendMode = Node.RenderCondition.ALWAYS;
		color.copyFrom(DEFAULT_COLOR);
		customBlendMode = null;
		if (lights != null) { lights.clear(); }
		lightCount = 0;
		lodLimit = 10000;
		dirty = false;
		enabled = true;
		distance = 0;
		range = DEFAULT_RANGE;
		float r = shape != null ? shape.getBounds().radius : 1;
		if (r > 0) {
			range = 100 + r * 100;
		}
		active = true;
		if (listeners != null) { listeners.clear(); }
		visible2 = true;
		position.set(0f, 0f, 0f);
		rotation.set(0f, 0f, 0f);
		scale.set(1f, 1f, 1f);
		accumulatedTime = 0;
		unusedTime = 0;
		renderPriority = 0;
		sortable = true;
		boundsColor.set(0f, 0f, 0f, 0f);
		animationState.reset();
		// Marked as preallocated whatever the label, so SceneNodePool.release accepts it.
		preallocated = true;
	}

	public SceneNode2(final String label, final Actor shape, final ShaderProgram transform, final TextureHolder transformA, final TextureHolder transformB) {
		this(label, shape, null, transform, transformA, transformB);
	}

	public SceneNode2(final String label, final Actor shape, final Actor lodBoundsShape, final ShaderProgram transform, final TextureHolder transformA, final TextureHolder transformB) {
		super();
		this.label2 = label;
		// Matched without case, so "PREALLOC" counts too; such nodes are left out of
		// instanceCount.
		this.preallocated = "prealloc".equalsIgnoreCase(label);
		if (!preallocated) {
			instanceCount++;
		}
		this.boundsShape = shape;
		this.lodBoundsShape = lodBoundsShape;
		this.transformA = transformA;
		this.transformB = transformB;
		this.transform = transform;
		float bounds = shape != null ? shape.getBounds().radius : 1;
		if (bounds > 0) {
			range = 100 + bounds * 100;
		}
	}

	@Override
	public void attachSound(AudioSource source) {
		// Built on first use; a source already present (by equals) is not added twice.
		if (listeners == null) {
			listeners = new ArrayList<>(2);
		}
		if (listeners.contains(source)) { return; }
		listeners.add(source);
	}

	@Override
	public void setViewDistance(float range) {
		this.range = range;
	}

	/**
	 * Returns true once the summed rate passes the limit, taken from advanceLimit or, when unset,
	 * from transform.setAmbientGamma(scale.x); a limit of 0 never fires. With a limit of 1.0 and a
	 * rate of 0.4, calls give 0.4, 0.8 and then 1.2, which returns true, and since this method
	 * never resets the sum, later calls stay true.
	 */
	public boolean advanceTime(float rate) {
		if (transform == null) { return false; }
		float max = advanceLimit;
		if (max == Float.MIN_VALUE) {
			max = transform.setAmbientGamma(scale.x);
		}
		if (max == 0f) { return false; }

		accumulatedTime += rate;
		return accumulatedTime > max;
	}

	/**
	 * For each pair of child boxes, moves the smaller-radius box into the other node's local space
	 * and reports a hit when any of its eight corners lies inside the larger box. Equal radii take
	 * the else branch, and the first hit ends the search with this node's box in firstNormal.
	 */
	protected HitPair findCollision(SceneNode2 other) {
		ArrayList<CornerBoundingBox> a = boundsShape.getChildren();
		ArrayList<CornerBoundingBox> b = other.boundsShape.getChildren();
		int bSize = b.size();
		int aSize = a.size();
		for (int bi = 0; bi < bSize; bi++) {
			CornerBoundingBox bBox = b.get(bi);
			for (int ai = 0; ai < aSize; ai++) {
				CornerBoundingBox aBox = a.get(ai);
				//test the corners of the smaller box against the larger one
				CornerBoundingBox result, test;
				if (aBox.radius > bBox.radius) {
					other.boxToWorld(bBox, scratchBounds);
					test = aBox;
					result = scratchBounds;
					// In-place conversion works because each corner is read and written by its own
					// worldToLocal call.
					boxToLocal(result, result);
				} else {
					boxToWorld(aBox, scratchBounds);
					test = bBox;
					result = scratchBounds;
					other.boxToLocal(result, result);
				}
				// One corner inside is enough; only when all eight miss does the loop move on to
				// the next pair.
				if (test.contains(result.cornerMaxMaxMax)) { /*fall through*/ } else if (test.contains(result.cornerMaxMinMin)) { /*fall through*/ } else if (test.contains(result.cornerMinMaxMin)) { /*fall through*/ } else if (test.contains(result.cornerMinMinMin)) { /*fall through*/ } else if (test.contains(result.cornerMaxMinMax)) { /*fall through*/ } else if (test.contains(result.cornerMaxMaxMin)) { /*fall through*/ } else if (test.contains(result.cornerMinMinMax)) { /*fall through*/ } else if (test.contains(result.cornerMinMaxMax)) { /*fall through*/ } else {
					continue;
				}
				collisionResult.first = this;
				collisionResult.firstNormal = aBox;
				collisionResult.second = other;
				collisionResult.secondNormal = bBox;
				return collisionResult;
			}
		}
		return null;
	}

	/**
	 * Orders nodes as follows: sortable before not sortable, then lower renderPriority, then, for
	 * non-sortable nodes, the farther one first. Ties go on to transformA, shader, blend key and
	 * active mesh, with a null coming first at each step. The last tie-breaker is distance for
	 * sortable nodes, again the farther one first.
	 */
	@Override
	public int compareTo(SceneNode2 another) {
		if (sortable && another.sortable == false) {
			return -1;
		} else if (sortable == false && another.sortable == true) {
			return 1;
		}
		final int priorityDiff = renderPriority - another.renderPriority;
		if (priorityDiff != 0) { return priorityDiff; }
		if (!sortable && (distance != another.distance)) {
			// The gap is truncated to int: 30.0 against 12.5 gives -17, so this node comes first,
			// while gaps under 1 give 0 and fall through to the texture checks.
			int diff = (int) (another.distance - distance);
			if (diff != 0) { return diff; }
		}

		TextureHolder id1 = getTransformA();
		TextureHolder id2 = another.getTransformA();
		if (id1 != null && id2 != null) {
			int i1 = id1.compareTo(id2);
			if (i1 != 0) { return i1; }
		} else if (id1 == null && id2 != null) { return -1; }
		else if (id1 != null && id2 == null) { return 1; }
		else { /*fall through*/ }

		final ShaderProgram t1 = getMaterialOrDefault();
		final ShaderProgram t2 = another.getMaterialOrDefault();
		if ((t1 != null) && (t2 != null)) {
			final int tt1 = t1.compareTo(t2);
			if (tt1 != 0) { return tt1; } //sort materials
		} else if ((t1 != null) || (t2 != null)) {
			// A node without a shader sorts before one that has a shader.
			return t1 != null ? 1 : -1;
		}
		// A node with neither a shader nor custom bounds has no blend key and sorts before keyed
		// nodes.
		BlendMode key1 = customBlendMode != null ? customBlendMode : t1 != null ? t1.shaderKey : null;
		BlendMode key2 = another.customBlendMode != null ? another.customBlendMode : t2 != null ? t2.shaderKey : null;

		// With key1 null and key2 set this gives 0 - 1 = -1; when both are present the blend
		// indices decide.
		final int shaderKey = (key1 == null || key2 == null) ? (key1 == null ? 0 : 1) - (key2 == null ? 0 : 1) : key1.getIndex() - key2.getIndex();
		if (shaderKey != 0) { return shaderKey; }
		Mesh mesh1 = getActiveModel();
		Mesh mesh2 = another.getActiveModel();
		// A node with nothing to draw (empty text, alpha 0) sorts before the others.
		if (mesh1 == null || mesh2 == null) { return (mesh1 == null ? 0 : 1) - (mesh2 == null ? 0 : 1); }
		final int vd = mesh1.compareTo(mesh2);
		if (vd != 0) { return vd; }

		if (sortable && (distance != another.distance)) {
			return (int) (another.distance - distance);
		}
		return 0;
	}

	@Override
	public ShaderProgram getShader() {
		return transform;
	}

	@Override
	public TextureHolder getTransformB() {
		return transformB;
	}

	@Override
	public TextureHolder getTransformA() {
		return transformA;
	}

	@Override
	public void resetLodLimit() {
		lodLimit = 10000;
	}

	@Override
	public float getDistance() {
		return distance;
	}

	@Override
	public Vector3 position() {
		return position;
	}

	@Override
	public Color2 getBoundsColor() {
		return boundsColor;
	}

	/**
	 * True only when there is a parent whose inherited visible flag is false; then a listener's
	 * selection state decides, and without a listener it is true. The coordinate methods treat a
	 * node for which this is false as the root of its chain.
	 */
	@Override
	public boolean followsParent() {
		SceneNode parent = this.parent;
		if (parent != null && !parent.visible) {
			if (material != null) {
				return material.isSelected();
			}
			return true;
		}
		return false;
	}

	@Override
	public Vector3 getRotation() {
		return rotation;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	/**
	 * Any exception from building the text is caught and its message returned instead.
	 */
	@Override
	public String toString() {
		try {
			String lbl = (label2 != null ? label2 : "?");
			if (boundsShape != null && boundsShape.getName() != null) {
				lbl += "*" + boundsShape.getName();
			}
			String txA = transformA == null ? "?" : transformA.toString();
			String mat = customBlendMode != null ? "cus[" + customBlendMode + "]" : transform != null ? "[" + transform.shaderKey + "]" : "?";
			Mesh mesh = getActiveModel();
			String m = mesh != null ? mesh.getName() : "?";
			String shd = cachedShader != null ? cachedShader.toString() : "?";
			return "o3d(" + lbl + " or=" + renderPriority + " tx=" + txA + ", st=" + mat + ", sh=" + shd + " me:" + m + ")";
		} catch (Exception e) {
			return e.toString();
		}
	}

	@Override
	public CornerBoundingBox getBounds() {
		if (isDetached()) { return null; }
		return boundsShape.getBounds();
	}

	@Override
	public Vector3 getScale() {
		return scale;
	}

	@Override
	public boolean isDetached() {
		return boundsShape == null;
	}

	/**
	 * Sums the Euler angles of every ancestor reached through getParent, not only those that
	 * follow their parent, then wraps each axis into 0..360: 350 + 30 gives 20, and -30 gives 330.
	 */
	@Override
	public Vector3 getWorldRotation() {
		if (!followsParent()) {
			return rotation;
		} else {
			this.worldRotationCache.copyFrom(rotation);
			Node node = this.parent;
			while (node != null) {
				this.worldRotationCache.add(node.getRotation());
				node = node.getParent();
			}
			worldRotationCache.x %= 360f;
			worldRotationCache.y %= 360f;
			worldRotationCache.z %= 360f;
			if (worldRotationCache.x < 0) {
				worldRotationCache.x += 360;
			}
			if (worldRotationCache.y < 0) {
				worldRotationCache.y += 360;
			}
			if (worldRotationCache.z < 0) {
				worldRotationCache.z += 360;
			}
			return worldRotationCache;
		}
	}

	/**
	 * Rejects nodes that are not renderable or not pickable. An attached node first needs the
	 * point to be within its bounds radius of its world position, and failing that returns null
	 * without trying any children. It then tests each child box in local space with a newly
	 * allocated HitPair, and finally searches renderable children depth-first, where the first hit
	 * wins.
	 */
	@Override
	public HitPair pick(Vector3 ray) {
		if (isRenderable() == false) { return null; }
		if (!pickable) { return null; }
		if (isDetached() == false) {
			if (ray.isWithin(getWorldPosition(), boundsShape.getBounds().radius) == false) {
				return null;
			}
			ArrayList<CornerBoundingBox> children = boundsShape.getChildren();
			int size = children.size();
			for (int boxi = 0; boxi < size; boxi++) {
				CornerBoundingBox box = children.get(boxi);
				worldToLocal(ray, scratchVector);
				if (box.contains(scratchVector)) {
					HitPair collision = new HitPair();
					collision.first = this;
					collision.firstNormal = box;
					return collision;
				}
			}
		}
		int childCount = childCount();
		for (int i = 0; i < childCount; i++) {
			SceneNode2 child = getChild(i);
			if (child.isRenderable()) {
				HitPair hp = child.pick(ray);
				if (hp != null) { return hp; }
			}
		}
		return null;
	}

	@Override
	public void setPickable(boolean pickable) {
		this.pickable = pickable;
	}

	/**
	 * False: the node is drawn without point lights.
	 */
	boolean lit = true;

	@Override
	public void setLighting(boolean lit) {
		this.lit = lit;
	}

	@Override
	public SceneNode2 getParent() {
		return parent;
	}

	/**
	 * Collects the chain root-first by inserting at index 0, including the first node that stops
	 * following its parent. It then subtracts each node's position and inverse-rotates, which
	 * undoes localToWorld. Example: a parent at (10,0,0) and this node at (2,0,0), with no
	 * rotation, turn world (13,0,0) into local (1,0,0).
	 */
	@Override
	public void worldToLocal(final Vector3 source, final Vector3 dest) {
		ancestorStack.clear();
		SceneNode2 node = this;
		while (node != null) {
			ancestorStack.add(0, node);
			if (!node.followsParent()) {
				break;
			}
			node = node.parent;
		}

		dest.copyFrom(source);
		for (int i = 0, c = ancestorStack.size(); i < c; i++) {
			node = ancestorStack.get(i);
			Vector3 roty = node.rotation;

			dest.subtract(node.position);
			if (roty.z != 0 || roty.x != 0 || roty.y != 0) {
				dest.inverseRotate(roty);
			}
		}
		// Emptied again so the static list keeps no references to nodes.
		ancestorStack.clear();
	}

	@Override
	public void setEnabled(boolean x) {
		enabled = x;
	}

	@Override
	public void setRotation(final Vector3 p) {
		// Stores the caller's vector itself, so later changes to it move the node; setPosition,
		// setScale and setColor work the same way.
		rotation = p;
	}

	@Override
	public void detach(Node node) {
		SceneNode2 instance = (SceneNode2) node;
		instance.parent = null;

		removeChild(instance);
	}

	/**
	 * A direct parent or child never counts as a hit.
	 */
	@Override
	public HitPair hitTest(Node anotherSceneNode) {
		if (anotherSceneNode.getParent() == this || this.getParent() == anotherSceneNode) {
			return null;
		}
		return SceneSearch.findHit(this, (SceneNode2) anotherSceneNode);
	}

	public void setAlpha(final float o) {
		color.alpha = o;
	}

	@Override
	public void setVisible(boolean v) {
		visible2 = v;
	}

	/**
	 * Converts this node's position in place from the given node's local space to world space,
	 * then adds that node's world rotation and wraps the angles.
	 */
	@Override
	public void adoptTransformOf(Node node) {
		node.localToWorld(position(), position());
		Vector3 r = getRotation();
		r.add(node.getWorldRotation());
		r.wrapAngles();
	}

	@Override
	public boolean containsPoint(Vector3 ray) {
		worldToLocal(ray, scratchVector);
		return getBounds().contains(scratchVector);
	}

	@Override
	public void setScale(Vector3 scale2) {
		this.scale = scale2;
	}

	@Override
	public void addLight(Movable lightSource) {
		// Global lights and ones already in the list are skipped. Others are cast to Camera, so
		// any other type throws ClassCastException, and are then set active.
		if (lights == null) {
			lights = new LightsList(this);
		}
		if (lightSource.isGlobal() || lights.contains(lightSource)) { return; }
		lights.add((Camera) lightSource);
		((Camera) lightSource).setActive(true);
	}

	/**
	 * While high meshes are off, the low shape stands in whenever the full shape is not active.
	 * Otherwise the low shape is used beyond range * threshold / 2, capped at 250: a range of 400
	 * with a threshold of 1 switches at 200, and a range of 2000 switches at 250. A range of 0
	 * always keeps the full shape.
	 */
	public Actor selectLodModel(float threshold) {
		if (!Renderer.useHighMesh && lodBoundsShape != null) {
			//use the lower detail model while the full one is not loaded
			if (boundsShape != null && !boundsShape.isActive()) {
				return lodBoundsShape;
			}
		}
		if (lodBoundsShape != null && range != 0) {
			float minDistance = range * threshold / 2;
			if (minDistance > 250) {
				minDistance = 250;
			}
			if (distance > minDistance) {
				return lodBoundsShape;
			}
			return boundsShape;
		}
		return boundsShape;
	}

	/**
	 * Sets dirty and passes cascade as the selection state to this node's listener and to the
	 * label's listener.
	 */
	protected void updateDirty(boolean cascade) {
		dirty = true;
		if (material != null) { material.setSelected(cascade); }
		SceneNode2 child = mesh;
		Selectable selectable = child == null ? null : child.material;
		if (selectable != null) { selectable.setSelected(cascade); }
	}

	/**
	 * The radius is copied unchanged because the conversion only rotates and translates and never
	 * applies scale.
	 */
	@Override
	public void boxToLocal(CornerBoundingBox source, CornerBoundingBox dest) {
		worldToLocal(source.cornerMaxMaxMax, dest.cornerMaxMaxMax);
		worldToLocal(source.cornerMinMaxMin, dest.cornerMinMaxMin);
		worldToLocal(source.cornerMaxMinMax, dest.cornerMaxMinMax);
		worldToLocal(source.cornerMinMinMax, dest.cornerMinMinMax);
		worldToLocal(source.cornerMaxMinMin, dest.cornerMaxMinMin);
		worldToLocal(source.cornerMinMinMin, dest.cornerMinMinMin);
		worldToLocal(source.cornerMaxMaxMin, dest.cornerMaxMaxMin);
		worldToLocal(source.cornerMinMaxMax, dest.cornerMinMaxMax);
		dest.radius = source.radius;
	}

	public void setRgb(final Color2 source) {
		color.red = source.red;
		color.green = source.green;
		color.blue = source.blue;
	}

	@Override
	public Color2 getColor() {
		return color;
	}

	@Override
	public void setAdvanceLimit(float secs) {
		advanceLimit = secs;
	}

	@Override
	public void detach(AudioSource source) {
		if (listeners == null) { return; }
		listeners.remove(source);
	}

	@Override
	public void toNodeSpace(Vector3 p, Vector3 dest, Node parent) {
		localToWorld(p, dest);
		parent.worldToLocal(dest, dest);
	}

	/**
	 * At each level it rotates first and then adds the position, climbing until a node stops
	 * following its parent; scale is never applied.
	 */
	@Override
	public void localToWorld(Vector3 p, Vector3 dest) {
		dest.copyFrom(p);
		SceneNode2 group = this;
		while (group != null) {
			Vector3 r = group.rotation;
			if (r.z != 0 || r.x != 0 || r.y != 0) {
				dest.rotate(r);
			}

			dest.add(group.position);
			if (!group.followsParent()) {
				return;
			}
			group = group.parent;
		}
	}

	@Override
	public Vector3 getWorldPosition() {
		if (!followsParent()) {
			return position;
		}
		parent.localToWorld(position(), worldPositionCache);
		return worldPositionCache;
	}

	@Override
	public void setTransformA(final TextureHolder parent) {
		transformA = parent;
	}

	/**
	 * Does nothing if the node is already a child here and otherwise detaches it from its old
	 * parent first. A detached node also takes on the child's range.
	 */
	@Override
	public void addChild(final Node node) {
		SceneNode2 instance = (SceneNode2) node;
		SceneNode2 oldParent = instance.parent;
		if (oldParent == this) { return; }
		if (oldParent != null && oldParent != this) {
			oldParent.detach(node);
		}
		if (isDetached()) {
			range = instance.range;
		}
		addChild(instance);
		instance.parent = this;
	}

	@Override
	public void setPosition(Vector3 position2) {
		position = position2;
	}

	@Override
	public void setRenderCondition(Node.RenderCondition blendMode) {
		this.blendMode = blendMode;
	}

	@Override
	public void removeEffect(final Movable lightSource) {
		if (lights == null) { return; }
		lights.remove(lightSource);
		((Camera) lightSource).setActive(false);
	}

	/**
	 * Returns the first child box whose name matches without regard to case, or null.
	 */
	@Override
	public CornerBoundingBox findPart(String partName) {
		ArrayList<CornerBoundingBox> children = boundsShape.getChildren();
		for (int i = 0, count = children.size(); i < count; i++) {
			CornerBoundingBox childBounds = children.get(i);
			if (childBounds.getName().compareToIgnoreCase(partName) == 0) { return childBounds; }
		}
		return null;
	}

	@Override
	public void addListener(Selectable instance) {
		material = instance;
	}

	@Override
	public void boxToWorld(CornerBoundingBox source, CornerBoundingBox dest) {
		localToWorld(source.cornerMaxMaxMax, dest.cornerMaxMaxMax);
		localToWorld(source.cornerMinMaxMin, dest.cornerMinMaxMin);
		localToWorld(source.cornerMaxMinMax, dest.cornerMaxMinMax);
		localToWorld(source.cornerMinMinMax, dest.cornerMinMinMax);
		localToWorld(source.cornerMaxMinMin, dest.cornerMaxMinMin);
		localToWorld(source.cornerMinMinMin, dest.cornerMinMinMin);
		localToWorld(source.cornerMaxMaxMin, dest.cornerMaxMaxMin);
		localToWorld(source.cornerMinMaxMax, dest.cornerMinMaxMax);
		dest.radius = source.radius;
	}

	protected void applyTransform(TransformStack parentTransform) {
		animationState.setTransform(position, rotation, scale, parentTransform);
	}

	@Override
	public void setOverrideModel(Actor mesh) {
		overrideModel = (Mesh) mesh;
	}

	/**
	 * Immobile nodes become non-sortable, which compareTo places after the sortable ones and
	 * orders by distance before textures.
	 */
	@Override
	public void setDepthOrder(boolean immobile, int optGroup) {
		sortable = !immobile;
		this.renderPriority = optGroup;
	}

	private static class Label {
		String text;
	}

	/**
	 * Builds the text label once, filling a missing shader or texture from the current scene.
	 * Later calls reuse that label and ignore the shader and tex arguments, and color must not be
	 * null because its alpha is read.
	 */
	@Override
	public void setLabel(String txt, Color2 color, ShaderProgram shader, TextureHolder tex) {
		if (this.mesh == null) {
			if (shader == null) {
				shader = AppState.currentScene.getDefaultProgram();
			}
			if (tex == null) {
				tex = AppState.currentScene.getDefaultTexture();
			}
			this.mesh = new nl.veltabex.gfx.android.core.text.Label(shader, tex);
		}
		mesh.setText(txt);
		mesh.setRgb(color);
		mesh.setAlpha(color.alpha);
	}

	@Override
	public void setColor(Color2 col) {
		this.color = col;
	}
}
