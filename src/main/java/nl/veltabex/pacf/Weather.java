/*
 * Map object for the sky type, time of day and precipitation that the designer edits and that is
 * serialised as elements. activate applies them to the world captured at construction: it creates
 * a rain system for rain and sets the chosen sky texture on the fog effect and the terrain. It
 * then builds lighting from a sky palette and the hour, and registers itself on the scene as
 * weather. attach runs deactivate before activate, so re-attaching drops the previous rain system
 * first. getDescription turns the same fields into localized text.
 */
package nl.veltabex.pacf;

import java.util.Random;

import app.base.AppState;
import app.base.World;
import sky.lighting.DefaultSkyPalette;
import sky.lighting.DimmedSkyPalette;
import sky.lighting.LightingModel;
import sky.lighting.SkyPalette;
import sky.lighting.SunCycle;
import app.designer.annotations.ComponentInfo;
import app.designer.annotations.Property;
import app.designer.annotations.SliderRange;
import app.effects.ParticleEffects;
import app.rain.RainSystem;
import app.scene.api.Scene;
import app.host.Host;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.gfx.terrain.TerrainBase;
import nl.veltabex.pacf.resource.Resources2;

import org.simpleframework.xml.Element;

@ComponentInfo(name = "Weather", description = "Weather and time of day")
public class Weather implements MapObject {
	@SuppressWarnings("unused")
	private enum SkyType {
		CLEAR,
		STORM
	}

	@SuppressWarnings("unused")
	private enum WeatherType {
		NONE,
		RAIN
	}

	/** Sky visuals and background */
	@Property(description = "Sky background", name = "Sky") @Element(name = "sky")
	public SkyType sky = SkyType.CLEAR;

	/** Time of day: hour */
	@SliderRange(min = 0, max = 23, step = 1)
	@Property(description = "Time of day: hour", name = "HOUR:") @Element(name = "hour")
	public int hour = 12;

	/** Time of day: minutes */
	@SliderRange(min = 0, max = 59, step = 1)
	@Property(description = "Time of day: minutes", name = "MIN:") @Element(name = "minute")
	public int minute = 0;

	/** Weather */
	@Property(description = "Weather effects", name="Weather") @Element(name = "weather")
	public WeatherType weather = WeatherType.NONE;

	/**
	 * Non-null only between an activate with RAIN and the next deactivate.
	 */
	private RainSystem rainEffect;
	
	/**
	 * Taken from AppState.currentScreen when the object is constructed; activate always uses this
	 * world even if the current screen changes later.
	 */
	private final World world;

	public Weather() {
		world = AppState.currentScreen;
	}

	@Override
	public void attach(ObjectProperty prop) {
		// Clearing first means a repeated attach never keeps a rain system from an earlier
		// activation.
		deactivate(true);
		activate(true);
	}

	/**
	 * Indexed attachment does nothing; only attach applies the weather.
	 */
	@Override
	public void attachAt(ObjectProperty prop, int index) {
	}

	@Override
	public void deactivate(boolean hard) {
		// The old system gets one update() call and the reference is dropped; a fresh one is
		// created only by a later activate with RAIN.
		RainSystem r = rainEffect;
		if (r != null) {
			r.update();
			rainEffect = null;
		}
	}

	@Override
	public void activate(boolean hard) {
		if (weather == WeatherType.RAIN)
			rainEffect = new RainSystem();

		final Scene scene = world.getPhysics();
		final TerrainBase terrain = scene.getTerrain();

		// The same texture is given to the fog effect and the terrain sky, so both use the chosen
		// sky.
		final TextureHolder skyTexture = sky == SkyType.CLEAR ?
				MissionScene.skyClearTexture : MissionScene.skyStormTexture;
		ParticleEffects.fogEffect.withTexture(skyTexture);
		terrain.renderSky(skyTexture);

		// Clear skies use the default palette and stormy skies the dimmed one.
		final SkyPalette skyPalette = sky == SkyType.CLEAR ? new DefaultSkyPalette() : new DimmedSkyPalette();

		// Only hour reaches the sun cycle; minute is not passed to the lighting.
		LightingModel l = new LightingModel(skyPalette, new SunCycle(hour));
		scene.setLighting(l);

		if (hard)
			l.freeze();

		scene.putObject("weather", this);
	}

	public void randomize() {
		final Random r = new Random();
		hour = r.nextInt(23);
		minute = r.nextInt(59);
		// Values above 0.7 give CLEAR, so about 30% of calls pick a clear sky. Storm then gives
		// rain half of the time.
		sky = Math.random() > 0.7f ? SkyType.CLEAR : SkyType.STORM;
		if (sky == SkyType.STORM)
			weather = Math.random() > 0.5 ? WeatherType.NONE : WeatherType.RAIN;
	}

	@Override
	public String toString() {
		return "";
	}

	/**
	 * Example: hour 9, minute 5, storm with rain gives the weather_time text, then " 09:05, ",
	 * then the cloudyrain text. Rain overrides the sky wording.
	 */
	public String getDescription() {
		String timeDescription = Host.getString (Resources2.Strings.weather_time) + " " + padTwoDigits(hour) + ":" +
				padTwoDigits(minute);
		String description = Host.getString(Resources2.Strings.weather_clear);
		if (sky == SkyType.STORM)
			description = Host.getString(Resources2.Strings.weather_cloudy);
		if (weather == WeatherType.RAIN)
			description = Host.getString(Resources2.Strings.weather_cloudyrain);
		return timeDescription + ", " + description;
	}

	/**
	 * Left-pads single-digit values with one zero: 7 becomes 07, and 12 stays 12.
	 */
	private String padTwoDigits(int hour) {
		String hourString = Integer.toString(hour);
		if (hourString.length() < 2)
			hourString = "0" + hourString;
		return hourString;
	}
}
