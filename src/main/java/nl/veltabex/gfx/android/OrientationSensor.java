/*
 * Turns accelerometer events into azimuth, pitch and roll in degrees. It passes them to one
 * OrientationCallback together with a reference triple taken from the first reading. start chooses
 * an axis remapping from the display rotation and registers a SensorEventHandler. Each event is
 * copied into an array, computeOrientation builds, remaps and decomposes a rotation matrix, and
 * notifyOrientation converts and forwards the angles. start and stop are synchronized, and a
 * second start is ignored while registered is true.
 */
package nl.veltabex.gfx.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import app.ui.ActivityHelper;
import app.log.Log2;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OrientationSensor implements OrientationSource
{
	/**
	 * These fields are static, so every instance shares one reference. An azimuth of 99999 marks
	 * that none is held, and the next reading fills all three values.
	 */
	private static float refAzimuth = 99999, refPitch, refRoll;
	private boolean registered = false;
	private int axisX = SensorManager.AXIS_X;
	private int axisY = SensorManager.AXIS_Y;
	
	/**
	 * Passed as the gravity argument of getRotationMatrix; nothing in this class writes to it
	 * after initialization.
	 */
	public float[] gravity = { 2.7f, 2.7f, 0f };
	
	float[] orientation = new float[ 3 ];
	float[] remappedMatrix = new float[ 9 ];
	
	private SensorManager sensorManager;
	private Sensor sensor;
	private OrientationCallback listener;
	private SensorEventHandler eventListener;
	private int sdkVersion;
	private int rotation;
	
	//for rotation matrix
	float[] rotationMatrix = new float[ 9 ];
	float[] inclinationMatrix = new float[ 9 ];
	
	private final float[] geomagnetic = new float[3];
	
	/**
	 * Returns silently when no matrix can be built. Pitch is negated after conversion to degrees;
	 * azimuth and roll are not.
	 */
	private void notifyOrientation()
	{
		if( !computeOrientation( gravity, geomagnetic ) ){ return; }
		
		float azimuth = (float)Math.toDegrees( orientation[ 0 ] );
		float pitch = -(float)Math.toDegrees( orientation[ 1 ] );
		final float roll = (float)Math.toDegrees( orientation[ 2 ] );

		if( refAzimuth == 99999 )
		{
			refAzimuth = azimuth;
			refPitch = pitch;
			refRoll = roll;
		}
		
		if( listener != null )
		{
			listener.onOrientation( azimuth, pitch, roll, refAzimuth, refPitch, refRoll );
		}
	}
	
	@Override
	public int getAxisX()
	{
		return axisX;
	}

	@Override
	public int getAxisY()
	{
		return axisY;
	}
	
	/**
	 * Copies only as many elements as the shorter array holds, so an event with more than three
	 * values cannot overflow the target.
	 */
	private void copyVector( float[] src, float[] dst )
	{
		final int srclen = src.length, dstlen = dst.length;
		
		System.arraycopy( src, 0, dst, 0, srclen < dstlen ? srclen : dstlen );
	}
	
	@Override
	public void resetReference()
	{
		refAzimuth = 99999;
	}

	/**
	 * getOrientation returns the array it is given, so the final identity check is true whenever
	 * the call completes.
	 */
	private boolean computeOrientation( float[] _gravity, float[] _geomagnetic ) 
	{
		if( SensorManager.getRotationMatrix( rotationMatrix, inclinationMatrix, _geomagnetic, _gravity ) == false )
		{
			return false;
	   }
		
		if( SensorManager.remapCoordinateSystem( rotationMatrix, getAxisX(), getAxisY(), remappedMatrix ) == false )
		{
			return false; 
		}
		
		return orientation == SensorManager.getOrientation( remappedMatrix, orientation );
	}
	class SensorEventHandler implements SensorEventListener 
	{
		@Override
   	public void onAccuracyChanged( Sensor sensor, int accuracy )
   	{
   			
   	}

      @Override
      public void onSensorChanged( SensorEvent sensorEvent )
      {
      	if( sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER )
         {
         	copyVector( sensorEvent.values, geomagnetic );
	         notifyOrientation();
         }
         else
         {
         	Log2.setTracing( false );
         }
      }
	}
	
	/**
	 * Clears registered first so a later start can register again. The callback is also dropped,
	 * so a late event no longer reaches it.
	 */
	@Override
	public synchronized void stop()
	{
		registered = false;
		
		try
		{
			if( this.sensorManager != null && eventListener != null )
			{
				this.sensorManager.unregisterListener( eventListener );
				eventListener = null;
			}
			sensorManager = null;
			sensor = null;
		}
		catch( Exception e )
		{
		
		}
		listener = null;
	}
	
	/**
	 * Chooses the Display method that start calls by reflection: getOrientation up to SDK level 7,
	 * and getRotation after that.
	 */
	@Override
	public String getRotationMethodName()
	{
		return sdkVersion <= 7 ? "getOrientation" : "getRotation";
	}
	
	@Override
	public void setAxisX( int x )
	{
		this.axisX = x;
	}
	
	@Override
	public synchronized void start( OrientationCallback callback )
	{
		if( registered )
		{
			return;
		}
		
		this.listener = callback;
		WindowManager wm = (WindowManager)ActivityHelper.appContext.getSystemService( Context.WINDOW_SERVICE );
		this.sdkVersion = Integer.valueOf( Build.VERSION.SDK );
		Display d = wm.getDefaultDisplay();
				
		boolean gotOrientation = false;
		
		// If any of the caught reflection failures occurs, gotOrientation stays false and the
		// deprecated getOrientation value is used instead.
		String rotationMethod = getRotationMethodName();
		
		try 
		{
			Method m = d.getClass().getDeclaredMethod( rotationMethod );
			rotation = (Integer) m.invoke( d );
			gotOrientation = true;
		} 
		catch( SecurityException e ) 
		{
			//swallow
		} 
		catch( NoSuchMethodException e ) 
		{
			//swallow
		} 
		catch( IllegalArgumentException e )
		{
			//swallow
		} 
		catch( IllegalAccessException e ) 
		{
			//swallow
		} 
		catch( InvocationTargetException e ) 
		{
			//swallow
		}
		
		if( gotOrientation == false )
		{
			int orientation = d.getOrientation();
			rotation = orientation;
		}
		
		// Each display rotation maps to an axis pair for remapCoordinateSystem; for example,
		// ROTATION_90 keeps the device axes as they are. A value outside these four keeps the
		// previous pair.
		if( rotation == Surface.ROTATION_0 )
		{
			setAxisX( SensorManager.AXIS_MINUS_Y );
			setAxisY( SensorManager.AXIS_X );
		}
		else if( rotation == Surface.ROTATION_90 )
		{
			setAxisX( SensorManager.AXIS_X );
			setAxisY( SensorManager.AXIS_Y );
		}
		else if( rotation == Surface.ROTATION_180 )
		{
			setAxisX( SensorManager.AXIS_Y );
			setAxisY( SensorManager.AXIS_MINUS_X );
		}
		else if( rotation == Surface.ROTATION_270 )
		{
			setAxisX( SensorManager.AXIS_MINUS_X );
			setAxisY( SensorManager.AXIS_MINUS_Y );
		}
		
		sensorManager = (SensorManager)ActivityHelper.appContext.getSystemService( Context.SENSOR_SERVICE );
		registered = true;
		sensor = sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
		
		eventListener = new SensorEventHandler();
		// registered takes the result of registerListener at the UI delay rate. On failure, stop
		// releases the manager and the callback.
		registered = sensorManager.registerListener( eventListener, sensor, SensorManager.SENSOR_DELAY_UI );
		
		if( registered == false )
		{
			stop();							//couldn't register, stop
		}
	}

	@Override
   public void setAxisY( int y )
   {
		this.axisY = y;
   }
}
