package nl.veltabex.platformagnostic.opengl;

/**
 * Hands out the GL backend installed in GlRegistry.
 */
public class GLProvider
{
	/**
	 * Returns whatever GlRegistry.backend holds at the call, so a backend installed later takes
	 * effect.
	 */
	public static GL get()
	{
		return GlRegistry.backend;
	}
}
