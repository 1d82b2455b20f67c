/*
 * Shows one line of text that shrinks and then disappears over a set time. show sets the text,
 * colour and countdown, and each update call then takes the elapsed time off the countdown and
 * rescales the label to match. update returns true while the countdown is still running.
 */
package nl.veltabex.gfx.android.core;

import app.physics.listeners.ActionHandler;
import app.moga.util.Color2;
import nl.veltabex.gfx.android.core.menu.Menu;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.gfx.android.core.menu.TextItem;

public class FadeLabel extends Menu
{
	private final TextItem label;

	private final TextItem spinner;

	private float timeLeft, duration;

	public FadeLabel()
	{
		// The label starts hidden, so nothing appears before show and the first update.
		label = TextItem.create(64, "", 999999);
		addItem(label);
		label.setAlignment(TextItem.Alignment.BOTH);
		label.setPosition(50, 76);
		label.fitScale(12f);
		label.setVisibility(MenuItem.Visibility.HIDDEN);
		spinner = null;
		attachTo((ActionHandler) null);
	}

	public void show(final String string, final Color2 c, float duration)
	{
		label.setText(string);
		label.setColor(c);
		this.duration = duration;
		timeLeft = duration;
	}

	@Override
	public void onBack()
	{

	}

	public boolean update(final float n)
	{
		if (spinner != null)
		{
			float rot = spinner.getView().getRotation().z + (n * 15f);
			rot %= 360f;
			spinner.getView().getRotation().z = rot;
			spinner.refresh();
		}
		// A zero or negative duration stops here, so the division below is never reached with
		// duration 0.
		if (timeLeft <= 0)
		{
			return false;
		}
		timeLeft -= n;
		// Example: with duration 2 and 1.5 elapsed, timeLeft is 0.5, so scale is 0.25 and the
		// label draws at quarter size.
		float scale = timeLeft / duration;
		if (scale > 1)
			scale = 1;
		label.setUniformScale(scale > 1 ? 1 : scale);
		// On the last tick timeLeft goes negative, so scale falls below 0.1 and the label is
		// hidden.
		label.setVisibility(scale > 0.1f ? MenuItem.Visibility.VISIBLE : MenuItem.Visibility.HIDDEN);
		return true;
	}
}
