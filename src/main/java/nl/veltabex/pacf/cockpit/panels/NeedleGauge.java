/*
 * Gauge sprite carrying two needle models as children, whose Z rotations chase roll and pitch
 * targets at a fixed rate on each render. setTargets records the targets and, when reset is false,
 * jumps both needles to them at once; when reset is true, the needles sweep there in customRender
 * instead. setTargets switches the visibility of the pitch needle only.
 */
package nl.veltabex.pacf.cockpit.panels;

import app.base.AppState;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.render.blend.BlendMode;
import nl.veltabex.gfx.android.core.IndexedSprite;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;

public class NeedleGauge extends IndexedSprite
{
	private float targetRoll, targetPitch;
	private boolean visible4;
	private final Node pitchNeedle, rollNeedle;
	private final Vector3 pitchNeedleState, rollNeedleState;

	public NeedleGauge (String name)
	{
		super(name,MissionScene.panelsTexture,ParticleEffects.alphaEffect,false);
		customBlendMode=BlendMode.OPAQUE_FORCE;
		pitchNeedle = AppState.currentScene.loadModel("raw/needle_obj",null,ParticleEffects.alphaEffect,MissionScene.panelsTexture, null, BlendMode.OPAQUE_FORCE,false);
		pitchNeedle.getScale().set(0.75f, 0.75f, 0);

		rollNeedle = AppState.currentScene.loadModel("raw/needle_obj", null,ParticleEffects.alphaEffect,MissionScene.panelsTexture, null, BlendMode.OPAQUE_FORCE,false);

		pitchNeedle.setViewDistance(0);
		rollNeedle.setViewDistance(0);

		// The needles use depth 12 so they draw over the gauge face at depth 10.
		rollNeedle.setDepthOrder(false, 12);
		pitchNeedle.setDepthOrder(false, 12);

		// The code turns the needles only by writing z on these rotation vectors.
		pitchNeedleState = pitchNeedle.getRotation();
		rollNeedleState = rollNeedle.getRotation();

		addChild(pitchNeedle);
		addChild(rollNeedle);
		
		setViewDistance(0);
		setDepthOrder(false, 10);
	}

	public void setTargets (float roll, float pitch, boolean visible, boolean reset)
	{
		targetRoll = roll;
		targetPitch = pitch;

		if (!reset)
		{
			pitchNeedleState.z = targetPitch;
			rollNeedleState.z = targetRoll;
		}
		
		pitchNeedle.setVisible(visible);
	}

	@Override
	public boolean customRender (Renderer renderer)
	{
		float delta=renderer.getDeltaTime();
		
		pitchNeedleState.z = moveToward(pitchNeedleState.z, targetPitch, delta);
		rollNeedleState.z = moveToward(rollNeedleState.z, targetRoll, delta);
		return super.customRender(renderer);
	}

	/**
	 * Steps 60 units per second of delta toward the target and stops exactly on it: at delta 0.05,
	 * a needle at 10 aiming for 0 moves to 7.
	 */
	private float moveToward (float value, float target, float delta)
	{
		if (value < target)
		{
			value+=delta * 60;
			if (value > target) return target;
		} else if (value > target)
		{
			value-=delta * 60;
			if (value < target) return target;
		}

		return value;
	}
}
