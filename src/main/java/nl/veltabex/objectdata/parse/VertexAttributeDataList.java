/*
 * Vertex attribute list that works alongside a FaceDataList: removeDoubles merges matching
 * vertices and removeUnused drops vertices no triangle references. Each removal asks the face list
 * to renumber its indices. The stream constructor reads only a flat interleaved float array and
 * leaves the list empty, while write outputs the list entries rather than that array.
 */
package nl.veltabex.objectdata.parse;

import app.moga.util.Triangle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class VertexAttributeDataList extends ArrayList<VertexAttributeData>
{
	public final boolean hasNormals;
	public final boolean hasUV;	
	
	// these are only filled by the stream constructor
	public final int interleavedCount;	
	public final float[] interleavedRaw;			// interleaved float array, (3pos,3norm,2uv) x interleavedCount
		
	public VertexAttributeDataList(boolean normals, boolean uv)
	{
		this.hasNormals = normals;
		this.hasUV = uv;				
		interleavedRaw = null;
		interleavedCount = 0;
	}	
	
	public VertexAttributeDataList(DataInputStream dIn) throws IOException
	{
		hasNormals = dIn.readBoolean();
		hasUV = dIn.readBoolean();		
		
		interleavedCount = dIn.readInt();
		
		// With normals and uv each vertex takes 8 floats, so 10 vertices read 80 floats.
		int floatsPerVertex = 3 + (hasNormals ? 3 : 0) + (hasUV ? 2 : 0);		
		interleavedRaw = new float[floatsPerVertex * interleavedCount];

		int num = interleavedRaw.length;
		int i=0;			
	
		while (num-- > 0) 
		{
			interleavedRaw[i++] = dIn.readFloat();
		}			
	}
	
	private void registerUse(FaceDataList faces)
	{
		// Counts are reset, then each triangle corner adds one to its vertex; an index past the
		// list end throws.
		for (VertexAttributeData d : this) d.useCount = 0;
		
		for (Triangle t : faces)
		{		
			get(t.first).useCount++;
			get(t.second).useCount++;
			get(t.third).useCount++;
		}
	}
	
	/**
	 * Each match j is redirected to i in the faces and removed, with j stepped back so the element
	 * that moved into slot j is also checked.
	 */
	public void removeDoubles(FaceDataList faces) 
	{
		for (int i=0;i<size();i++)
		{
			VertexAttributeData t1 = get(i);
			
			for (int j=0;j<size();j++)
			{
				if (i==j) continue;
				
				VertexAttributeData t2 = get(j);
				
				if (t1.matches( t2 ))
				{					
					// we have a match, keep index i
					faces.replaceAttributeIndex( j, i );
					remove(j);j--;
				}
			}
		}			
	}
	
	/**
	 * removes unused attributes. returns total number of vertex attributes removed
	 */
	public int removeUnused(FaceDataList faces)
	{
		// Counts are rebuilt on every pass; each unused vertex is removed from the faces first,
		// and passes repeat until one removes nothing, the total being returned.
		registerUse(faces);
		
		int removed = 0;
		
		for (int i=0;i<size();i++)
		{
			VertexAttributeData t1 = get(i);
			
			if (t1.useCount <= 0)
			{
				faces.removeAttribute( i );
				remove(i); i--;
				removed++;
			}
		}
		
		if (removed > 0) removed+=removeUnused( faces );
		
		return removed;
	}
	
	public void write(OutputStream out) throws IOException
	{
		DataOutputStream fOut = new DataOutputStream( out );
		
		fOut.writeBoolean( hasNormals );
		fOut.writeBoolean( hasUV );
		
		// Flags, then the entry count, then each entry in the same field order that read expects.
		fOut.writeInt( size() ); // number of attributes
		
		for (VertexAttributeData v : this)
		{
			v.writeTo( fOut, hasNormals, hasUV );
		}
	}
}
