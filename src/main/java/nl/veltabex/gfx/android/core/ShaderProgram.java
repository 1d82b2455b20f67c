package nl.veltabex.gfx.android.core;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.FloatBuffer;

import common.engine.game.types.Color;
import common.engine.game.world.Environment;
import common.engine.graphics.profiling.ProfileSection;
import common.engine.graphics.rendering.DrawContext;
import common.engine.graphics.resources.GraphicsResource;
import common.engine.util.debug.Debug;
import common.engine.util.io.ResourceLoader;
import nl.veltabex.gfx.android.core.buffers.InterleavedVertexBuffer;
import nl.veltabex.gfx.android.core.buffers.VertexBuffer;
import nl.veltabex.platformagnostic.opengl.GLStatus;
import nl.veltabex.platformagnostic.opengl.GLWrapper;
import nl.veltabex.types.Vector3;

//
//  Compiles, links and feeds a vertex/fragment shader pair.
//  Subclasses switch on the attributes and uniforms they need through the "uses" flags.
//
public class ShaderProgram extends GraphicsResource
{
	// Shared camera matrices, uploaded once per frame
	public static FloatBuffer viewProjectionMatrix;
	public static FloatBuffer viewMatrix;
	public static FloatBuffer viewTransposeMatrix;
	public static FloatBuffer viewInverseTransposeMatrix;
	protected RenderState renderState;
	protected GLWrapper gl;
	private boolean built;
	private boolean allowFailure;
	private boolean prepared;
	protected Texture textureOverride;
	protected boolean special;
	protected boolean usesMvp;
	protected boolean usesView;
	protected boolean usesViewProjection;
	protected int programId;
	protected boolean usesViewTranspose;
	protected boolean usesViewInverseTranspose;
	protected boolean usesModel;
	protected boolean usesModelInverseTranspose;
	protected boolean usesViewPosition;
	protected boolean usesTime;
	protected boolean usesTime0X;
	protected boolean usesRandom;
	protected boolean usesPositionAttribute;
	protected boolean usesScale;
	protected boolean usesTexCoordAttribute;
	protected boolean usesParticleSystemPosition;
	protected boolean usesAlphaAttribute;
	protected boolean usesFogDistance;
	protected boolean usesNormalAttribute;
	protected boolean usesMainColor;
	protected boolean usesDirection;
	private String vertexShaderPath;
	private String fragmentShaderPath;
	private long lastFrame = -1L;
	private boolean used = false;
	private final String positionAttributeName;
	private final String normalAttributeName;
	private final String texCoordAttributeName;
	private int positionLocation;
	private int texCoordLocation;
	private int normalLocation;
	private final String mvpUniformName;
	private final String viewProjectionUniformName;
	private final String viewUniformName;
	private final String viewTransposeUniformName;
	private final String viewInverseTransposeUniformName;
	private final String modelUniformName;
	private final String modelInverseTransposeUniformName;
	private final String viewPositionUniformName;
	private final String timeUniformName;
	private final String time0XUniformName;
	private final String randomUniformName;
	private final String scaleUniformName;
	private final String texture0UniformName;
	private final String texture1UniformName;
	private final String particleSystemPositionUniformName;
	private final String directionUniformName;
	private final String fogDistanceUniformName;
	private final String mainColorUniformName;
	private int mvpLocation;
	private int viewLocation;
	private int viewProjectionLocation;
	private int viewTransposeLocation;
	private int viewInverseTransposeLocation;
	private int modelLocation;
	private int modelInverseTransposeLocation;
	private int viewPositionLocation;
	private int timeLocation;
	private int time0XLocation;
	private int randomLocation;
	private int scaleLocation;
	private int particleSystemPositionLocation;
	private int fogDistanceLocation;
	private int mainColorLocation;
	private int directionLocation;
	private int texture0Location;
	private int texture1Location;
	private String errorMessage;
	private final Matrix4 inverseTransposeMatrix;
	private final Matrix4 mvpMatrix;
	private final String name;
	protected Shader vertexShader;
	protected Shader fragmentShader;
	protected ProfileSection profile;
	protected boolean usesTexture0;
	protected boolean usesTexture1;

