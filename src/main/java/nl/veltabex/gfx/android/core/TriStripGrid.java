package nl.veltabex.gfx.android.core;

import app.log.Log2;
import java.nio.ShortBuffer;
import nl.veltabex.types.Vector3;

/**
 * Generate a grid with the specified number of rows and columns -
 * the total number of squares in the grid will be rows x columns.
 * The grid will span the distance horizontally and vertically.
 * Represents a square-based grid in GL.TRIANGLE_STRIP technique
 */
public class TriStripGrid extends Mesh 
{	
	/**
	 * Vertices are stored row by row, so vertex (x, y) has index y*(columns+1)+x, and the grid is
	 * centered on the origin.
	 */
	public TriStripGrid(float horizontal, float vertical, int columns, int rows, boolean floor)
	{
		// For example, 2 columns and 1 row give 3*2 = 6 vertices and an index capacity of 6*2 +
		// 1*3 = 15.
		super(vertexCount(columns, rows), indexCount(columns, rows), floor, false);
		
		boundingBox.extend(new Vector3(-horizontal/2, vertical/2, 0));
		boundingBox.extend(new Vector3(horizontal/2, -vertical/2, 0));
		
		float spacingHoriz = horizontal / columns;
		float spacingVert = vertical / rows;
				
		// distance per step, start at half the total distance
		float currentX = -(horizontal / 2);
		float currentY = -(vertical / 2);
		
		// These bounds start at 0 and are used only for the debug log below.
		float minX = 0;
		float maxX = 0;
		float minY = 0;
		float maxY = 0;
		
		for (int y = 0; y < rows+1; ++y)
		{
			currentY = (spacingVert * y) - (vertical / 2);
			for (int x = 0; x < columns+1; ++x)
			{						
				currentX = (spacingHoriz * x) - (horizontal / 2);				
				pointBuffer.add(currentX, currentY, 0);
				
				if (currentX < minX)
					minX = currentX;

				if (currentY < minY)
					minY = currentY;
				
				if (currentX > maxX)
					maxX = currentX;

				if (currentY > maxY)
					maxY = currentY;
			}
		}
		
		Log2.logDebug("TSTRIP", "Vertice bounds " + minX + "," + minY + "," + maxX + "," + maxY);
		
		int ic = 0;
		ShortBuffer ibuf = faceBuffer.shortsAt(0);
		for (int y = 0; y < rows; ++y)
		{
			Log2.logDebug("TSTRIP", "Construct row " + y);
			short x0 = 0;
			// y0 is the first vertex index of this row and y1 the first index of the next row;
			// both must fit in a short.
			short y0 = (short) (y*(columns+1));
			short y1 = (short) ((y+1)*(columns+1));
			short y2 = 0;
			
			for (int x=0; x < columns+1; ++x)
			{
				x0 = (short) x;
				y2 = (short) (x0+y1);
				
				// Each column emits a pair (this row, next row), which gives 2*(columns+1) indices
				// per row.
				ibuf.put( (short) (x0+y0));
				ibuf.put(y2);
				ic += 2;
			}
			
			// The last row gets no degenerate link, so ic counts only the indices actually
			// written.
			if (y < rows-1)
			{
				// degenerate triangles link this row to the next one
				ibuf.put(y2);
				ibuf.put( (short) y1);
				ibuf.put( (short) y1);
				
				ic += 3;
			}

			}

		// stripLength is the number of indices to draw, which can be less than the index capacity.
		stripLength = ic;
	}
	
	static final int indexCount(int facets, int rows)
	{
		return ((facets+1) * (rows+1) * 2) + (((rows) * 3));
	}

	static final int vertexCount(int facets, int rows)
	{
		return (facets+1) * (rows+1);
	}
}
