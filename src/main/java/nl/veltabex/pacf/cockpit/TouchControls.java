package nl.veltabex.pacf.cockpit;

import app.base.MogaInput;
import app.physics.listeners.ActionHandler;
import app.scene.api.Node;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.menu.InputListener;
import nl.veltabex.gfx.android.core.menu.MenuItem.Visibility;
import nl.veltabex.pacf.WeaponSelector;
import nl.veltabex.pacf.cockpit.panels.BombPanelWithCallback;
import nl.veltabex.pacf.cockpit.panels.EightLightPanel;
import nl.veltabex.pacf.cockpit.panels.FourLightPanel;
import nl.veltabex.pacf.cockpit.panels.NeedleGauge;
import nl.veltabex.pacf.cockpit.panels.TorpedoPanel;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;

/**
 * The flight controls of the cockpit screen: the throttle lever on the HUD, and the instruments
 * on the cockpit model's dashboard: bomb, rocket and torpedo lights, the attitude gauge, and the
 * gear panel, whose lights show the gear down and whose touch runs the gear action.
 */
class TouchControls
{
	/**
	 * Slot given to onActionAt only in the cockpit view; elsewhere the panel goes to onAction
	 * without one.
	 */
	private static final int GEAR_PANEL_SLOT = 90;

	private final ActionHandler touch;
	private final SpeedLever lever = new SpeedLever();
	private final FourLightPanel bombPanel = new FourLightPanel();
	private final EightLightPanel rocketPanel = new EightLightPanel();
	private final TorpedoPanel torpedoPanel = new TorpedoPanel();
	private final NeedleGauge attitudeGauge = new NeedleGauge("attitude");
	private final BombPanelWithCallback gearPanel;
	/**
	 * True makes the next gauge update jump instead of moving smoothly. It is true at first and
	 * after reset.
	 */
	private boolean snapGauge = true;

	TouchControls(CockpitScreen screen, ActionHandler touch, Node cockpitModel, InputListener gearAction)
	{
		this.touch = touch;
		gearPanel = new BombPanelWithCallback(gearAction);
		screen.addItem(lever);
		// One row on the dashboard, below and ahead of the eye, facing it.
		mount(cockpitModel, gearPanel, -0.24f);
		mount(cockpitModel, bombPanel, -0.12f);
		mount(cockpitModel, attitudeGauge, 0f);
		mount(cockpitModel, rocketPanel, 0.12f);
		mount(cockpitModel, torpedoPanel, 0.24f);
	}

	private static void mount(Node cockpitModel, SceneNode2 panel, float x)
	{
		panel.position().set(x, 0.15f, 0.12f);
		panel.getRotation().x = 90;
		// Z keeps scale 1; only the panel's width and height shrink to a tenth.
		panel.getScale().set(0.1f, 0.1f, 1);
		cockpitModel.addChild(panel);
	}

	/**
	 * The gauge needles jump to the next attitude, and the gear panel takes touches again only in
	 * the cockpit view.
	 */
	void reset()
	{
		snapGauge = true;
		touch.onAction(gearPanel);
	}

	void update(EntityFighter fighter, boolean isCockpit, WeaponSelector weapons)
	{
		lever.setVisibility(fighter == null ? Visibility.HIDDEN : MogaInput.isConnected() ? Visibility.MOGA : Visibility.VISIBLE);
		if (fighter == null || !isCockpit)
		{
			// Outside the cockpit view the lights and gauge are not updated and keep their last
			// state.
			touch.onAction(gearPanel);
			return;
		}
		touch.onActionAt(gearPanel, GEAR_PANEL_SLOT);
		gearPanel.setAllLit(fighter.isGearExtended());
		bombPanel.setLitCount(weapons.getBombCount());
		rocketPanel.setLitCount(weapons.getRocketCount());
		torpedoPanel.setLights(weapons.hasTorpedoes(), weapons.isReadyToDrop());
		attitudeGauge.setTargets(-fighter.getRoll(), fighter.getPitch(), true, !snapGauge);
		// Cleared after the first cockpit update, so only that one jumps until reset arms it
		// again.
		snapGauge = false;
	}
}