	/**
	 * Private. Every location starts at -1, meaning "not looked up or not in the program". The
	 * per-frame and per-object upload paths skip any location still at -1.
	 */
	private ShaderProgram( String name, Shader vertexShader, Shader fragmentShader )
	{
		positionAttributeName = "aPosition";
		normalAttributeName = "aNormal";
		texCoordAttributeName = "aTextureCoord";
		positionLocation = -1;
		texCoordLocation = -1;
		normalLocation = -1;
		mvpUniformName = "matModelViewProjection";
		viewProjectionUniformName = "matViewProjection";
		viewUniformName = "matView";
		viewTransposeUniformName = "matViewTranspose";
		viewInverseTransposeUniformName = "matViewInverseTranspose";
		modelUniformName = "matModel";
		modelInverseTransposeUniformName = "matModelInverseTranspose";
		viewPositionUniformName = "view_position";
		timeUniformName = "time";
		time0XUniformName = "time_0_X";
		randomUniformName = "random";
		scaleUniformName = "scale";
		texture0UniformName = "sTexture";
		texture1UniformName = "sTexture1";
		particleSystemPositionUniformName = "particleSystemPosition";
		directionUniformName = "direction";
		fogDistanceUniformName = "fog_distance";
		mainColorUniformName = "mainColor";
		mvpLocation = -1;
		viewLocation = -1;
		viewProjectionLocation = -1;
		viewTransposeLocation = -1;
		viewInverseTransposeLocation = -1;
		modelLocation = -1;
		modelInverseTransposeLocation = -1;
		viewPositionLocation = -1;
		timeLocation = -1;
		time0XLocation = -1;
		randomLocation = -1;
		scaleLocation = -1;
		particleSystemPositionLocation = -1;
		fogDistanceLocation = -1;
		mainColorLocation = -1;
		directionLocation = -1;
		texture0Location = -1;
		texture1Location = -1;
		errorMessage = "";
		inverseTransposeMatrix = new Matrix4();
		mvpMatrix = new Matrix4();
		this.name = name;
		this.vertexShader = vertexShader;
		this.fragmentShader = fragmentShader;
		profile = new ProfileSection( "S;" + name );
		if ( textureOverride != null )
		{
			usesTexture0 = true;
			usesTexture1 = false;
		}
	}

	/**
	 * Only allowed on programs that sample texture 0 and not texture 1; any other program throws.
	 */
	public ShaderProgram setTextureOverride( Texture textureOverride )
	{
		this.textureOverride = textureOverride;
		if ( !usesTexture0 || usesTexture1 )
		{
			throw new RuntimeException( "SP-DT-IC" );
		}
		return this;
	}

	// When set, a failed shader compile stores the error instead of throwing
	public void setAllowFailure( boolean allowFailure )
	{
		this.allowFailure = allowFailure;
		vertexShader.setAllowFailure( allowFailure );
		fragmentShader.setAllowFailure( allowFailure );
	}

	protected int getMvpLocation()
	{
		return mvpLocation;
	}

	// Texture unit of the override texture, or 0
	protected int getTexture0Unit()
	{
		Texture texture = this.textureOverride;
		if ( texture != null )
		{
			// A unit of -1 means the texture has no unit of its own, so sampling falls back to
			// unit 0.
			int unit = texture.textureUnit;
			if ( unit != -1 )
			{
				return unit;
			}
		}
		return 0;
	}

	/**
	 * Does nothing if the program was never built or was already deleted. Afterwards build must
	 * run again before use.
	 */
	public void delete()
	{
		if ( gl != null && programId != 0 )
		{
			Debug.log( "shaders", "Delete: " + name );
			gl.glDeleteProgram( programId );
			invalidate();
		}
	}

	/**
	 * Forgets the GL handles without any GL call, for when the context that owned them is gone.
	 * With programId at 0, the next build starts from scratch.
	 */
	protected void invalidate()
	{
		renderState = null;
		gl = null;
		programId = 0;
	}

	public boolean isSpecial()
	{
		return special;
	}

	/**
	 * True only after build found at least one uniform that depends on the model matrix.
	 */
	protected boolean usesModelMatrices()
	{
		return mvpLocation != -1 || modelLocation != -1 || modelInverseTransposeLocation != -1;
	}

	@Override
	public String toString()
	{
		return name + " p=" + programId;
	}

	public boolean isTexture0Used()
	{
		return usesTexture0;
	}

	public boolean isTexture1Used()
	{
		return usesTexture1;
	}

