/*
 * Implements the engine's GL interface on Android by passing each call straight to the matching
 * static GLES20 method with its arguments unchanged, keeping no state of its own. A few methods
 * carry other names (getUniformLocation, uniform4f, createShader, shaderSource, compileShader,
 * getShaderiv, getShaderInfoLog) but reach the same GLES20 calls. Beyond forwarding, it adds
 * checkError, which turns a pending GL error into a RuntimeException, a texture unbind, logging
 * through Log2, and a query with no timer behind it. Calls act on whichever context is current on
 * the calling thread.
 */
package opengl.android;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import android.opengl.GLES20;
import app.log.Log2;
import nl.veltabex.platformagnostic.opengl.GL;

/**
 * The Android GL backend: a stateless forwarder to the static GLES20 calls, so it may be made before
 * any GL context exists and used from the GL thread.
 */
public class AndroidGlBackend implements GL
{
	/**
	 * The argument is a unit enum such as GL_TEXTURE0 + n, not the bare unit number n.
	 */
	public void glActiveTexture( int texture )
	{
		GLES20.glActiveTexture( texture );
	}

	public void glAttachShader( int program, int shader )
	{
		GLES20.glAttachShader( program, shader );
	}

	public void glBindAttribLocation( int program, int index, String name )
	{
		GLES20.glBindAttribLocation( program, index, name );
	}

	public void glBindBuffer( int target, int buffer )
	{
		GLES20.glBindBuffer( target, buffer );
	}

	public void glBindTexture( int target, int texture )
	{
		GLES20.glBindTexture( target, texture );
	}

	public void glBlendFunc( int sfactor, int dfactor )
	{
		GLES20.glBlendFunc( sfactor, dfactor );
	}

	/**
	 * size is in bytes; GL reads that many bytes of data from the buffer's position.
	 */
	public void glBufferData( int target, int size, Buffer data, int usage )
	{
		GLES20.glBufferData( target, size, data, usage );
	}

	public void glBufferSubData( int target, int offset, int size, Buffer data )
	{
		GLES20.glBufferSubData( target, offset, size, data );
	}

	/**
	 * The mask is an OR of the GL20 bits: GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT = 0x4000 |
	 * 0x0100 = 0x4100 clears colour and depth in one call.
	 */
	public void glClear( int mask )
	{
		GLES20.glClear( mask );
	}

	public void glClearColor( float red, float green, float blue, float alpha )
	{
		GLES20.glClearColor( red, green, blue, alpha );
	}

	public void glClearDepthf( float depth )
	{
		GLES20.glClearDepthf( depth );
	}

	public void glCompressedTexImage2D( int target, int level, int internalformat, int width, int height, int border, int imageSize, Buffer data )
	{
		GLES20.glCompressedTexImage2D( target, level, internalformat, width, height, border, imageSize, data );
	}

	public int glCreateProgram()
	{
		return GLES20.glCreateProgram();
	}

	public void glCullFace( int mode )
	{
		GLES20.glCullFace( mode );
	}

	public void glDeleteProgram( int program )
	{
		GLES20.glDeleteProgram( program );
	}

	public void glDeleteShader( int shader )
	{
		GLES20.glDeleteShader( shader );
	}

	/**
	 * Reads n names from textures starting at index offset, so the array needs at least offset + n
	 * entries; glGenTextures and glGenBuffers fill their arrays the same way.
	 */
	public void glDeleteTextures( int n, int[] textures, int offset )
	{
		GLES20.glDeleteTextures( n, textures, offset );
	}

	public void glDepthFunc( int func )
	{
		GLES20.glDepthFunc( func );
	}

	public void glDepthMask( boolean flag )
	{
		GLES20.glDepthMask( flag );
	}

	public void glDepthRangef( float zNear, float zFar )
	{
		GLES20.glDepthRangef( zNear, zFar );
	}

	public void glDisable( int cap )
	{
		GLES20.glDisable( cap );
	}

	public void glDisableVertexAttribArray( int index )
	{
		GLES20.glDisableVertexAttribArray( index );
	}

	/**
	 * This overload reads count indices from the buffer bound to GL_ELEMENT_ARRAY_BUFFER, starting
	 * offset bytes in; the next overload reads them from client memory instead.
	 */
	public void glDrawElements( int mode, int count, int type, int offset )
	{
		GLES20.glDrawElements( mode, count, type, offset );
	}

	public void glDrawElements( int mode, int count, int type, Buffer indices )
	{
		GLES20.glDrawElements( mode, count, type, indices );
	}

	public void glEnable( int cap )
	{
		GLES20.glEnable( cap );
	}

	public void glEnableVertexAttribArray( int index )
	{
		GLES20.glEnableVertexAttribArray( index );
	}

	public void glFlush()
	{
		GLES20.glFlush();
	}

	public void glFrontFace( int mode )
	{
		GLES20.glFrontFace( mode );
	}

	public void glGenBuffers( int n, int[] buffers, int offset )
	{
		GLES20.glGenBuffers( n, buffers, offset );
	}

	public void glGenerateMipmap( int target )
	{
		GLES20.glGenerateMipmap( target );
	}

