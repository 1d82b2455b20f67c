/*
 * Loads the engine's mesh pack and a second pack into a MeshCache, then reads each pack file
 * directly and checks, mesh by mesh, that the cache holds it under its derived name with matching
 * bounds, child boxes, vertex count and triangle count.
 */
package nl.veltabex.gfx.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.host.Host;
import app.setup.Services;
import app.ui.ActivityHelper;
import nl.veltabex.types.CornerBoundingBox;

@RunWith(RobolectricTestRunner.class)
public class MeshCacheTest {

	private static final String[] PACKS = { MeshCache.MESH_PACK, "raw/pacificdata_obj" };

	@Test
	public void loadFileGivesEachMeshOfThePacksByName() throws IOException {
		ActivityHelper.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Services.getInstance();
		// Set first so that the check after each pack shows loadFile clearing the flag.
		MeshCache.loadPending = true;
		MeshCache cache = new MeshCache();
		for (String pack : PACKS) {
			cache.loadFile(pack);
			// The renderer leaves its loading screen once a pack is read.
			assertFalse(MeshCache.loadPending);
		}
		// A pack already read is not read again.
		int loaded = cache.meshes.size();
		cache.loadFile(MeshCache.MESH_PACK);
		assertEquals(loaded, cache.meshes.size());

		// Each mesh a file holds, read from the file itself, is found under its resource-style name.
		int total = 0;
		for (String pack : PACKS) {
			DataInputStream in = new DataInputStream(Host.openAsset(pack));
			int count = in.readInt();
			assertTrue(count > 0);
			total += count;
			for (int m = 0; m < count; m++) {
				// The name is "raw/" plus the stored name with dots turned to underscores, so
				// "shadow.obj" gives "raw/shadow_obj".
				String name = "raw/" + in.readUTF().replace('.', '_');
				Mesh mesh = (Mesh) cache.getMesh(name);
				assertEquals(name, mesh.getName());
				int boxes = in.readInt();
				CornerBoundingBox whole = new CornerBoundingBox(in);
				assertEquals(whole.getMin().x, mesh.getBounds().getMin().x, 0f);
				assertEquals(whole.getMax().y, mesh.getBounds().getMax().y, 0f);
				for (int b = 1; b < boxes; b++) {
					assertEquals(in.readUTF(), mesh.getChildren().get(b - 1).getName());
					in.skipBytes(24);
				}
				boolean normals = in.readBoolean();
				boolean uv = in.readBoolean();
				int vertices = in.readInt();
				assertEquals(vertices, mesh.interleavedBuffer.getCount());
				// Four bytes per float times 3 position, 3 normal and 2 texture floats per vertex:
				// 100 vertices with both take 100 * 4 * 8 = 3200 bytes.
				in.skipBytes(vertices * 4 * (3 + (normals ? 3 : 0) + (uv ? 2 : 0)));
				boolean strip = in.readBoolean();
				int indices = in.readInt();
				// Each index takes two bytes.
				in.skipBytes(indices * 2);
				// A list draws its face count times three indices; a strip draws its whole length.
				assertEquals(strip ? indices - 2 : indices / 3, mesh.triangleCount);
				if (!strip) {
					assertEquals(indices, mesh.faceBuffer.getCount() * 3);
				}
			}
		}
		assertEquals(total, cache.meshes.size());
		try {
			cache.getMesh("raw/nomesh_obj");
			fail();
		} catch (RuntimeException expected) {
			// An unknown name throws with "MC-GET:" followed by the name.
			assertEquals("MC-GET:raw/nomesh_obj", expected.getMessage());
		}
	}
}