	/**
	 * Throws a one-line message with the program name, GL error code, operation, context id and
	 * whether a build has completed. Line breaks are stripped so the message stays on one line.
	 */
	private final void checkGlError( String operation, boolean enabled )
	{
		if ( !enabled )
		{
			return;
		}
		int error = gl.glGetError();
		if ( error != 0 )
		{
			String message = new StringBuilder().append( "S:" ).append( name ).append( " E:" ).append( error ).append( " O:" )
					.append( operation ).append( " C:" ).append( GLStatus.contextId ).append( " M:" )
					.append( built ? "Y" : "N" ).toString().replace( "\n", "" ).replace( "\r", "" );
			throw new RuntimeException( message );
		}
	}

	// Activates the program and uploads the per-frame uniforms once per frame
	protected void use( float time, Vector3 viewPosition, long frame, Environment environment )
	{
		// renderState is set only by build and cleared by invalidate, so use before build, or
		// after a context loss, fails here.
		RenderState state = renderState;
		if ( state == null )
		{
			throw new RuntimeException( "Uninit prg:" + getClass().getName() );
		}
		state.useProgram( programId );
		if ( !this.used )
		{
			traceGlError( "1stuseprg:" + getClass().getName() );
			this.used = true;
		}
		// GL keeps uniform values per program. Later uses within the same frame only rebind the
		// program and keep the values uploaded on the first use.
		if ( lastFrame == frame )
		{
			return;
		}
		lastFrame = frame;
		if ( timeLocation != -1 )
		{
			gl.glUniform1f( timeLocation, time );
		}
		if ( viewPositionLocation != -1 )
		{
			gl.glUniform4f( viewPositionLocation, viewPosition.x, viewPosition.y, viewPosition.z, 1.0F );
		}
		if ( viewLocation != -1 )
		{
			( (Buffer) viewMatrix ).rewind();
			gl.glUniformMatrix4fv( viewLocation, 1, false, viewMatrix );
		}
		if ( viewTransposeLocation != -1 )
		{
			( (Buffer) viewTransposeMatrix ).rewind();
			gl.glUniformMatrix4fv( viewTransposeLocation, 1, false, viewTransposeMatrix );
		}
		if ( viewInverseTransposeLocation != -1 )
		{
			( (Buffer) viewInverseTransposeMatrix ).rewind();
			gl.glUniformMatrix4fv( viewInverseTransposeLocation, 1, false, viewInverseTransposeMatrix );
		}
		if ( viewProjectionLocation != -1 )
		{
			( (Buffer) viewProjectionMatrix ).rewind();
			gl.glUniformMatrix4fv( viewProjectionLocation, 1, false, viewProjectionMatrix );
		}
		if ( fogDistanceLocation != -1 )
		{
			// The fog distance is always uploaded as 1000.
			gl.glUniform1f( fogDistanceLocation, 1000.0F );
		}
		// Without an environment the upload is skipped and the program keeps its previous main
		// color.
		if ( mainColorLocation != -1 && environment != null )
		{
			Color color = environment.mainColor;
			gl.glUniform4f( mainColorLocation, color.red, color.green, color.blue, 1.0F );
		}
	}

	/**
	 * Returns -1 when the program has no such variable, including one the linker dropped as
	 * unused. Callers treat -1 as "not present".
	 */
	public int getLocation( String variableName, boolean uniform )
	{
		int location;
		if ( uniform )
		{
			location = gl.glGetUniformLocation( programId, variableName );
		}
		else
		{
			location = gl.glGetAttribLocation( programId, variableName );
		}
		if ( location == -1 )
		{
			return -1;
		}
		Debug.verbose( "VARS", variableName + "=" + location + " p=" + name );
		traceGlError( "GAL " + variableName );
		return location;
	}

