package nl.veltabex.platformagnostic.opengl;

/**
 * Counts the GL contexts created, so that error messages tell which context failed.
 */
public class GLStatus
{
	/**
	 * Starts at 0, Java's default for a static int.
	 */
	public static int contextId;
}
