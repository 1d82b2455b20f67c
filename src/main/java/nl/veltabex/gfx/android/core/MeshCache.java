/*
 * Keeps meshes and other actors by name and builds scene nodes from them. loadFile reads a pack
 * holding a mesh count, then that many meshes. Each mesh is a name, a box count with its boxes,
 * vertex data and face data, and is stored under its name. createInstance wraps a mesh and an
 * optional far mesh in a SceneNode2, taken from the pool when reuse is asked. setupBuffers renders
 * every stored actor.
 */
package nl.veltabex.gfx.android.core;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.scene.api.Actor;
import app.host.Host;
import nl.veltabex.objectdata.parse.FaceDataList;
import nl.veltabex.objectdata.parse.VertexAttributeDataList;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.CornerBoundingBox;

public class MeshCache {
	// The raw resource holding every mesh of the program
	public static final String MESH_PACK = "raw/output";
	protected Map<String,Actor> meshes = new HashMap(60);
	/**
	 * Static: true until the first loadFile on any MeshCache; the renderer shows its loading
	 * screen until then.
	 */
	public static volatile boolean loadPending = true;
	protected static boolean loaded = false;
	/**
	 * addPending only checks the mesh map, so the same name can be queued more than once.
	 */
	protected final ArrayList<String> pendingNames = new ArrayList<String>();
	// The mesh packs this cache has read; each is read once
	protected final HashSet<String> loadedFiles = new HashSet<String>();
	protected final SceneNodePool pool = new SceneNodePool();
	
	public SceneNode2 createInstance(String id,String farId, ShaderProgram test, TextureHolder t,TextureHolder t2, boolean reuse)
	{
		if (meshes == null) {
			throw new RuntimeException("lmesh(noCache)");
		}

		Actor mesh = meshes.get(id);
		Actor mesh2 = farId == null ? null : meshes.get(farId);
		
		if (mesh == null) throw new RuntimeException("mesh "+(id == null ? "nullid" : id)+" not found");
		if (mesh2 == null && farId != null) throw new RuntimeException("meshfar "+(id == null ? "nullid" : id)+" not found");
		// With reuse, the pool may return null, in which case a new node is built below.
		SceneNode2 ret = reuse ? pool.obtain(id,mesh,mesh2,test,t,t2) : null;
		return ret != null ? ret : new SceneNode2(id,mesh,mesh2,test,t,t2);

	}
	public int pendingCount()
	{
		return pendingNames.size();
	}

	public Actor getMeshById(String bullet) {
		return meshes.get(bullet);
	}

	public void loadFile(String meshRef) throws IOException {
		DataInputStream dis;
		// The pack name is recorded before reading, so a later call skips it even if this read
		// threw.
		if (!loadedFiles.add(meshRef)) return;
		else
		dis = new DataInputStream(Host.openAsset(meshRef));

		// A count of zero or less reads no mesh but still clears loadPending.
		for(int i = dis.readInt(); i > 0; i--)
		{
			Mesh msh = readMesh(dis);
			// A later mesh with the same name replaces the earlier one.
			meshes.put(msh.getName(),msh);
		}
		loadPending = false;
	}




	public boolean containsMesh(String meshId) {
		return meshes.containsKey(meshId);
	}
	public Actor getMesh(String meshId) {
		if (!containsMesh(meshId)) {
			throw new RuntimeException("MC-GET:"+meshId);
		}
		return meshes.get(meshId);
	}
	
	public void addPending(String meshId) {
		if (meshes.containsKey(meshId)) {
			return;
		}
		pendingNames.add(meshId);
	}
	
	protected void setupBuffers(boolean textures_dirty, GL da, GlStateCache gpuState) {
		if (meshes == null) throw new RuntimeException("lmesh(noCache)");
		for(Map.Entry<String,Actor> entry : meshes.entrySet())
		{
			entry.getValue().render(textures_dirty, da, gpuState);
		}
	}
	
	public Actor putMesh(Actor mesh, String meshId) {
		if (meshes.containsKey(meshId)) {
			return meshes.get(meshId);
		}
		// An id already stored returns the earlier actor and drops the given one; a new one is
		// rendered once with no GL or state cache before it is stored.
		mesh.render(false, null, null);
		meshes.put(meshId, mesh);
		return mesh;
	}
	
	private Mesh readMesh(DataInputStream dis) throws IOException {
		// For example, a stored name car.body becomes raw/car_body.
		String meshName = "raw/"+dis.readUTF().replace(".", "_"); // '.' is replaced by '_' in resource names
		ArrayList<CornerBoundingBox> bboxes = new ArrayList<CornerBoundingBox>();
		for(int i = dis.readInt(); i > 0; i--)
		{
			bboxes.add(new CornerBoundingBox(dis));
		}
		VertexAttributeDataList vbList = new VertexAttributeDataList(dis);
		FaceDataList fcList = new FaceDataList(dis);
		// the first box is the bounding box of the whole mesh
		CornerBoundingBox cbb = bboxes.get(0);
		// After this only the sub-part boxes remain; a mesh with no boxes makes get(0) throw
		// IndexOutOfBoundsException.
		bboxes.remove(0);
		return new Mesh(vbList,fcList,cbb,bboxes,meshName);
	}
	public void recycleInstance(SceneNode2 sceneNode2) {
		pool.release(sceneNode2);
	}
	public void clearPool() {
		pool.releaseAll();
	}
}
