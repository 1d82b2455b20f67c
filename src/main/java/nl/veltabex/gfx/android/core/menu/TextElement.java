/*
 * Scene node for text in which every instance draws through one static TextBlock, created on first
 * use with the current scene's default texture. Each element keeps its own text and italic flag
 * and loads them into the shared block in customRender just before drawing. AppState.currentScene
 * must be set when the first element is constructed.
 */
package nl.veltabex.gfx.android.core.menu;

import app.base.AppState;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.text.TextBlock;

public class TextElement extends SceneNode2 {

    private String text;
    private static TextBlock sharedRenderer;
    private MenuItem focusedItem;
    private boolean italic;

    public TextElement(String text) {
        super(text, getSharedRenderer(), AppState.currentScene.getDefaultProgram(), AppState.currentScene.getDefaultTexture(), null);
        this.text = text;
    }

    private static TextBlock getSharedRenderer() {
        if (sharedRenderer == null) {
            sharedRenderer = new TextBlock(AppState.currentScene.getDefaultTexture(), 256, 8);
        }
        return sharedRenderer;
    }

    /**
     * Leaves s loaded in the shared block until the next element renders.
     */
    public static float measureText(String s) {
        TextBlock rend = getSharedRenderer();
        rend.setText(s);
        return rend.getWidth();
    }

    /**
     * Non-null once any element has been constructed.
     */
    protected TextBlock getRenderer() {
        return sharedRenderer;
    }

    public boolean isItalic() {
        return italic;
    }

    @Override
    public boolean customRender(Renderer r) {
        // The renderer is shared, so load this element's text before drawing
        sharedRenderer.setItalic(isItalic());
        sharedRenderer.setText(text);
        // Re-runs the linked item's refresh after this element's text is loaded, so its layout is
        // computed with that text.
        if (focusedItem != null) focusedItem.refresh();
        return super.customRender(r);
    }

    public void setText(String str) {
        this.text = str;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public String passthrough(String alpha) {
        return alpha;
    }

    /**
     * createSimple links the TextItem that wraps this element.
     */
    public void setFocus(MenuItem item) {
        this.focusedItem = item;
    }
}
