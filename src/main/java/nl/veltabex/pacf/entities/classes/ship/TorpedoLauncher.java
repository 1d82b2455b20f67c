/*
 * Fires one torpedo at a time. launch does nothing unless the launcher is ready; otherwise it
 * creates a torpedo at the stored position, copies the stored velocity into its node angles,
 * launches it and clears ready. rearm must be called before the next shot.
 */
package nl.veltabex.pacf.entities.classes.ship;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.types.Vector3;

public class TorpedoLauncher
{
	private final EntityVisual owner;
	private final Vector3      launchPosition;
	private final Vector3      launchVelocity;
	private       boolean        ready = true;

	public TorpedoLauncher(EntityVisual owner, final Vector3 position, final Vector3 velocity)
	{
		this.owner = owner;
		launchPosition = position.clone();
		launchVelocity = velocity.clone();
	}

	public boolean isReady()
	{
		return ready;
	}

	public void launch()
	{
		if (!isReady()) return;
		EntityTorpedo torpedo = new EntityTorpedo(owner, launchPosition);
		torpedo.getNodeAngles().copyFrom(launchVelocity);
		// Launched with no target entity.
		torpedo.launch((EntityVisual)null);
		ready = false;
	}

	public Vector3 getVelocity()
	{
		// Returns the stored field itself, not a copy.
		return launchVelocity;
	}

	public void rearm()
	{
		ready = true;
	}
}
