/*
 * Water-terrain node with a child sprite that marks where a bomb or torpedo will hit. updateMarker
 * samples the terrain at the target and turns the sprite to the surface normal's heading and
 * pitch. It then places the sprite at the target's x and y with the sampled depth. customRender
 * shows the sprite only when the last update asked for it and the preference loaded by
 * loadSettings allows it.
 */
package nl.veltabex.pacf;

import app.base.AppState;
import terrain.grid.TerrainSample;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.render.blend.BlendMode;
import app.prefs2.Prefs;
import nl.veltabex.gfx.android.core.IndexedSprite;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.pacf.water.WaterTerrain;
import nl.veltabex.types.Vector3;

public class BombMarker extends WaterTerrain {
	/* Bombing/torpedo indicators enabled? */
	private static boolean bombMarkersEnabled = true;
	
	private final TerrainSample bombTarget = new TerrainSample();
	private final IndexedSprite markerSprite;
	/**
	 * Last visibility requested by updateMarker; it is read at render time, not applied to the
	 * sprite directly.
	 */
	private boolean visible3 = false;
	
	
	public BombMarker() {
		super();
		markerSprite = new IndexedSprite("BombIndicator", MissionScene.ingameTexture, 
				ParticleEffects.alphaEffect, false);
		markerSprite.customBlendMode = BlendMode.FORCE_EFFECT;
		markerSprite.setViewDistance(0);
		markerSprite.getRotation().x = 90;
		markerSprite.setDepthOrder(false, 10000);
		markerSprite.setIndex(2);
		addChild((Node) markerSprite);
	}
	
	public static void loadSettings() {
		// Defaults to enabled when the preference has never been stored.
		bombMarkersEnabled = Prefs.getBoolean("checkboxBombMarker", true);
	}

	public void updateMarker(boolean visible, Vector3 bombSite, float scale) {
		this.visible3 = visible;

		// When hidden, the sprite keeps its last pose and only the render-time visibility changes.
		if (visible) {
			AppState.currentScene.getScene().sampleTerrain(bombSite, bombTarget);

			Vector3 angles = markerSprite.getRotation();
			angles.set(bombTarget.normal.heading,bombTarget.normal.pitch,0);

			markerSprite.position().set(bombSite.x, bombSite.y, bombTarget.depth);
			// Only x and y follow scale; z stays 1.
			markerSprite.getScale().set(scale,scale,1);
		}
	}
	
	@Override
	public boolean customRender(Renderer iGraphics) {
		markerSprite.setVisible(visible3 && bombMarkersEnabled);
		return super.customRender(iGraphics);
	}
}
