/*
 * Installs six Android-side implementations into static fields of platform-agnostic registries.
 * The registries are filled only when the first getInstance call builds the singleton; later calls
 * return that same instance without assigning again.
 */
package app.setup;

import app.audio.SoundPools;
import app.graphics.GraphicsRegistry;
import app.host.Host;
import app.log.Log2;
import app.prefs2.Prefs;
import app.image.android.AndroidBitmapFactory;
import app.log.android.AndroidLogger;
import opengl.android.AndroidGlBackend;
import app.prefs.Preferences;
import app.resources2.AppResourceProvider;
import app.sound.PlatformSoundFactory;

import nl.veltabex.platformagnostic.opengl.GlRegistry;

/**
 * Simple class that registers the Android-specific implementations of basic services into the platform-agnostic
 * APIs.
 */
public class Services {

	private static Services instance = null;

	/**
	 * synchronized so two threads cannot both build the instance.
	 */
	public static synchronized Services getInstance() {
		return instance == null ? instance = new Services() : instance;
	}

	private Services() {
		Log2.logSink = new AndroidLogger();
		GraphicsRegistry.provider = new AndroidBitmapFactory();
		GlRegistry.backend = new AndroidGlBackend();
		Prefs.store = new Preferences();
		Host.platform = new AppResourceProvider();
		SoundPools.factory = new PlatformSoundFactory();
	}

}
