/*
 * Plain pair of float bounds that default to 0 and 360.
 */
package app.moga.util;

public class Range
{
	public float min = 0;
	public float max = 360;
	
	public Range() {}
	
	public Range(float min, float max)
	{
		this.min = min;
		this.max = max;
	}
}
