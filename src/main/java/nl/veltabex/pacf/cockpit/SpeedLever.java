/*
 * Vertical touch lever whose knob position sets one value shared by every instance through a
 * static field. refresh lays out the bounds, sizes the knob from the bounds width and derives the
 * travel limits. Touch-down, drag start and drag each map the touch y into that value, which other
 * code reads with the static getter.
 */
package nl.veltabex.pacf.cockpit;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.ScreenUnits;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.pacf.PNFActivity;
import nl.veltabex.types.IntRect;
import nl.veltabex.types.Vector3;

public class SpeedLever extends MenuItem {
    /**
     * Static, so every instance shares one setting and it persists across instances; it starts at
     * the midpoint.
     */
    private static float leverValue = 0.5f;
    private float minPos, startPos, endPos, span;
    private final IntRect bounds = new IntRect();

    public SpeedLever() {
        super((SceneNode2) AppState.currentScene.loadModel("raw/speedlever_obj", null, ParticleEffects.alphaEffect, PNFActivity.buttonsImage, null, BlendMode.BLEND_2D, false), 100);
    }

    private void updateLever(float y) {
        // Flips y so that it is measured from the bottom of the bounds; values below startPos snap
        // to minPos and values above endPos clamp to endPos.
        y = (bounds.height() - y);
        if (y < startPos)
            y = minPos;
        else if (y > endPos)
            y = endPos;
        // Example: with a bounds height of 400 and a knob height of 20, minPos is 10 and endPos
        // 390; a touch at y 200 flips to 200 and gives (200 − 10) / 380 = 0.5. Results run from 0
        // to 1.
        leverValue = (y - minPos) / (endPos - startPos);
    }

    public static float notifyOwner() {
        return leverValue;
    }

    @Override
    public void touchDown(float x, float y) {
        updateLever(y);
    }

    @Override
    public void pinch(float factor) {
    }

    @Override
    public void setMatrix(IntRect matrix) {
        // The lever column sits near the left edge, 12 height units wide, and runs from a scaled
        // height of 68 to the bottom of the view.
        matrix.top = (int) (ScreenUnits.toHeightUnitsScaled(68) - ScreenUnits.toHeightUnitsOffset(6));
        matrix.left = (int) (ScreenUnits.toWidthUnitsScaled(6) - ScreenUnits.toHeightUnitsOffset(6));
        matrix.right = matrix.left + (int) ScreenUnits.toHeightUnitsOffset(12);
        matrix.bottom = Renderer.viewHeight;
        matrix.copyFrom(bounds);
    }

    @Override
    public void refresh() {
        setMatrix(bounds);
        // The knob is as wide as the bounds and half as tall, and is centred horizontally; its
        // travel is inset by half its height at each end so it stays inside the bounds.
        Vector3 scale = view.getScale();
        scale.x = bounds.width();
        scale.y = scale.x * 0.5f;
        view.position().x = bounds.left + scale.x / 2;
        minPos = view.getScale().y * 0.5f;
        startPos = minPos;
        endPos = bounds.height() - minPos;
        span = endPos - startPos;
        updateKnobPosition();
    }

    public void updateKnobPosition() {
        // Value 0 puts the knob centre at minPos and value 1 at endPos.
        view.position().y = minPos + leverValue * span;
    }

    @Override
    public void dragStart(float x, float y) {
        updateLever(y);
    }

    @Override
    public void dragEnd(float x, float y) {
    }

    @Override
    public void curveTo(float x, float y) {
    }

    @Override
    public void arcTo(float x, float y) {
    }

    @Override
    public void touchUp(float x, float y) {
    }

    @Override
    public void pinchStart() {
    }

    @Override
    public void drag(float startX, float startY, float endX, float endY) {
        updateLever(endY);
    }
}