	public void glGenTextures( int n, int[] textures, int offset )
	{
		GLES20.glGenTextures( n, textures, offset );
	}

	/**
	 * Gives -1 when name is not an active attribute of the linked program.
	 */
	public int glGetAttribLocation( int program, String name )
	{
		return GLES20.glGetAttribLocation( program, name );
	}

	/**
	 * Each call returns and clears one error flag, and gives GL_NO_ERROR (0) when none is pending.
	 */
	public int glGetError()
	{
		return GLES20.glGetError();
	}

	public void glGetIntegerv( int pname, IntBuffer params )
	{
		GLES20.glGetIntegerv( pname, params );
	}

	public void glGetProgramiv( int program, int pname, int[] params, int offset )
	{
		GLES20.glGetProgramiv( program, pname, params, offset );
	}

	public String glGetProgramInfoLog( int program )
	{
		return GLES20.glGetProgramInfoLog( program );
	}

	public String glGetString( int name )
	{
		return GLES20.glGetString( name );
	}

	public void glLinkProgram( int program )
	{
		GLES20.glLinkProgram( program );
	}

	public void glPolygonOffset( float factor, float units )
	{
		GLES20.glPolygonOffset( factor, units );
	}

	public void glTexParameterf( int target, int pname, float param )
	{
		GLES20.glTexParameterf( target, pname, param );
	}

	public void glUniform1f( int location, float x )
	{
		GLES20.glUniform1f( location, x );
	}

	public void glUniform1i( int location, int x )
	{
		GLES20.glUniform1i( location, x );
	}

	public void glUniform3f( int location, float x, float y, float z )
	{
		GLES20.glUniform3f( location, x, y, z );
	}

	/**
	 * count is a number of vec4 values, so v must hold 4 * count floats from its position.
	 */
	public void glUniform4fv( int location, int count, FloatBuffer v )
	{
		GLES20.glUniform4fv( location, count, v );
	}

	/**
	 * Each matrix takes 16 floats; GL ES 2.0 accepts only transpose == false and records
	 * GL_INVALID_VALUE otherwise.
	 */
	public void glUniformMatrix4fv( int location, int count, boolean transpose, FloatBuffer value )
	{
		GLES20.glUniformMatrix4fv( location, count, transpose, value );
	}

	public void glUseProgram( int program )
	{
		GLES20.glUseProgram( program );
	}

	/**
	 * Here offset is a byte offset into the buffer bound to GL_ARRAY_BUFFER; the Buffer overload
	 * reads client memory.
	 */
	public void glVertexAttribPointer( int index, int size, int type, boolean normalized, int stride, int offset )
	{
		GLES20.glVertexAttribPointer( index, size, type, normalized, stride, offset );
	}

	public void glVertexAttribPointer( int index, int size, int type, boolean normalized, int stride, Buffer data )
	{
		GLES20.glVertexAttribPointer( index, size, type, normalized, stride, data );
	}

	public void glViewport( int x, int y, int width, int height )
	{
		GLES20.glViewport( x, y, width, height );
	}

	/**
	 * Gives -1 for a name the program does not use, and GL ignores uniform calls made with
	 * location -1.
	 */
	public int getUniformLocation( int program, String name )
	{
		return GLES20.glGetUniformLocation( program, name );
	}

	public void uniform4f( int location, float x, float y, float z, float w )
	{
		GLES20.glUniform4f( location, x, y, z, w );
	}

	public int createShader( int type )
	{
		return GLES20.glCreateShader( type );
	}

	public void shaderSource( int shader, String source )
	{
		GLES20.glShaderSource( shader, source );
	}

	public void compileShader( int shader )
	{
		GLES20.glCompileShader( shader );
	}

	/**
	 * With pname GL_COMPILE_STATUS, params[offset] becomes 0 when compilation failed;
	 * getShaderInfoLog then gives the compiler's message.
	 */
	public void getShaderiv( int shader, int pname, int[] params, int offset )
	{
		GLES20.glGetShaderiv( shader, pname, params, offset );
	}

	public String getShaderInfoLog( int shader )
	{
		return GLES20.glGetShaderInfoLog( shader );
	}

	/**
	 * With "gl" as the operation, a pending error 1280 throws with the message "gl:gle(1280)".
	 */
	public void checkError()
	{
		checkError( "gl" );
	}

	/**
	 * Reads one pending error; 0 is GL_NO_ERROR.
	 */
	public void checkError( String operation )
	{
		// Only one flag is read per call, so further pending errors surface on later checks, and
		// an error left by an earlier unchecked call is reported here.
		int error = GLES20.glGetError();
		if ( error != GLES20.GL_NO_ERROR )
		{
			throw new RuntimeException( operation + ":gle(" + error + ")" );
		}
	}

	public void unbindTexture( int target )
	{
		// Binding texture name 0 restores the default texture for target on the active unit.
		GLES20.glBindTexture( target, 0 );
	}

	public void logMessage( String message )
	{
		Log2.logDebug( "GL", message );
	}

	/**
	 * GL ES 2.0 has no timer query, so there is no value to hand on.
	 */
	public long queryValue( int index )
	{
		return 0L;
	}
}
