/*
 * Draws a Sprites list as camera-facing quads, batching runs of sprites from the same sheet into
 * one draw of a shared dynamic mesh. The constructor prepares two triangles per quad, and
 * setupMesh uploads them when the GL mesh is recreated. Each frame, customRender calls
 * renderSprites, which drops invisible or expired sprites and writes 12 position floats and 8 uv
 * floats per quad. flushBatch draws a batch whenever the sheet changes and once at the end. With
 * permit false, the culling and removals still run but no GL calls are made.
 */
package nl.veltabex.gfx.android.core;

import app.scene.api.Actor;
import app.scene.api.Emitter;
import app.render.blend.BlendMode;
import android.opengl.GLES20;
import java.util.Comparator;
import nl.veltabex.gfx.android.core.buffers.FloatStream;
import nl.veltabex.gfx.android.core.buffers.IndexBuffer;
import nl.veltabex.platformagnostic.opengl.GL;
import nl.veltabex.types.Vector3;

/**
 * Holds a collection of sprites and renders them in batches, one batch per sprite sheet.
 */
public class SpriteRenderer extends SceneNode2
{
	private static final boolean debug = false;

	static final float NEAR_DISTANCE = 1000;

	static final float FAR_DISTANCE = 400;

	/**
	 * This caps quads per frame and sizes the staging array (4 corners × 3 floats), the index
	 * data, and each sheet's uv stream.
	 */
	protected static final int MAX_SPRITES = 500;

	private final static Actor emptyMaterial = new Mesh(0, 0);

	private final Mesh mesh2;

	private Sprites sprites;

	private final IndexBuffer indexBuffer = new IndexBuffer(1000, true);

	private final FloatStream vertexBuffer = new FloatStream(MAX_SPRITES * 12, true);

	/**
	 * A staging array reused by every batch; each batch writes from index 0.
	 */
	final float[] vertices = new float[MAX_SPRITES * 12];

	private final Renderer context;

	/**
	 * This and maxSpriteCount are high-water marks that only grow.
	 */
	private int maxBatchCount;

	private int maxSpriteCount;

	Comparator<Sprite> comparator = new SpriteNameComparator(this);

	public SpriteRenderer(final Renderer renderer, final ShaderProgram shaderProgram)
	{
		super("sprites", emptyMaterial, shaderProgram , null, null);
		this.context = renderer;
		this.transform = shaderProgram;
		mesh2 = new Mesh(MAX_SPRITES * 4, MAX_SPRITES * 2, true, false, true, false);
		this.localModel = mesh2;
		customBlendMode = BlendMode.TRANS_NO_ZW;
		setViewDistance(0);
		setDepthOrder(true, 5000);

		for (int t = 0; t < MAX_SPRITES; t++)
		{
			final int vo = t * 4;
			// Example: sprite 2 has vo 8, giving triangles 8,11,10 and 8,10,9 over its four
			// corners.
			indexBuffer.add((short) (vo + 0), (short) (vo + 3), (short) (vo + 2));
			indexBuffer.add((short) (vo + 0), (short) (vo + 2), (short) (vo + 1));
		}

	}

