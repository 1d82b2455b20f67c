/*
 * Acts as a Selectable that, on each contains call, writes the rotor's current value into the z of
 * the rotation vector taken from the parent at construction, negated on one side. isVisible and
 * isSelected always return true.
 */
package nl.veltabex.pacf.entities.classes.ship;

import app.scene.api.Node;
import app.scene.api.Selectable;
import nl.veltabex.pacf.entities.actuators.AttachedRotor;
import nl.veltabex.types.Vector3;

public class TurnRateController implements Selectable
{
	private final AttachedRotor actuator;
	private final Vector3       turnRate;
	private final boolean          leftOrRight;

	public TurnRateController(Node parent, AttachedRotor actuator)
	{
		this.actuator = actuator;
		this.turnRate = parent.getRotation();
		// The side is fixed once at construction; a parent at y = 0 counts as the negated side.
		this.leftOrRight = parent.position().y > 0.0f;
	}

	@Override
	public boolean contains(Vector3 position)
	{
		turnRate.z = leftOrRight ? actuator.getCurrent() : -actuator.getCurrent();
		return true;
	}

	@Override
	public boolean isVisible()
	{
		return true;
	}


	@Override
	public void setSelected(boolean selected)
	{

	}

	@Override
	public boolean isSelected()
	{
		return true;
	}
}
