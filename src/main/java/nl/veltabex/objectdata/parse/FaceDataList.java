/*
 * Triangle list for a mesh, filled either with a raw index array read from a stream or with
 * Triangle objects. The cleanup methods keep triangle indices in step with a vertex attribute
 * list: when an attribute index is removed or merged, indices above it shift down by one, and
 * triangles that become degenerate are dropped. write always emits the Triangle objects as a plain
 * triangle list, never the raw array.
 */
package nl.veltabex.objectdata.parse;

import app.moga.util.Triangle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Defines faces that use the vertexdata elements - can be a triangle strip or regular triangle
 * 
 *
 */
public class FaceDataList extends ArrayList<Triangle>
{
	private static final long serialVersionUID = 1L;
	public short[] raw;
	public boolean strip;	
	
	/**
	 * Stream layout is a strip flag, an int count, then that many shorts into raw; the Triangle
	 * list itself stays empty.
	 */
	public FaceDataList(DataInputStream fIn) throws IOException
	{
		strip = fIn.readBoolean();
		
		int num = fIn.readInt();
		raw = new short[num];
		
		int i = 0;
		while (num-- > 0) raw[i++] = fIn.readShort();
	}

	public FaceDataList() 
	{		
	}

	/**
	 * Returns the position of the first triangle that isSameTriangle reports as equal, or -1.
	 */
	public int findMatch(Triangle t)
	{		
		int index = 0;
		
		for (Triangle t2 : this)
		{
			if (t2.isSameTriangle( t )) return index;
			index++;
		}
		
		return -1; // no match
	}
	
	public int getTheoreticalStripLength()
	{
		// A strip of n triangles needs n + 2 indices, so 4 triangles give 6.
		return size() + 2;
	}

	/**
	 * Throws if any triangle still uses attIndex; otherwise indices above it drop by one, as if
	 * that slot were deleted from the attribute list.
	 */
	public void removeAttribute(int attIndex) 
	{
		for (int i=0;i<size();i++)
		{
			Triangle t = get(i);
			
			int i1 = t.first;
			int i2 = t.second;
			int i3 = t.third;
			
			if (i1 == attIndex || i2 == attIndex || i3 == attIndex)
			{
				throw new RuntimeException("Face list is notified of removal of a vertexdata which is still in use");
			}
			
			if (i1 > attIndex) t.first--;
			if (i2 > attIndex) t.second--;
			if (i3 > attIndex) t.third--;
			
			if (t.isDegenerate()) 
			{ 
				// Stepping i back after removal keeps the element that slid into slot i from being
				// skipped.
				remove(i); i--; 
			}
		}
	}

	public void removeDoubles() 
	{
		// Triangles are bucketed by their index sum modulo denom, and only those in the same
		// bucket are compared; with 40 triangles denom is 4, so (3,5,9) sums to 17 and lands in
		// bucket 1.
		int denom = size() / 10;
		if (denom <= 0) denom = 5;
		
		HashMap<String, FaceDataList> faceMap = new HashMap<String, FaceDataList>();
		
		// Build map containing linked lists of triangles that have the same vertex indices 
		for (int i=0;i<size();i++)
		{
			Triangle f = get(i);
			int index = f.first + f.second + f.third;
			index = index % denom;
			
			String key = "" + index;
			
			FaceDataList list = faceMap.get( key );
			
			if (list==null)
			{
				list = new FaceDataList();
				faceMap.put( key, list );
			}
			
			boolean found = false;
			
			for (Triangle f2 : list)
			{
				if (f2.isSameTriangle( f ))
				{
					found = true;
					// The duplicate at i is removed and i stepped back, so the loop continues with
					// the element that moved into its place.
					i--;
					
					remove(i+1);
					break;
				}
			}			
			
			if (!found) list.add( f );
		}	
	}
	
	/**
	 * replaces all usages of attribute
	 */
	public void replaceAttributeIndex(int oldIndex, int newIndex)
	{
		// References to oldIndex become newIndex, and indices above oldIndex drop by one as if
		// that slot were removed.
		for (int i=0;i<size();i++)
		{
			Triangle t = get(i);
			
			if (t.first == oldIndex) t.first = (short) newIndex;
			else
			if (t.first > oldIndex) t.first--;
			
			if (t.second == oldIndex) t.second = (short) newIndex;
			else
			if (t.second > oldIndex) t.second--;
			
			if (t.third == oldIndex) t.third = (short) newIndex;
			else
			if (t.third > oldIndex) t.third--;
			
			// a bit of accidentally reusing a few verts might cause a triangle to end up degenerate
			if (t.isDegenerate()) 
			{ 
				remove(i); i--; 
			}			
		}
	}
	
	public void validate()
	{
		for (Triangle t1 : this)
		{
			if (t1.isDegenerate()) throw new RuntimeException("Unexcpected degenerate face found during validation");
		}
	}
	
	public void write(DataOutputStream fOut) throws IOException
	{
		fOut.writeBoolean( false ); // not a strip
		// The count written is the number of indices, three per triangle.
		fOut.writeInt( size() * 3 ); // number of indices, write as triangles list
		
		for (int i=0;i<size();i++)
		{
			Triangle v = get(i);
			
			fOut.writeShort( v.first );
			fOut.writeShort( v.second );
			fOut.writeShort( v.third );
		}
	}
}
