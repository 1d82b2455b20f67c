/*
 * Mutable style record that starts at size 8, opaque white and hidden; copyFrom and setColor copy
 * color values into the record's own Color2 instead of keeping the caller's object.
 */
package nl.veltabex.gfx.android.core.menu;

import app.moga.util.Color2;

/**
 * Style of one laid-out word: size, color, visibility, italic, offset, width and depth.
 */
public class ItemState {

    private Color2 color = new Color2();
    private float size, width, depth;
    private boolean visible, italic;
    private float offset;

    public ItemState() {
        size = 8f;
        color = new Color2(1f, 1f, 1f, 1f);
        visible = false;
    }

    /**
     * Compares size, the red, green and blue channels, visibility and italic; alpha, width and
     * depth are not compared, and of the two offsets only the other state's is checked, which must
     * be 0.
     */
    public boolean matches(ItemState other) {
        if (size != other.size) return false;
        if (color.red != other.color.red || color.green != other.color.green || color.blue != other.color.blue)
            return false;
        if (visible != other.visible) return false;
        if (italic != other.italic) return false;
        if (other.offset != 0f) return false;
        return true;
    }

    public void copyFrom(ItemState o) {
        size = o.size;
        color.copyFrom(o.color);
        visible = o.visible;
        italic = o.italic;
        offset = o.offset;
        width = o.width;
        depth = o.depth;
    }

    public float getWidth() {
        return width;
    }

    public void setOffset(float scrollY) {
        offset = scrollY;
    }

    public float getOffset() {
        return offset;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setSize(float scale) {
        size = scale;
    }

    public void setDepth(float thickness) {
        depth = thickness;
    }

    public float getDepth() {
        return depth;
    }

    /**
     * Returns the internal Color2, so changing it changes this state.
     */
    public Color2 getColor() {
        return color;
    }

    public void setColor(Color2 c) {
        color.copyFrom(c);
    }

    public void setVisible(boolean choiceAlt) {
        visible = choiceAlt;
    }

    /**
     * The color field initializer runs before copyFrom, so copying has a target object.
     */
    public ItemState(ItemState other) {
        copyFrom(other);
    }

    public void setWidth(float i) {
        width = i;
    }

    public float getSize() {
        return size;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }
}
