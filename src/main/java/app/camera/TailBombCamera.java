package app.camera;

import nl.veltabex.core.entity.EntityVisual;

/**
 * A camera that follows a view directly behind the target and looks up a little
 * better for a bombing run.
 * 
 *
 */
public class TailBombCamera extends TailCamera {
	public TailBombCamera(EntityVisual entity) {
		super(entity);
		distance = 12;
		height = 55;
		pitch = 8;
	}

	@Override
	public String toString() {
		return "TailBomb";
	}
}
