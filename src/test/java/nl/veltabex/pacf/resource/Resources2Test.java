/*
 * Uses reflection to match the int fields of the resource holder classes to the app's resources.
 * For each nested class whose simple name is in the type map, every int field is looked up by name
 * as a resource of that type. Where a resource exists, the field must hold its id.
 */
package nl.veltabex.pacf.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.engine.EngineResources;
import app.resources.strings.StringResources;

@RunWith(RobolectricTestRunner.class)
public class Resources2Test {

	@Test
	public void eachHandleOfAnExistingResourceIsThatResourcesId() throws Exception {
		// Maps a nested class's simple name to an Android resource type. Two names map to raw and
		// two map to drawable.
		Map<String, String> types = new HashMap<String, String>();
		types.put("Strings", "string");
		types.put("Raw", "raw");
		types.put("RawResources", "raw");
		types.put("Drawable2", "drawable");
		types.put("Drawables", "drawable");
		Resources res = RuntimeEnvironment.getApplication().getResources();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		int found = 0;
		for (Class<?> holder : new Class<?>[] { Resources2.class, EngineResources.class, StringResources.class }) {
			for (Class<?> kind : holder.getDeclaredClasses()) {
				String type = types.get(kind.getSimpleName());
				for (Field f : kind.getDeclaredFields()) {
					// Fields of nested classes not in the map, and fields that are not ints, are
					// skipped.
					if (type == null || f.getType() != int.class)
						continue;
					// getIdentifier returns 0 when no resource has that name and type, so those
					// fields are neither checked nor counted.
					int id = res.getIdentifier(f.getName(), type, pkg);
					if (id != 0) {
						// The failure message names the field, such as Resources2$Strings.enemy,
						// since getName gives the binary name.
						assertEquals(kind.getName() + "." + f.getName(), id, f.getInt(null));
						found++;
					}
				}
			}
		}
		// the game's messages, shaders, mesh packs, sounds and the font are among them
		assertTrue("" + found, found > 200);
		// Spot checks that a handle points at real content: a string's text and a drawable's entry
		// name.
		assertEquals("Enemy", res.getString(Resources2.Strings.enemy));
		assertEquals("font_up", res.getResourceEntryName(EngineResources.Drawables.font_up));
	}
}
