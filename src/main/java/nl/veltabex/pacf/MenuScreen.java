/*
 * Abstract base for menus drawn over one shared menu world with a moving background and a logo.
 * Each frame it updates controller input and items, then advances a shared clock that zooms and
 * drifts the background. On attach, logo and background are shown only when the menu runs over its
 * own world; in that case an abort prompt is requested after the items are attached.
 */
package nl.veltabex.pacf;

import app.base.FloatListener;
import app.base.Menu;
import app.base.MogaInput;
import app.base.World;
import app.physics.listeners.ActionHandler;
import app.moga.util.Color2;
import app.effects.ParticleEffects;
import nl.veltabex.gfx.android.core.IndexedSprite;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.gfx.android.core.menu.PressableWidget;

public abstract class MenuScreen extends Menu implements FloatListener {
	/**
	 * Static, so every subclass instance shares one world; each constructor sets its lighting
	 * override to opaque black again.
	 */
	private static final World menuScene = new World("menu");
	/**
	 * Static too, so the background motion carries on between menu screens instead of restarting
	 * at zero.
	 */
	private static float elapsed = 0f;
	private final PressableWidget backgroundSprite;
	private final PressableWidget logoSprite;

	public MenuScreen() {
		menuScene.getPhysics().getLighting().setOverrideColor(
				new Color2(0f, 0f, 0f, 1f));

		// Background and logo are widgets with null listeners, added before any subclass
		// components.
		backgroundSprite = new PressableWidget("background",
				new IndexedSprite("background",
						PNFActivity.backgroundImage,
						ParticleEffects.alphaEffect, false), -9999, null);

		backgroundSprite.setScale(100, 100, false);
		backgroundSprite.setPosition(50, 50);

		logoSprite = new PressableWidget("logo",
				new IndexedSprite("logo", PNFActivity.titleImage,
						ParticleEffects.alphaEffect, false), -9998, null);
		logoSprite.setScale(100, 30, false);
		logoSprite.setPosition(50, 85);

		addComponent(backgroundSprite);
		addComponent(logoSprite);
	}

	/**
	 * attachTo sets both visibilities again on every attach, so these only hold until the next
	 * attach.
	 */
	protected void setBackgroundVisible(boolean visible) {
		backgroundSprite.setVisibility(visible ? MenuItem.Visibility.VISIBLE : MenuItem.Visibility.HIDDEN);
	}

	protected void setLogoVisible(boolean visible) {
		logoSprite.setVisibility(visible ? MenuItem.Visibility.VISIBLE : MenuItem.Visibility.HIDDEN);
	}

	@Override
	protected World getDefaultScreen() {
		return menuScene;
	}

	@Override
	public void onProgress(float dt) {
		MogaInput.update();
		updateItems(dt, true);

		// Only a negative dt can make this negative, and it is then clamped back to 0.
		elapsed += dt;
		if (elapsed < 0)
			elapsed = 0;

		// The zoom swings between 150 and 170 with a period of 4π in elapsed units; at elapsed 0,
		// sin is 0, so s is 160.
		float s = (float) (150.0f + (Math.sin(elapsed * 0.5f) + 1) * 10.0f);
		backgroundSprite.setScale(s, s, false);

		// The offsets stay within ±20 on each axis. x and y use different rates, 0.2 and 0.3, so
		// they move out of step.
		float x = (float) (20 * Math.sin(elapsed * 0.2f));
		float y = (float) (20 * Math.sin(elapsed * 0.3f));

		backgroundSprite.setPosition(50 + x, 50 + y);
	}

	@Override
	public void attachTo(ActionHandler e) {
		// faded is true when getScreen() returns a world other than the shared menu world.
		final boolean faded = getDefaultScreen() != getScreen();

		logoSprite.setVisibility(faded ? MenuItem.Visibility.HIDDEN : MenuItem.Visibility.VISIBLE);
		backgroundSprite.setVisibility(faded ? MenuItem.Visibility.HIDDEN :
				MenuItem.Visibility.VISIBLE);

		super.attachTo(e);

		// Requested only over the menu's own world, and after super.attachTo has attached the
		// items.
		if (!faded)
			PNFActivity.requestAbortPrompt();
	}
}
