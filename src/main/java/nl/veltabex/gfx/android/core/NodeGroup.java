package nl.veltabex.gfx.android.core;

import app.core.scene.api.Group;

/**
 * A scene node without a mesh that holds child nodes.
 */
public class NodeGroup extends SceneNode2 implements Group {

	/**
	 * Every instance passes the same string "group" to SceneNode2.
	 */
	public NodeGroup() {
		super("group");
	}
}
