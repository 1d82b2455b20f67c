/*
 * Menu entry that wraps one SceneNode2, stores its position and scale in the caller's units and
 * converts them through ScreenUnits each time they are applied. Input callbacks reach the listener
 * only while the item is attached, not hidden and has a listener, each through its own action
 * object. Visibility changes are reported to the parent Menu's renderable list and to the owning
 * ActionHandler. The Painter touch and gesture methods do nothing; setMatrix reports the on-screen
 * rectangle.
 */
package nl.veltabex.gfx.android.core.menu;

import app.moga.util.Color2;
import app.moga.util.Selectable;
import app.physics.listeners.ActionHandler;
import app.physics.listeners.Painter;
import app.scene.api.Node;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.ScreenUnits;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.types.IntRect;
import nl.veltabex.types.Vector3;

public class MenuItem implements InputListener, Painter, Selectable {

    /**
     * One action object per callback, created once per item: onEnter runs activateAction, onLeave
     * advanceAction, onRelease reverseAction, onTap incrementAction and onHold decrementAction.
     */
    private final Runnable activateAction = new ActivateAction(this);
    private final Runnable advanceAction = new AdvanceAction(this);
    private final Runnable reverseAction = new ReverseAction(this);
    private final Runnable incrementAction = new IncrementAction(this);
    private final Runnable decrementAction = new DecrementAction(this);
    /**
     * Depth order given to the node, and the index passed to owner.onActionAt.
     */
    private final int slot;
    protected ActionHandler owner;
    protected SceneNode2 view;
    protected InputListener listener;
    protected Menu parent;
    /**
     * Values as passed in, kept so refresh can reapply them through ScreenUnits.
     */
    private float scaleX, scaleY, positionX, positionY;
    private Visibility visibility;
    private boolean uniformScale;
    /**
     * Set by requestFocus and cleared by clearPending when Menu moves focus elsewhere or drops it.
     */
    private boolean pendingRefresh;

    public enum Visibility {
        VISIBLE,
        MOGA,
        HIDDEN
    }

    public MenuItem(SceneNode2 n, int slot) {
        this.view = n;
        this.slot = slot;
        n.setViewDistance(0f);
        n.setDepthOrder(false, slot);
        // parent is still null, so notifyOwner returns at once; visibility starts null, so this
        // call is never skipped as unchanged.
        setVisibility(Visibility.VISIBLE);
        n.setColor(Color2.WHITE);
        n.setAlpha(1f);
    }

    /**
     * The parent's renderable list is updated first; then the owner gets onActionAt with the slot
     * for a VISIBLE item, or onAction for MOGA and HIDDEN items.
     */
    private void notifyOwner() {
        if (parent == null) return;
        parent.updateRenderable(this);
        if (owner != null) {
            if (visibility == Visibility.VISIBLE) {
                owner.onActionAt(this, slot);
            } else {
                owner.onAction(this);
            }
        }
    }

    public void attach(Menu m, ActionHandler owner) {
        this.parent = m;
        this.owner = owner;
        notifyOwner();
    }

    public final void setListener(InputListener l) {
        this.listener = l;
    }

    public void setPosition(float px, float py) {
        float x = ScreenUnits.toWidthUnits(px);
        float y = ScreenUnits.toHeightUnits(py);
        this.positionX = px;
        this.positionY = py;
        moveTo2(x, y);
    }

    /**
     * Writes only when x or y differ, and resets z to 0 whenever it does.
     */
    protected void moveTo2(float x, float y) {
        Vector3 p = view.position();
        if (p.x != x || p.y != y) p.set(x, y, 0f);
    }

    /**
     * onResize runs only when the scale really changed.
     */
    protected void resize(float x, float y) {
        Vector3 p = view.getScale();
        if (p.x != x || p.y != y) {
            p.set(x, y, 0f);
            onResize();
        }
    }

    protected void onResize() {
    }

    /**
     * s is converted separately to width and height units, so the node's x and y scale can differ.
     */
    public void setScaleUniform(float s) {
        float x = ScreenUnits.toWidthUnits(s);
        float y = ScreenUnits.toHeightUnits(s);
        this.scaleX = s;
        this.scaleY = s;
        resize(x, y);
    }

    @Override
    public void onEnter() {
        if (isActive())
            activateAction.run();
    }

