/*
 * Records, per tile of an image cut into a 16 by 16 grid, the first and last tile column holding a
 * pixel with alpha above 0.01.
 */
package app.grid;

import app.moga.util.Color2;
import app.graphics.Graphics;

public class GridScanner  {
	private Graphics image;

	private final float[] leftEdges = new float[256];
	private final float[] rightEdges = new float[256];
	private final Color2 pixel = new Color2();

	// finds the first and last non-transparent column of a tile in the 16x16 grid
	private void computeSpan(int index) {
		// Index 17 in a 256-pixel image gives tile (1, 1) and base pixel (16, 16).
		int gx = index % 16, gy = (int)Math.floor(index / 16f);
		int tw = image.getWidth() / 16, th = image.getHeight() / 16; // tile dimensions
		int bx = gx * tw, by = gy * th; // base coords
		scanLeft:
		for(int i = 0; i < tw; i++) {
			if(columnLit(bx + i, by, th)) {
				// If no column is lit, both entries keep their earlier values.
				leftEdges[index] = i;
				break scanLeft;
			}
		}

		scanRight:
		for(int i = tw - 1; i >= 0; i--) {
			if(columnLit(bx + i, by, th)) {
				rightEdges[index] = i;
				break scanRight;
			}
		}
	}

	private boolean columnLit(int x, int y, int w) {
		for(int i = 0; i < w; i++) {
			pixel.setArgb(image.getIndex(x, y + i));
			if(pixel.alpha > 0.01f)
				return true;
		}
		return false;
	}

	public void reset() {

	}
}
