/*
 * Receives an action aimed at a Painter, with or without an integer value.
 */
package app.physics.listeners;

public interface ActionHandler {
	public void onAction(Painter target);
	public void onActionAt(Painter target, int value);
}
