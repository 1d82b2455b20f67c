package nl.veltabex.gfx.android.core.text;

import app.scene.api.Actor;
import nl.veltabex.gfx.android.core.Renderer;

public class CacheEntry
{
	// The label this cache entry is bound to
	private Label label;

	// The renderer tick at which this entry was last touched
	private long touched = Long.MAX_VALUE;

	// The block used to render the text of the bound label;
	// it is reused by every label bound to this entry
	private final TextBlock block;

	public CacheEntry()
	{
		block = new TextBlock(null, 40, 4);
	}

	public void unbind()
	{
		if (label != null)
		{
			// The label's cache link is cleared before detaching so it is rebound on its next
			// bind.
			label.cacheEntry = null;
			label.setOverrideModel((Actor)null);
		}
		label = null;
	}

	public long age()
	{
		return Renderer.getFrameId() - touched;
	}

	public Label getLabel()
	{
		return label;
	}

	public void touch()
	{
		// Requires a bound label; touching an unbound entry throws NullPointerException.
		block.setText(label.getText());
		touched = Renderer.getFrameId();
	}

	public void bind(Label child)
	{
		unbind();

		label = child;
		label.cacheEntry = this;
		label.setOverrideModel(block);
		touch();
	}

}
