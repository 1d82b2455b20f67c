package nl.veltabex.gfx.android;

public interface OrientationSource
{
	/**
	 * @param axisY
	 */
	public abstract void setAxisY( int axisY );

	/**
	 * Stops listeners and unregisters any
	 */
	public abstract void stop();
	
	/**
	 * Starts receiving updates. 
	 * @param callback the listener
	 */
	public abstract void start( OrientationCallback callback );
	
	/**
	 * Name of the Display method used to read the screen rotation.
	 */
	public abstract String getRotationMethodName();

	/**
	 * @param axisX
	 */
	public abstract void setAxisX( int axisX );

	/**
	 * Axis constants later passed to SensorManager.remapCoordinateSystem.
	 */
	public abstract int getAxisX();

	public abstract int getAxisY();

	/**
	 * Resets the reference, so the next reading becomes the new reference
	 */
	public abstract void resetReference();

}
