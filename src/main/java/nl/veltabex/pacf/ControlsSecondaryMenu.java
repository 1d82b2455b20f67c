/*
 * Second controller help screen, built on a different superclass texture with its own fixed
 * positions. It labels separate buttons for previous and next aircraft, launching a weapon, firing
 * the gun and the menu, instead of the combined shift labels. The stick groups are labelled the
 * same way as the other help screen: the swap setting picks which side is the flight stick and
 * which is look/speed, and the Y-inversion settings flip up and down. All settings are read once
 * at construction.
 */
package nl.veltabex.pacf;

import app.base.MogaInput;
import app.effects.ParticleEffects;

import nl.veltabex.types.Vector3;

public class ControlsSecondaryMenu extends ControllerPromptMenu {
	/**
	 * Label anchor positions for createLabel; each has z 0.
	 */
	private static Vector3 selectPos = new Vector3(157, 120, 0);
	private static Vector3 startPos = new Vector3(311, 120, 0);

	private static Vector3 prevAircraftPos = new Vector3(117, 86, 0);
	private static Vector3 nextAircraftPos = new Vector3(384, 86, 0);

	private static Vector3 launchWeaponPos = new Vector3(117, 30, 0);
	private static Vector3 fireGunPos = new Vector3(384, 30, 0);
	private static Vector3 menuPos = new Vector3(141, 320, 0);

	/**
	 * Centre points of the two sticks; the four direction positions around each are offset from
	 * these.
	 */
	private static Vector3 leftStickPos = new Vector3(99, 190, 0);
	private static Vector3 rightStickPos = new Vector3(355, 320, 0);

	private static Vector3 rightUpPos = new Vector3(355,280,0);
	private static Vector3 rightDownPos = new Vector3(355,359,0);
	private static Vector3 rightLeftPos = new Vector3(320,320,0);
	private static Vector3 rightRightPos = new Vector3(390,320,0);

	private static Vector3 leftUpPos = new Vector3(99,146,0);
	private static Vector3 leftDownPos = new Vector3(99,236,0);
	private static Vector3 leftLeftPos = new Vector3(60,190,0);
	private static Vector3 leftRightPos = new Vector3(138,190,0);

	private static Vector3 orderPos = new Vector3(400, 128, 0);
	private static Vector3 viewPos = new Vector3(400,207,0);

	private static Vector3 gearPos = new Vector3(370,170,0);
	private static Vector3 radarPos = new Vector3(433,170,0);

	private final ControlLabelGroup leftGroup, rightGroup;

	public ControlsSecondaryMenu() {
		super(ParticleEffects.mogaProTexture);
		createLabel(selectPos, "Menu/Select");
		createLabel(startPos, "Menu/Start");
		createLabel(prevAircraftPos, "Prev. aircraft");
		createLabel(nextAircraftPos, "Next aircraft");
		createLabel(launchWeaponPos, "Launch weapon");
		createLabel(fireGunPos, "Fire gun");

		// Label order per group is centre, up, down, left, right, matching setLabels.
		leftGroup = new ControlLabelGroup(createLabel(leftStickPos, ""), createLabel(leftUpPos, ""),
				createLabel(leftDownPos, ""), createLabel(leftLeftPos, ""), createLabel(leftRightPos, ""));
		rightGroup = new ControlLabelGroup(createLabel(rightStickPos, ""), createLabel(rightUpPos, ""),
				createLabel(rightDownPos, ""), createLabel(rightLeftPos, ""), createLabel(rightRightPos, ""));

		createLabel(menuPos, "Menu");
		createLabel(viewPos, "View");
		createLabel(radarPos, "Radar");
		createLabel(gearPos, "Gear");
		createLabel(orderPos, "Order");

		// Groups are given their texts only after all fixed labels exist. With isSwapSticks true,
		// the right side is labelled as the flight stick.
		ControlLabelGroup stickG = MogaInput.isSwapSticks()?rightGroup:leftGroup;
		ControlLabelGroup controlG = MogaInput.isSwapSticks()?leftGroup:rightGroup;

		// Example: isSwapControlY true puts Down in the up slot and Up in the down slot.
		stickG.setLabels("Stick", MogaInput.isSwapControlY()?"Down":"Up", MogaInput.isSwapControlY()?"Up":"Down", "Left", "Right");
		// Speed+ always stays on the up slot; only the word after the slash depends on
		// isSwapLookY.
		controlG.setLabels("Look", "Speed+ / " + (MogaInput.isSwapLookY()?"Down":"Up"),
				"Speed- / " + (MogaInput.isSwapLookY()?"Up":"Down"), "Left", "Right");
	}
}
