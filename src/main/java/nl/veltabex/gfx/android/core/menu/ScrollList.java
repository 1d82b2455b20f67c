/*
 * Lays out the label once with TextLayout, and on each scrollBy shows the words that fall in a
 * 100-unit window as pooled TextItem sprites. Sprites are created on demand and registered with
 * the parent Menu. They are reused in order, and the surplus is hidden.
 */
package nl.veltabex.gfx.android.core.menu;

import java.util.ArrayList;

public class ScrollList {

    private final String label;
    private final Menu parent;
    private final TextLayout layout = new TextLayout();
    private final ArrayList<TextItem> items = new ArrayList<TextItem>();

    public ScrollList(String label, Menu leaf) {
        this.label = label;
        this.parent = leaf;
        layout.layout(label);
    }

    /**
     * Starts hidden and is attached with no owner, so visibility changes only update the parent's
     * renderables.
     */
    private TextItem createItem() {
        TextItem sprite = TextItem.createSimple(" ", 0);
        sprite.setVisibility(MenuItem.Visibility.HIDDEN);
        parent.addItem(sprite);
        items.add(sprite);
        sprite.attach(parent, null);
        return sprite;
    }

    /**
     * The extra 100 equals the window height used in scrollBy.
     */
    public float getHeight() {
        return layout.totalHeight + 100f;
    }

    /**
     * Size of the first word's style, or 0 when the layout has no words.
     */
    public float getTopOffset() {
        if (layout.words.isEmpty()) return 0f;
        TextLayout.Word first = layout.words.get(0);
        return first.getSize();
    }

    /**
     * The new layout takes effect on the next scrollBy.
     */
    public void reload() {
        layout.layout(label);
    }

    /**
     * Example: scrollY -30 gives the window 30 to 130, ends excluded; a word at baseline 35 with
     * size 8 has its top at 27, so the baseline alone qualifies, and the word is placed at 5 with
     * alpha 0.5.
     */
    public void scrollBy(float scrollY) {
        final float topY = -scrollY;
        final float bottomY = topY + 100f;
        final ArrayList<TextLayout.Word> words = layout.words;
        int shown = 0;
        for (int i = 0; i < words.size(); i++) {
            final TextLayout.Word word = words.get(i);
            final float baseline = word.getY();
            final float textTop = baseline - word.getStyle().getSize();
            boolean insideA = baseline > topY && baseline < bottomY;
            boolean insideB = textTop > topY && textTop < bottomY;
            if (insideA || insideB) {
                final TextItem sprite;
                if (shown < items.size()) sprite = items.get(shown);
                else sprite = createItem();
                ItemState state = word.getStyle();
                sprite.setColor(state.getColor());
                sprite.fitScale(state.getSize());
                sprite.setItalic(state.isItalic());
                sprite.setText(word.getText());
                boolean visible = state.isVisible();
                float top = baseline + scrollY;
                sprite.setPosition(word.getX(), top);
                // The style's visible flag chooses centering only; the sprite itself is always
                // shown.
                sprite.setAlignment(visible ? TextItem.Alignment.HORIZONTAL : TextItem.Alignment.NONE);
                sprite.setVisibility(MenuItem.Visibility.VISIBLE);
                // Fade in items near the top edge
                float scaleAmt = top / 10f;
                // A top of 10 or more gives full opacity.
                if (scaleAmt > 1f) scaleAmt = 1f;
                sprite.setUniformScale(scaleAmt);
                shown++;
            }
        }
        for (int i = shown; i < items.size(); i++) {
            items.get(i).setVisibility(MenuItem.Visibility.HIDDEN);
        }
    }

}
