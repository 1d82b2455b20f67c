package nl.veltabex.gfx.android.core.text;

import nl.veltabex.gfx.android.core.ContextRunnable;

/**
 * Update the scale at which all following fonts will be rendered
 */
final class ScaleUpdate extends ContextRunnable
{
	final float scale;

	ScaleUpdate(float factor)
	{
		scale = factor;
	}

	@Override
	public void execute()
	{
		// Stored times 16, so a factor of 1 restores the initial scale of 16.
		Label.fontScale = scale * 16f;
	}
}
