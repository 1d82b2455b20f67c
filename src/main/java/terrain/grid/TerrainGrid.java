/*
 * Height field over a rectangle centred on the origin, divided into a columns-by-rows grid of
 * optional quads. A point's height comes from mapping it to its cell and asking that quad; empty
 * or out-of-range cells give a reset sample. The grid round-trips through data streams: a header,
 * then one presence flag per cell in row-major order, each followed by the quad's data when
 * present. It can also render itself as an HTML heat map between the tracked minimum and maximum
 * heights.
 */
package terrain.grid;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TerrainGrid {
  private final int columns, rows;
  private final float halfWidth, halfHeight;
  /**
   * Indexed [column][row]. A null entry marks an empty cell.
   */
  private final TerrainQuad[][] cells;
  private final float baseLevel, cellWidth, cellHeight;
  /**
   * Both start at 0 and are only ever widened, so the range includes 0 even when every quad lies
   * above or below it.
   */
  private float minHeight, maxHeight;

  public TerrainGrid(final DataInputStream in) throws IOException {
    // Column and row counts are single bytes (0 to 255, or -1 at end of stream), followed by
    // width, height and base level, matching writeTo.
    this(
        in.read(),
        in.read(),
        in.readFloat(),
        in.readFloat(),
        in.readFloat()
    );

    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < columns; j++) {
        if (in.readBoolean()) {
          setCell(j, i, new TerrainQuad(in));
        }
      }
    }
  }

  public TerrainGrid(int columns, int rows, float width, float height, float baseLevel) {
    // Cell size is the extent divided by the count: a width of 100 over 10 columns gives 10-unit
    // cells.
    cells = new TerrainQuad[columns][rows];
    cellWidth = width / columns;
    cellHeight = height / rows;
    this.columns = columns;
    this.rows = rows;
    this.halfWidth = width * 0.5f;
    this.halfHeight = height * 0.5f;
    this.baseLevel = baseLevel;
  }

  public void setCell(int column, int row, TerrainQuad terrainQuad) {
    cells[column][row] = terrainQuad;

    final float min = terrainQuad.getMinHeight();

    if (min < minHeight)
      minHeight = min;

    final float max = terrainQuad.getMaxHeight();

    if (max > maxHeight)
      maxHeight = max;
  }

  public float getHeight() {
    return halfHeight * 2f;
  }

  public float getBaseLevel() {
    return baseLevel;
  }

  public float getWidth() {
    return halfWidth * 2f;
  }

  public void writeTo(final DataOutputStream out) throws IOException {
    // Counts go out as one byte each, so only values from 0 to 255 read back unchanged.
    out.write(cells.length);
    out.write(cells[0].length);
    out.writeFloat(halfWidth * 2f);
    out.writeFloat(halfHeight * 2f);
    out.writeFloat(baseLevel);

    // Uses the same row-major order that the stream constructor reads.
    for (int i = 0; i < rows; i++) {
      for (int j = 0; j < columns; j++) {
        final TerrainQuad quad = cells[j][i];
        out.writeBoolean(quad != null);

        if (quad != null) {
          quad.writeTo(out);
        }
      }
    }
  }

  public TerrainSample sampleAt(final float x, final float y, final TerrainSample sample) {
    final TerrainQuad cell = findCell(x, y);

    if (cell == null) {
      sample.reset();
    } else {
      cell.intersect(x, y, sample);
    }

    return sample;
  }

  /**
   * Shifts the point so the grid's corner sits at zero, then divides by cell size. With width 100
   * and 10 columns, x = -45 becomes 5 and lands in column 0.
   */
  private TerrainQuad findCell(float x, float y) {
    x += halfWidth;
    y += halfHeight;

    int i = (int) (x / cellWidth);
    int j = (int) (y / cellHeight);

    // A point whose index falls outside the grid gets null, which sampleAt turns into a reset
    // sample.
    if (i < 0 || i > columns - 1 || j < 0 || j > rows - 1) {
      return null;
    }

    return cells[i][j];
  }

  /**
   * Walks from the top row down and left to right, in steps of the extent divided by the requested
   * counts, emitting one 10-pixel square per step. Empty spots are yellow. Others shade from green
   * at minHeight to red at maxHeight, with the normal's angles in the tooltip.
   */
  public String toHtml(int numColumns, int numRows) {
    StringBuilder sb = new StringBuilder();
    sb.append("<html><body>");
    sb.append("<div id='main'>");

    float y = halfHeight;
    final float cellHeight = (halfHeight * 2f) / numRows;
    final float range = maxHeight - minHeight;
    TerrainSample temp = new TerrainSample();

    while (y > -halfHeight) {
      sb.append("\t<div style='" + "white-space:nowrap; " + "margin:0; padding:0; border:0;" + "'>");

      float x = -halfWidth;
      final float cellWidth = (halfWidth * 2f) / numColumns;

      while (x < halfWidth) {
        final TerrainQuad cell = findCell(x, y);
        String color = "yellow;", tag = "";

        if (cell != null) {
          final TerrainSample tile = sampleAt(x, y, temp);
          final float value = tile.depth;
          tag = "rx = " + (int) tile.normal.heading + " ry = " + (int) tile.normal.pitch;

          final int r, g;

          // With heights from -10 to 30, a depth of 10 gives r = 127 and g = 128.
          r = (int) (((value - minHeight) / range) * 255f);
          g = 255 - r;
          color = "rgb(" + r + "," + g + ",0);";
        }

        sb.append("<div style='display:inline-block; margin:0; padding:0; border:0; height:10px; width:10px; background:"
            + color + "' title='" + tag + "'></div>");

        x += cellWidth;
      }

      sb.append("</div>\n\r");
      y -= cellHeight;
    }

    sb.append("</div></body></html>");

    return sb.toString();
  }

  public float getMaxHeight() {
    return maxHeight;
  }
}
