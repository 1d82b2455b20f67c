/*
 * A Vector3 that is its own position and implements Movable, holding a radius with its cached
 * square, an active flag, a global flag, an Updatable and a Color2 that getMaterial returns.
 */
package nl.veltabex.gfx.android.core;

import app.scene.api.Movable;
import app.scene.api.Updatable;
import app.moga.util.Color2;
import nl.veltabex.types.Vector3;

/**
 * A camera.
 * 
 */
public class Camera extends Vector3 implements Movable
{

	private Updatable material;

	private final Color2 matrix = new Color2();

	public Camera()
	{

	}

	private float radius = 10;

	/**
	 * Kept equal to radius * radius, so with the default radius of 10 getMass returns 100.
	 */
	private float radiusSquared = radiusSquared = radius * radius;

	private boolean active = false;

	private boolean global;

	@Override
	public void setSpeed(float radius)
	{
		this.radius = radius;
		// The square is recomputed in step with the radius, so setSpeed(3) makes getMass return 9.
		radiusSquared = radius * radius;
	}

	/**
	 * Lights of the scene's lighting list light everything near them, and are no node's own light.
	 */
	@Override
	public boolean isGlobal()
	{
		return global;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	@Override
	public float getMass()
	{
		return radiusSquared;
	}

	@Override
	public float getRadius()
	{
		return radius;
	}

	@Override
	public boolean isMoving()
	{
		return active;
	}

	@Override
	public Vector3 getPosition()
	{
		// Returns this, not a copy, so changing the returned vector moves the camera itself.
		return this;
	}

	@Override
	public Updatable getUpdater()
	{
		return material;
	}

	@Override
	public void setUpdater(Updatable material)
	{
		this.material = material;
	}

	@Override
	public Color2 getMaterial()
	{
		return matrix;
	}

	@Override
	public String toString()
	{
		return "c:" + matrix + " p:" + super.toString();
	}

	private final Vector3 offset = new Vector3();

	public Vector3 getOffset()
	{
		return offset;
	}
}
