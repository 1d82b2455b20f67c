package nl.veltabex.designer.core;

import java.io.File;

/**
 * Maps a resource UUID string to the File used to store that resource.
 */
public interface FileResolver
{
	/**
	 * Obtains a file instance for storage of a resource
	 * @param uuid
	 */
	public File resolveFile( String uuid );
}
