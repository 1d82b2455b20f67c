package nl.veltabex.host;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.util.DataSource;

import app.base.AppState;
import app.physics.listeners.Painter;
import app.scene.api.Scene;
import app.setup.Services;
import nl.veltabex.gfx.android.TouchManager;
import nl.veltabex.gfx.android.View3d;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.menu.Menu;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.gfx.android.core.menu.TextElement;
import nl.veltabex.gfx.android.core.text.TextBlock;
import nl.veltabex.platformagnostic.opengl.GlRegistry;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.types.IntRect;

/**
 * The host's part of the start command: it stands in for the device where Robolectric is the host,
 * and does what the device would and no more: an 800x480 landscape screen with real text layout,
 * mounted external storage that lasts from one run to the next (a folder under target/), a canvas
 * for each shown SurfaceView, an accelerometer, and sound that plays as game time passes. It
 * starts the activity named (with the key=value words after its name as string extras), follows
 * the activities that it starts and finishes, installs the GL driver's stand-in (HostGlBackend),
 * runs the GL thread's callbacks on the renderer that the GLSurfaceView holds (Robolectric starts
 * no GL thread) at 30 frames a second of game time, and takes the user's input as lines on
 * standard input:
 *   tap X Y              a touch (down, up) at screen pixel X,Y
 *   drag X1 Y1 X2 Y2     a finger down at X1,Y1, moved in steps to X2,Y2, and up
 *   pinch X Y FACTOR     two fingers about X,Y, spreading (FACTOR above 1) or closing by FACTOR
 *   tilt PITCH ROLL      the device held at that attitude (degrees) from now on
 *   back                 the Back key
 *   button WHICH         a click on the open dialog's button: positive, negative, neutral, or its text
 *   frames N             N frames of game time
 *   quit
 * After each step it prints what the screen shows: the activity in front, an open dialog, the views
 * with text, and the GL screen's menu items and texts, each with its rectangle in screen pixels,
 * and the sounds that play.
 * JUnitCore runs it as a Robolectric test (main); README "Start" gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", shadows = { Launcher.DeviceSurfaceView.class, Launcher.DeviceGLSurfaceView.class })
public class Launcher
{
	private static final String ACTIVITY = "launcher.activity";
	private static final String NUMBER = "-?\\d+(\\.\\d+)?";
	private static final long FRAME_MS = 1000 / 30;
	/** A screen that stays the same for this many frames (half a second) has settled. */
	private static final int SETTLED = 15;
	/** Frames that a step runs at most while its screen still changes. */
	private static final int MAX_FRAMES = 150;
	/** Frames that a step waits at most for the app's threads. */
	private static final int MAX_WAIT = 900;
	/** The device's external storage, which lasts from one run to the next. */
	private static final String STORAGE = "target/device-storage";
	/** Moves of a drag or pinch, one a frame. */
	private static final int STEPS = 10;
	/** Half the distance between the fingers of a pinch at its start, in pixels. */
	private static final float PINCH = 50;

	private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Set<Thread> hostThreads = new HashSet<>();
	private final Set<View> withSurface = new HashSet<>();
	private GLSurfaceView surface;
	private GLSurfaceView.Renderer glRenderer;
	private int surfaceWidth, surfaceHeight;
	private boolean glDead;
	private Sensor accelerometer;
	/** The attitude that the device is held at (tilt), in degrees. */
	private float pitch, roll;
	private final List<MediaPlayer> players = new ArrayList<>();
	/** The screen's pixels, which the windows in front draw on. */
	private Bitmap display;

	public static void main( String[] args ) throws InterruptedException
	{
		System.setProperty( ACTIVITY, String.join( " ", args ) );
		// mvn exec:java runs main in a thread group that keeps the crashes of other threads to
		// itself: the device's threads run in a group of their own, which reports them.
		ThreadGroup device = new ThreadGroup( "device" )
		{
			@Override
			public void uncaughtException( Thread thread, Throwable e )
			{
				crash( thread, e );
			}
		};
		Thread run = new Thread( device, () -> {
			Result result = new JUnitCore().run( Launcher.class );
			for ( Failure failure : result.getFailures() )
			{
				System.err.println( failure.getTrace() );
			}
			System.exit( result.wasSuccessful() ? 0 : 1 );
		} );
		run.start();
		run.join();
	}

	@Test
	public void run() throws Exception
	{
		hostThreads.addAll( Thread.getAllStackTraces().keySet() );
		Thread.setDefaultUncaughtExceptionHandler( Launcher::crash );
		// The app's services first, then the GL driver's stand-in, before any renderer is made.
		Services.getInstance();
		GlRegistry.backend = new HostGlBackend();
		device();
		String[] args = System.getProperty( ACTIVITY ).trim().split( "\\s+" );
		Intent intent = new Intent().setClassName( RuntimeEnvironment.getApplication(), args[0] );
		// The words after the activity's name: key=value, the intent's string extras.
		for ( int i = 1; i < args.length; i++ )
		{
			String[] extra = args[i].split( "=", 2 );
			intent.putExtra( extra[0], extra.length > 1 ? extra[1] : "" );
		}
		start( intent );
		settle();
		System.out.print( screen() );
		BufferedReader in = new BufferedReader( new InputStreamReader( System.in ) );
		String line;
		while ( !stack.isEmpty() && ( line = in.readLine() ) != null )
		{
			String[] words = line.trim().split( "\\s+", 2 );
			if ( words[0].isEmpty() || words[0].startsWith( "#" ) )
			{
				continue;
			}
			System.out.println( "> " + line.trim() );
			String arg = words.length > 1 ? words[1] : "";
			String[] xy = arg.split( "\\s+" );
			if ( words[0].equals( "quit" ) )
			{
				return;
			}
			else if ( words[0].equals( "tap" ) && numbers( xy, 2 ) )
			{
				tap( Float.parseFloat( xy[0] ), Float.parseFloat( xy[1] ) );
				settle();
			}
			else if ( words[0].equals( "drag" ) && numbers( xy, 4 ) )
			{
				drag( Float.parseFloat( xy[0] ), Float.parseFloat( xy[1] ), Float.parseFloat( xy[2] ), Float.parseFloat( xy[3] ) );
				settle();
			}
			else if ( words[0].equals( "pinch" ) && numbers( xy, 3 ) )
			{
				pinch( Float.parseFloat( xy[0] ), Float.parseFloat( xy[1] ), Float.parseFloat( xy[2] ) );
				settle();
			}
			else if ( words[0].equals( "tilt" ) && numbers( xy, 2 ) )
			{
				pitch = Float.parseFloat( xy[0] );
				roll = Float.parseFloat( xy[1] );
				settle();
			}
			else if ( words[0].equals( "back" ) )
			{
				back();
				settle();
			}
			else if ( words[0].equals( "button" ) )
			{
				button( arg );
				settle();
			}
			else if ( words[0].equals( "frames" ) && arg.matches( "\\d+" ) )
			{
				for ( int i = Integer.parseInt( arg ); i > 0 && !stack.isEmpty(); i-- )
				{
					frame();
				}
			}
			else
			{
				System.out.println( "? tap X Y | drag X1 Y1 X2 Y2 | pinch X Y FACTOR | tilt PITCH ROLL | back"
						+ " | button positive|negative|neutral|TEXT | frames N | quit" );
				continue;
			}
			System.out.print( screen() );
		}
	}

	// ---- the device: activities, the GL thread, time ----

	/**
	 * What every device has and Robolectric leaves out: mounted external storage in a fixed
	 * folder, an accelerometer, and the length of each sound resource (from its WAV header), so
	 * that a MediaPlayer plays it for that long; the players made are kept for the screen.
	 */
	private void device() throws IOException, ReflectiveOperationException
	{
		Context app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState( Environment.MEDIA_MOUNTED );
		ShadowEnvironment.setExternalStoragePublicDirectory( Paths.get( STORAGE ).toAbsolutePath() );
		System.out.println( "(external storage: " + app.getExternalFilesDir( null ) + ")" );
		accelerometer = ShadowSensor.newInstance( Sensor.TYPE_ACCELEROMETER );
		shadowOf( (SensorManager) app.getSystemService( Context.SENSOR_SERVICE ) ).addSensor( accelerometer );
		Resources res = app.getResources();
		TypedValue file = new TypedValue();
		for ( Field f : R.raw.class.getFields() )
		{
			res.getValue( f.getInt( null ), file, true );
			if ( file.string.toString().endsWith( ".wav" ) )
			{
				ShadowMediaPlayer.addMediaInfo( DataSource.toDataSource( "android.resource://" + app.getPackageName() + "/" + f.getInt( null ) ),
						new ShadowMediaPlayer.MediaInfo( wavMillis( res.openRawResource( f.getInt( null ) ) ), 0 ) );
			}
		}
		ShadowMediaPlayer.setCreateListener( ( player, shadow ) -> players.add( player ) );
	}

	/** The length of a WAV file's sound in milliseconds: its data chunk's size over the byte rate that its format chunk gives. */
	private static int wavMillis( InputStream wav ) throws IOException
	{
		byte[] bytes = wav.readAllBytes();
		wav.close();
		ByteBuffer b = ByteBuffer.wrap( bytes ).order( ByteOrder.LITTLE_ENDIAN );
		int byteRate = 0;
		// The chunks follow the 12-byte RIFF header: an id, a size, and the body, padded to even.
		for ( int at = 12; ; at += 8 + b.getInt( at + 4 ) + ( b.getInt( at + 4 ) & 1 ) )
		{
			String chunk = new String( bytes, at, 4, StandardCharsets.US_ASCII );
			if ( chunk.equals( "fmt " ) )
			{
				byteRate = b.getInt( at + 16 );
			}
			else if ( chunk.equals( "data" ) )
			{
				return (int) ( b.getInt( at + 4 ) * 1000L / byteRate );
			}
		}
	}

	/**
	 * The accelerometer's reading for the device held at the tilt's attitude: gravity's reaction in
	 * the device's axes, such that SensorManager.getOrientation gives that pitch and roll.
	 */
	private void sense()
	{
		double p = Math.toRadians( pitch ), r = Math.toRadians( roll );
		float g = SensorManager.GRAVITY_EARTH;
		float[] values = { (float) ( -g * Math.cos( p ) * Math.sin( r ) ), (float) ( -g * Math.sin( p ) ), (float) ( g * Math.cos( p ) * Math.cos( r ) ) };
		shadowOf( (SensorManager) RuntimeEnvironment.getApplication().getSystemService( Context.SENSOR_SERVICE ) ).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor( accelerometer ).setValues( values ).setAccuracy( SensorManager.SENSOR_STATUS_ACCURACY_HIGH )
						.setTimestamp( SystemClock.elapsedRealtimeNanos() ).build(), accelerometer );
	}

	private Activity top()
	{
		return stack.isEmpty() ? null : stack.get( stack.size() - 1 ).get();
	}

	/** Starts the activity that the intent names, as the device does: the one in front pauses, then stops. */
	@SuppressWarnings("unchecked")
	private void start( Intent intent ) throws ClassNotFoundException
	{
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName( intent.getComponent().getClassName() );
		ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get( stack.size() - 1 );
		if ( previous != null )
		{
			previous.pause();
		}
		stack.add( Robolectric.buildActivity( type, intent ).setup() );
		if ( previous != null )
		{
			surfaces( previous.get().getWindow().getDecorView(), false );
			previous.stop();
		}
		surface = null;
	}

	/** Starts what the app started, and ends the activities that finished. */
	private void follow() throws ClassNotFoundException
	{
		Intent next;
		while ( ( next = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity() ) != null )
		{
			// An intent with no component is only printed: the activity in front is neither paused
			// nor stopped, unlike on a device, which brings the other app forward.
			if ( next.getComponent() == null )
			{
				// Another app's activity (a web page, a store): the device leaves this app in the back.
				System.out.println( "(started outside the app: " + next + ")" );
			}
			else
			{
				start( next );
			}
		}
		for ( int i = stack.size() - 1; i >= 0; i-- )
		{
			ActivityController<? extends Activity> c = stack.get( i );
			if ( c.get().isFinishing() )
			{
				boolean front = i == stack.size() - 1;
				if ( front )
				{
					c.pause();
				}
				surfaces( c.get().getWindow().getDecorView(), false );
				c.stop().destroy();
				stack.remove( i );
				if ( front && !stack.isEmpty() )
				{
					stack.get( stack.size() - 1 ).restart().resume();
					surface = null;
				}
			}
		}
	}

	/** The device's handler of a thread's uncaught exception: the app's process ends. */
	private static void crash( Thread thread, Throwable e )
	{
		System.out.println( "(the app crashed: " + e + " in thread " + thread.getName() + ")" );
		e.printStackTrace( System.out );
		System.out.flush();
		System.exit( 1 );
	}

	/** One frame of game time: the main thread's tasks, then the GL thread's frame. */
	private void frame() throws Exception
	{
		try
		{
			shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( FRAME_MS ) );
		}
		catch ( RuntimeException e )
		{
			crash( Thread.currentThread(), e );
		}
		follow();
		Activity activity = top();
		if ( activity == null )
		{
			return;
		}
		sense();
		draw( activity );
		surfaces( activity.getWindow().getDecorView(), true );
		if ( glDead )
		{
			return;
		}
		try
		{
			if ( surface == null )
			{
				surface = find( activity.getWindow().getDecorView(), GLSurfaceView.class );
				glRenderer = surface == null ? null : (GLSurfaceView.Renderer) field( surface, GLSurfaceView.class, "mRenderer" );
				if ( glRenderer == null || !surface.isShown() )
				{
					surface = null;
					return;
				}
				// GLSurfaceView calls this on its GL thread with a real GL10 and EGLConfig; here
				// both are null and the call runs on the main thread.
				glRenderer.onSurfaceCreated( null, null );
				surfaceWidth = -1;
			}
			if ( !surface.isShown() )
			{
				// A hidden GL view has no surface; it gets its size anew when shown.
				surfaceWidth = -1;
				return;
			}
			if ( surface.getWidth() != surfaceWidth || surface.getHeight() != surfaceHeight )
			{
				surfaceWidth = surface.getWidth();
				surfaceHeight = surface.getHeight();
				// As with onSurfaceCreated, the GL10 is null here.
				glRenderer.onSurfaceChanged( null, surfaceWidth, surfaceHeight );
			}
			// This is called every frame whatever render mode the app set, whereas GLSurfaceView
			// in RENDERMODE_WHEN_DIRTY draws only after requestRender.
			glRenderer.onDrawFrame( null );
		}
		catch ( Throwable e )
		{
			// The GL thread dies, as on the device, and its handler hears of it.
			glDead = true;
			System.out.println( "(the GL thread died: " + e + ")" );
			Thread.currentThread().getUncaughtExceptionHandler().uncaughtException( Thread.currentThread(), e );
		}
	}

	/**
	 * Draws the windows in front on the screen, as the device does each frame, so that what
	 * moves as it draws (a list's fling) moves on. Robolectric draws no window.
	 */
	private void draw( Activity activity )
	{
		View window = activity.getWindow().getDecorView();
		if ( display == null || display.getWidth() != window.getWidth() || display.getHeight() != window.getHeight() )
		{
			display = Bitmap.createBitmap( Math.max( 1, window.getWidth() ), Math.max( 1, window.getHeight() ), Bitmap.Config.ARGB_8888 );
		}
		Canvas canvas = new Canvas( display );
		window.draw( canvas );
		Dialog dialog = dialog();
		if ( dialog != null )
		{
			dialog.getWindow().getDecorView().draw( canvas );
		}
	}

	/**
	 * Gives the shown SurfaceViews of a window in front their surface and takes it from the others,
	 * through their holder's callbacks, as the window manager does. The GL view's surface is the
	 * GL thread's (frame).
	 */
	private void surfaces( View v, boolean front )
	{
		if ( v instanceof SurfaceView && !( v instanceof GLSurfaceView ) )
		{
			boolean shown = front && v.isShown();
			if ( shown != withSurface.contains( v ) )
			{
				FakeSurfaceHolder holder = shadowOf( (SurfaceView) v ).getFakeSurfaceHolder();
				for ( SurfaceHolder.Callback callback : new ArrayList<>( holder.getCallbacks() ) )
				{
					if ( shown )
					{
						callback.surfaceCreated( holder );
						callback.surfaceChanged( holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight() );
					}
					else
					{
						callback.surfaceDestroyed( holder );
					}
				}
				if ( shown )
				{
					withSurface.add( v );
				}
				else
				{
					withSurface.remove( v );
				}
			}
		}
		else if ( v instanceof ViewGroup )
		{
			ViewGroup g = (ViewGroup) v;
			for ( int i = 0; i < g.getChildCount(); i++ )
			{
				surfaces( g.getChildAt( i ), front );
			}
		}
	}

	/** A thread that the app started and that is at work (not one that sleeps or waits). */
	private boolean appBusy()
	{
		for ( Thread t : Thread.getAllStackTraces().keySet() )
		{
			Thread.State state = t.getState();
			if ( !hostThreads.contains( t ) && !t.isDaemon() && !t.getName().startsWith( "GLThread" )
					&& ( state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED ) )
			{
				return true;
			}
		}
		return false;
	}

	/** Runs frames until the app's threads rest and the screen stays the same a while. */
	private void settle() throws Exception
	{
		String last = null;
		int same = 0;
		for ( int frames = 0, waits = 0; frames < MAX_FRAMES && !stack.isEmpty(); )
		{
			frame();
			// The GL thread draws on while the app's threads work; those frames don't count.
			if ( appBusy() && waits++ < MAX_WAIT )
			{
				continue;
			}
			frames++;
			// What shows, wherever it moves (an animated background never rests).
			String now = screen().replaceAll( RECT, "" );
			same = now.equals( last ) ? same + 1 : 0;
			last = now;
			if ( same >= SETTLED )
			{
				return;
			}
		}
	}

	// ---- input ----

	private Dialog dialog()
	{
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for ( int i = shown.size() - 1; i >= 0; i-- )
		{
			if ( shown.get( i ).isShowing() )
			{
				return shown.get( i );
			}
		}
		return null;
	}

	/** A finger down and up at X,Y. */
	private void tap( float x, float y ) throws Exception
	{
		long t = SystemClock.uptimeMillis();
		touch( event( t, 0, MotionEvent.ACTION_DOWN, x, y ), event( t, 1, MotionEvent.ACTION_UP, x, y ) );
	}

	/** A finger down at the first point, moved in steps to the second, and up there. */
	private void drag( float x1, float y1, float x2, float y2 ) throws Exception
	{
		long t = SystemClock.uptimeMillis();
		MotionEvent[] events = new MotionEvent[STEPS + 2];
		events[0] = event( t, 0, MotionEvent.ACTION_DOWN, x1, y1 );
		for ( int i = 1; i <= STEPS; i++ )
		{
			events[i] = event( t, i, MotionEvent.ACTION_MOVE, x1 + ( x2 - x1 ) * i / STEPS, y1 + ( y2 - y1 ) * i / STEPS );
		}
		events[STEPS + 1] = event( t, STEPS + 1, MotionEvent.ACTION_UP, x2, y2 );
		touch( events );
	}

	/** Two fingers either side of X,Y, the second down after the first, moved apart (or together) by the factor, and up. */
	private void pinch( float x, float y, float factor ) throws Exception
	{
		long t = SystemClock.uptimeMillis();
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		MotionEvent[] events = new MotionEvent[STEPS + 4];
		events[0] = event( t, 0, MotionEvent.ACTION_DOWN, x - PINCH, y );
		events[1] = event( t, 1, MotionEvent.ACTION_POINTER_DOWN | second, x - PINCH, y, x + PINCH, y );
		float d = PINCH;
		for ( int i = 1; i <= STEPS; i++ )
		{
			d = PINCH * ( 1 + ( factor - 1 ) * i / STEPS );
			events[i + 1] = event( t, i + 1, MotionEvent.ACTION_MOVE, x - d, y, x + d, y );
		}
		events[STEPS + 2] = event( t, STEPS + 2, MotionEvent.ACTION_POINTER_UP | second, x - d, y, x + d, y );
		events[STEPS + 3] = event( t, STEPS + 3, MotionEvent.ACTION_UP, x - d, y );
		touch( events );
	}

	/** A touch screen's event with a finger at each point (x, y pairs), the step-th frame after the gesture began at t. */
	private static MotionEvent event( long t, int step, int action, float... xy )
	{
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
		for ( int i = 0; i < fingers; i++ )
		{
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
			at[i].pressure = 1;
			at[i].size = 1;
		}
		return MotionEvent.obtain( t, t + step * FRAME_MS, action, fingers, ids, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0 );
	}

	/** Delivers a gesture's events a frame apart, to the open dialog or else to the activity in front. */
	private void touch( MotionEvent... events ) throws Exception
	{
		Dialog dialog = dialog();
		Activity touched = top();
		for ( int i = 0; i < events.length; i++ )
		{
			if ( i > 0 )
			{
				frame();
			}
			if ( dialog != null )
			{
				dialog.dispatchTouchEvent( events[i] );
			}
			// A touch that ended its activity (Exit) has no window left for the rest of the gesture.
			else if ( touched != null && top() == touched )
			{
				touched.dispatchTouchEvent( events[i] );
			}
		}
	}

	private void back()
	{
		Dialog dialog = dialog();
		// KeyEvent(action, code) carries down and event times of 0, unlike a device's key events,
		// which carry the uptime.
		KeyEvent down = new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK );
		KeyEvent up = new KeyEvent( KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK );
		if ( dialog != null )
		{
			dialog.dispatchKeyEvent( down );
			dialog.dispatchKeyEvent( up );
		}
		else if ( top() != null )
		{
			top().dispatchKeyEvent( down );
			top().dispatchKeyEvent( up );
		}
	}

	private void button( String which )
	{
		Dialog dialog = dialog();
		if ( dialog == null )
		{
			System.out.println( "(no dialog)" );
			return;
		}
		String[] names = { "positive", "negative", "neutral" };
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
		for ( int i = 0; i < names.length; i++ )
		{
			if ( names[i].equalsIgnoreCase( which ) && dialog instanceof AlertDialog )
			{
				View b = ( (AlertDialog) dialog ).getButton( buttons[i] );
				if ( b != null && b.isShown() )
				{
					b.performClick();
					return;
				}
			}
		}
		if ( dialog instanceof AlertDialog && ( (AlertDialog) dialog ).getListView() != null )
		{
			CharSequence[] items = ( (ShadowAlertDialog) shadowOf( dialog ) ).getItems();
			for ( int i = 0; items != null && i < items.length; i++ )
			{
				if ( items[i].toString().equalsIgnoreCase( which ) )
				{
					( (ShadowAlertDialog) shadowOf( dialog ) ).clickOnItem( i );
					return;
				}
			}
		}
		View v = findText( dialog.getWindow().getDecorView(), which );
		if ( v != null )
		{
			v.performClick();
		}
		else
		{
			System.out.println( "(no button \"" + which + "\")" );
		}
	}

	// ---- the screen ----

	private String screen() throws Exception
	{
		StringBuilder out = new StringBuilder();
		Activity activity = top();
		if ( activity == null )
		{
			return out.append( "(no activity: the app has ended)\n" ).toString();
		}
		out.append( "== activity " ).append( activity.getClass().getName() ).append( '\n' );
		Dialog dialog = dialog();
		if ( dialog != null )
		{
			dialog( dialog, out );
		}
		views( activity.getWindow().getDecorView(), "", out );
		if ( surface != null && AppState.currentScene instanceof Renderer )
		{
			gl( (Renderer) AppState.currentScene, out );
		}
		sounds( out );
		return out.toString();
	}

	/** The MediaPlayers that play: their resource, whether they loop, and their volume. */
	private void sounds( StringBuilder out )
	{
		players.removeIf( p -> shadowOf( p ).getState() == ShadowMediaPlayer.State.END );
		for ( MediaPlayer p : players )
		{
			ShadowMediaPlayer shadow = shadowOf( p );
			if ( shadow.getState() == ShadowMediaPlayer.State.STARTED )
			{
				out.append( "sound " ).append( RuntimeEnvironment.getApplication().getResources().getResourceEntryName( shadow.getSourceResId() ) )
						.append( p.isLooping() ? " looping" : " once" ).append( String.format( " volume %.2f", shadow.getLeftVolume() ) ).append( '\n' );
			}
		}
	}

	private static void dialog( Dialog dialog, StringBuilder out )
	{
		out.append( "dialog " ).append( quote( shadowOf( dialog ).getTitle() ) ).append( '\n' );
		if ( dialog instanceof AlertDialog )
		{
			ShadowAlertDialog shadow = (ShadowAlertDialog) shadowOf( dialog );
			if ( shadow.getMessage() != null )
			{
				out.append( "  message " ).append( quote( shadow.getMessage() ) ).append( '\n' );
			}
			CharSequence[] items = ( (AlertDialog) dialog ).getListView() == null ? null : shadow.getItems();
			for ( int i = 0; items != null && i < items.length; i++ )
			{
				out.append( "  item " ).append( quote( items[i] ) ).append( '\n' );
			}
			if ( shadow.getView() != null )
			{
				views( shadow.getView(), "  ", out );
			}
			String[] names = { "positive", "negative", "neutral" };
			int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
			for ( int i = 0; i < names.length; i++ )
			{
				TextView b = ( (AlertDialog) dialog ).getButton( buttons[i] );
				if ( b != null && b.isShown() )
				{
					out.append( "  button " ).append( names[i] ).append( ' ' ).append( quote( b.getText() ) ).append( '\n' );
				}
			}
		}
		else
		{
			views( dialog.getWindow().getDecorView(), "  ", out );
		}
	}

	/**
	 * The shown views that have text, take a click or show a surface, but not the GL view, which the GL part tells,
	 * and the views of the app and its libraries, which are listed even when empty (the ad banner).
	 */
	private static void views( View v, String indent, StringBuilder out )
	{
		if ( !v.isShown() || v instanceof GLSurfaceView )
		{
			return;
		}
		CharSequence text = v instanceof TextView ? ( (TextView) v ).getText() : null;
		boolean own = !v.getClass().getName().startsWith( "android." ) && !( v instanceof ViewGroup );
		Rect r = new Rect();
		// Only what lies in the window, and the part of it that does (a scrolled list shows a part).
		if ( ( ( text != null && text.length() > 0 ) || v.isClickable() || v instanceof SurfaceView || own ) && ( v.getGlobalVisibleRect( r ) || own ) )
		{
			if ( r.isEmpty() )
			{
				// An empty view: where it stands.
				int[] at = new int[2];
				v.getLocationInWindow( at );
				r.set( at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight() );
			}
			out.append( indent ).append( "view " ).append( v.getClass().getSimpleName() ).append( text == null ? "" : " " + quote( text ) )
					.append( rect( r.left, r.top, r.width(), r.height() ) ).append( '\n' );
		}
		if ( v instanceof SurfaceView && v.isShown() )
		{
			// What the surface shows as text (the 2D map's labels, each at its marker), in screen pixels.
			int[] at = new int[2];
			v.getLocationInWindow( at );
			for ( Label label : ( (DeviceSurfaceView) shadowOf( (SurfaceView) v ) ).shown )
			{
				if ( label.x() < 0 || label.y() < 0 || label.x() >= v.getWidth() || label.y() >= v.getHeight() )
				{
					continue;
				}
				out.append( indent ).append( "  text " ).append( quote( label.text() ) ).append( " at " ).append( at[0] + label.x() ).append( ',' )
						.append( at[1] + label.y() ).append( '\n' );
			}
		}
		if ( v instanceof ViewGroup )
		{
			ViewGroup g = (ViewGroup) v;
			for ( int i = 0; i < g.getChildCount(); i++ )
			{
				views( g.getChildAt( i ), indent, out );
			}
		}
	}

	/** What the renderer drew in its last frame: the loading screen, or the scene's menu and the status message. */
	private void gl( Renderer renderer, StringBuilder out ) throws Exception
	{
		out.append( "gl " ).append( surfaceWidth ).append( 'x' ).append( surfaceHeight );
		if ( glDead )
		{
			out.append( " (stopped)\n" );
			return;
		}
		if ( (Boolean) field( renderer, Renderer.class, "skipRender" ) )
		{
			out.append( " loading screen\n" );
			items( (Menu) field( renderer, Renderer.class, "loadingScreen" ), new HashSet<>(), out );
			return;
		}
		Scene scene = renderer.getActiveScene();
		Menu menu = scene == null ? null : scene.getMenu();
		out.append( " menu " ).append( menu == null ? "none" : menu.getClass().getName() ).append( '\n' );
		Set<Object> shown = new HashSet<>();
		if ( menu != null )
		{
			items( menu, shown, out );
		}
		items( (Menu) field( renderer, Renderer.class, "fadeLabel" ), shown, out );
		// What else takes touches: the view itself (a drag), controls on the 3D cockpit.
		if ( surface instanceof View3d )
		{
			IntRect r = new IntRect();
			for ( Object target : (List<?>) field( ( (View3d) surface ).getTouch(), TouchManager.class, "targets" ) )
			{
				Painter painter = (Painter) field( target, target.getClass(), "owner" );
				if ( !shown.contains( painter ) )
				{
					painter.setMatrix( r );
					out.append( "  touch " ).append( painter.getClass().getSimpleName() ).append( rect( r ) ).append( '\n' );
				}
			}
		}
	}

	/** The menu's drawn items, with their text and touch rectangle. */
	@SuppressWarnings("unchecked")
	private void items( Menu menu, Set<Object> shown, StringBuilder out ) throws Exception
	{
		IntRect r = new IntRect();
		for ( MenuItem item : (ArrayList<MenuItem>) field( menu, Menu.class, "items" ) )
		{
			if ( !menu.getRenderables().contains( item.getView() ) )
			{
				continue;
			}
			shown.add( item );
			item.setMatrix( r );
			StringBuilder text = new StringBuilder();
			if ( !texts( item.getView(), text ) && !item.isSelectable() )
			{
				// An empty text line, which draws nothing.
				continue;
			}
			SceneNode2 view = item.getView();
			String name = view.label2 != null ? view.label2 : view.getTransformA() != null ? view.getTransformA().getName() : "";
			out.append( "  " ).append( item.getClass().getSimpleName() ).append( ' ' ).append( text.length() > 0 ? text : "[" + name + "]" )
					.append( rect( r ) ).append( '\n' );
		}
	}

	/** Adds the texts of the node and its children; false for nodes that only hold empty texts. */
	private static boolean texts( SceneNode2 node, StringBuilder out ) throws Exception
	{
		boolean text = node instanceof TextElement || node.getBoundsShape() instanceof TextBlock;
		Object s = node instanceof TextElement ? field( node, TextElement.class, "text" )
				: text ? ( (TextBlock) node.getBoundsShape() ).getText() : null;
		boolean shows = !text || ( s != null && s.toString().length() > 0 );
		if ( text && shows )
		{
			out.append( out.length() > 0 ? " " : "" ).append( quote( s.toString() ) );
		}
		for ( int i = 0; i < node.childCount(); i++ )
		{
			shows |= texts( node.getChild( i ), out );
		}
		return shows;
	}

	// ---- helpers ----

	/** Whether the words are that many numbers. */
	private static boolean numbers( String[] words, int count )
	{
		if ( words.length != count )
		{
			return false;
		}
		for ( String w : words )
		{
			if ( !w.matches( NUMBER ) )
			{
				return false;
			}
		}
		return true;
	}

	private static String rect( int x, int y, int w, int h )
	{
		return " at " + x + "," + y + " size " + w + "x" + h;
	}

	/** A rectangle of the GL view, in the window's pixels. */
	private String rect( IntRect r )
	{
		int[] at = new int[2];
		surface.getLocationInWindow( at );
		return rect( at[0] + r.left, at[1] + r.top, r.width(), r.height() );
	}

	private static final String RECT = " at -?\\d+,-?\\d+ size \\d+x\\d+";

	private static String quote( CharSequence s )
	{
		return s == null ? "\"\"" : "\"" + s.toString().replace( "\n", "\\n" ) + "\"";
	}

	private static <T> T find( View v, Class<T> type )
	{
		if ( type.isInstance( v ) )
		{
			return type.cast( v );
		}
		if ( v instanceof ViewGroup )
		{
			ViewGroup g = (ViewGroup) v;
			for ( int i = 0; i < g.getChildCount(); i++ )
			{
				T found = find( g.getChildAt( i ), type );
				if ( found != null )
				{
					return found;
				}
			}
		}
		return null;
	}

	private static View findText( View v, String text )
	{
		if ( v.isShown() && v instanceof TextView && ( (TextView) v ).getText().toString().equalsIgnoreCase( text ) )
		{
			return v;
		}
		if ( v instanceof ViewGroup )
		{
			ViewGroup g = (ViewGroup) v;
			for ( int i = 0; i < g.getChildCount(); i++ )
			{
				View found = findText( g.getChildAt( i ), text );
				if ( found != null )
				{
					return found;
				}
			}
		}
		return null;
	}

	/** A field that the class keeps to itself and that the device's screen shows (the drawn menu, the GL view's renderer). */
	private static Object field( Object o, Class<?> owner, String name ) throws ReflectiveOperationException
	{
		Field f = owner.getDeclaredField( name );
		f.setAccessible( true );
		return f.get( o );
	}

	/** A text drawn on a surface, at its point on the view. */
	record Label( String text, int x, int y )
	{
	}

	/**
	 * The device's window surface for a SurfaceView that shows: its holder's lockCanvas() gives a
	 * Canvas on a bitmap of the view's size, and unlockCanvasAndPost() takes it back (the frame is
	 * shown; the screen print tells the texts drawn on it). Robolectric's own holder gives no canvas.
	 */
	@Implements(SurfaceView.class)
	public static class DeviceSurfaceView extends ShadowSurfaceView
	{
		/** The texts of the last frame posted, each with its point on the view. */
		private volatile List<Label> shown = new ArrayList<>();

		private final FakeSurfaceHolder holder = new FakeSurfaceHolder()
		{
			private Bitmap bitmap;
			private List<Label> drawn;

			/** A canvas on the surface's bitmap, made anew when the view's size changes; it notes the texts drawn. */
			@Override
			public Canvas lockCanvas( Rect dirty )
			{
				int w = Math.max( 1, realView.getWidth() ), h = Math.max( 1, realView.getHeight() );
				if ( bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h )
				{
					bitmap = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888 );
				}
				List<Label> texts = new ArrayList<>();
				drawn = texts;
				return new Canvas( bitmap )
				{
					@Override
					public void drawText( String text, float x, float y, Paint paint )
					{
						float[] at = { x, y };
						getMatrix().mapPoints( at );
						texts.add( new Label( text, Math.round( at[0] ), Math.round( at[1] ) ) );
						super.drawText( text, x, y, paint );
					}
				};
			}

			/** The frame is shown: its texts are what the surface shows now. */
			@Override
			public void unlockCanvasAndPost( Canvas canvas )
			{
				shown = drawn;
			}

			/** A canvas on the whole surface. */
			@Override
			public Canvas lockCanvas()
			{
				return lockCanvas( null );
			}
		};

		/** The holder that the view hands its users. */
		@Override
		@Implementation
		protected SurfaceHolder getHolder()
		{
			return holder;
		}

		/** The same holder, whose callbacks the window manager's part (surfaces) calls. */
		@Override
		public FakeSurfaceHolder getFakeSurfaceHolder()
		{
			return holder;
		}
	}

	/**
	 * The GL view is a SurfaceView too, so it takes the same holder; as with Robolectric's own
	 * shadow, its pause and resume reach no GL thread: frame() runs the GL thread's callbacks.
	 */
	@Implements(GLSurfaceView.class)
	public static class DeviceGLSurfaceView extends DeviceSurfaceView
	{
		/** The GL thread is the launcher's: nothing to pause. */
		@Implementation
		protected void onPause()
		{
		}

		/** Nothing to resume. */
		@Implementation
		protected void onResume()
		{
		}
	}
}