	private void renderSprites(final float elapsed, final boolean permit)
	{
		// Elapsed milliseconds, passed to each emitter's shouldEmit.
		final int eli = (int) (elapsed * 1000);
		final Vector3 cc = context.getCamera().position();
		Vector3 ch = context.getCamera().getRotation();
		final float dx = (cc.x - ch.x);
		final float dz = (cc.y - ch.y);
		// The heading is taken in the x/y plane, in degrees. 57.3 is roughly 180/π, and the later
		// factor converts back to radians. Example: dx 0, dz 1 gives 0, then 180, then 180 again,
		// so xind is 0 and zind is -1.
		float angle = (float) Math.atan2(dx, dz) * 57.3f;
		angle = angle < 0 ? angle + 180 : (angle + 180) % 360;
		angle = 360 - angle;
		float ca = angle * 0.0174532925f;
		float xind = (float) Math.sin(ca);
		float zind = (float) Math.cos(ca);
		int size = sprites.size();
		if (size > maxSpriteCount)
			maxSpriteCount = size;
		String label = null;
		int mcBatchCount = 0;

		int batched = 0;
		FloatStream buffer = null;
		int[] cellIndices = null;

		for (int t = 0; t < size; t++)
		{
			// Sprites past MAX_SPRITES are not drawn this frame but stay in the list.
			if (t >= MAX_SPRITES)
				break;

			final Sprite sprite = sprites.get(t);

			if (!sprite.visible)
			{
				// t-- makes the next pass look at the element that moved into this slot, and size
				// is refreshed so the loop ends correctly.
				sprites.remove(t--);
				size = sprites.size();
				sprite.queued = false;

				if (t >= size)
					break;
				continue;
			}

			// 0.5 is 'small', and will be culled near, but a bit more far away.
			final boolean far = !cc.isWithin(sprite, sprite.halfHeight > 0.5f ? NEAR_DISTANCE : FAR_DISTANCE);

			final int key = sprite.layer;

			// Hidden or distant sprites are not drawn. One whose emitter has stopped leaves the
			// list; any other stays for later frames.
			if ((key & 1) == 0 || far)
			{
				// not visible, or culled.
				final Emitter emitter = sprite.emitter;
				if (emitter != null)
				{
					final boolean shouldEmit = emitter.shouldEmit(eli);
					if (!shouldEmit)
					{
						// can be removed.
						sprite.emitter.reset();
						sprites.remove(t--);
						size = sprites.size();
						sprite.visible = false;
						sprite.queued = false;
						if (t >= size)
							break;
						continue;
					}
				}
				continue;
			}

			if ((key & 2) == 2)
			{
				// layer bit 2: skipped when near the camera.
				if (cc.isNear(sprite, 120))
					continue;
			}

			// Because Sprites is sorted by name, a change here means a new sheet. The first flush
			// has batched 0 and a null buffer, so it draws nothing.
			if (!sprite.getLabel().equals(label))
			{
				// sprite sheet changed: flush the current batch.
				mcBatchCount++;
				if (permit)
				{
					flushBatch(batched, buffer);
				}
				final SpriteSheet idc = sprite.sheet;
				buffer = idc.vertexBuffer;
				// Each sheet keeps its uv stream between frames, together with cellIndices
				// recording the cell held in each slot, so unchanged slots are skipped.
				buffer.rewind2();
				cellIndices = idc.cellIndices;
				if (permit)
					transform.apply(idc, null);
				label = sprite.getLabel();
				batched = 0;
			}

			final Emitter emitter = sprite.emitter;
			if (emitter != null)
			{
				final boolean shouldEmit = emitter.shouldEmit(eli);
				if (!shouldEmit)
				{
					// can be removed.
					sprite.emitter.reset();
					sprites.remove(t--);
					size = sprites.size();
					sprite.visible = false;
					sprite.queued = false;
					if (t >= size)
						break;
					continue;
				}
			}
			float hw = sprite.halfWidth;
			float hh = sprite.halfHeight;
			// The width spreads along (xind, zind) and the height along z. Example: at (10,0,5)
			// with hw 1, hh 2, xind 0 and zind -1, the corners are (10,1) and (10,-1), from z 3 to
			// 7.
			final float left = (sprite.x) - (xind * (hw));
			final float top = (sprite.y) - (zind * (hw));

			final float right = (sprite.x) + (xind * (hw));
			final float bottom = (sprite.y) + (zind * (hw));
			final float hmm = sprite.z + hh;
			final float hml = sprite.z - hh;

			final int vpo = batched * 12;

			// Corners are written top-left, top-right, bottom-right, bottom-left, which is the
			// order the index pattern expects.
			vertices[0 + vpo] = +left;
			vertices[1 + vpo] = +top;
			vertices[2 + vpo] = +hmm;

			vertices[3 + vpo] = +right;
			vertices[4 + vpo] = +bottom;
			vertices[5 + vpo] = +hmm;

			vertices[6 + vpo] = +right;
			vertices[7 + vpo] = +bottom;
			vertices[8 + vpo] = +hml;

			vertices[9 + vpo] = +left;
			vertices[10 + vpo] = +top;
			vertices[11 + vpo] = +hml;

			// Example: frame 10 on an 8-cell sheet uses cell 2.
			int fr = sprite.frame % sprite.sheet.cellCount;
			if (cellIndices[batched] == fr)
			{
				// same cell as last time in this slot: skip over its uvs.
				batched++;
				// Skipping still moves 8 floats forward, so the stream position stays at batched ×
				// 8.
				int p = buffer.getPosition() + 8;
				buffer.seekTo(p);
			} else
			{
				buffer.put(sprite.sheet.uvCoords, fr * 8, 8);
				cellIndices[batched] = fr;
				batched++;
			}
		}
		// This counts the final batch too, so the tally is sheet switches plus one.
		mcBatchCount++;
		if (permit)
			flushBatch(batched, buffer);

		if (mcBatchCount > maxBatchCount)
		{
			maxBatchCount = mcBatchCount;
		}
	}

	public Sprites getSprites()
	{
		return sprites;
	}

	public boolean render(final float tpf, final boolean permit)
	{
		if (sprites == null || sprites.isEmpty())
		{
			return false;
		}
		renderSprites(tpf, permit);
		return true;
	}

	/**
	 * Does nothing for an empty batch or a null uv stream. Otherwise it uploads batchCount × 12
	 * position floats and batchCount × 8 uv floats, draws the mesh, and counts two triangles per
	 * quad.
	 */
	void flushBatch(final int batchCount, final FloatStream fb)
	{
		if (batchCount > 0 && fb != null)
		{
			vertexBuffer.rewind2();
			vertexBuffer.put(vertices, 0, batchCount * 12);
			vertexBuffer.rewind2();
			mesh2.pointBuffer.uploadRange(0, batchCount * 12, vertexBuffer);
			fb.rewind2();
			mesh2.uvBuffer.uploadRange(0, batchCount * 8, fb);
			transform.drawMesh(mesh2, Renderer.getFrameId());
			context.addTriangleCount(batchCount * 2);
		}
	}

	public void setupMesh(final boolean recreate, final GL gl, final GlStateCache state)
	{
		// Only a recreated mesh gets dynamic usage and the index upload of 6 indices per sprite
		// slot.
		if (recreate)
		{
			mesh2.setUsage(GLES20.GL_DYNAMIC_DRAW);
		}

		mesh2.render(recreate, gl, state);
		if (recreate)
		{
			indexBuffer.bytesAt(0);
			mesh2.faceBuffer.uploadRange(0, MAX_SPRITES * 6, indexBuffer);
		}
	}

	public void setSprites(Sprites sprites)
	{
		this.sprites = sprites;
	}

	@Override
	public boolean customRender(Renderer r)
	{
		r.prepare(transform, customBlendMode);
		render(r.getDeltaTime(), true);
		return true;
	}
}
