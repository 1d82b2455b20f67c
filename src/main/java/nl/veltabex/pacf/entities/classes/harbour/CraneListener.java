/*
 * This is the arm model's selection listener. Each contains call, whatever the point, toggles the
 * arm, copies its angle to the body model and returns true.
 */
package nl.veltabex.pacf.entities.classes.harbour;

import app.scene.api.DefaultSelectable;

import nl.veltabex.types.Vector3;

class CraneListener extends DefaultSelectable
{
	final CraneArm arm;
	
	CraneListener(CraneArm arm)
	{
		super();
		this.arm = arm;
	}
	
	@Override
	public boolean contains(Vector3 point)
	{
		arm.toggle();
		arm.bodyModel.transform().angle = arm.getAngle();
		return true;
	}
}
