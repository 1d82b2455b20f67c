/*
 * Fixed-size ring of text items added to a parent menu, used as a scrolling list of lines. addLine
 * overwrites the slot at head and re-lays out all rows, so the newest line sits at the origin row
 * and each older one is one spacing further. fade lowers every item's scale each frame toward
 * zero. place sets the origin and spacing and re-lays out every row. addLine needs a size of at
 * least 1.
 */
package nl.veltabex.pacf;

import java.util.ArrayList;

import app.moga.util.Color2;
import nl.veltabex.gfx.android.core.menu.Menu;
import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.gfx.android.core.menu.TextLayout;

public class ScrollingTextRing {
 /**
  * Slot the next addLine writes; it wraps from size-1 back to 0, so the oldest line is overwritten
  * first.
  */
 private int head = 0;
 private float originX = 0, originY = 0;
 private float spacing = 0;

 final ArrayList<TextItem> lines;

 public ScrollingTextRing(Menu parent, int size) {
  lines = new ArrayList<TextItem>(size);
  for (int i=0; i<size; i++) {
   TextItem text = TextItem.create(80, "pr-" + i, 0);
   text.setText("");
   lines.add(text);
   parent.addItem(text);
  }
 }

 public float place(float x, float y, float maxSpacing) {
  // Returns the spacing actually stored, after TextLayout.clampToMin, which may differ from
  // maxSpacing.
  this.originX = x; this.originY = y; this.spacing = TextLayout.clampToMin(maxSpacing);
  relayout();
  return spacing;
 }

 public void addLine(String text, Color2 c) {
  TextItem item = lines.get(head);
  item.setColor(c);
  // Starting scale comes from the colour's alpha; a line with alpha 0 starts at scale 0.
  item.setUniformScale(c.alpha);
  item.setText(text);
  advance(item);
 }

 private void advance(TextItem newItem) {
  // Layout runs before head moves, so the item just written lands on row 0 and the previous newest
  // on row 1.
  relayout();
  head++;
  if (head >= lines.size())
   head = 0;
 }

 public void fade(float dt) {
  for (int i = 0, n = lines.size(); i < n; i++) {
   final TextItem item = lines.get(i);

   // notifyOwner() is taken as the current scale. Example: 0.5 with dt 2 becomes 0.4. Values are
   // clamped at 0 and never go negative.
   float s = item.notifyOwner() - 0.05f * dt;
   if (s < 0)
    s = 0;

   item.setUniformScale(s);
  }
 }

 private void relayout() {
  final int n = lines.size();

  for (int i=n-1; i>=0; i--) {
   // Example with 3 slots and head 1: row 0 gets slot 1, row 1 gets slot 0, and row 2 gets slot 2
   // (1-2+3).
   int j = head - i;
   if (j < 0)
    j += n;

   final TextItem item = lines.get(j);

   item.setPosition(originX, originY + i * spacing);
   item.fitScale(spacing);
  }
 }
}
