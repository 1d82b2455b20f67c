/*
 * Fixed layout sizes for banners, buttons, labels, panels, icons and borders, plus a time limit;
 * gapSmall is derived, as iconSize minus 10 (30 - 10 = 20), so changing iconSize moves it too.
 */
package nl.veltabex.pacf.config;

public class GameConstants {

	public static final int bannerWidth=200;
	public static final int bannerHeight=200;
	public static final int buttonHeight=100;
	public static final int labelWidth=80;
	public static final int labelHeight=80;
	public static final int panelWidth=300;
	public static final int marginSmall=40;
	public static final int panelHeight=180;
	public static final int iconSize=30;
	public static final int iconSpacing=30;
	public static final int rowHeight=30;
	public static final int gapSmall=iconSize-10;
	public static final int marginLarge=50;
	public static final int padding=40;
	public static final int borderWidth=10;
	public static final int strokeWidth=5;

	public static final int timeLimit=1000;
}
