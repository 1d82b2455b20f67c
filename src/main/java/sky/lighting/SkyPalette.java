/*
 * Source of the day, night and sunset color sets, each indexed by the four slot constants 0 to 3.
 */
package sky.lighting;

import app.moga.util.Color2;

public interface SkyPalette {
  public static final int FIRST = 0;
  public static final int SECOND = 1;
  public static final int THIRD = 2;
  public static final int FOURTH = 3;

  Color2[] getDayColors();

  Color2[] getNightColors();

  Color2[] getSunsetColors();
}
