package app.moga.util;

public interface Selectable
{
    /**
     * Whether this item can currently be selected.
     * @return
     */
    public boolean isSelectable();
}
