package nl.veltabex.platformagnostic.opengl;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * The platform-agnostic GL ES 2.0 interface of the engine: the gl* calls keep GL's own names and
 * arguments; the others are the engine's helpers.
 */
public interface GL extends GL20
{
	/**
	 * texture is GL_TEXTURE0 plus the unit number, so unit 2 is GL_TEXTURE0 + 2, not 2.
	 */
	void glActiveTexture( int texture );

	void glAttachShader( int program, int shader );

	void glBindAttribLocation( int program, int index, String name );

	void glBindBuffer( int target, int buffer );

	void glBindTexture( int target, int texture );

	void glBlendFunc( int sfactor, int dfactor );

	/**
	 * size counts bytes, not elements: 100 floats are 400 bytes.
	 */
	void glBufferData( int target, int size, Buffer data, int usage );

	void glBufferSubData( int target, int offset, int size, Buffer data );

	void glClear( int mask );

	void glClearColor( float red, float green, float blue, float alpha );

	void glClearDepthf( float depth );

	void glCompressedTexImage2D( int target, int level, int internalformat, int width, int height, int border, int imageSize, Buffer data );

	int glCreateProgram();

	void glCullFace( int mode );

	void glDeleteProgram( int program );

	void glDeleteShader( int shader );

	/**
	 * Reads n names from textures starting at offset; GL skips 0 and names it does not know.
	 */
	void glDeleteTextures( int n, int[] textures, int offset );

	void glDepthFunc( int func );

	void glDepthMask( boolean flag );

	void glDepthRangef( float zNear, float zFar );

	void glDisable( int cap );

	void glDisableVertexAttribArray( int index );

	/**
	 * The int form takes a byte offset into the bound element array buffer; the Buffer form reads
	 * indices from client memory.
	 */
	void glDrawElements( int mode, int count, int type, int offset );

	void glDrawElements( int mode, int count, int type, Buffer indices );

	void glEnable( int cap );

	void glEnableVertexAttribArray( int index );

	void glFlush();

	void glFrontFace( int mode );

	void glGenBuffers( int n, int[] buffers, int offset );

	void glGenerateMipmap( int target );

	void glGenTextures( int n, int[] textures, int offset );

	/**
	 * -1 when the linked program has no active attribute of that name.
	 */
	int glGetAttribLocation( int program, String name );

	/**
	 * Each call returns and clears one error flag, and gives GL_NO_ERROR (0) once none remain.
	 */
	int glGetError();

	void glGetIntegerv( int pname, IntBuffer params );

	void glGetProgramiv( int program, int pname, int[] params, int offset );

	String glGetProgramInfoLog( int program );

	String glGetString( int name );

	void glLinkProgram( int program );

	void glPolygonOffset( float factor, float units );

	void glTexParameterf( int target, int pname, float param );

	void glUniform1f( int location, float x );

	void glUniform1i( int location, int x );

	void glUniform3f( int location, float x, float y, float z );

	void glUniform4fv( int location, int count, FloatBuffer v );

	void glUniformMatrix4fv( int location, int count, boolean transpose, FloatBuffer value );

	void glUseProgram( int program );

	/**
	 * The int form takes a byte offset into the bound array buffer; stride is in bytes too, and 0
	 * means tightly packed.
	 */
	void glVertexAttribPointer( int index, int size, int type, boolean normalized, int stride, int offset );

	void glVertexAttribPointer( int index, int size, int type, boolean normalized, int stride, Buffer data );

	void glViewport( int x, int y, int width, int height );

	int getUniformLocation( int program, String name );

	void uniform4f( int location, float x, float y, float z, float w );

	int createShader( int type );

	void shaderSource( int shader, String source );

	void compileShader( int shader );

	void getShaderiv( int shader, int pname, int[] params, int offset );

	String getShaderInfoLog( int shader );

	// Throws when GL has an error pending
	void checkError();

	// Throws when GL has an error pending; the message starts with the operation
	void checkError( String operation );

	// Binds no texture to target
	void unbindTexture( int target );

	// A debug trace of the GL work in progress
	void logMessage( String message );

	// A value the backend measures for the caller; 0 when it has none
	long queryValue( int index );
}
