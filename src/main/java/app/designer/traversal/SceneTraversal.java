package app.designer.traversal;

import app.base.World;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.terrain.TerrainBase;
import nl.veltabex.gfx.terrain.TerrainSection;

/**
 * Traverses the terrain sections first, then all visual entities.
 */
public class SceneTraversal extends Traversal {
	/**
	 * Terrain is visited before entities, so the visitor sees sections first.
	 */
	@Override
	public void traverse(World world, MapVisitor visitor) {
		TerrainBase terrain = world.getPhysics().getTerrain();
		// A world without terrain skips straight to the entities.
		if (terrain != null) {
			for (TerrainSection sec : terrain.getSections()) {
				sec.accept(world.getMap(), visitor);
			}
		}
		for (Entity entity : world.allVisuals) {
			// An effect is visited only by its owner, so an effect shared by several entities is
			// not visited once per entity.
			entity.accept(world.getMap(), visitor);
			//if there is an effect owned by this entity, visit that too
			if(entity.getEffect()!=null&&entity.getEffect().getOwner()==entity)
				entity.getEffect().accept(world.getMap(), visitor);
		}
	}
}
