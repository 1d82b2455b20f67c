/*
 * Holds one mesh's vertex and triangle data and uploads it through GL when rendered. Constructors
 * chain down to the eight-argument one, which picks the layout: either a single interleaved vertex
 * buffer or separate point, uv and normal buffers, each with an index buffer. Vertices come in
 * through updateVertices or setVertices, and faces through setFaceIndices or the face buffer. The
 * parsed-file constructor instead fills the interleaved and index buffers in one copy each. render
 * uploads the index buffer first, then the vertex buffers of the chosen layout.
 */
package nl.veltabex.gfx.android.core;

import java.util.ArrayList;

import app.moga.util.Triangle;
import app.moga.util.Vec2;
import app.scene.api.Actor;
import app.core.ids.UniqueId;
import app.log.Log2;
import nl.veltabex.gfx.android.core.buffers.IndexBuffer;
import nl.veltabex.gfx.android.core.buffers.InterleavedBuffer;
import nl.veltabex.gfx.android.core.buffers.UvBuffer;
import nl.veltabex.gfx.android.core.buffers.Vector3Buffer;
import nl.veltabex.objectdata.parse.FaceDataList;
import nl.veltabex.objectdata.parse.VertexAttributeDataList;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.CornerBoundingBox;
import nl.veltabex.types.Vector3;

/**
 * Mesh data
 * It is uploaded either as separate point, uv and normal buffers
 * or as one interleaved buffer, together with a face buffer.
 */
public class Mesh extends UniqueId implements Actor
{
	private static final String DEFAULT_NAME = "meshunknown";
	public final Vector3Buffer pointBuffer; // only if using non-interleaved
	public final UvBuffer uvBuffer; // only if using non-interleaved
	public long handle;
	public final Vector3Buffer normalBuffer; // only if using non-interleaved
	public final IndexBuffer faceBuffer;
	protected final InterleavedBuffer interleavedBuffer; // only if using interleaved
	private boolean interleaved = true;
	private boolean enabled = true; // if false, then no upload is done (but this contributes to total size)
	private boolean visible = false;
	protected String name = DEFAULT_NAME;
	public int triangleCount;
	public final CornerBoundingBox boundingBox;
	public final ArrayList<CornerBoundingBox> boundingBoxes;
	protected int stripLength = 0;

	public Mesh(VertexAttributeDataList vbData, FaceDataList fcData, CornerBoundingBox bbox, ArrayList<CornerBoundingBox> bboxes, String meshName) {
		// Always asks for an enabled, interleaved mesh, so this path ends with interleavedBuffer
		// set and the point, uv and normal buffers null; the index capacity is the raw index
		// count.
		this(vbData.interleavedCount, fcData.raw.length, vbData.hasUV, vbData.hasNormals, true, true, bbox, bboxes);
		this.name = meshName;
		
		faceBuffer.shortsAt(0).put(fcData.raw);
		// The face buffer counts triangles, three indices each.
		faceBuffer.setCount(fcData.raw.length / 3);
		// For a strip each index after the first two adds one triangle, so 6 indices give 4
		// triangles, while a list of 6 indices gives 6 / 3 = 2; a nonzero stripLength also keeps
		// isEmpty false.
		if (fcData.strip) {
			stripLength = fcData.raw.length;
			triangleCount = stripLength - 2;
		}
		else
		{
			triangleCount = fcData.raw.length / 3;
		}
		
		// The raw floats are copied from position 0, and the count is set to the vertex count, not
		// the float count.
		interleavedBuffer.floatsAt(0).put(vbData.interleavedRaw);
		interleavedBuffer.setCount(vbData.interleavedCount);
		
	}

