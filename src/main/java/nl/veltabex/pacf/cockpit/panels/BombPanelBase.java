/*
 * Base sprite for cockpit weapon panels, drawn opaque with the panels texture at depth 10;
 * subclasses place indicator lights with addLight and reach them by index through getLight.
 */
package nl.veltabex.pacf.cockpit.panels;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.IndexedSprite;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;

import java.util.ArrayList;

public class BombPanelBase extends IndexedSprite
{
	private final ArrayList<Node> lights = new ArrayList<Node>();

	public BombPanelBase (String name_)
	{
		super(name_, MissionScene.panelsTexture,ParticleEffects.alphaEffect,false);
		customBlendMode=BlendMode.OPAQUE_FORCE;
		setViewDistance(0);
		setDepthOrder(false, 10);
	}

	protected Node getLight (int i)
	{
		return lights.get(i);
	}

	/**
	 * Each light is a separately loaded model added as a child at depth 11, so it draws over the
	 * panel; light indices follow the order of the addLight calls.
	 */
	protected void addLight (Vector3 position)
	{
		Node tmp = AppState.currentScene.loadModel("raw/lightgreen_obj", null, ParticleEffects.alphaEffect, MissionScene.panelsTexture,  null, BlendMode.OPAQUE_FORCE,false);
		tmp.setViewDistance(0);
		tmp.position().copyFrom(position);
		tmp.setDepthOrder(false, 11);
		lights.add(tmp);
		addChild(tmp);
	}
}
