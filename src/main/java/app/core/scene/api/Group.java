package app.core.scene.api;

import app.scene.api.Node;

/**
 * A node that only groups its children.
 */
public interface Group extends Node {
}