    @Override
    public void onLeave() {
        if (isActive())
            advanceAction.run();
    }

    @Override
    public void onTap() {
        if (isActive())
            incrementAction.run();
    }

    @Override
    public void onHold() {
        if (isActive())
            decrementAction.run();
    }

    @Override
    public void onRelease() {
        if (isActive())
            reverseAction.run();
    }

    public float getPositionY() {
        return positionY;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public SceneNode2 getView() {
        return view;
    }

    public boolean hasParent() {
        return parent != null;
    }

    /**
     * MOGA items count as active, so their callbacks still reach the listener.
     */
    protected boolean isActive() {
        return hasParent() && getVisibility() != Visibility.HIDDEN && listener != null;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    /**
     * Requires VISIBLE, so MOGA items are active but not selectable.
     */
    @Override
    public boolean isSelectable() {
        return isVisible() && isActive() && hasParent();
    }

    public boolean isVisible() {
        return visibility == Visibility.VISIBLE;
    }

    protected void clearPending() {
        pendingRefresh = false;
    }

    @Override
    public void pinch(float amt) {
        // no-op
    }

    /**
     * Scale is reapplied before position; subclasses add to this, as TextItem does with alignment.
     */
    public void refresh() {
        setScale(scaleX, scaleY, uniformScale);
        setPosition(positionX, positionY);
    }

    @Override
    public void dragStart(float x, float y) {
        // no-op
    }

    @Override
    public void drag(float startX, float startY, float endX, float endY) {
        // no-op
    }

    @Override
    public void touchDown(float x, float y) {
        // no-op
    }

    @Override
    public void dragEnd(float x, float y) {
        // no-op
    }

    @Override
    public void curveTo(float x, float y) {
        // no-op
    }

    @Override
    public void pinchStart() {
        // no-op
    }

    @Override
    public void arcTo(float x, float y) {
        // no-op
    }

    @Override
    public void touchUp(float x, float y) {
        // no-op
    }

    /**
     * Example: position (100, 50), scale (40, 20) and Renderer.viewHeight 480 give x0 80 and y0
     * 420, so the call is col.set(80, 420, 120, 440). Items that are not VISIBLE clear the
     * rectangle instead.
     */
    @Override
    public void setMatrix(IntRect col) {
        if (!isVisible()) {
            col.clear();
            return;
        }
        Vector3 p = view.position();
        Vector3 s = view.getScale();
        float x0 = p.x - s.x * 0.5f;
        // Flip to screen coordinates with the origin at the top
        float y0 = Renderer.viewHeight - (p.y + s.y * 0.5f);
        col.set((int) x0, (int) y0, (int) (x0 + s.x), (int) (y0 + s.y));
    }

    /**
     * The pending flag is set even when there is no parent to take the focus.
     */
    public void requestFocus() {
        if (parent != null)
            parent.setFocus(this);
        pendingRefresh = true;
    }

    /**
     * The owner is told before the references are dropped; afterwards isActive is false, so
     * callbacks stop.
     */
    public void detach() {
        if (owner != null)
            owner.onAction(this);
        parent = null;
        owner = null;
    }

    public float getPositionX() {
        return positionX;
    }

    /**
     * Equal values return early, so the owner is not notified twice for the same state.
     */
    public void setVisibility(Visibility visible) {
        if (visibility == visible)
            return;
        visibility = visible;
        notifyOwner();
    }

    public float getBaseScale() {
        return ScreenUnits.aspectRatio();
    }

    /**
     * When relative, both axes come from x1 via toHeightUnitsScaled and y1 is only stored;
     * otherwise x uses toWidthUnitsScaled and y uses toHeightUnitsOffset.
     */
    public void setScale(float x1, float y1, boolean relative) {
        float x, y;
        this.scaleX = x1;
        this.scaleY = y1;
        uniformScale = relative;
        if (relative) {
            x = ScreenUnits.toHeightUnitsScaled(x1);
            y = x;
        } else {
            x = ScreenUnits.toWidthUnitsScaled(x1);
            y = ScreenUnits.toHeightUnitsOffset(y1);
        }
        resize(x, y);
    }

    /**
     * Changes only the node's depth; slot, as used for onActionAt, keeps its value.
     */
    public void setLayer(int depth) {
        view.setDepthOrder(false, depth);
    }

}
