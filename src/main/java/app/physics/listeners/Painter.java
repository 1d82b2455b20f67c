package app.physics.listeners;

import nl.veltabex.types.IntRect;

/**
 * Drawing surface driven by path commands, transforms and a viewport.
 */
public interface Painter {
	void scale(float factor);

	void translate(float x, float y);

	void setViewport(float spread, float x, float y, float z);

	void setMatrix(IntRect transform);

	void lineTo(float x, float y);

	void moveTo(float x, float y);

	void curveTo(float x, float y);

	void arcTo(float x, float y);

	void lineBy(float x, float y);

	void clear3();

}