	/**
	 * Returns true at once when already built against a live context. With allowFailure set, a
	 * shader that fails to create returns false and leaves its log in errorMessage. Link failures
	 * always throw.
	 */
	protected boolean build( RenderState state, GLWrapper glWrapper )
	{
		if ( renderState != null && glWrapper != null && this.programId != 0 )
		{
			return true;
		}
		if ( !prepared )
		{
			prepared = true;
			onFirstBuild();
		}
		Debug.log( "shaders", "Build: " + name );
		renderState = state;
		gl = glWrapper;
		// Cleared first so that a failed build leaves no stale handle behind.
		this.programId = 0;
		int vertexHandle = vertexShader.create( glWrapper );
		if ( vertexHandle == 0 )
		{
			if ( !allowFailure )
			{
				throw new RuntimeException( "VS create FAILED" );
			}
			errorMessage = vertexShader.errorLog;
			return false;
		}
		checkGlError( "CSV", true );
		int fragmentHandle = fragmentShader.create( glWrapper );
		if ( fragmentHandle == 0 )
		{
			if ( !allowFailure )
			{
				glWrapper.glDeleteShader( vertexShader.handle );
				throw new RuntimeException( "FS create FAILED" );
			}
			errorMessage = fragmentShader.errorLog;
			glWrapper.glDeleteShader( vertexShader.handle );
			return false;
		}
		checkGlError( "CSF", true );
		this.programId = glWrapper.glCreateProgram();
		checkGlError( "CP " + this.programId, true );
		// Fixed attribute slots: 0 position, 1 texture coordinate, 2 normal, 3 alpha
		if ( usesPositionAttribute )
		{
			glWrapper.glBindAttribLocation( this.programId, 0, "aPosition" );
			checkGlError( "BNDA " + this.programId + " v=pos", true );
		}
		if ( usesTexCoordAttribute )
		{
			glWrapper.glBindAttribLocation( this.programId, 1, "aTextureCoord" );
			checkGlError( "BNDA " + this.programId + " v=txc", true );
		}
		if ( usesNormalAttribute )
		{
			glWrapper.glBindAttribLocation( this.programId, 2, "aNormal" );
			checkGlError( "BNDA " + this.programId + " v=nrm", true );
		}
		if ( usesAlphaAttribute )
		{
			glWrapper.glBindAttribLocation( this.programId, 3, "aAlpha" );
			checkGlError( "BNDA " + this.programId + " v=alp", true );
		}
		if ( this.programId != 0 )
		{
			glWrapper.glAttachShader( this.programId, vertexHandle );
			checkGlError( "glAttachShaderv", true );
			glWrapper.glAttachShader( this.programId, fragmentHandle );
			checkGlError( "glAttachShaderf", true );
			glWrapper.glLinkProgram( this.programId );
			int[] linkStatus = new int[1];
			// 35714 = GL_LINK_STATUS
			glWrapper.glGetProgramiv( this.programId, 35714, linkStatus, 0 );
			int error = glWrapper.glGetError();
			// A link status of 1 is GL_TRUE. A pending GL error also counts as failure.
			if ( linkStatus[0] == 1 && error == 0 )
			{
				errorMessage = "";
			}
			else
			{
				String errorText = error == 0 ? "none" : Integer.toString( error );
				errorMessage = "LNK " + name + " " + glWrapper.glGetProgramInfoLog( this.programId ) + " glErr:" + errorText;
			}
		}
		else
		{
			errorMessage = "CMP " + name + " " + glWrapper.glGetProgramInfoLog( this.programId );
		}
		if ( errorMessage.length() != 0 )
		{
			throw new RuntimeException( errorMessage );
		}
		// Once linked, the shaders are no longer needed. Deleting them here lets GL free them
		// together with the program.
		glWrapper.glDeleteShader( vertexShader.handle );
		glWrapper.glDeleteShader( fragmentShader.handle );
		// glUniform1i applies to the current program, so the program must be in use before the
		// samplers are set below.
		glWrapper.glUseProgram( this.programId );
		traceGlError( "glUseProgram create" + this.programId );
		if ( usesPositionAttribute )
		{
			this.positionLocation = getLocation( "aPosition", false );
		}
		if ( usesTexCoordAttribute )
		{
			texCoordLocation = getLocation( "aTextureCoord", false );
		}
		if ( usesNormalAttribute )
		{
			normalLocation = getLocation( "aNormal", false );
		}
		// Checks that the linker honoured the fixed slots, because the vertex setup enables arrays
		// 0, 1 and 2 by slot number, not by looked-up location.
		if ( positionLocation != -1 && positionLocation != 0 )
		{
			throw new RuntimeException( "aPos!=0" );
		}
		if ( texCoordLocation != -1 && texCoordLocation != 1 )
		{
			throw new RuntimeException( "avu!=1" );
		}
		if ( normalLocation != -1 && normalLocation != 2 )
		{
			throw new RuntimeException( "anr!=2" );
		}
		if ( usesMvp )
		{
			mvpLocation = getLocation( "matModelViewProjection", true );
		}
		if ( usesView )
		{
			viewLocation = getLocation( "matView", true );
		}
		if ( usesViewTranspose )
		{
			viewTransposeLocation = getLocation( "matViewTranspose", true );
		}
		if ( usesViewInverseTranspose )
		{
			viewInverseTransposeLocation = getLocation( "matViewInverseTranspose", true );
		}
		if ( usesViewProjection )
		{
			viewProjectionLocation = getLocation( "matViewProjection", true );
		}
		if ( usesModel )
		{
			modelLocation = getLocation( "matModel", true );
		}
		if ( usesModelInverseTranspose )
		{
			modelInverseTransposeLocation = getLocation( "matModelInverseTranspose", true );
		}
		if ( usesTime )
		{
			timeLocation = getLocation( "time", true );
		}
		if ( usesTime0X )
		{
			time0XLocation = getLocation( "time_0_X", true );
		}
		if ( usesRandom )
		{
			randomLocation = getLocation( "random", true );
		}
		if ( usesScale )
		{
			scaleLocation = getLocation( "scale", true );
		}
		if ( usesParticleSystemPosition )
		{
			particleSystemPositionLocation = getLocation( "particleSystemPosition", true );
		}
		if ( usesViewPosition )
		{
			viewPositionLocation = getLocation( "view_position", true );
		}
		if ( usesDirection )
		{
			directionLocation = getLocation( "direction", true );
		}
		if ( usesFogDistance )
		{
			fogDistanceLocation = getLocation( "fog_distance", true );
		}
		if ( usesMainColor )
		{
			mainColorLocation = getLocation( "mainColor", true );
		}
		if ( usesTexture0 )
		{
			this.texture0Location = getLocation( "sTexture", true );
		}
		if ( usesTexture1 )
		{
			this.texture1Location = getLocation( "sTexture1", true );
		}
		// Sampler units are fixed at build time: texture 0 uses the override's unit or 0, and
		// texture 1 uses unit 1.
		if ( texture0Location != -1 )
		{
			glWrapper.glUniform1i( texture0Location, getTexture0Unit() );
			glWrapper.checkError( "shader:i_texture0" );
		}
		if ( texture1Location != -1 )
		{
			glWrapper.glUniform1i( texture1Location, 1 );
			glWrapper.checkError( "shader:i_texture1" );
		}
		built = true;
		return built;
	}

