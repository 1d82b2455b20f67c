/*
 * Each trackTarget call computes an elevation lead, a heading and distances from a turret's
 * rotation and barrel nodes to a tracked visual's predicted position. The getters return these
 * cached values, with Float.MAX_VALUE for the distances when nothing is tracked.
 */
package nl.veltabex.pacf.entities.actuators;

import app.base.GeometryUtils;
import app.moga.util.Range;
import app.moga.util.Sample;
import app.scene.api.Node;

import java.util.ArrayList;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

public class TargetTracker2
{
	private EntityVisual trackedVisual;
	private float desiredHeading;
	private float lead;
	private float targetDistance;
	private float missDistance;
	private float leadAngle = 0.0f;
	private boolean useLead = true;
	private float maxLead = 40.0f;
	private float minLead = -5.0f;
	private final Vector3 tmpVector = new Vector3();
	private final Node rotation;
	private final Node barrelNode;
	private final float range;

	public TargetTracker2(final Node rotation, final Node barrelNode, float range)
	{
		this.rotation = rotation;
		this.barrelNode = barrelNode;
		this.range = range;
	}

	public void setLeadAngle(float leadAngle)
	{
		this.leadAngle = leadAngle;
	}

	public float getDesiredHeading()
	{
		return this.desiredHeading;
	}

	public float getMaxLead()
	{
		return maxLead;
	}

	public float getMinLead()
	{
		return minLead;
	}

	public float getMissDistance()
	{
		return trackedVisual != null ? this.missDistance : Float.MAX_VALUE;
	}

	public float getTargetDistance()
	{
		return trackedVisual != null ? this.targetDistance : Float.MAX_VALUE;
	}

	public EntityVisual getTrackedVisual()
	{
		return trackedVisual;
	}

	public void setTrackedVisual(EntityVisual trackedVisual)
	{
		this.trackedVisual = trackedVisual;
	}

	public void setMaxLead(float maxLead)
	{
		this.maxLead = maxLead;
	}

	public void setMinLead(float minLead)
	{
		this.minLead = minLead;
	}

	public boolean trackTarget(ArrayList<Range> arcs, Sample sample)
	{
		// A missing or dead target returns false and leaves the cached values untouched.
		boolean result = trackedVisual != null && trackedVisual.isAlive();
		if(result)
		{
			if(useLead)
			{
				// tmpVector is written later in this method, so this uses the target's local
				// position from the previous call.
				lead = Vector3.ORIGIN.pitchTo(tmpVector);
			}
			else
				lead = this.targetDistance / 25.0f;

			// Out-of-range leads are clamped and fail the track. With leads limited to 3..30, a
			// distance of 1000 gives 40, clamped to 30.
			if(lead < minLead)
			{
				lead = minLead;
				result = false;
			}
			else if(lead > maxLead)
			{
				lead = maxLead;
				result = false;
			}

			final Vector3 barrel = barrelNode.getWorldPosition();
			targetDistance = trackedVisual.getPosition().distanceTo(barrel);

			final Vector3 targetLead = trackedVisual.predictPosition(targetDistance, range, leadAngle);
			missDistance = targetLead.distanceTo(barrel);
			rotation.worldToLocal(targetLead, tmpVector);
			// Bearing of the predicted point in the rotation node's frame, added to the node's own
			// z.
			float lateral = Vector3.ORIGIN.headingTo(tmpVector);

			desiredHeading = Vector3.normalizeAngle(rotation.getRotation().z + lateral);
			// The arc snap can also fail the track.
			result &= GeometryUtils.snapToNearest(arcs, desiredHeading, true, sample);
		}
		return result;
	}

	public float getLead()
	{
		return lead;
	}

	public void setUseLead(boolean useLead)
	{
		this.useLead = useLead;
	}
}
