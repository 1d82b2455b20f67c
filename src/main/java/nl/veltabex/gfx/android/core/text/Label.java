/*
 * Label is a scene node that draws its text through the TextBlock that a CacheEntry installs as
 * its override model when the label is bound. Each frame, customRender resets the scale to the
 * shared fontScale. prepare then shifts the position by half the block's scaled size. The Blinker
 * listener returns true from contains until its phase, advanced by the screen time step, reaches
 * 5.5; setText restarts that phase.
 */
package nl.veltabex.gfx.android.core.text;

import app.base.AppState;
import app.base.World;
import app.log.Log2;
import app.render.blend.BlendMode;
import app.scene.api.Actor;
import app.scene.api.Selectable;
import nl.veltabex.gfx.android.core.Mesh;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.types.Vector3;

public class Label extends SceneNode2
{

	public static float fontScale = 16f;
	private static final Actor defaultFont = new Mesh(0, 0);
	private final Blinker blinker;
	protected CacheEntry cacheEntry;
	private String text;

	public Label(ShaderProgram question, TextureHolder holder)
	{
		super("label", defaultFont, question, holder, null);
		setViewDistance(0);
		customBlendMode = BlendMode.BLEND_2D;
		this.cachedShader = question;
		this.blinker = new Blinker();
		addListener(blinker);
	}

	public static void setFontScale(float scale)
	{
		// ScaleUpdate multiplies the factor by 16 before storing it in fontScale, so a factor of 2
		// gives 32.
		new ScaleUpdate(scale).run();
	}

	public void assertReady()
	{
		Log2.setProfiling(this.overrideModel != null);
	}

	public void prepare()
	{
		// Call this only while the label is bound; otherwise overrideModel is null or is not a
		// TextBlock.
		TextBlock block = (TextBlock) overrideModel;
		// For example, a width of 3 at scale 16 moves x left by 24.
		position.x -= block.getWidth() * scale.x * 0.5f;
		position.y -= block.getLineCount() * scale.y * 0.5f;
	}

	public String getText()
	{
		return text;
	}

	@Override
	public boolean customRender(Renderer renderer)
	{
		// This runs on every render, so any other change to scale lasts only until the next frame.
		scale.set(fontScale, fontScale, 1);

		return super.customRender(renderer);
	}

	public void setText(String text)
	{
		this.text = text;
		// Resetting the phase makes contains return true again for the next 5.5 time units.
		blinker.phase = 0;
	}

	class Blinker implements Selectable
	{

		private float phase;

		private static final float LIMIT = 5.5f;

		@Override
		public boolean isSelected()
		{
			return false;
		}

		@Override
		public void setSelected(boolean selected)
		{
			if (!selected)
				phase = 0;
		}

		@Override
		public boolean isVisible()
		{
			return true;
		}

		@Override
		public boolean contains(Vector3 position)
		{
			// Phase grows only while it is below LIMIT, so once it reaches the limit contains
			// stays false until setText or setSelected(false) resets it.
			boolean vis = (phase < LIMIT);
			if (vis)
			{
				World screen = AppState.currentScreen;
				this.phase += screen.timeStep;
			}
			return vis;
		}

	}

}
