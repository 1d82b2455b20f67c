package app.physics.listeners;

import nl.veltabex.types.IntRect;

/**
 * A touch-handled view: TouchTarget reports one pointer's touch down, drag and touch up and a
 * two-pointer pinch to it, in coordinates local to the bounds that setMatrix gives.
 */
public interface Painter {
	void pinch(float factor);

	void dragStart(float x, float y);

	void drag(float startX, float startY, float endX, float endY);

	void setMatrix(IntRect transform);

	void dragEnd(float x, float y);

	void touchDown(float x, float y);

	void curveTo(float x, float y);

	void arcTo(float x, float y);

	void touchUp(float x, float y);

	void pinchStart();

}