	private ShaderProgram( String name, InputStream vertexStream, InputStream fragmentStream )
	{
		// 35633 = GL_VERTEX_SHADER, 35632 = GL_FRAGMENT_SHADER
		this( name, new Shader( "v_" + name, vertexStream, 35633 ), new Shader( "f_" + name, fragmentStream, 35632 ) );
	}

	/**
	 * The streams are opened before the paths are stored, because the delegating constructor call
	 * must come first.
	 */
	public ShaderProgram( String name, String vertexShaderPath, String fragmentShaderPath )
	{
		this( name, ResourceLoader.open( vertexShaderPath ), ResourceLoader.open( fragmentShaderPath ) );
		this.vertexShaderPath = vertexShaderPath;
		this.fragmentShaderPath = fragmentShaderPath;
	}

	/**
	 * Texture 1 is bound only when texture 0 was bound too.
	 */
	public void bindTextures( Texture texture0, Texture texture1 )
	{
		if ( usesTexture0 && texture0 != null && texture0Location != -1 )
		{
			renderState.bindTexture( texture0.getHandle(), getTexture0Unit() );
			if ( usesTexture1 && texture1 != null && texture1Location != -1 )
			{
				renderState.bindTexture( texture1.getHandle(), 1 );
			}
		}
	}

	/**
	 * Positions are always required. Texture coordinates and normals are required only when the
	 * program uses them. Arrays are enabled by their fixed slot numbers.
	 */
	public void setVertexBuffers( VertexBuffer positions, VertexBuffer texCoords, VertexBuffer normals )
	{
		if ( !usesPositionAttribute || positionLocation == -1 )
		{
			Debug.check( false );
			throw new RuntimeException( "draw:no_v" );
		}
		if ( usesTexCoordAttribute && ( texCoords == null || texCoords.getData() == null || texCoords.getSize() == 0 ) )
		{
			throw new RuntimeException( "draw:no_uv" );
		}
		if ( usesNormalAttribute && ( normals == null || normals.getData() == null || normals.getSize() == 0 ) )
		{
			throw new RuntimeException( "draw:no_nr" );
		}
		setAttribute( positionLocation, 3, positions );
		setAttribute( texCoordLocation, 2, texCoords );
		setAttribute( normalLocation, 3, normals );
		renderState.setVertexAttribArrayEnabled( 0, positionLocation != -1 && usesPositionAttribute );
		renderState.setVertexAttribArrayEnabled( 1, texCoordLocation != -1 && usesTexCoordAttribute );
		renderState.setVertexAttribArrayEnabled( 2, normalLocation != -1 && usesNormalAttribute );
	}

