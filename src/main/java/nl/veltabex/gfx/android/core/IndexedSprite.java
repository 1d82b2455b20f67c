/*
 * A single quad that shows one cell of a sprite sheet, chosen by index; changing the index
 * rewrites the quad's UVs from the sheet.
 */
package nl.veltabex.gfx.android.core;

import app.render.blend.BlendMode;

public class IndexedSprite extends SceneNode2 
{
	/**
	 * Starts at -1 so the constructor's setIndex(0) differs from it and loads the UVs of cell 0.
	 */
	private int index = -1;
	private final QuadMesh mesh3;
	private final SpriteSheet atlas;

	public IndexedSprite(String label, SpriteSheet atlas, ShaderProgram material, boolean floor) {
		super(label, new QuadMesh(1.0f, 1.0f, true, floor), material, atlas, null);
		customBlendMode = BlendMode.BLEND_2D;
		mesh3 = (QuadMesh) selectLodModel(1.0f);
		this.atlas = atlas;
		setViewDistance(0.0f);
		setIndex(0);
	}

	public void setIndex(int index)
	{
		// An unchanged index skips the UV rewrite.
		if (this.index == index)
			return;

		this.index = index;
		mesh3.updateQuad(atlas.uvCoords, this.index);
	}
}
