/*
 * GLSurfaceView that draws through the ViewRenderer given to setRenderViewPort. It forwards
 * TouchManager gestures to the bounds of AppState.currentScreen: drags add offsets, pinches zoom,
 * touch-up ends the drag and drag-end applies the offset. Every gesture handler does nothing until
 * a renderer is set and the current screen has bounds.
 */
package nl.veltabex.gfx.android;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import app.base.AppState;
import app.base.World;
import app.physics.listeners.Painter;
import nl.veltabex.gfx.android.core.ViewRenderer;
import nl.veltabex.types.IntRect;

/**
 * 
 * A view that wraps an OGL ES 2 view and renders a world to it. Also allows inputs
 *
 */
public class View3d extends GLSurfaceView implements Painter
{
	private ViewRenderer renderViewport;
	private TouchManager touch;
	private static final Rect tempRect = new Rect();
	float touchValue;
	
	/**
	 * The TouchManager is built only outside the layout editor. The EGL calls request an OpenGL ES
	 * 2 context with 8-bit RGBA, a 16-bit depth buffer and no stencil.
	 */
	private void initView( Context context )
	{
		if( !isInEditMode() )
		{
			touch = new TouchManager( context, this );
			touch.onActionAt( this, -999999 );
		}
		
		setEGLContextClientVersion( 2 );
		setEGLConfigChooser( 8, 8, 8, 8, 16, 0 );
	}

	public View3d( Context context )
	{
		super( context );
		initView( context );
	}

	public View3d( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		initView( context );
	}

	@Override
	public void pinchStart()
	{
		if( renderViewport != null )
		{
			World s = AppState.currentScreen;
			
			if( s != null && s.getBounds() != null )
			{
				AppState.currentScreen.getBounds().saveDistance();
			}
		}
	}

	@Override
	public void arcTo( float x1, float y1 )
	{
	
	}

	@Override
	public void pinch( float s )
	{
		if( renderViewport != null )
		{
			World s1 = AppState.currentScreen;
			
			if( s1 != null && s1.getBounds() != null )
			{
				AppState.currentScreen.getBounds().zoomBy( s );
			}
		}
	}

	@Override
   public void curveTo( float x1, float y1 )
   {
		
   }

	@Override
	public void touchUp( float x1, float y1 )
	{
		if( renderViewport != null )
		{
			World s = AppState.currentScreen;
			
			if( s != null && s.getBounds() != null )
			{
				AppState.currentScreen.getBounds().endDrag();
			}
		}
	}

	@Override
	public void dragEnd( float x1, float y1 )
	{
		if( renderViewport != null )
		{
			World s = AppState.currentScreen;
			
			if( s != null && s.getBounds() != null )
			{
				AppState.currentScreen.getBounds().applyOffset();
			}
		}
	}

	/**
	 * Passing the point as its own offset makes both movement terms zero, so addOffset receives
	 * only the anchor point.
	 */
	@Override
	public void touchDown( float x1, float y1 )
	{
		drag( x1, y1, x1, y1 );
	}

	@Override
	public void dragStart( float x1, float y1 )
	{
		drag( x1, y1, x1, y1 );
	}

	public TouchManager getTouch()
	{
	   return touch;
   }
	
	/* (non-Javadoc)
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged( int w, int h, int oldw, int oldh )
	{
		super.onSizeChanged( w, h, oldw, oldh );
	}

	/**
	 * Also installs s as the GLSurfaceView renderer; GLSurfaceView rejects a second setRenderer
	 * call, so this is done once per view.
	 */
	public void setRenderViewPort( ViewRenderer s )
	{
		this.renderViewport = s;
		setRenderer( renderViewport );
	}

	/* (non-Javadoc)
	 * @see android.view.View#setVisibility(int)
	 */
	@Override
	public void setVisibility( int visibility )
	{
		super.setVisibility( visibility );
	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceView#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */
	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int w, int h )
	{
		super.surfaceChanged( holder, format, w, h );
	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceView#surfaceCreated(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceCreated( SurfaceHolder holder )
	{
		super.surfaceCreated( holder );
	}

	/* (non-Javadoc)
	 * @see android.view.SurfaceView#surfaceDestroyed(android.view.SurfaceHolder)
	 */
	@Override
	public void surfaceDestroyed( SurfaceHolder holder )
	{
		super.surfaceDestroyed( holder );
	}

	
	/**
	 * Fills out with this view's bounds in root coordinates, measured into the shared static
	 * tempRect.
	 */
	@Override
	public void setMatrix( IntRect out )
	{
		touch.computeBoundsInRoot( this, tempRect );
		out.set( tempRect.left, tempRect.top, tempRect.right, tempRect.bottom );
	}

	/**
	 * Each axis is weighted by the point's distance from the centre as a fraction of the
	 * half-size. For width 800, cx is 400; x 600 with offX 590 gives fx 0.5 and a horizontal
	 * offset of 0.5 × (−180 / 400) × 10 = −2.25. The vertical term uses a positive sign.
	 */
	@Override
	public void drag( float x, float y, float offX, float offY )
	{
		if( renderViewport != null )
		{
			World s = AppState.currentScreen;
			
			if( s != null && s.getBounds() != null )
			{
				float cx = renderViewport.width / 2, cy = renderViewport.height / 2;
				
				float fx = Math.abs( x - cx ) / cx; 
				float fy = Math.abs( y - cy ) / cy;
				
				AppState.currentScreen.getBounds().addOffset( fx * ( -180f / cx ) * ( x - offX ), fy * ( 180f / cy ) * ( y - offY ), offX, offY );
			}
		}
	}
}