	// Binds the mesh's separate or interleaved vertex data to the attribute slots
	public void setMesh( Mesh mesh, long frame )
	{
		Debug.check( mesh != null && renderState != null );
		renderState.bindVertexArray( mesh.vertexArray );
		// In interleaved data, positions sit at offset 0. An offset of 0 for texture coordinates
		// or normals therefore means the interleaved buffer does not contain them.
		boolean hasPositionAttribute = usesPositionAttribute && positionLocation != -1 && mesh != null;
		VertexBuffer positions = mesh.positions;
		boolean hasPositions = positions != null && positions.getCount() > 0 || mesh.interleaved != null;
		if ( !hasPositionAttribute || !hasPositions )
		{
			Debug.check( false );
			throw new RuntimeException( "draw:no_v" );
		}
		VertexBuffer texCoords = mesh.texCoords;
		boolean hasTexCoords;
		if ( texCoords == null || texCoords.getCount() <= 0 )
		{
			InterleavedVertexBuffer interleaved = mesh.interleaved;
			if ( interleaved == null || interleaved.getTexCoordOffset() == 0 )
			{
				hasTexCoords = false;
			}
			else
			{
				hasTexCoords = true;
			}
		}
		else
		{
			hasTexCoords = true;
		}
		VertexBuffer normals = mesh.normals;
		boolean hasNormals;
		if ( normals == null || normals.getCount() <= 0 )
		{
			InterleavedVertexBuffer interleaved = mesh.interleaved;
			if ( interleaved == null || interleaved.getNormalOffset() == 0 )
			{
				hasNormals = false;
			}
			else
			{
				hasNormals = true;
			}
		}
		else
		{
			hasNormals = true;
		}
		// A program that declares an attribute the mesh cannot supply throws instead of reading an
		// unset array.
		if ( !hasTexCoords && texCoordLocation != -1 )
		{
			Debug.check( false );
			throw new RuntimeException( "SPA:HUV" );
		}
		if ( !hasNormals && normalLocation != -1 )
		{
			Debug.check( false );
			throw new RuntimeException( "SPA:HNO" );
		}
		InterleavedVertexBuffer interleaved = mesh.interleaved;
		if ( interleaved != null )
		{
			mesh.lastFrame = frame;
			int stride = interleaved.getStride();
			renderState.setInterleavedAttribPointer( positionLocation, 3, 0, stride, interleaved );
			if ( usesNormalAttribute )
			{
				if ( normalLocation == -1 || !hasNormals )
				{
					throw new RuntimeException( "attr:vaNrmism" );
				}
				renderState.setInterleavedAttribPointer( normalLocation, 3, interleaved.getNormalOffset(), stride, interleaved );
			}
			if ( usesTexCoordAttribute )
			{
				if ( texCoordLocation == -1 || !hasTexCoords )
				{
					throw new RuntimeException( "attr:vaUvmism" );
				}
				renderState.setInterleavedAttribPointer( texCoordLocation, 2, interleaved.getTexCoordOffset(), stride, interleaved );
			}
		}
		else
		{
			setAttribute( positionLocation, 3, mesh.positions );
			setAttribute( texCoordLocation, 2, mesh.texCoords );
			setAttribute( normalLocation, 3, mesh.normals );
		}
		renderState.setVertexAttribArrayEnabled( 0, positionLocation != -1 && usesPositionAttribute );
		renderState.setVertexAttribArrayEnabled( 1, texCoordLocation != -1 && usesTexCoordAttribute && hasTexCoords );
		renderState.setVertexAttribArrayEnabled( 2, normalLocation != -1 && usesNormalAttribute && hasNormals );
	}

