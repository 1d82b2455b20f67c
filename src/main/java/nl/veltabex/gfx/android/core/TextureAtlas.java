/*
 * Builds a sprite sheet at run time by drawing images into a blank surface split into a grid of
 * columns by rows cells. addTile loads one image, rescales it if it does not fit a cell, centres
 * it in the next free cell, writes that cell's eight UV floats and returns the cell's index. Tiles
 * fill cells in row-major order, and adding past the last cell throws.
 */
package nl.veltabex.gfx.android.core;

import app.graphics.Graphics;
import app.graphics.GraphicsRegistry;

public class TextureAtlas extends SpriteSheet 
{
	private final int rows;
	private final int columns;
	private int nextSlot = 0;

	public TextureAtlas(TextureManager manager, String label, int width, int height, int columns, int rows)
	{
		// initial texturesheet is blank
		super(manager, GraphicsRegistry.getGraphics().createSurface(width, height), label, columns, rows, 1);		
		this.columns = columns;
		this.rows = rows;
		setMipmapped(false);
	}

	private int tileHeight()
	{
		// Cell height uses integer division, so leftover pixels at the bottom edge are unused.
		return bitmap.getHeight() / rows;
	}
	
	private int tileWidth()
	{
		return bitmap.getWidth() / columns;		
	}
	
	public int addTile(String resId)
	{
		
		// Every cell is in use; more tiles can't be added.
		if (nextSlot == cellCount)
			throw new RuntimeException("BS:AB:MAXS");
		
		Graphics tile = GraphicsRegistry.getGraphics().loadSurface(resId);
		
		int tileBitmapWidth = tile.getWidth();
		int tileBitmapHeight = tile.getHeight();
		
		// The integer division happens before the floor. With a 64-pixel cell, a 100-pixel tile
		// gives 0 and is rescaled, while a 30-pixel tile gives 2 and is kept at its size.
		float maxTileWidth = (float) Math.floor(tileWidth() / tileBitmapWidth);
		float maxTileHeight = (float) Math.floor(tileHeight() / tileBitmapHeight);
		
		if ((maxTileWidth < 1) || (maxTileHeight < 1))
		{
			// scale it down or up
			tile = tile.createSubSurface(tile, tileWidth(), tileHeight(), true);
			tileBitmapWidth = tileWidth();
			tileBitmapHeight = tileHeight();		
		}

		// calculate top left location for slot
		int row = nextSlot / columns;
		int column = nextSlot % columns;
		// For 64-pixel cells, slot 5's centre is (96, 96); a 32x32 tile then starts at (80, 80).
		int x = (tileWidth() * column) + (tileWidth() / 2);
		int y = (tileHeight() * row) + (tileHeight() / 2);

		x -= (tileBitmapWidth / 2);
		y -= (tileBitmapHeight / 2);
		
		bitmap.drawTo(tile, x, y);
		
		//.. and finally calc uvcoords
		uvCoords[(nextSlot*8)+0] = (float) x / (float) (bitmap.getWidth()); // top left x
		uvCoords[(nextSlot*8)+1] = (float) y / (float) (bitmap.getHeight()); // top left y
		uvCoords[(nextSlot*8)+2] = (float)(x + tileBitmapWidth) / (float) (bitmap.getWidth()); // top right x
		uvCoords[(nextSlot*8)+3] = (float) y / (float) (bitmap.getHeight()); // top right y
		uvCoords[(nextSlot*8)+4] = (float)(x + tileBitmapWidth) / (float) (bitmap.getWidth()); // bottom right x
		uvCoords[(nextSlot*8)+5] = (float)(y + tileBitmapHeight) / (float) (bitmap.getHeight()); // bottom right y
		uvCoords[(nextSlot*8)+6] = (float) x / (float) (bitmap.getWidth()); // bottom left x
		uvCoords[(nextSlot*8)+7] = (float)(y + tileBitmapHeight) / (float) (bitmap.getHeight()); // bottom left y		
		
		// Returns the slot just filled, then moves to the next one.
		return nextSlot++;		
	}
}
