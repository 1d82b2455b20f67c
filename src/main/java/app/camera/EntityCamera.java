/*
 * Holds the followed entity and an optional frame node, and uses the entity's own node when no
 * frame is given. update returns false once the entity is gone or dead, and otherwise aims at the
 * frame's world position.
 */
package app.camera;

import app.scene.api.Node;
import nl.veltabex.core.entity.EntityVisual;

public class EntityCamera extends BaseCamera {
	protected EntityVisual entity;
	private final Node frame;

	public EntityCamera(EntityVisual entity, Node frame) {
		this.entity = entity;
		this.frame = frame;
	}

	public EntityCamera(EntityVisual entity) {
		this(entity,null);
	}

	public void setEntity(EntityVisual entity) {
		this.entity = entity;
	}

	@Override
	public boolean update(float seconds) {
		// A dead entity is dropped for good, so later updates also return false.
		if (entity != null && !entity.isAlive())
			entity = null;
		if (entity == null)
			return false;
		// make sure the height is not below 2 metres
		enforceMinHeight();

		if (entity != null)
			velocity.copyFrom(getFrame().getWorldPosition());
		return true;
	}

	protected Node getFrame() {
		return frame == null ? entity.getNode() : frame;
	}

	@Override
	public EntityVisual getEntity() {
		return entity;
	}

	@Override
	public String toString() {
		return "entitycam";
	}
}
