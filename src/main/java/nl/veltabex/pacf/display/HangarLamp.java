package nl.veltabex.pacf.display;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.moga.util.Color2;
import app.scene.api.Movable;
import app.scene.api.Node;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;

/**
 * An individual hangar lamp, consists of the hangar lamp gfx object itself
 * and a light source
 * 
 *
 */
class HangarLamp {	
	/**
	 * Shared by all lamps and copied into each light's material, never scaled in place.
	 */
	public final static Color2 highlightColor = new Color2(1.0f,0.6f,0.6f,1.0f);
	
	/** we reuse this vector in order to compute the distance from the player... */
	private final Vector3 tmpVector = new Vector3();
	
	/**
	 * Each lamp consists of a lamp node, and a light source
	 */
	private final Node parentNode;
	private final Node lampNode;
	private final Movable lightSource;
	
	/**
	 * Define a hangar lamp position with a mounting position
	 * 
	 * @param parentNode		The node this lamp is mounted on
	 * @param x					X Position of the lamp
	 * @param y					Y Position of the lamp
	 * @param z					Z Position of the lamp
	 */
	public HangarLamp(Node parentNode, float x, float y, float z) {
		this.parentNode = parentNode;
		this.lampNode = AppState.currentScene.loadModel("raw/hangarlamp_obj", null, ParticleEffects.getLightEffectHigh(),
				MissionScene.hangarTexture,  null, null, false);
		getNode().position().set(x, y, z);
		parentNode.addChild(getNode());
		
		// add light source...
		final Vector3 lightPosition = getNode().getBounds().getCenter().clone();
		
		lightSource = AppState.currentScene.createMovable();
		lightSource.getPosition().copyFrom(lightPosition);
		lightSource.setSpeed(5f); // attenuation 0.04 = 1 / 5^2: the light's radius
		getNode().addLight(lightSource);
	}

	/**
	 * Updates the 'glow' and light strength to it's actual value. 
	 * Note that we use the current position of the player to compute the 'glow'
	 * meaning the further away you go from the lamp, the dimmer the lamp gets
	 * 
	 * @param positionFromPlayer	The position the player is at right now 
	 */
	public void update(Vector3 positionFromPlayer) {
		tmpVector.copyFrom(lightSource.getPosition());
		final Node node = getNode();
		// The light position is local to the lamp node, so it is taken through the lamp and then
		// the parent to reach world space before comparing with the player.
		node.toNodeSpace(tmpVector, tmpVector, parentNode);
		parentNode.localToWorld(tmpVector, tmpVector);
		
		tmpVector.subtract(positionFromPlayer);
		
		// The glow fades linearly to zero over 10 units: at 4 units strength is 0.6, at 10 or more
		// it is 0.
		final float strength = 1.0f - Math.min(1.0f, tmpVector.length() / 10.0f);
		
		final Color2 materialColor = lightSource.getMaterial();
		// The colour is rebuilt from highlightColor every call, so the scaling never accumulates
		// across frames.
		materialColor.copyFrom(highlightColor);
		materialColor.scale(10.0f);
		materialColor.scale(strength);
	}
	
	/**
	 * @return	The node of this lamp
	 */
	public Node getNode() {
		return lampNode;
	}
}
