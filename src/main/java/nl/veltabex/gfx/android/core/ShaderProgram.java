/*
 * Turns a vertex and fragment shader asset pair into a linked GL program and drives it while
 * drawing. build compiles both sources and binds positions, texture coordinates, normals and alpha
 * to fixed slots before linking. It then looks up only the uniforms whose uses flags are on, and
 * any upload whose location stayed -1 is skipped. build must succeed before applyUniforms, which
 * throws otherwise and uploads the static camera matrices once per frame. applyObjectUniforms then
 * sends each node's matrices, textures and parameters, and drawMesh or setVertexBuffers points the
 * attribute slots at vertex data. delete drops the program so the next build recreates it.
 */
package nl.veltabex.gfx.android.core;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.FloatBuffer;

import android.opengl.GLES20;

import app.core.ids.UniqueId;
import app.host.Host;
import app.log.Log2;
import app.moga.util.Color2;
import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.buffers.ColorBuffer;
import nl.veltabex.gfx.android.core.buffers.InterleavedBuffer;
import nl.veltabex.gfx.android.core.buffers.GlBuffer;
import nl.veltabex.platformagnostic.opengl.GLStatus;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.Vector3;
import sky.lighting.LightingModel;

//
//  Compiles, links and feeds a vertex/fragment shader pair.
//  Subclasses switch on the attributes and uniforms they need through the "uses" flags.
//
public class ShaderProgram extends UniqueId
{
	// Shared camera matrices, uploaded once per frame
	public static FloatBuffer viewProjectionMatrix;
	/**
	 * Shared by all programs; applyUniforms rewinds each one before upload so it is read from
	 * position 0.
	 */
	public static FloatBuffer viewMatrix;
	public static FloatBuffer viewTransposeMatrix;
	public static FloatBuffer viewInverseTransposeMatrix;
	protected GlStateCache renderState;
	protected GL gl;
	/**
	 * Set only once build has linked the program and looked up every location; it is shown as Y or
	 * N in GL error messages.
	 */
	private boolean built;
	/**
	 * Turns a shader compile failure into a false return from build; a link failure still throws.
	 */
	private boolean allowFailure;
	/**
	 * Guards onBuild so that it runs before the first build only, and not again after delete.
	 */
	private boolean prepared;
	/**
	 * Replaces the node's first texture in applyObjectUniforms and supplies the texture unit for
	 * the sTexture sampler.
	 */
	protected TextureHolder textureOverride;
	protected boolean active;
	protected boolean usesModelViewProjection;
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
	// Every program draws positions; subclasses that say so only repeat it
	protected boolean usesPositions = true;
	protected boolean usesScale;
	protected boolean usesTexCoords;
	protected boolean usesParticleSystemPosition;
	protected boolean usesVertexColor;
	protected boolean usesFogDistance;
	protected boolean usesNormals;
	protected boolean usesMainColor;
	protected boolean usesDirection;
	private String vertexShaderPath;
	private String fragmentShaderPath;
	/**
	 * Frame id of the last per-frame upload; -1 lets the first frame through.
	 */
	private long lastFrame = -1L;
	private boolean used = false;
	private final String positionAttributeName;
	private final String normalAttributeName;
	private final String texCoordAttributeName;
	/**
	 * Attribute locations stay -1 until build finds them, and build requires a found one to equal
	 * its fixed slot.
	 */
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
	/**
	 * Uniform locations stay -1 when the uses flag is off or the linked program lacks the name; a
	 * value of -1 skips the upload.
	 */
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
	/**
	 * Empty after a successful link; otherwise holds the compile log or the link message.
	 */
	private String errorMessage;
	/**
	 * Scratch matrices reused by every applyObjectUniforms call, one for the inverse transpose and
	 * one for the product with the view-projection.
	 */
	private final MatrixStack inverseTransposeMatrix;
	private final MatrixStack mvpMatrix;
	private final String name;
	protected GlShader vertexShader;
	protected GlShader fragmentShader;
	// Render state of this program; subclasses change its fields or replace it
	protected BlendMode shaderKey;
	/**
	 * Gate the lookup and binding of the sTexture and sTexture1 samplers.
	 */
	protected boolean textureEnabled;
	protected boolean texture1Enabled;

