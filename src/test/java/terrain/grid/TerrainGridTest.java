package terrain.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.host.Host;
import app.setup.Services;
import app.ui.ActivityHelper;

@RunWith(RobolectricTestRunner.class)
public class TerrainGridTest {

	@Test
	public void heightIsSampledOnTheTriangleThatHoldsThePoint() throws IOException {
		// A 4 x 4 grid of 2 x 2 cells; only the cell x -2..0, y 0..2 has ground, a twisted quad.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// With two cells across and two down, four cell records follow below.
		out.write(2);
		out.write(2);
		out.writeFloat(4);
		out.writeFloat(4);
		out.writeFloat(1);
		// Corners are x, y, z, and the z values fit the two planes checked below.
		float[][] quad = { { -2, 2, 1 }, { 0, 2, 1 }, { 0, 0, 3 }, { -2, 0, 5 } };
		// Stream order: rows outside, columns inside.
		for (int cell = 0; cell < 4; cell++) {
			// Each record is a flag, and only a set flag is followed by four corners of three
			// floats each; cell 2 is row 1, column 0, that is x -2..0, y 0..2.
			out.writeBoolean(cell == 2);
			if (cell == 2) {
				for (float[] corner : quad) {
					for (float f : corner) {
						out.writeFloat(f);
					}
				}
			}
		}
		TerrainGrid grid = new TerrainGrid(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		// The quad splits on the diagonal from (0, 2) to (-2, 0); (-1.5, 1.5) lies on the (-2, 2)
		// side, so z = 5 - 2 * 1.5 = 2.
		TerrainSample sample = new TerrainSample();

		// Near-left triangle: z = 5 - 2y; far-right triangle: z = 3 - x - y.
		assertEquals(2f, grid.sampleAt(-1.5f, 1.5f, sample).depth, 1e-4f);
		assertTrue(sample.hasDepth());
		// Here z = 3 - (-0.5) - 0.5 = 3, on the (0, 0) side.
		assertEquals(3f, grid.sampleAt(-0.5f, 0.5f, sample).depth, 1e-4f);
		// 5 is the highest corner, (-2, 0).
		assertEquals(5f, grid.getMaxHeight(), 0f);

		// An empty cell and a point off the grid give the reset sample: no ground, flat normal.
		assertFalse(grid.sampleAt(1f, 1f, sample).hasDepth());
		// The same sample object is reused, so a depth of 0 shows that the earlier height was
		// cleared, not kept.
		assertEquals(0f, grid.sampleAt(-1f, -5f, sample).getDepth(), 0f);
		assertEquals(0f, sample.normal.pitch, 0f);
	}

	@Test
	public void theIslandHeightMapReadsAsShipped() throws IOException {
		ActivityHelper.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		Services.getInstance();
		TerrainGrid grid = new TerrainGrid(new DataInputStream(Host.openAsset("raw/test_island_hm")));
		// The island's top, between its near and far edge heights.
		float top = grid.sampleAt(0, 0, new TerrainSample()).depth;
		assertTrue(top > 0 && top <= grid.getMaxHeight());
	}
}
