package nl.veltabex.gfx.android.core;

import java.util.ArrayList;

import nl.veltabex.platformagnostic.opengl.GLWrapper;

// Keeps track of the shader programs to build and the ones waiting to be deleted
public class ShaderRegistry
{
	private ShaderProgram defaultShader;
	private ShaderProgram textureShader;
	private ShaderProgram colorShader;
	private ShaderProgram particleShader;
	private ShaderProgram spriteShader;
	private Texture defaultTexture;
	private final ArrayList<ShaderProgram> active = new ArrayList<>( 40 );
	private final ArrayList<ShaderProgram> pendingDeletion = new ArrayList<>( 40 );
	private boolean dirty = true;

	/**
	 * Registering a program cancels a pending deletion of it. A program already active is not
	 * added twice. Any change marks the registry dirty.
	 */
	public void register( ShaderProgram program )
	{
		dirty |= pendingDeletion.remove( program );
		if ( !active.contains( program ) )
		{
			active.add( program );
			dirty = true;
		}
	}

	public ShaderProgram getSpriteShader()
	{
		return spriteShader;
	}

	public void setTextureShader( ShaderProgram textureShader )
	{
		this.textureShader = textureShader;
	}

	public ShaderProgram getParticleShader()
	{
		return particleShader;
	}

	public void setDefaultShader( ShaderProgram defaultShader )
	{
		this.defaultShader = defaultShader;
	}

	public void setColorShader( ShaderProgram colorShader )
	{
		this.colorShader = colorShader;
	}

	public ShaderProgram getColorShader()
	{
		return colorShader;
	}

	public boolean isDirty()
	{
		return dirty;
	}

	public void setSpriteShader( ShaderProgram spriteShader )
	{
		this.spriteShader = spriteShader;
	}

	public ShaderProgram getTextureShader()
	{
		return textureShader;
	}

	public void setParticleShader( ShaderProgram particleShader )
	{
		this.particleShader = particleShader;
	}

	public Texture getDefaultTexture()
	{
		return defaultTexture;
	}

	public ShaderProgram getDefaultShader()
	{
		return defaultShader;
	}

	/**
	 * The mirror of register: the program leaves the active list and is queued once for deletion.
	 */
	public void unregister( ShaderProgram program )
	{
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
		// The active programs are rebuilt on the next buildAll, and each one creates fresh handles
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
	public void buildAll( RenderState renderState, GLWrapper gl )
	{
		if ( dirty )
		{
			for ( ShaderProgram program : pendingDeletion )
			{
				program.delete();
			}
			pendingDeletion.clear();
			for ( ShaderProgram program : this.active )
			{
				program.build( renderState, gl );
			}
			dirty = false;
		}
	}

	public void setDefaultTexture( Texture defaultTexture )
	{
		this.defaultTexture = defaultTexture;
	}
}
