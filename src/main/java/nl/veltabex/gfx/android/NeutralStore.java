/*
 * Keeps one shared Vector3 in a static field and copies its x, y and z to and from preferences.
 * loadNeutral overwrites that same instance, so references obtained from getNeutralPosition see
 * the loaded values.
 */
package nl.veltabex.gfx.android;

import app.prefs2.Prefs;
import nl.veltabex.types.Vector3;

public class NeutralStore
{
	private static Vector3 neutralPosition = new Vector3();

	public static Vector3 getNeutralPosition()
	{
		return neutralPosition;
	}
	
	public static void loadNeutral()
	{
		neutralPosition.x = Prefs.getFloat( "neutral_x", 99999f );	//invalid placeholder
		neutralPosition.y = Prefs.getFloat( "neutral_y", 99999f );
		neutralPosition.z = Prefs.getFloat( "neutral_z", 99999f );
	}
	
	public static void saveNeutral()
	{
		final Vector3 ref = neutralPosition;
		
		Prefs.putFloat( "neutral_x", ref.x );
		Prefs.putFloat( "neutral_y", ref.y );
		Prefs.putFloat( "neutral_z", ref.z );
	}
}