	/**
	 * Builds a two-vertex interleaved mesh with uv and normals, writes two vertices and two
	 * triangles, reads them back, and hands each check's result to Log2.setTracing or
	 * Log2.setProfiling; setVertices takes the position, then the uv, then the normal.
	 */
	public static Mesh createTestMesh() {
		boolean t = Boolean.TRUE;
		Mesh myMesh = new Mesh(2,6,t,t);
		Log2.setTracing(myMesh.interleavedBuffer.getCount() == 0);
		myMesh.setVertices(1,2,3,4,5,6,7,8);
		Log2.setTracing(myMesh.interleavedBuffer.getCount() == 1);
		myMesh.setVertices(9,10,11,12,13,14,15,16);
		Log2.setProfiling(myMesh.interleavedBuffer.getCount() == 2);
		Vector3 p = new Vector3();
		Vec2 uv = new Vec2();
		Vector3 n = new Vector3();
		myMesh.interleavedBuffer.read(0, p, n, uv);
		Log2.setProfiling(p.x == 1 && p.y == 2 && p.z == 3);
		Log2.setProfiling(uv.x == 4 && uv.y == 5);
		Log2.setProfiling(n.x == 6 && n.y == 7 && n.z == 8);
		myMesh.interleavedBuffer.read(1, p, n, uv);
		Log2.setProfiling(p.x == 9 || p.y == 10 || p.z == 11);
		Log2.setProfiling(uv.x == 12 && uv.y == 13);
		Log2.setProfiling(n.x == 14 && n.y == 15 && n.z == 16);
		Log2.setProfiling(myMesh.interleavedBuffer.getCount() == 2);
		
		//triangles
		Log2.setProfiling(myMesh.faceBuffer.getCount() == 0 );
		myMesh.faceBuffer.add((short)1,(short)2,(short)3);
		
		Log2.setProfiling(myMesh.faceBuffer.getCount() == 1);
		myMesh.faceBuffer.add((short)4,(short)5,(short)6);
		Log2.setProfiling(myMesh.faceBuffer.getCount() == 2);
		Triangle t1 = myMesh.faceBuffer.get(0);
		Triangle t2 = myMesh.faceBuffer.get(1);
		
		Log2.setProfiling(t1.first == 1 && t1.second == 2 && t1.third == 3);
		
		Log2.setProfiling(t2.first == 4 && t2.second == 5 && t2.third == 6);
		
		
		return myMesh;
	}
	/**
	 * Only the buffers of the chosen layout exist, so each is checked for null before the usage
	 * value is forwarded.
	 */
	public void setUsage(int value)
	{
		if (pointBuffer != null)
		{
			pointBuffer.setUsage(value);
		}
		if (uvBuffer != null)
		{
			uvBuffer.setUsage(value);
		}
		if (normalBuffer != null)
		{
			normalBuffer.setUsage(value);
		}
		if (faceBuffer != null)
		{
			faceBuffer.setUsage(value);
		}
		if (interleavedBuffer != null)
		{
			interleavedBuffer.setUsage(value);
		}
				
	}

	/**
	 * Returns the bounding box of this mesh.
	 */
	@Override
	public CornerBoundingBox getBounds()
	{
		return boundingBox;
	}
	
	/**
	 * Returns the name of this mesh.
	 */
	@Override
	public String getName()
	{
		return name; 
	}
	
	/**
	 * Returns the bounding boxes of the sub parts.
	 */
	@Override
	public ArrayList<CornerBoundingBox> getChildren()
	{
		return boundingBoxes;
	}

	public IndexBuffer getFaceBuffer() {
		return faceBuffer;
	}

	/**
	 * Sums the capacities of whichever buffers exist, whether or not the mesh is enabled.
	 */
	public int getByteSize() {
		int size = 0;
		size += pointBuffer != null ? pointBuffer.getCapacity() : 0; 
		size += uvBuffer != null ? uvBuffer.getCapacity() : 0; 
		size += faceBuffer != null ? faceBuffer.getCapacity() : 0; 
		size += normalBuffer != null ? normalBuffer.getCapacity() : 0; 
		size += interleavedBuffer != null ? interleavedBuffer.getCapacity() : 0; 
		return size;
	}

	public boolean isEmpty() {
		// && binds tighter than ||, so this is true when there is no index buffer, or when the
		// face count is zero and no strip length was set.
		return faceBuffer == null || faceBuffer.getCount() == 0 && stripLength == 0;
	}
	
	@Override
	public String toString()
	{
		int pb = pointBuffer != null ? pointBuffer.getCapacity() : 0; 
		int cb = uvBuffer != null ? uvBuffer.getCapacity() : 0; 
		int fb = faceBuffer != null ? faceBuffer.getCapacity() : 0; 
		int nb = normalBuffer != null ? normalBuffer.getCapacity() : 0;
		int ib = interleavedBuffer != null ? interleavedBuffer.getCapacity() : 0; 
		int tot = pb + cb + fb + nb + ib ; 
		// Each capacity is divided by 1024 and the total by 1024*1024 with integer division, so a
		// capacity of 1500 shows as 1 and anything under 1024 shows as 0.
		return "{"+"pt:" + pb/1024+" uv:"+cb/1024+" no:"+nb/1024+" fa:"+fb/1024+" il:"+ib/1024+" TO:"+tot/(1024*1024)+"mb}";
	}

