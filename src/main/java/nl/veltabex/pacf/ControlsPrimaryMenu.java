/*
 * Controller help screen that places text labels at fixed positions over the texture handed to its
 * superclass. Single-button labels are created first. Then two five-label groups are built at the
 * left- and right-stick positions. The stick-swap setting decides which group is labelled as the
 * flight stick and which as look/speed. The two Y-inversion settings flip the up and down words.
 * All settings are read once in the constructor.
 */
package nl.veltabex.pacf;

import app.base.MogaInput;
import app.effects.ParticleEffects;

import nl.veltabex.types.Vector3;

public class ControlsPrimaryMenu extends ControllerPromptMenu {
	/**
	 * Label anchor positions passed to createLabel; the z component is always 0.
	 */
	private static Vector3 selectButtonPos = new Vector3(160, 289, 0);
	private static Vector3 startButtonPos = new Vector3(160, 366, 0);

	private static Vector3 weaponPos = new Vector3(130, 40, 0);
	private static Vector3 gunPos = new Vector3(368, 40, 0);

	private static Vector3 leftStickPos = new Vector3(120, 189, 0);
	private static Vector3 rightStickPos = new Vector3(370, 325, 0);

	private static Vector3 rightUpPos = new Vector3(370,275,0);
	private static Vector3 rightDownPos = new Vector3(370,372,0);
	private static Vector3 rightLeftPos = new Vector3(329,325,0);
	private static Vector3 rightRightPos = new Vector3(416,325,0);

	private static Vector3 leftUpPos = new Vector3(120,140,0);
	private static Vector3 leftDownPos = new Vector3(120,245,0);
	private static Vector3 leftLeftPos = new Vector3(65,189,0);
	private static Vector3 leftRightPos = new Vector3(165,189,0);

	private static Vector3 orderPos = new Vector3(396,125,0);
	private static Vector3 viewPos = new Vector3(396,220,0);

	private static Vector3 gearPos = new Vector3(360,175,0);
	private static Vector3 radarPos = new Vector3(430,175,0);

	private final ControlLabelGroup leftGroup, rightGroup;

	public ControlsPrimaryMenu() {
		super(ParticleEffects.mogaPocketTexture);
		createLabel(selectButtonPos, "SHIFT/Select");
		createLabel(startButtonPos, "Menu/Start");
		createLabel(weaponPos, "Weapon / [SHIFT]Prev. aircraft");
		createLabel(gunPos, "Gun / [SHIFT]Next aircraft");

		// Each group's labels are created in centre, up, down, left, right order, matching the
		// order setLabels fills them.
		leftGroup = new ControlLabelGroup(createLabel(leftStickPos, ""), createLabel(leftUpPos, ""),
				createLabel(leftDownPos, ""), createLabel(leftLeftPos, ""), createLabel(leftRightPos, ""));
		rightGroup = new ControlLabelGroup(createLabel(rightStickPos, ""), createLabel(rightUpPos, ""),
				createLabel(rightDownPos, ""), createLabel(rightLeftPos, ""), createLabel(rightRightPos, ""));

		// With isSwapSticks true, the right-hand positions get the flight-stick texts and the
		// left-hand positions get Look and Speed; otherwise the reverse.
		ControlLabelGroup stickG = MogaInput.isSwapSticks()?rightGroup:leftGroup;
		ControlLabelGroup controlG = MogaInput.isSwapSticks()?leftGroup:rightGroup;

		// Example: with isSwapControlY true the up slot reads Down and the down slot reads Up.
		stickG.setLabels("Stick", MogaInput.isSwapControlY()?"Down":"Up", MogaInput.isSwapControlY()?"Up":"Down", "Left", "Right");
		// The Speed+ and Speed- prefixes stay on the up and down slots; only the direction word
		// after the slash follows isSwapLookY.
		controlG.setLabels("Look", "Speed+ / " + (MogaInput.isSwapLookY()?"Down":"Up"),
				"Speed- / " + (MogaInput.isSwapLookY()?"Up":"Down"), "Left", "Right");

		createLabel(viewPos, "View");
		createLabel(radarPos, "Radar");
		createLabel(gearPos, "Gear");
		createLabel(orderPos, "Order");
	}
}
