/*
 * Mutable float value with an active flag, starting at zero and false.
 */
package app.moga.util;

public class Sample
{
	public float value   = 0;
	public boolean active = false;
}
