/*
 * Checks that LightingModel takes the day, night or sunset colours of DefaultSkyPalette by the
 * SunCycle's hour. It compares red and blue of four sky bands against the palette times the sky
 * gamma, capped at 1.
 */
package sky.lighting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.moga.util.Color2;

@RunWith(RobolectricTestRunner.class)
public class LightingModelTest {

	@Test
	public void theHourPicksTheDaySunsetOrNightSky() {
		DefaultSkyPalette palette = new DefaultSkyPalette();
		// Noon is day, midnight night, dawn and dusk are sunset.
		assertSky(palette.getDayColors(), palette, 12);
		assertSky(palette.getNightColors(), palette, 0);
		assertSky(palette.getSunsetColors(), palette, 6);
		assertSky(palette.getSunsetColors(), palette, 18);
	}

	private static void assertSky(Color2[] expected, SkyPalette palette, int hour) {
		LightingModel lighting = new LightingModel(palette, new SunCycle(hour));
		// Frozen: no fade-in of the sky colours; no time passes.
		lighting.freeze();
		lighting.update(0, false);
		// The bands must follow the palette array's order, from top to horizon, for expected[i] to
		// line up.
		Color2[] sky = { lighting.skyTopColor, lighting.skyMidColor, lighting.skyLowColor, lighting.skyHorizonColor };
		float gamma = LightingModel.getSkyGamma();
		for (int i = 0; i < 4; i++) {
			// A palette red of 0.8 with a gamma of 1.5 gives 1.2, which Math.min caps to 1.
			assertEquals("hour " + hour, Math.min(1f, expected[i].red * gamma), sky[i].red, 1e-3f);
			assertEquals("hour " + hour, Math.min(1f, expected[i].blue * gamma), sky[i].blue, 1e-3f);
		}
	}
}
