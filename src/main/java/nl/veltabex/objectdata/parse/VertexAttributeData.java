/*
 * One mesh vertex: a position plus optional normal and uv, and a use counter filled by the owning
 * list. matches compares every component within a per-kind tolerance, which is what lets the list
 * merge near-identical vertices.
 */
package nl.veltabex.objectdata.parse;

import app.moga.util.Vec2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import nl.veltabex.types.Vector3;

public class VertexAttributeData 
{
	/**
	 * Tolerances per kind: a uv difference of 0.0002 still matches because it is below 1/4096,
	 * about 0.000244.
	 */
	private static final float POSITION_EPSILON = 1E-7f; 
	private static final float UV_EPSILON = 1/4096f; 
	private static final float NORMAL_EPSILON = 0.0001f; 
	
	public Vector3 position = new Vector3();
	public Vector3 normal = new Vector3(); // optional
	public Vec2 uv = new Vec2(); // optional
	public long useCount = 0;
	
	private void readFrom(DataInputStream fIn, boolean hasNormals, boolean hasUV) 
	{
		try 
		{
			// Read order must match writeTo; an IOException is printed and swallowed, so a short
			// stream leaves the later fields at their initial values.
			position = new Vector3( fIn );
			if (hasNormals) normal = new Vector3( fIn );
			if (hasUV) uv = new Vec2( fIn );	
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * All components are compared whether or not the list has normals or uv, so unused normals and
	 * uv compare their field initialisers.
	 */
	public boolean matches(VertexAttributeData d)
	{
		if (Math.abs( position.x - d.position.x ) > POSITION_EPSILON) return false;
		if (Math.abs( position.y - d.position.y ) > POSITION_EPSILON) return false;
		if (Math.abs( position.z - d.position.z ) > POSITION_EPSILON) return false;
		
		if (Math.abs( normal.x - d.normal.x ) > NORMAL_EPSILON) return false;
		if (Math.abs( normal.y - d.normal.y ) > NORMAL_EPSILON) return false;
		if (Math.abs( normal.z - d.normal.z ) > NORMAL_EPSILON) return false;
		
		if (Math.abs( uv.x - d.uv.x ) > UV_EPSILON) return false;
		if (Math.abs( uv.y - d.uv.y ) > UV_EPSILON) return false;
			
		return true;
	}
	
	protected void writeTo(DataOutputStream fOut, boolean hasNormals, boolean hasUV) 
	{
		try
		{
			position.write(fOut);
			if (hasNormals) normal.write(fOut);
			if (hasUV) uv.write( fOut );
		}
		catch (IOException e) { e.printStackTrace(); }
	}

	public static VertexAttributeData read(DataInputStream dIn, boolean hasNormals, boolean hasUV)
	{
		VertexAttributeData r = new VertexAttributeData();		
		r.readFrom( dIn, hasNormals, hasUV );
		return r;
	}
}
