package nl.veltabex.gfx.terrain;

import nl.veltabex.types.Vector3;

/**
 * position local to a terrain section, with the section it belongs to
 *
 */
public class TerrainHit extends Vector3
{
	public TerrainSection section;
	
	/**
	 * Section must be set first; the test uses the section's bounds in its local space.
	 */
	public boolean isHit()
	{
		return section.getBounds().contains( this );
	}
}
