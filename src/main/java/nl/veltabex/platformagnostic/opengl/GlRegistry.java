package nl.veltabex.platformagnostic.opengl;

/**
 * The one registry of the GL backend; the platform's start (app.setup.Services) installs it.
 */
public class GlRegistry
{
	/**
	 * A plain static field, which the tests assign directly to swap backends.
	 */
	public static GL backend;
}