	/**
	 * Fills in the fixed attribute and uniform names and marks every location as not found;
	 * shaderKey starts as a BlendMode named after the program.
	 */
	private ShaderProgram( String name, GlShader vertexShader, GlShader fragmentShader )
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
		inverseTransposeMatrix = new MatrixStack();
		mvpMatrix = new MatrixStack();
		this.name = name;
		this.vertexShader = vertexShader;
		this.fragmentShader = fragmentShader;
		shaderKey = new BlendMode( name );
		if ( textureOverride != null )
		{
			textureEnabled = true;
			texture1Enabled = false;
		}
	}

	/**
	 * Stores the texture, then throws SP-DT-IC unless the program samples sTexture and not
	 * sTexture1; the field is already set when it throws. Returns this for chaining.
	 */
	public ShaderProgram withTexture( TextureHolder textureOverride )
	{
		this.textureOverride = textureOverride;
		if ( !textureEnabled || texture1Enabled )
		{
			throw new RuntimeException( "SP-DT-IC" );
		}
		return this;
	}

	// When set, a failed shader compile stores the error instead of throwing
	public void setAllowFailure( boolean allowFailure )
	{
		this.allowFailure = allowFailure;
		// The shaders log their own compile errors only while failure is allowed.
		vertexShader.setLogErrors( allowFailure );
		fragmentShader.setLogErrors( allowFailure );
	}

	protected int getMvpLocation()
	{
		return mvpLocation;
	}

	// Texture unit of the override texture, or 0
	protected int getTexture0Unit()
	{
		TextureHolder texture = this.textureOverride;
		if ( texture != null )
		{
			// A slot of -1 means the texture has no unit, so unit 0 is used. build gives this same
			// unit to sTexture and apply binds to it, which keeps sampler and binding in step.
			int unit = texture.slot;
			if ( unit != -1 )
			{
				return unit;
			}
		}
		return 0;
	}

	public void delete()
	{
		// Does nothing when the program is not built. invalidate then makes the next build start
		// over, while prepared stays set so onBuild is not repeated.
		if ( gl != null && programId != 0 )
		{
			Log2.logDebug( "shaders", "Delete: " + name );
			gl.glDeleteProgram( programId );
			invalidate();
		}
	}

	protected void invalidate()
	{
		renderState = null;
		gl = null;
		programId = 0;
	}

	public boolean isSpecial()
	{
		return active;
	}

	public boolean hasMatrixUniforms()
	{
		// True when any per-object matrix uniform was found, that is, when applyObjectUniforms has
		// a matrix to upload.
		return mvpLocation != -1 || modelLocation != -1 || modelInverseTransposeLocation != -1;
	}

	@Override
	public String toString()
	{
		return name + " p=" + programId;
	}

	public boolean isTextureEnabled()
	{
		return textureEnabled;
	}

	public boolean isTexture1Used()
	{
		return texture1Enabled;
	}

	private final void checkGlError( String operation, boolean enabled )
	{
		if ( !enabled )
		{
			return;
		}
		int error = gl.glGetError();
		if ( error != 0 )
		{
			// Builds a one-line message from the program name, GL error code, operation, GL
			// context id and whether build finished; line breaks are stripped.
			String message = new StringBuilder().append( "S:" ).append( name ).append( " E:" ).append( error ).append( " O:" )
					.append( operation ).append( " C:" ).append( GLStatus.contextId ).append( " M:" )
					.append( built ? "Y" : "N" ).toString().replace( "\n", "" ).replace( "\r", "" );
			throw new RuntimeException( message );
		}
	}

	// Activates the program and uploads the per-frame uniforms once per frame
	protected void applyUniforms( float time, Vector3 viewPosition, long frame, LightingModel environment )
	{
		GlStateCache state = renderState;
		if ( state == null )
		{
			// renderState is null before build and after delete.
			throw new RuntimeException( "Uninit prg:" + getClass().getName() );
		}
		// The program is made current on every call; only the uniform uploads below are limited to
		// once per frame.
		state.useProgram( programId );
		if ( !this.used )
		{
			traceGlError( "1stuseprg:" + getClass().getName() );
			this.used = true;
		}
		// GL keeps uniform values in the program, so later calls in the same frame can skip them.
		// Example: the first call with frame 42 uploads, and a second call with 42 only activates
		// the program.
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
			gl.uniform4f( viewPositionLocation, viewPosition.x, viewPosition.y, viewPosition.z, 1.0F );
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
			// The fog distance is fixed at 1000 rather than taken from any argument.
			gl.glUniform1f( fogDistanceLocation, 1000.0F );
		}
		// With no environment the sky colour is skipped for the whole frame, because lastFrame is
		// already set.
		if ( mainColorLocation != -1 && environment != null )
		{
			Color2 color = environment.skyColor;
			gl.uniform4f( mainColorLocation, color.red, color.green, color.blue, 1.0F );
		}
	}

	public int findLocation( String variableName, boolean uniform )
	{
		int location;
		if ( uniform )
		{
			location = gl.getUniformLocation( programId, variableName );
		}
		else
		{
			location = gl.glGetAttribLocation( programId, variableName );
		}
		// A name that is absent, or that the GL compiler dropped as unused, returns -1 without
		// logging.
		if ( location == -1 )
		{
			return -1;
		}
		Log2.logDebug( "VARS", variableName + "=" + location + " p=" + name );
		traceGlError( "GAL " + variableName );
		return location;
	}

	protected boolean build( GlStateCache state, GL glWrapper )
	{
		// Already built: renderState and programId are set and a GL wrapper was passed, so nothing
		// is redone.
		if ( renderState != null && glWrapper != null && this.programId != 0 )
		{
			return true;
		}
		if ( !prepared )
		{
			prepared = true;
			onBuild();
		}
		Log2.logDebug( "shaders", "Build: " + name );
		renderState = state;
		gl = glWrapper;
		// programId is cleared first so that a failed compile leaves the program unbuilt and the
		// next call tries again.
		this.programId = 0;
		int vertexHandle = vertexShader.compile( glWrapper );
		if ( vertexHandle == 0 )
		{
			// Without allowFailure a compile error throws; with it, the shader's info log is kept
			// in errorMessage and false is returned.
			if ( !allowFailure )
			{
				throw new RuntimeException( "VS create FAILED" );
			}
			errorMessage = vertexShader.infoLog;
			return false;
		}
		checkGlError( "CSV", true );
		int fragmentHandle = fragmentShader.compile( glWrapper );
		if ( fragmentHandle == 0 )
		{
			if ( !allowFailure )
			{
				// The vertex shader, already compiled, is deleted on both fragment failure paths.
				glWrapper.glDeleteShader( vertexShader.handle );
				throw new RuntimeException( "FS create FAILED" );
			}
			errorMessage = fragmentShader.infoLog;
			glWrapper.glDeleteShader( vertexShader.handle );
			return false;
		}
		checkGlError( "CSF", true );
		// A zero program id is reported below as a CMP error and thrown.
		this.programId = glWrapper.glCreateProgram();
		checkGlError( "CP " + this.programId, true );
		// Fixed attribute slots: 0 position, 1 texture coordinate, 2 normal, 3 alpha
		if ( usesPositions )
		{
			// Slot binding only takes effect at link time, so it has to come before glLinkProgram;
			// build checks the resulting locations afterwards.
			glWrapper.glBindAttribLocation( this.programId, 0, "aPosition" );
			checkGlError( "BNDA " + this.programId + " v=pos", true );
		}
		if ( usesTexCoords )
		{
			glWrapper.glBindAttribLocation( this.programId, 1, "aTextureCoord" );
			checkGlError( "BNDA " + this.programId + " v=txc", true );
		}
		if ( usesNormals )
		{
			glWrapper.glBindAttribLocation( this.programId, 2, "aNormal" );
			checkGlError( "BNDA " + this.programId + " v=nrm", true );
		}
		if ( usesVertexColor )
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
			glWrapper.glGetProgramiv( this.programId, GLES20.GL_LINK_STATUS, linkStatus, 0 );
			int error = glWrapper.glGetError();
			// A link status of 1 (GL_TRUE) with no pending GL error counts as success. Any other
			// outcome puts the program log and the error code into errorMessage.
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
		// Link and create errors throw even when allowFailure is set.
		if ( errorMessage.length() != 0 )
		{
			throw new RuntimeException( errorMessage );
		}
		// The shaders are deleted after linking; GL keeps them alive while they stay attached to
		// the program.
		glWrapper.glDeleteShader( vertexShader.handle );
		glWrapper.glDeleteShader( fragmentShader.handle );
		// The program must be current for the glUniform1i sampler assignments further down.
		glWrapper.glUseProgram( this.programId );
		traceGlError( "glUseProgram create" + this.programId );
		if ( usesPositions )
		{
			this.positionLocation = findLocation( "aPosition", false );
		}
		if ( usesTexCoords )
		{
			texCoordLocation = findLocation( "aTextureCoord", false );
		}
		if ( usesNormals )
		{
			normalLocation = findLocation( "aNormal", false );
		}
		// A found attribute at any location other than its bound slot throws, because
		// setVertexBuffers and drawMesh enable slots 0, 1 and 2 by number.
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
		// Only flagged uniforms are looked up; a location whose flag is off keeps its earlier
		// value, which is -1 from the constructor.
		if ( usesModelViewProjection )
		{
			mvpLocation = findLocation( "matModelViewProjection", true );
		}
		if ( usesView )
		{
			viewLocation = findLocation( "matView", true );
		}
		if ( usesViewTranspose )
		{
			viewTransposeLocation = findLocation( "matViewTranspose", true );
		}
		if ( usesViewInverseTranspose )
		{
			viewInverseTransposeLocation = findLocation( "matViewInverseTranspose", true );
		}
		if ( usesViewProjection )
		{
			viewProjectionLocation = findLocation( "matViewProjection", true );
		}
		if ( usesModel )
		{
			modelLocation = findLocation( "matModel", true );
		}
		if ( usesModelInverseTranspose )
		{
			modelInverseTransposeLocation = findLocation( "matModelInverseTranspose", true );
		}
		if ( usesTime )
		{
			timeLocation = findLocation( "time", true );
		}
		if ( usesTime0X )
		{
			time0XLocation = findLocation( "time_0_X", true );
		}
		if ( usesRandom )
		{
			randomLocation = findLocation( "random", true );
		}
		if ( usesScale )
		{
			scaleLocation = findLocation( "scale", true );
		}
		if ( usesParticleSystemPosition )
		{
			particleSystemPositionLocation = findLocation( "particleSystemPosition", true );
		}
		if ( usesViewPosition )
		{
			viewPositionLocation = findLocation( "view_position", true );
		}
		if ( usesDirection )
		{
			directionLocation = findLocation( "direction", true );
		}
		if ( usesFogDistance )
		{
			fogDistanceLocation = findLocation( "fog_distance", true );
		}
		if ( usesMainColor )
		{
			mainColorLocation = findLocation( "mainColor", true );
		}
		if ( textureEnabled )
		{
			this.texture0Location = findLocation( "sTexture", true );
		}
		if ( texture1Enabled )
		{
			this.texture1Location = findLocation( "sTexture1", true );
		}
		// Samplers are fixed once here: sTexture goes to the override texture's unit or 0, and
		// sTexture1 goes to unit 1.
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
		// Each stream becomes a GlShader named with a v_ or f_ prefix and given the matching GL
		// shader type.
		this( name, new GlShader( "v_" + name, vertexStream, GLES20.GL_VERTEX_SHADER ), new GlShader( "f_" + name, fragmentStream, GLES20.GL_FRAGMENT_SHADER ) );
	}

	public ShaderProgram( String name, String vertexShaderPath, String fragmentShaderPath )
	{
		// Both assets are opened at construction; the paths are stored only after the streams have
		// been handed over.
		this( name, Host.openAsset( vertexShaderPath ), Host.openAsset( fragmentShaderPath ) );
		this.vertexShaderPath = vertexShaderPath;
		this.fragmentShaderPath = fragmentShaderPath;
	}

	public void apply( TextureHolder texture0, TextureHolder texture1 )
	{
		// Textures are bound only when the program samples them and the sampler was found. The
		// second texture is considered only when the first was bound.
		if ( textureEnabled && texture0 != null && texture0Location != -1 )
		{
			renderState.bindTexture2D( texture0.getGlId(), getTexture0Unit() );
			if ( texture1Enabled && texture1 != null && texture1Location != -1 )
			{
				renderState.bindTexture2D( texture1.getGlId(), 1 );
			}
		}
	}

	public void setVertexBuffers( GlBuffer positions, GlBuffer texCoords, GlBuffer normals )
	{
		// Throws when the program has no position attribute. Texture and normal buffers are
		// required only when their uses flag is on, and then they must have bytes and a nonzero
		// capacity.
		if ( !usesPositions || positionLocation == -1 )
		{
			Log2.setProfiling( false );
			throw new RuntimeException( "draw:no_v" );
		}
		if ( usesTexCoords && ( texCoords == null || texCoords.getBytes() == null || texCoords.getCapacity() == 0 ) )
		{
			throw new RuntimeException( "draw:no_uv" );
		}
		if ( usesNormals && ( normals == null || normals.getBytes() == null || normals.getCapacity() == 0 ) )
		{
			throw new RuntimeException( "draw:no_nr" );
		}
		// bindAttribute skips locations of -1, so a null buffer for an unused attribute is
		// accepted.
		bindAttribute( positionLocation, 3, positions );
		bindAttribute( texCoordLocation, 2, texCoords );
		bindAttribute( normalLocation, 3, normals );
		// Slots are enabled by their fixed numbers, which build made equal to the locations.
		renderState.setAttribEnabled( 0, positionLocation != -1 && usesPositions );
		renderState.setAttribEnabled( 1, texCoordLocation != -1 && usesTexCoords );
		renderState.setAttribEnabled( 2, normalLocation != -1 && usesNormals );
	}

	// Binds the mesh's separate or interleaved vertex data to the attribute slots
	public void drawMesh( Mesh mesh, long frame )
	{
		// Profiling is switched off again before each throw below.
		Log2.setProfiling( mesh != null && renderState != null );
		renderState.useIndexBuffer( mesh.faceBuffer );
		// In interleaved data, positions sit at offset 0. An offset of -1 for texture coordinates
		// or normals means the interleaved buffer does not contain them.
		boolean hasPositionAttribute = usesPositions && positionLocation != -1 && mesh != null;
		GlBuffer positions = mesh.pointBuffer;
		// Positions come from a non-empty point buffer or, failing that, from the interleaved
		// buffer.
		boolean hasPositions = positions != null && positions.getCount() > 0 || mesh.interleavedBuffer != null;
		if ( !hasPositionAttribute || !hasPositions )
		{
			Log2.setProfiling( false );
			throw new RuntimeException( "draw:no_v" );
		}
		GlBuffer texCoords = mesh.uvBuffer;
		boolean hasTexCoords;
		// Texture coordinates count as present when there is a non-empty uv buffer, or an
		// interleaved buffer whose uv offset is above 0, since offset 0 belongs to positions.
		if ( texCoords == null || texCoords.getCount() <= 0 )
		{
			InterleavedBuffer interleaved = mesh.interleavedBuffer;
			if ( interleaved == null || interleaved.getUvOffset() <= 0 )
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
		GlBuffer normals = mesh.normalBuffer;
		boolean hasNormals;
		if ( normals == null || normals.getCount() <= 0 )
		{
			InterleavedBuffer interleaved = mesh.interleavedBuffer;
			if ( interleaved == null || interleaved.getNormalOffset() <= 0 )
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
		// A mesh that lacks data the linked program reads throws SPA:HUV for texture coordinates
		// or SPA:HNO for normals.
		if ( !hasTexCoords && texCoordLocation != -1 )
		{
			Log2.setProfiling( false );
			throw new RuntimeException( "SPA:HUV" );
		}
		if ( !hasNormals && normalLocation != -1 )
		{
			Log2.setProfiling( false );
			throw new RuntimeException( "SPA:HNO" );
		}
		InterleavedBuffer interleaved = mesh.interleavedBuffer;
		// An interleaved buffer takes precedence: when it is present, the separate buffers are
		// ignored even if filled, and all attributes share its stride.
		if ( interleaved != null )
		{
			int stride = interleaved.getStride();
			renderState.setAttribPointer( positionLocation, 3, 0, stride, interleaved );
			// As the separate buffers below: a program without the attribute takes no normals.
			if ( usesNormals && normalLocation != -1 )
			{
				if ( normalLocation == -1 || !hasNormals )
				{
					throw new RuntimeException( "attr:vaNrmism" );
				}
				renderState.setAttribPointer( normalLocation, 3, interleaved.getNormalOffset(), stride, interleaved );
			}
			// Unlike normals, a program that uses texture coordinates but lacks the location
			// throws here.
			if ( usesTexCoords )
			{
				if ( texCoordLocation == -1 || !hasTexCoords )
				{
					throw new RuntimeException( "attr:vaUvmism" );
				}
				renderState.setAttribPointer( texCoordLocation, 2, interleaved.getUvOffset(), stride, interleaved );
			}
		}
		else
		{
			bindAttribute( positionLocation, 3, mesh.pointBuffer );
			bindAttribute( texCoordLocation, 2, mesh.uvBuffer );
			bindAttribute( normalLocation, 3, mesh.normalBuffer );
		}
		// Texture and normal slots are enabled only when the mesh actually supplies that data.
		renderState.setAttribEnabled( 0, positionLocation != -1 && usesPositions );
		renderState.setAttribEnabled( 1, texCoordLocation != -1 && usesTexCoords && hasTexCoords );
		renderState.setAttribEnabled( 2, normalLocation != -1 && usesNormals && hasNormals );
	}

	public void bindAttribute( int location, int size, GlBuffer buffer )
	{
		// A missing location means the program has no such attribute, so no buffer is needed.
		if ( location == -1 )
		{
			return;
		}
		if ( buffer == null )
		{
			throw new RuntimeException( "sp:va:gpub=0" );
		}
		renderState.setAttribBuffer( location, size, buffer );
	}

	// Uploads the per-object uniforms (model matrices, textures and node parameters)
	protected void applyObjectUniforms( MatrixStack viewProjection, SceneNode2 node, LightingModel environment )
	{
		// Without a node, model stays TransformStack.IDENTITY and the node-based uniforms are
		// skipped.
		MatrixStack model = TransformStack.IDENTITY;
		Vector3 worldPosition = null;
		if ( node != null )
		{
			model = node.getAnimation();
			worldPosition = node.getWorldPosition();
			TextureHolder texture = this.textureOverride;
			// The override texture, when set, replaces getTransformA as the first texture; the
			// second always comes from getTransformB.
			apply( texture == null ? node.getTransformA() : texture, node.getTransformB() );
		}
		if ( time0XLocation != -1 && node != null )
		{
			gl.glUniform1f( time0XLocation, node.accumulatedTime );
		}
		if ( scaleLocation != -1 && node != null )
		{
			gl.glUniform1f( scaleLocation, node.scale.x );
		}
		// Keeps the model buffer so that the inverse transpose can reuse it when identityLoaded is
		// set.
		FloatBuffer buffer = null;
		if ( modelLocation != -1 )
		{
			buffer = model.asFloatBuffer();
			gl.glUniformMatrix4fv( modelLocation, 1, false, buffer );
		}
		if ( modelInverseTransposeLocation != -1 )
		{
			// An orthonormal matrix is its own inverse transpose
			if ( model.identityLoaded )
			{
				gl.glUniformMatrix4fv( modelInverseTransposeLocation, 1, false, buffer == null ? model.asFloatBuffer() : buffer );
			}
			else
			{
				// Otherwise the inverse transpose is computed into the scratch matrix on every
				// call.
				inverseTransposeMatrix.setInverseTranspose( model );
				gl.glUniformMatrix4fv( modelInverseTransposeLocation, 1, false, inverseTransposeMatrix.asFloatBuffer() );
			}
		}
		if ( mvpLocation != -1 )
		{
			// Loads the view-projection into scratch and multiplies it by the model through
			// multiplyCopy.
			mvpMatrix.loadMatrix( viewProjection );
			mvpMatrix.multiplyCopy( model );
			gl.glUniformMatrix4fv( mvpLocation, 1, false, mvpMatrix.asFloatBuffer() );
		}
		if ( particleSystemPositionLocation != -1 && node != null )
		{
			// A node with a particleSystemPosition uniform but no world position throws SA-WP-N.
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
			// Math.random can return 0.0, which would read as unassigned, so the loop draws until
			// it gets a nonzero value and stores it on the node.
			while ( true )
			{
				seed = node.unusedTime;
				if ( seed != 0.0F )
				{
					break;
				}
				node.unusedTime = (float) Math.random();
			}
			gl.glUniform1f( randomLocation, seed );
		}
		if ( directionLocation != -1 && node != null )
		{
			// The node's rotation vector is sent as the direction uniform.
			Vector3 direction = node.getRotation();
			gl.glUniform3f( directionLocation, direction.x, direction.y, direction.z );
		}
	}

	// Calls checkGlError with checking switched off
	private final void traceGlError( String operation )
	{
		checkGlError( operation, false );
	}

	public void bindAttributeArray( ColorBuffer data, int location, int count )
	{
		if ( location == -1 )
		{
			// A missing uniform location throws here instead of being skipped, unlike the other
			// uploads.
			throw new RuntimeException( "LS-NVDCL" );
		}
		// count is the number of vec4 values read from the buffer.
		gl.glUniform4fv( location, count, data.floatsAt( 0 ) );
	}

	/**
	 * Default behaviour for subclasses: no lifetime, no point lights (0), no point-light
	 * uniforms (-1).
	 */
	protected float setAmbientGamma( float value )
	{
		return 0.0F;
	}

	/**
	 * The hooks below do nothing or return fixed values here: updateEffects returns this same
	 * program, and isReady and isSupported report true.
	 */
	public void prepare( int value ) {}

	public ShaderProgram updateEffects( int value )
	{
		return this;
	}

	public void onFrame() {}

	public int getMaxPointLights()
	{
		return 0;
	}

	public int getPointLightColorLocation()
	{
		return -1;
	}

	public int getPointLightPositionLocation()
	{
		return -1;
	}

	// Called once before the first build
	protected void onBuild() {}

	public boolean isReady()
	{
		return true;
	}

	// False when the device cannot run this program
	public boolean isSupported()
	{
		return true;
	}
}
