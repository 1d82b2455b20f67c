/*
 * A camera-facing sprite whose own x, y, z are its position. It carries a sheet, frame, layer bits
 * and half size. An emitter can drive it through the Particle interface. Sprites are ordered by
 * name, which is the sheet's resource id, so sprites sharing a sheet sit together for batching.
 */
package nl.veltabex.gfx.android.core;

import app.scene.api.Emitter;
import app.scene.api.Particle;
import nl.veltabex.types.Vector3;

/**
 * The Particle setters map onto sprite fields: setLife sets layer, setSize sets the half size,
 * getAge returns frame and getState returns layer.
 */
public class Sprite extends Vector3 implements Particle , Comparable<Sprite>
{
	protected float halfWidth, halfHeight;

	/**
	 * The renderer wraps this modulo the sheet's cell count.
	 */
	protected int frame = 0;

	/**
	 * Bit 1 must be set to draw. Bit 2 skips the sprite within 120 of the camera.
	 */
	protected int layer = 1;

	protected final SpriteSheet sheet;

	protected final Emitter emitter;

	/**
	 * visible means the sprite should be drawn; queued means it is currently in a Sprites list.
	 * Sprites and SpriteRenderer keep the two in step.
	 */
	protected boolean visible;

	protected boolean queued;
	protected String name;

	public Sprite(final SpriteSheet sheet, final Emitter emitter)
	{
		this.sheet = sheet;
		this.emitter = emitter;
		this.name = sheet.getResourceId();
		if (emitter != null)
			emitter.emit(this);
	}

	@Override
	public void setState(final int f)
	{
		this.frame = f;

	}

	@Override
	public void setLife(final int life)
	{
		layer = life;
	}

	@Override
	public void setSize(final float width, final float height)
	{
		halfWidth = width * 0.5f;
		halfHeight = height * 0.5f;
	}

	@Override
	public String getLabel()
	{
		return name;
	}

	@Override
	public int getAge()
	{
		return frame;
	}

	@Override
	public int getState()
	{
		return layer;
	}

	@Override
	public int compareTo(final Sprite another)
	{
		return name.compareTo(another.name);
	}

	@Override
	public Vector3 position()
	{
		// Returns the sprite itself, so changing the returned vector moves the sprite.
		return this;
	}

}
