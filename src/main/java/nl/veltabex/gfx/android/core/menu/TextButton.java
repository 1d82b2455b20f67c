/*
 * Menu item that shows a text block over a translucent quad, both children of the item's scene
 * node. The text is re-centred whenever it or the button size changes. Touches go to onHold or
 * onTap by the left or right half for InputListenerAdapter listeners, and to onEnter for any other
 * listener.
 */
package nl.veltabex.gfx.android.core.menu;

import app.base.AppState;
import app.moga.util.Color2;
import app.render.blend.BlendMode;
import app.scene.api.Node;
import nl.veltabex.gfx.android.core.QuadMesh;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.gfx.android.core.text.TextBlock;

public class TextButton extends MenuItem implements InputListener {

	private static final int FONT_SIZE = 25;
	private final TextBlock textMesh;
	private final QuadMesh background;
	private final SceneNode2 textNode;
	private final SceneNode2 backgroundNode;
	
	public TextButton( String text, int variant ) {
		super( new SceneNode2("glTxtButton" + text ), variant );
		TextureHolder textTexture = AppState.currentScene.getDefaultTexture();
		textMesh = new TextBlock( textTexture, FONT_SIZE, 1 );
		textNode = new SceneNode2( "txtbtn" + text, textMesh, AppState.currentScene.getDefaultProgram(), textTexture, null );
		textNode.setViewDistance(0);
		textNode.setColor(Color2.WHITE);
		textNode.setAlpha(1);
		// The text gets depth order 1 and the background 0, which orders the two children.
		textNode.setDepthOrder(true, 1);
		textNode.customBlendMode = BlendMode.BLEND_2D;
		
		// Must come after textNode is created, since centerText reads its scale and position.
		setText( text );
		
		background = new QuadMesh(1,1, false, false);
		backgroundNode = new SceneNode2( "txtback" + text, background, AppState.currentScene.getFallbackProgram(), null, null );
		backgroundNode.setViewDistance(0);
		backgroundNode.setColor(Color2.YELLOW);
		backgroundNode.setAlpha(0.5f);
		backgroundNode.setDepthOrder(true, 0);
		backgroundNode.customBlendMode = BlendMode.BLEND_2D;
		
		view.addChild((Node) textNode);
		view.addChild((Node) backgroundNode);
		view.setViewDistance(0);
	}
	
	private void centerText() {
		// Shifts the text back by half its scaled width and line count; for example, width 4 at
		// scale 0.5 gives x = -1.
		textNode.position().x = -textMesh.getWidth()  * textNode.getScale().x * 0.5f;
		textNode.position().y = -textMesh.getLineCount()  * textNode.getScale().y * 0.5f;
	}
	
	public void setColor( Color2 color ) {
		backgroundNode.setColor(color);
	}
	@Override
	public void touchDown( float x, float y ) {
		super.touchDown(x, y);
		onRelease();
		if ( listener instanceof InputListenerAdapter ) {
			// Example: with view scale x 15, a touch at x 5 is below 7.5 and triggers onHold.
			if ( x < view.getScale().x /2 ) {
				onHold();
			} else {
				onTap();
			}
		} else {
			onEnter();
		}
	}
	
	@Override
	public void touchUp( float x, float y ) {
		super.touchUp(x, y);
		onLeave();
	}
	
	@Override
	protected void clearPending() {
		// Restores the resting alpha that requestFocus may have raised to 1.
		backgroundNode.setAlpha(0.5f);
		super.clearPending();
	}
	@Override
	protected void onResize() {
		super.onResize();
		float width = view.getScale().x;
		float height = view.getScale().y;
		float halfHeight = height / 2;
		// Each scale is half the height divided by that dimension; for example, width 10 and
		// height 4 give (0.2, 0.5, 1).
		textNode.getScale().set( 1/width * halfHeight, 1/height * halfHeight, 1 );
		centerText();
		
	}
	
	@Override
	public void requestFocus() {
		if ( InputKeys.active ) {
			backgroundNode.setAlpha(1);
		}
		super.requestFocus();
	}
	
	public String notifyOwner() {
		return textMesh.getText();
	}
	
	public void attach() {
		setPosition(0, 0);
		setScale(15,15, true);
		view.detach((Node) textNode);
		view.detach((Node) backgroundNode);
	}
	
	public void setText( String text ) {
		textMesh.setText( text );
		centerText();
	}
	public boolean copyTextTo( StringBuilder sb ) {
		return textMesh.matchesText(sb);
	}
}
