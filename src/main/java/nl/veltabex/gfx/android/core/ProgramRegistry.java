package nl.veltabex.gfx.android.core;

import java.util.ArrayList;

import nl.veltabex.platformagnostic.opengl.GL;

// Keeps track of the shader programs to build and the ones waiting to be deleted
public class ProgramRegistry
{
	private ShaderProgram defaultProgram;
	private ShaderProgram activeProgram;
	private ShaderProgram fallbackProgram;
	private ShaderProgram lastProgram;
	private ShaderProgram nextProgram;
	private TextureHolder defaultMaterial;
	/**
	 * A program is in at most one of the two lists. Register and unregister each take it out of
	 * the other, and the contains checks keep duplicates out.
	 */
	private final ArrayList<ShaderProgram> active = new ArrayList<>( 40 );
	private final ArrayList<ShaderProgram> pendingDeletion = new ArrayList<>( 40 );
	/**
	 * Starts true, so the first rebuildPrograms builds whatever was registered before it.
	 */
	private boolean dirty = true;

	/**
	 * Registering a program cancels a pending deletion of it. A program already active is not
	 * added twice. Any change marks the registry dirty.
	 */
	public void registerProgram( ShaderProgram program )
	{
		// remove returns whether the program was queued, so only a real cancellation marks the
		// registry dirty.
		dirty |= pendingDeletion.remove( program );
		if ( !active.contains( program ) )
		{
			active.add( program );
			dirty = true;
		}
	}

	public ShaderProgram getNextProgram()
	{
		return nextProgram;
	}

	public void setActiveProgram( ShaderProgram activeProgram )
	{
		this.activeProgram = activeProgram;
	}

	public ShaderProgram getLastProgram()
	{
		return lastProgram;
	}

	public void setDefaultProgram( ShaderProgram defaultProgram )
	{
		this.defaultProgram = defaultProgram;
	}

	public void setFallbackProgram( ShaderProgram fallbackProgram )
	{
		this.fallbackProgram = fallbackProgram;
	}

	public ShaderProgram getFallbackProgram()
	{
		return fallbackProgram;
	}

	public boolean isDirty()
	{
		return dirty;
	}

	public void setNextProgram( ShaderProgram nextProgram )
	{
		this.nextProgram = nextProgram;
	}

	public ShaderProgram getActiveProgram()
	{
		return activeProgram;
	}

	public void setLastProgram( ShaderProgram lastProgram )
	{
		this.lastProgram = lastProgram;
	}

	public TextureHolder getDefaultMaterial()
	{
		return defaultMaterial;
	}

	public ShaderProgram getDefaultProgram()
	{
		return defaultProgram;
	}

	/**
	 * The mirror of registerProgram: the program leaves the active list and is queued once for deletion.
	 */
	public void unregisterProgram( ShaderProgram program )
	{
		// As in registerProgram, dirty is set only if the program really was active.
		dirty |= active.remove( program );
		if ( !pendingDeletion.contains( program ) )
		{
			pendingDeletion.add( program );
			dirty = true;
		}
	}

	// Forgets all GL handles, e.g. after the GL context was lost
	public void invalidateAll()
	{
		// The active programs are rebuilt on the next rebuildPrograms, and each one creates fresh handles
		// because invalidate zeroed its programId.
		dirty = true;
		for ( ShaderProgram program : active )
		{
			program.invalidate();
		}
	}

	/**
	 * Runs only when something changed. Pending deletions are processed before builds, so a
	 * program re-queued for deletion is never built. Programs already built return from build at
	 * once.
	 */
	public void rebuildPrograms( GlStateCache renderState, GL gl )
	{
		if ( dirty )
		{
			for ( ShaderProgram program : pendingDeletion )
			{
				program.delete();
			}
			// Emptied after each pass, so each queued program is deleted once.
			pendingDeletion.clear();
			for ( ShaderProgram program : this.active )
			{
				program.build( renderState, gl );
			}
			// Cleared only after every build has returned; if a build throws, the next call
			// retries the builds.
			dirty = false;
		}
	}

	public void setDefaultMaterial( TextureHolder defaultMaterial )
	{
		this.defaultMaterial = defaultMaterial;
	}
}