	/**
	 * Attributes the program lacks (location -1) are skipped, so their buffers may be null.
	 */
	public void setAttribute( int location, int size, VertexBuffer buffer )
	{
		if ( location == -1 )
		{
			return;
		}
		if ( buffer == null )
		{
			throw new RuntimeException( "sp:va:gpub=0" );
		}
		renderState.setVertexAttribPointer( location, size, buffer );
	}

	// Uploads the per-object uniforms (model matrices, textures and node parameters)
	protected void setObjectUniforms( Matrix4 viewProjection, RenderNode node, Environment environment )
	{
		// Without a node the model matrix is the identity, and no textures or node-specific
		// uniforms are uploaded.
		Matrix4 model = Matrix4.IDENTITY;
		Vector3 worldPosition = Vector3.ZERO;
		if ( node != null )
		{
			model = node.getModelMatrix();
			worldPosition = node.worldPosition;
			Texture texture = this.textureOverride;
			bindTextures( texture == null ? node.texture : texture, node.secondaryTexture );
		}
		if ( time0XLocation != -1 && node != null )
		{
			gl.glUniform1f( time0XLocation, node.time );
		}
		if ( scaleLocation != -1 && node != null )
		{
			gl.glUniform1f( scaleLocation, node.scale.x );
		}
		FloatBuffer buffer = null;
		if ( modelLocation != -1 )
		{
			buffer = model.getBuffer();
			gl.glUniformMatrix4fv( modelLocation, 1, false, buffer );
		}
		if ( modelInverseTransposeLocation != -1 )
		{
			// An orthonormal matrix is its own inverse transpose
			if ( model.orthonormal )
			{
				// Reuses the model buffer if it was already fetched for the model uniform.
				gl.glUniformMatrix4fv( modelInverseTransposeLocation, 1, false, buffer == null ? model.getBuffer() : buffer );
			}
			else
			{
				inverseTransposeMatrix.setInverseTranspose( model );
				gl.glUniformMatrix4fv( modelInverseTransposeLocation, 1, false, inverseTransposeMatrix.getBuffer() );
			}
		}
		if ( mvpLocation != -1 )
		{
			// Builds the model-view-projection matrix as viewProjection multiplied by model.
			mvpMatrix.set( viewProjection );
			mvpMatrix.multiply( model );
			gl.glUniformMatrix4fv( mvpLocation, 1, false, mvpMatrix.getBuffer() );
		}
		if ( particleSystemPositionLocation != -1 && node != null )
		{
			if ( worldPosition == null )
			{
				throw new RuntimeException( "SA-WP-N" );
			}
			gl.glUniform3f( particleSystemPositionLocation, worldPosition.x, worldPosition.y, worldPosition.z );
		}
		if ( randomLocation != -1 && node != null )
		{
			// Each node keeps a non-zero random seed once it is assigned
			float seed;
			// A seed of 0 means "not assigned yet". Math.random can return 0, so drawing repeats
			// until the seed is non-zero.
			while ( true )
			{
				seed = node.randomSeed;
				if ( seed != 0.0F )
				{
					break;
				}
				node.randomSeed = (float) Math.random();
			}
			gl.glUniform1f( randomLocation, seed );
		}
		if ( directionLocation != -1 && node != null )
		{
			Vector3 direction = node.direction;
			gl.glUniform3f( directionLocation, direction.x, direction.y, direction.z );
		}
	}

	// Calls checkGlError with checking switched off
	private final void traceGlError( String operation )
	{
		checkGlError( operation, false );
	}

	public void setUniformVectors( VertexBuffer data, int location, int count )
	{
		if ( location == -1 )
		{
			throw new RuntimeException( "LS-NVDCL" );
		}
		// count is the number of vec3 values read from the buffer.
		gl.glUniform3fv( location, count, data.getBuffer( 0 ) );
	}

	/**
	 * Default behaviour for subclasses: no evaluation, no per-variant work, no blend or depth
	 * override (-1).
	 */
	protected float evaluate( float value )
	{
		return 0.0F;
	}

	public void prepare( int value ) {}

	public void draw( int value, DrawContext context ) {}

	public ShaderProgram configure( int value )
	{
		return this;
	}

	public void update() {}

	public int getVariant()
	{
		return 0;
	}

	public int getBlendMode()
	{
		return -1;
	}

	public int getDepthMode()
	{
		return -1;
	}

	// Called once before the first build
	protected void onFirstBuild() {}

	public boolean isReady()
	{
		return true;
	}
}
