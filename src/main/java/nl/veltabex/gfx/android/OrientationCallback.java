/*
 * Receives current azimuth, pitch and roll followed by the reference triple.
 */
package nl.veltabex.gfx.android;

public interface OrientationCallback
{
	void onOrientation( float azimuth, float pitch, float roll, float oazimuth, float opitch, float oroll );
}
