/*
 * Binds OpenGL-style calls to native code in the androidgl20 library, which the static initializer
 * loads before any other call can run. Most methods are direct native bindings. The array-based
 * overloads copy the caller's array into a direct, native-order IntBuffer, call the buffer-based
 * native overload, and, where results are expected, copy them back to the same offset. The error
 * helpers poll glGetError, and checkError puts the shared static currentState string into its
 * exception message.
 */
package nl.veltabex.android.gl20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class AndroidGL20 implements nl.veltabex.h.d.b
{
    /**
     * The library must load before init() runs, because init is itself native; currentState then
     * starts as "unset" and is shared by every instance.
     */
    static 
    {
        System.loadLibrary("androidgl20");
        init();
        currentState = "unset";
    }

    
    public native boolean glGetVersion (int l);
    private static native void init();
    /**
     * Public and mutable; checkError reads it and replaces a null value with "nullCS" before
     * building its message.
     */
    public static String currentState;
    
    public native String glGetString( int p1 );
    public native void glViewport( int x, int y, int width, int height );
    public native void glDepthRangef( float zNear, float zFar );
    public native int glGetAttribLocation( int program, String name );
    public native int glGetUniformLocation( int program, String name );
    public native void glFrontFace( int mode );
    public native void glDepthMask( boolean flag );
    public native void glUniform1f( int location, float x );
    public native void glUniform1i( int location, int x );
    public native void glUniform3f( int location, float x, float y, float z );
    public native void glUniform4f( int location, float x, float y, float z, float w );
    public native void glDisableVertexAttribArray( int index );
    public native void glEnableVertexAttribArray( int index );
    public native void glDisable( int p1 );
    public native void glClearDepthf( float depth );
    public native void glClear( int mask );
    public native void glDrawElements( int mode, int count, int type, Buffer indices );
    public native void glDrawElements( int mode, int count, int type, int offset );
    public native void glAttachShader( int programId, int shaderId );
    public native int glCreateShader( int type );
    public native void glShaderSource( int shader, String source );
    public native void glCompileShader( int shader );
    public native void glCompressedTexImage2D( int target, int level, int internalformat, int width, int height, int border, int imageSize, Buffer data );
    public native void glGenBuffers( int n, IntBuffer buffers );
    public native void glBindBuffer( int target, int buffer );
    public native void glBindAttribLocation( int programOb, int index, String name );
    public native void glBlendFunc( int sfactor, int dfactor );
    public native void glActiveTexture( int texture );
    public native void glDeleteShader( int shader );
    public native void glPolygonOffset( float factor, float units );
    public native void glCullFace( int mode );
    public native void glTexParameterf( int target, int pname, float param );
    public native void glGenerateMipmap( int target );
    public native void glDeleteProgram( int program );
    public native void glLinkProgram( int program );
    public native void glUseProgram( int program );
    public native void glBufferData( int target, int size, Buffer data, int usage );
    public native void glUniformMatrix4fv( int location, int count, boolean transpose, FloatBuffer ptr );
    public native void glEnable( int cap );
    public native void glFlush();
    public native void glVertexAttribPointer( int index, int size, int type, boolean normalized, int stride, Buffer offset );
    public native void glVertexAttribPointer( int index, int size, int type, boolean normalized, int stride, int offset );
    public native void glClearColor( float r, float g, float b, float a );
    public native void glDeleteTextures(int arraySize, IntBuffer textureBuffer);
    public native void glDepthFunc( int func );
    public native void glUniform4fv( int location, int count, FloatBuffer ptr );
    public native void glBufferSubData( int target, int offset, int size, Buffer ptr );
    public native void glGenTextures ( int n, IntBuffer textures );
    public native void glBindTexture ( int target, int texture );
    public native int glGetError ();
    public native void floatPut ( FloatBuffer fb, float[] values, int a, int b, int c );
    public native String glGetProgramInfoLog ( int program );
    public native String glGetShaderInfoLog ( int shader );
    public native int glCreateProgram ();
    
    /**
     * Works on params.length - offset entries. For example, length 4 and offset 1 give count 3,
     * covering params[1..3]. An offset past the array end makes count negative, and allocateDirect
     * then throws IllegalArgumentException.
     */
    public void glGetProgramiv( int program, int pname, int[] params, int offset )
    {
        if(params==null) throw new RuntimeException("getPIV-nullparams");
        final int count = params.length - offset;
        final IntBuffer buffer = allocateIntBuffer(count);
        for(int i=0;i<count;i++) buffer.put(params[offset+i]);
        // Rewinding after the puts makes both the native call and the copy-back loop start at
        // index 0.
        buffer.rewind();
	glGetProgramiv(program,pname, buffer);
        buffer.rewind();
        for(int i=0;i<count;i++) params[offset+i]=buffer.get(); 
    };
    
    public native void glGetProgramiv ( int program, int pname, IntBuffer params );

    /**
     * Uses the same copy-in, native call, copy-out steps as glGetProgramiv, over params.length -
     * offset entries.
     */
    public void glGetShaderiv( int shader, int pname, int[] params, int offset )
    {
        if(params==null) throw new RuntimeException("getSIV-nullparams");
        final int count = params.length - offset;
        final IntBuffer buffer = allocateIntBuffer(count);
        for(int i=0;i<count;i++) buffer.put(params[offset+i]);
        buffer.rewind();
	glGetShaderiv(shader,pname, buffer);
        buffer.rewind();
        for(int i=0;i<count;i++) params[offset+i]=buffer.get(); 
    };
    public native void glGetShaderiv ( int shader, int pname, IntBuffer params );
    public native void glGetIntegerv(int pname, IntBuffer params);

    /////////////////
    // helpers
    
    private IntBuffer allocateIntBuffer( int count )
    {
        // The capacity is count*32 bytes, which is count*8 ints; for example, count 3 gives 96
        // bytes and 24 ints.
        final ByteBuffer bbuf = ByteBuffer.allocateDirect( count * 32 );
        if(bbuf==null) throw new RuntimeException("GIB-nullA");
        // The order must be set before asIntBuffer, because the int view keeps the byte order the
        // buffer has when the view is created.
        bbuf.order(ByteOrder.nativeOrder());
        final IntBuffer buf = bbuf.asIntBuffer();
        if(buf==null) throw new RuntimeException("GIB-nullB");
	return buf;
    }
  
    /**
     * Reads exactly n names starting at offset, so the array must hold offset+n entries or the
     * loop throws ArrayIndexOutOfBoundsException. Nothing is copied back.
     */
    public void glDeleteTextures( int n, int[] textures, int offset )
    {
        if(textures==null) throw new RuntimeException("glDT-nullparams");
	final IntBuffer buffer = allocateIntBuffer(n);
        for(int i=0;i<n;i++) buffer.put(textures[offset+i]);
        buffer.rewind();
	glDeleteTextures(n,buffer);
    };
    
    /**
     * Copies the current values in, then after the native call copies n values back into
     * textures[offset..offset+n-1].
     */
    public void glGenTextures( int n, int[] textures, int offset )
    {
        if(textures==null) throw new RuntimeException("glGT-nullparams");
        final IntBuffer buffer = allocateIntBuffer(n);
        for(int i=0;i<n;i++) buffer.put(textures[offset+i]);
        buffer.rewind();
	glGenTextures(n,buffer);
        buffer.rewind();
        for(int i=0;i<n;i++) textures[offset+i]=buffer.get(); 
    };        

    /**
     * Follows the same steps as glGenTextures, applied to the buffers array.
     */
    public void glGenBuffers( int n, int[] buffers, int offset )
    {
        if(buffers==null) throw new RuntimeException("glGB-nullparams");
        final IntBuffer buffer = allocateIntBuffer(n);
        for(int i=0;i<n;i++) buffer.put(buffers[offset+i]);
        buffer.rewind();
	glGenBuffers(n,buffer);
        buffer.rewind();
        for(int i=0;i<n;i++) buffers[offset+i]=buffer.get(); 
    }        
    
    // errors
    public void clearErrors()
    {
        // Starting at -1 makes the loop call glGetError at least once; the loop keeps draining
        // until a call returns 0.
        int z=-1;
        // 0 is GL_NO_ERROR
        while(z!=0) z=glGetError();
    }
    
    /**
     * Reads only one error per call, so errors queued by earlier operations can be reported under
     * this op unless clearErrors ran first. For example, op "link" with code 1282 and state
     * "unset" gives "link:gle(1282) cs=unset"; a null op prints "nullOP".
     */
    public void checkError( final String op )
    {
        final int gle=glGetError();
        if(gle!=0)
        {
            if(currentState==null) currentState="nullCS";
            throw new RuntimeException((op==null?"nullOP":op)+":gle("+gle+") cs="+currentState);
        }
    }
}
