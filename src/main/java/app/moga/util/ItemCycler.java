/*
 * Picks which Selectable item in a list should be selected, stepping forward or backward with
 * wrap-around and skipping items whose isSelectable is false.
 */
package app.moga.util;

import java.util.ArrayList;

public class ItemCycler<T extends Selectable>
{
    /**
     * The caller's list is held by reference, so later changes to it show here.
     */
    private final ArrayList<T> items;

    public ItemCycler(ArrayList<T> items)
    {
        this.items = items;
    }

    public T next(T selectedItem)
    {
        if(this.items.size()==0) return null;
        // Keeps the current selection if it can still be selected; otherwise searches forward from
        // it.
        if(selectedItem!=null && selectedItem.isSelectable()) return selectedItem;
        return this.cycle(selectedItem, true);
    }

    public T cycle(T selectedItem, boolean forward)
    {
        if(this.items.size()==0) return null;

        // indexOf gives -1 for a null or absent item, so the first step lands on index 0 going
        // forward or wraps to the last index going backward.
        int startItem = this.items.indexOf(selectedItem);
        int itemIndex = startItem;

        // Records the first index visited; coming back to it means a full loop found nothing
        // selectable.
        int offSet    = -1;
        do {
            itemIndex += (forward)?1:-1;
            if (itemIndex < 0) {
                itemIndex = this.items.size() - 1;
            } else if (itemIndex >= this.items.size()) {
                itemIndex = 0;
            }

            if(offSet==-1)
                offSet = itemIndex;
            else if(offSet==itemIndex)
                return null; // we've cycled around and found no selectable at all

            T nextItem = this.items.get(itemIndex);
            if(nextItem.isSelectable())
                return nextItem; //selectable item found at idx
        }while(itemIndex!=startItem);

        // Reached only when no other item can be selected, so the current one is kept if it still
        // can be.
        if(selectedItem!=null && selectedItem.isSelectable()) return selectedItem;
        return null; // no selectlable options found in entire array
    }

}
