/*
 * A texture split into a cellSizeX × cellSizeY grid of equal cells. It precomputes 8 uv floats per
 * cell in row-major order. SpriteRenderer fills the sheet's uv stream and cellIndices per batch
 * slot and reuses them between frames.
 */
package nl.veltabex.gfx.android.core;

import app.graphics.Graphics;
import nl.veltabex.gfx.android.core.buffers.FloatStream;

public class SpriteSheet extends TextureHolder
{

	protected int cellCount;

	/**
	 * For each batch slot, the cell last written to vertexBuffer. -1 forces a write the first
	 * time.
	 */
	protected int[] cellIndices;

	/**
	 * Despite its name, this holds texture coordinates: 8 floats per sprite slot.
	 */
	protected final FloatStream vertexBuffer = new FloatStream(SpriteRenderer.MAX_SPRITES * 8, true);

	/**
	 * Cell k starts at offset k × 8.
	 */
	protected float[] uvCoords;

	public SpriteSheet(TextureManager parent, final String sheetName, final String assetName, final int cellSizeX, final int cellSizeY, final int framebuffer)
	{
		super(parent, sheetName, assetName, framebuffer);
		buildUvs(parent, assetName, cellSizeX, cellSizeY);
	}

	private void buildUvs(TextureManager parent, final String assetName, final int cellSizeX, final int cellSizeY)
	{
		cellIndices = new int[SpriteRenderer.MAX_SPRITES];
		clearCells();
		cellCount = cellSizeX * cellSizeY;
		uvCoords = new float[(cellSizeX * 8) * cellSizeY];
		float incX, incY;

		// Example: a 4 × 2 grid gives incX 0.25 and incY 0.5. Cell x=1, y=1 then spans u 0.25..0.5
		// and v 0.5..1.0 before the inset.
		incX = 1f / cellSizeX;
		incY = 1f / cellSizeY;

		int w = 0;

		for (int y = 0; y < cellSizeY; y++)
		{
			for (int x = 0; x < cellSizeX; x++)
			{
				float left = x * incX;
				float right = left + incX;
				float top = y * incY;
				float bottom = top + incY;

				// inset each cell by half a percent of its size
				float insetX = incX / 100f * 0.5f;
				float insetY = incY / 100f * 0.5f;

				float cula = left + insetX;
				float culb = right - insetX;

				float cumt = top + insetY;
				float cumb = bottom - insetY;
				// Corners go top-left, top-right, bottom-right, bottom-left, matching the vertex
				// order in SpriteRenderer.
				uvCoords[w++] = cula;
				uvCoords[w++] = cumt;

				uvCoords[w++] = culb;
				uvCoords[w++] = cumt;
				
				uvCoords[w++] = culb;
				uvCoords[w++] = cumb;

				uvCoords[w++] = cula;
				uvCoords[w++] = cumb;
				
			}
		}

	}

	private void clearCells()
	{
		for (int t = 0; t < cellIndices.length; t++)
		{
			cellIndices[t] = -1;
		}
	}

	public SpriteSheet(TextureManager parent, Graphics source, final String sheetName, final int cellSizeX, final int cellSizeY, final int framebuffer)
	{
		super(parent, source, sheetName, framebuffer);
		this.buildUvs(parent, sheetName, cellSizeX, cellSizeY);
	}

}
