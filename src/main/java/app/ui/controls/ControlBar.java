/*
 * Menu bar of four text buttons placed in a row. Pressing "Read" runs a RefreshTask that calls
 * back into this bar's refresh method; the other buttons get no listener.
 */
package app.ui.controls;

import app.base.FloatListener;
import nl.veltabex.gfx.android.core.menu.Menu;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.gfx.android.core.menu.TextButton;

public class ControlBar extends Menu implements FloatListener
{
    public ControlBar()
    {        
        MenuItem b1 = new TextButton( "Read", 0 );
        MenuItem b2 = new TextButton( "Spin", 0 );
        MenuItem b3 = new TextButton( "?", 0 );
        MenuItem b4 = new TextButton( "Stop", 0 );

        // The x positions step by 25 from 12.5, the midpoints of four 25-wide slots in 0 to 100,
        // all at y 10.
        b1.setPosition( 12.5f, 10 );
        b2.setPosition( 37.5f, 10 );
        b3.setPosition( 62.5f, 10 );
        b4.setPosition( 87.5f, 10 );
        
        b1.setScale( 22.0f, 10, false );
        b2.setScale( 22.0f, 10, false );
        b3.setScale( 22.0f, 10, false );
        b4.setScale( 22.0f, 10, false );
        
        addItem( b1 );
        addItem( b2 );
        addItem( b3 );
        addItem( b4 );
        
        // Passing this lets the task reach refresh, which is package-private and final and so
        // callable from RefreshTask in the same package.
        b1.setListener( new RefreshTask( this ));
    }

    final void refresh()
    {
        
    }

    @Override
    public void onBack()
    {

    }

    @Override
    public void onProgress( float p )
    {

    }
}
