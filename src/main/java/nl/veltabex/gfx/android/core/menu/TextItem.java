/*
 * MenuItem that displays text, built either by create, with its own TextBlock and 2D blending, or
 * by createSimple, with a TextElement that draws through the shared block and is linked back to
 * this item. refresh positions the node as a MenuItem does, then shifts it for the chosen
 * alignment.
 */
package nl.veltabex.gfx.android.core.menu;

import app.base.AppState;
import app.moga.util.Color2;
import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.gfx.android.core.text.TextBlock;

public class TextItem extends MenuItem {

    /**
     * Read from the node's bounds shape, which must be a TextBlock or the constructor's cast
     * throws.
     */
    private final TextBlock textRenderer;
    private float scale;
    private Alignment alignment = Alignment.NONE;
    private boolean italic;

    public enum Alignment {
        HORIZONTAL,
        VERTICAL,
        BOTH,
        NONE
    }

    public TextItem(SceneNode2 element, TextBlock rend, int defaultDepth) {
        super(element, defaultDepth);
        this.textRenderer = (TextBlock) view.getBoundsShape();
    }

    public static TextItem create(int rawWidth, String initialText, int depth) {
        TextureHolder fb = AppState.currentScene.getDefaultTexture();
        // A width of 0 sizes the text block to the initial text.
        TextBlock renderer = new TextBlock(fb, rawWidth == 0 ? initialText.length() : rawWidth, 3);
        renderer.setText(initialText);
        SceneNode2 visual = new SceneNode2(initialText, renderer, AppState.currentScene.getDefaultProgram(), fb, null);
        visual.customBlendMode = BlendMode.BLEND_2D;
        return new TextItem(visual, renderer, depth);
    }

    /**
     * Subtracts from the current position, so it must follow setPosition. Each refresh calls
     * setPosition first, which rewrites the shifted coordinates, so shifts do not accumulate.
     * Example: a text width of 10 and an x scale of 0.2 move the node left by 1; the vertical
     * shift is half the line count times the y scale.
     */
    private void applyAlignment() {
        if (alignment == Alignment.HORIZONTAL || alignment == Alignment.BOTH) {
            view.position().x -= textRenderer.getWidth() * view.getScale().x * 0.5F;
        }
        if (alignment == Alignment.VERTICAL || alignment == Alignment.BOTH) {
            view.position().y -= textRenderer.getLineCount() * view.getScale().y * 0.5F;
        }
    }

    public float getScale() {
        return scale;
    }

    /**
     * Sets the node's alpha to the given value; ScrollList passes its fade value here.
     */
    public void setUniformScale(float opacity) {
        view.setAlpha(opacity);
    }

    /**
     * The size is clamped by TextLayout.clampToMin and applied with relative true, so only x feeds
     * the conversion.
     */
    public float fitScale(float s) {
        this.scale = TextLayout.clampToMin(s);
        setScale(scale, scale, true);
        return scale;
    }

    @Override
    public void setPosition(float left, float top) {
        super.setPosition(left, top);
    }

    @Override
    public void refresh() {
        super.refresh();
        applyAlignment();
    }

    /**
     * Returns the node's alpha; it has no tie to MenuItem's private notifyOwner, since a private
     * method cannot be overridden.
     */
    public float notifyOwner() {
        return view.getAlpha();
    }

    public Color2 getColor() {
        return view.getColor();
    }

    public static TextItem createSimple(String s, int foreground) {
        TextElement label = new TextElement(s);
        TextItem tview = new TextItem(label, label.getRenderer(), foreground);
        label.setFocus(tview);
        return tview;
    }

    /**
     * A TextElement draws from its own stored text, so it gets the string too; refresh then
     * realigns the node to the new width.
     */
    public void setText(String s) {
        textRenderer.setText(s);
        if (view instanceof TextElement) {
            ((TextElement) view).setText(s);
        }
        refresh();
    }

    public void setColor(Color2 c) {
        view.setColor(c);
    }

    /**
     * The alignment is applied at once through refresh.
     */
    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
        refresh();
    }

    /**
     * A TextElement keeps its own italic flag because the renderer it uses is shared; other nodes
     * set italic on their own text block.
     */
    public void setItalic(boolean italic) {
        this.italic = italic;
        if (view instanceof TextElement) {
            ((TextElement) view).setItalic(italic);
        } else {
            textRenderer.setItalic(italic);
        }
    }

    /**
     * Returns false for TextElement nodes; otherwise the answer comes from the block's
     * matchesText.
     */
    public boolean appendText(StringBuilder sb) {
        if (view instanceof TextElement) return false;
        return textRenderer.matchesText(sb);
    }

    @Override
    public void setScale(float x, float y, boolean rel) {
        super.setScale(x, y, rel);
    }
}
