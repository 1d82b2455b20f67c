/*
 * Recomputes the owning panel's screen rectangle whenever contains is asked, and always answers
 * true. It takes the panel's scaled corners, maps them to world space and then to screen space,
 * and stores them in panel.rect ordered so left is at most right and top at most bottom. The
 * corner vectors it writes are static fields of BombPanelWithCallback, shared by every instance.
 */
package nl.veltabex.pacf.cockpit.panels;

import app.base.AppState;
import app.scene.api.DefaultSelectable;
import app.core.scene.api.SceneRenderer;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.types.Vector3;

class BombPanelRectUpdater extends DefaultSelectable
{
	final BombPanelWithCallback panel;

	BombPanelRectUpdater(BombPanelWithCallback bombPanelWithCallback) {
		this.panel=bombPanelWithCallback;
	}
	@Override
	public boolean contains (Vector3 point)
	{
		// --- set viewport rectangle
		SceneRenderer ms = AppState.currentScene;
		float w = panel.getScale().x, h = panel.getScale().y;

		// The corners sit half the scale from the local centre in each direction; for example,
		// scale 2 by 1 gives (-1, 0.5) and (1, -0.5).
		BombPanelWithCallback.tmpCornerA.x = -w/2;
		BombPanelWithCallback.tmpCornerA.y = h/2;

		BombPanelWithCallback.tmpCornerB.x = -BombPanelWithCallback.tmpCornerA.x;
		BombPanelWithCallback.tmpCornerB.y = -BombPanelWithCallback.tmpCornerA.y;

		panel.localToWorld(BombPanelWithCallback.tmpCornerA, BombPanelWithCallback.tmpCornerA);
		panel.localToWorld(BombPanelWithCallback.tmpCornerB, BombPanelWithCallback.tmpCornerB);

		ms.project(BombPanelWithCallback.tmpCornerA);
		ms.project(BombPanelWithCallback.tmpCornerB);

		panel.rect.set((int)BombPanelWithCallback.tmpCornerA.x, (int)BombPanelWithCallback.tmpCornerA.y, (int)BombPanelWithCallback.tmpCornerB.x, (int)BombPanelWithCallback.tmpCornerB.y);

		if (panel.rect.left > panel.rect.right)
		{
			int tmp = panel.rect.left;
			panel.rect.left = panel.rect.right;
			panel.rect.right = tmp;
		}

		// Projected Y is flipped against the view height into top-down rows, which can invert the
		// order, so the two edges are swapped back.
		panel.rect.bottom = Renderer.viewHeight - panel.rect.bottom;
		panel.rect.top = Renderer.viewHeight - panel.rect.top;

		if (panel.rect.bottom < panel.rect.top)
		{
			int tmp = panel.rect.top;
			panel.rect.top = panel.rect.bottom;
			panel.rect.bottom = tmp;
		}
		return true;
	}
}
