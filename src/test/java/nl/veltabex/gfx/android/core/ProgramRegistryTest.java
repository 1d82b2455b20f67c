package nl.veltabex.gfx.android.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fx.effect.SolidColor;
import app.setup.Services;
import app.shader.material.LitShader;
import app.ui.ActivityHelper;
import nl.veltabex.host.HostGlBackend;
import nl.veltabex.platformagnostic.opengl.GLProvider;
import nl.veltabex.platformagnostic.opengl.GlRegistry;
import opengl.android.AndroidGlBackend;

@RunWith(RobolectricTestRunner.class)
public class ProgramRegistryTest {

	@Test
	public void programsAreBuiltThroughTheAndroidBackendAndRebuiltAfterContextLoss() {
		ActivityHelper.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Services.getInstance();
		// Services installs the Android backend; it is then replaced for the rest of the test.
		assertTrue(GLProvider.get() instanceof AndroidGlBackend);
		// The host's GL driver stand-in: it forwards to AndroidGlBackend.
		GlRegistry.backend = new HostGlBackend();
		ShaderProgram program = new SolidColor();
		ShaderProgram lit = new LitShader();
		ProgramRegistry registry = new ProgramRegistry();
		registry.registerProgram(program);
		registry.registerProgram(lit);
		// Registering marks the registry dirty until the next rebuild.
		assertTrue(registry.isDirty());

		// Each GLSL pair is compiled and linked into a GL program, its attributes at their fixed slots.
		registry.rebuildPrograms(new GlStateCache(), GLProvider.get());
		assertFalse(registry.isDirty());
		int first = program.programId;
		assertNotEquals(0, first);
		assertNotEquals(0, lit.programId);
		assertNotEquals(first, lit.programId);
		assertEquals(1, lit.findLocation("aTextureCoord", false));
		assertTrue(program.hasMatrixUniforms());

		// A lost context forgets the handles; the next rebuild makes a new program.
		registry.invalidateAll();
		// invalidateAll zeroes the handle at once, without waiting for a rebuild.
		assertEquals(0, program.programId);
		registry.rebuildPrograms(new GlStateCache(), GLProvider.get());
		assertNotEquals(0, program.programId);
		// The rebuilt program gets a new GL name, so handles cached before the loss are stale.
		assertNotEquals(first, program.programId);

		// An unregistered program is deleted on the next rebuild and is not built again.
		registry.unregisterProgram(program);
		assertTrue(registry.isDirty());
		registry.rebuildPrograms(new GlStateCache(), GLProvider.get());
		// The program is deleted and not rebuilt, so its handle stays 0.
		assertEquals(0, program.programId);
	}
}