	public void updateVertices(Vector3 p, Vec2 uv, Vector3 n) {
		// The interleaved buffer takes position, normal and uv in one write; the separate path
		// always appends the point, but appends uv or normal only when that buffer exists and the
		// value is not null.
		if(interleaved)
		{
			interleavedBuffer.write(p, n, uv);
		}
		else
		{
			pointBuffer.add(p);
			if (uvBuffer != null && uv != null)
			{
				uvBuffer.add(uv);
			}
			if (normalBuffer != null && n != null)
			{
				normalBuffer.add(n);
			}
		}
	}
	/**
	 * No uv, no normals, disabled and not interleaved, so this gives separate point and index
	 * buffers that render never uploads.
	 */
	public Mesh(int maxVertices, int maxPrims)  {
		this(maxVertices, maxPrims, false, false, false, false);
	}

	
	public void setVertices(float x, float y, float z, float u, float v, float p, float q, float r) {
		updateVertices(new Vector3(x,y,z), new Vec2(u,v), new Vector3(p,q,r));		
	}

	// Adds the quad a, b, c, d as two triangles
	public void setFaceIndices(int a, int b, int c, int d) {
		// Both triangles share the a–c diagonal in the quad's own winding; each index is narrowed
		// to short, so a value above 32767 wraps to a negative number.
		faceBuffer.add((short) a, (short) b, (short) c);
		faceBuffer.add((short) a, (short) c, (short) d);
	}

	public Mesh(int maxVertices, int maxPrims, boolean enabled, boolean interleave) {
		this(maxVertices, maxPrims, true, true, enabled, interleave);
	}
	
	public Mesh(int maxVertices, int maxPrims, Boolean uvEnabled,
			Boolean normalEnabled, boolean enabled, boolean interleave) {
			// Supplies a fresh total box named BBTotal and an empty list of sub-part boxes.
			this(maxVertices, maxPrims, uvEnabled, normalEnabled, enabled, interleave,new CornerBoundingBox("BBTotal"),new ArrayList<CornerBoundingBox>());
	}

	public Mesh(int maxVertices, int maxPrims, Boolean uvEnabled,
			Boolean normalEnabled, boolean enabled, boolean interleave,
			CornerBoundingBox bbox,
			ArrayList<CornerBoundingBox> children) {
		this.boundingBox = bbox;
		this.boundingBoxes = children;
		// A disabled mesh never gets the interleaved layout, even when interleave is true.
		this.interleaved = interleave && enabled;
		this.enabled = enabled;
		if (!interleaved)
		{
			pointBuffer = new Vector3Buffer("Point",maxVertices,!enabled); 
			uvBuffer = uvEnabled ? new UvBuffer(maxVertices,!enabled) : null;
			normalBuffer = normalEnabled ? new Vector3Buffer("Normal",maxVertices,!enabled) : null;
			faceBuffer = new IndexBuffer(maxPrims,!enabled);
			interleavedBuffer = null;
		}
		else
		{
			pointBuffer = null;
			uvBuffer = null;
			normalBuffer = null;
			faceBuffer = new IndexBuffer(maxPrims,!enabled);
			interleavedBuffer = new InterleavedBuffer(maxVertices,normalEnabled,uvEnabled,!enabled);
		}
		// Treats maxPrims as an index count, three per triangle; the file-data constructor
		// overwrites this once it knows whether the faces form a strip.
		triangleCount =  maxPrims / 3;
	}

	@Override
	public void render(boolean isPortalRender, GL gl, GlStateCache cache) {
		// A disabled mesh uploads nothing, though getByteSize still counts its buffers.
		if (!enabled) return;
		if (pointBuffer == null && interleavedBuffer == null)
		{
			throw new RuntimeException("msh:vb:pts=n");
		}
		if (faceBuffer != null) {
			faceBuffer.upload(isPortalRender, gl, cache);
		}
		if (interleavedBuffer != null) {
			interleavedBuffer.upload(isPortalRender, gl, cache);
		}
		else {
			if (pointBuffer != null) {
				pointBuffer.upload(isPortalRender, gl, cache);
			}
			if (uvBuffer != null) {
				uvBuffer.upload(isPortalRender, gl, cache);
			}
			if (normalBuffer != null) {
				normalBuffer.upload(isPortalRender, gl, cache);
			}
		}
	}

	@Override
	public boolean isActive() {
		return visible;
	}

	@Override
	public void setActive(boolean active) {
		visible = active;
	}
}
