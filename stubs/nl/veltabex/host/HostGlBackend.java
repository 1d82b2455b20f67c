package nl.veltabex.host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import android.opengl.GLES20;
import opengl.android.AndroidGlBackend;

/**
 * Stand-in for the device's GL driver when the program runs on the Robolectric host, where GLES20
 * draws nothing and answers every query with 0 or null. The start's launcher and the tests that
 * build programs install it in GlRegistry.backend. It answers what a GL ES 2.0 driver would about
 * the objects the program makes: fresh buffer names; an attribute's location is the slot
 * glBindAttribLocation gave it before the link (-1 for one never bound, or one that no attached
 * shader declares); each uniform of a program
 * has its own location; the driver has no extensions. Every other call goes to AndroidGlBackend.
 */
public class HostGlBackend extends AndroidGlBackend
{
	private final HashMap<Integer, HashMap<String, Integer>> attributes = new HashMap<>();
	private final HashMap<Integer, HashMap<String, Integer>> uniforms = new HashMap<>();
	private int lastBuffer;
	private final HashMap<Integer, String> sources = new HashMap<>();
	private final HashMap<Integer, ArrayList<Integer>> attached = new HashMap<>();

	private static HashMap<String, Integer> of( HashMap<Integer, HashMap<String, Integer>> names, int program )
	{
		HashMap<String, Integer> locations = names.get( program );
		if ( locations == null )
		{
			locations = new HashMap<>();
			names.put( program, locations );
		}
		return locations;
	}

	@Override
	public void glGenBuffers( int n, int[] buffers, int offset )
	{
		for ( int i = 0; i < n; i++ )
		{
			buffers[offset + i] = ++lastBuffer;
		}
	}

	@Override
	public void glBindAttribLocation( int program, int index, String name )
	{
		super.glBindAttribLocation( program, index, name );
		of( attributes, program ).put( name, index );
	}

	@Override
	public void shaderSource( int shader, String source )
	{
		super.shaderSource( shader, source );
		sources.put( shader, source );
	}

	@Override
	public void glAttachShader( int program, int shader )
	{
		super.glAttachShader( program, shader );
		ArrayList<Integer> shaders = attached.get( program );
		if ( shaders == null )
		{
			shaders = new ArrayList<>();
			attached.put( program, shaders );
		}
		shaders.add( shader );
	}

	@Override
	public int glGetAttribLocation( int program, String name )
	{
		Integer slot = of( attributes, program ).get( name );
		return slot == null || !declares( program, name ) ? -1 : slot;
	}

	/** Whether a shader attached to the program declares the attribute. */
	private boolean declares( int program, String name )
	{
		Pattern declaration = Pattern.compile( "\\battribute\\s+\\w+\\s+" + Pattern.quote( name ) + "\\s*;" );
		ArrayList<Integer> shaders = attached.get( program );
		if ( shaders != null )
		{
			for ( int shader : shaders )
			{
				String source = sources.get( shader );
				if ( source != null && declaration.matcher( source ).find() )
					return true;
			}
		}
		return false;
	}

	@Override
	public int getUniformLocation( int program, String name )
	{
		HashMap<String, Integer> locations = of( uniforms, program );
		Integer location = locations.get( name );
		if ( location == null )
		{
			// Any name gets a location here, whereas a GL driver answers -1 for a name that is not
			// an active uniform.
			location = locations.size();
			locations.put( name, location );
		}
		return location;
	}

	@Override
	public String glGetString( int name )
	{
		return name == GLES20.GL_EXTENSIONS ? "" : super.glGetString( name );
	}
}
