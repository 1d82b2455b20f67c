/*
 * Forwards verbose messages to the Android system log under the given tag.
 */
package app.log.android;

import android.util.Log;

import app.log.Logger;

public class AndroidLogger implements Logger
{
    @Override
    public void verbose( String tag, String message )
    {
        Log.v( tag, message );
    }
}
