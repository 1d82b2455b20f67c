/*
 * Menu item drawn with an IndexedSprite, either passed in or built from a sprite sheet and shader.
 * setFrame switches the sprite's index. A touch down sends release then enter, and touch up only
 * sends leave.
 */
package nl.veltabex.gfx.android.core.menu;

import nl.veltabex.gfx.android.core.IndexedSprite;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.SpriteSheet;
import nl.veltabex.types.Vector3;

/**
 * Forwards touch down and touch up to its own listener callbacks as enter, release and leave.
 */
public class PressableWidget extends MenuItem implements InputListener {

	private final IndexedSprite mesh;
	private final Vector3 size = new Vector3();

	public PressableWidget( String name, IndexedSprite mesh, int variant, InputListener listener ) {
		super(mesh, variant);
		setListener(listener);
		this.mesh = mesh;
	}
	public PressableWidget( String name, SpriteSheet texture, ShaderProgram shader, int variant, InputListener listener ) {
		super(new IndexedSprite(name, texture, shader, false ), variant);
		setListener(listener);
		// The cast relies on the superclass keeping the sprite it was given as view.
		this.mesh = (IndexedSprite)view;
	}
	
	public final void setFrame( int level ) {
		mesh.setIndex(level);
	}

	@Override
	public final void touchDown( float x, float y ) {

		super.touchDown(x, y);
		// Records the view's scale at press time, before the callbacks run.
		size.copyFrom(view.getScale());
		onRelease();
		onEnter();
	}

	@Override
	public final void touchUp( float x, float y ) {
		onLeave();
	}

	@Override
	public void detach() {
		// Leave fires before the superclass detaches, so detaching while pressed still sends
		// leave.
		onLeave();
		super.detach();
	}

}
