/*
 * Draws up to 200 ribbon trails as one mesh in a shared TrailBuffers. Each trail owns a fixed
 * block of 38 vertices (19 points of two vertices each) used as a ring: addPoint advances the
 * head, writes the two triangles joining the previous head pair to the new one, and refreshes
 * texture coordinates and per-vertex alphas, while addPointPair stores the head pair's positions.
 * Slot ids stay dense from 0 because removeTrail moves the last trail's data into the freed block.
 * That lets customRender upload only the first trailCount blocks and hand the alphas to the
 * ShipTrail program.
 */
package app.fx.trail;

import app.base.AppState;
import app.fx.effect.ShipTrail;
import app.render.blend.BlendMode;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.gfx.android.core.ShaderProgram;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.gfx.android.core.buffers.FloatStream;
import nl.veltabex.gfx.android.core.buffers.IndexBuffer;
import nl.veltabex.types.Vector3;

public class TrailRenderer extends SceneNode2
{
    protected static final int MAX_TRAILS = 200;
    public static final int TRAIL_LENGTH = 18;
    /**
     * A trail of 18 segments needs 19 points; at two vertices per point that is 38 per trail, so
     * MAX_VERTICES is 7,600.
     */
    private static final int POINTS_PER_TRAIL = TRAIL_LENGTH + 1;
    private static final int VERTICES_PER_TRAIL = POINTS_PER_TRAIL * 2;
    protected static final int MAX_VERTICES = MAX_TRAILS * (VERTICES_PER_TRAIL);
    private final ArrayList<TrailSlot> trails = new ArrayList<>(MAX_TRAILS);
    /**
     * Scratch space for the four texture coordinates or six position floats written per call.
     */
    public float[] tmpPos = new float[6];
    /**
     * The cast requires getBoundsShape to return a TrailBuffers.
     */
    private final TrailBuffers buffers = (TrailBuffers) getBoundsShape();
    /**
     * The 19-step ramp 0, 1/19, ..., 18/19 with each value written twice, stored twice in a row
     * (76 floats), so updateUvs can read a rotated window of 38 without wrapping.
     */
    private static final float[] texCoords = new float[VERTICES_PER_TRAIL*2];
    /**
     * Sized for one trail's positions, 19 * 6 = 114 floats, the largest block copyRegion moves.
     */
    private static float[] tmpBuffer;

    static
    {
        int idx = 0;
        for (int j = 0; j < 2; j++)
        {
            float tex = 0;
            float dt = 1/19f;
            for (int i = 0; i < POINTS_PER_TRAIL; i++)
            {
                texCoords[idx++] = tex;
                texCoords[idx++] = tex;
                tex += dt;
            }
        }
        // Fails unless the two passes filled exactly all 76 entries.
        if (idx != texCoords.length)
            throw new RuntimeException("TRL:SI:FL");

        tmpBuffer = new float[POINTS_PER_TRAIL * 6];
    }

    /**
     * Creates the renderer that draws all trails.
     *
     * @param program
     */
    public TrailRenderer(ShaderProgram program, TextureHolder textureHolder)
    {
        // The program is kept as transform and later cast to ShipTrail in customRender, so it must
        // be a ShipTrail; the shared buffers replace the node's model.
        super("rentr", AppState.currentScene.findActor("trails"), program, textureHolder, null);
        this.transform = program;
        overrideModel = buffers;
        customBlendMode = BlendMode.DCL1;
        setViewDistance(0);

        setDepthOrder(false, -999950);
    }

    private TrailSlot allocTrail()
    {
        // Returns null once 200 trails exist, and addPoint then returns null as well.
        if (trailCount() >= MAX_TRAILS)
            return null;

        TrailSlot slot = new TrailSlot();
        // The id is the count before adding, which keeps ids running 0..n-1.
        slot.slotId = trailCount();
        trails.add(slot);

        // add the first point of the new trail
        addPoint(slot);
        return slot;
    }

    private int trailCount()
    {
        return trails.size();
    }
    
    private TrailSlot findTrail(int slotId)
    {
        for (int i = 0; i < trails.size(); i++)
        {
            if (trails.get(i).slotId == slotId)
                return trails.get(i);
        }
        // Throws when no trail carries the requested id.
        throw new RuntimeException("getSlotHandle-fail");
    }

    /**
     * A null or removed slot starts a new trail, which allocTrail advances once before this call
     * advances it again. The head cycles through 0..18, and the tail, which picks where the
     * segment's two triangles are stored, cycles through 0..17. From the initial head 18 and tail
     * 17, the first advance gives 0 and 0.
     */
    public TrailSlot addPoint(TrailSlot slot)
    {
        buffers.faceBuffer.setCount(1);
        if (slot == null || slot.slotId == -1)
        {
            // create a new trail
            slot = allocTrail();
        }

        if (slot == null)
            return null;

        if (slot.slotId == -1)
            return null;

        int oldHead = slot.head;
        int newHead = oldHead + 1;
        int newTail = slot.tail + 1;
        if (newHead >= POINTS_PER_TRAIL)
            newHead = 0;
        if (newTail >= TRAIL_LENGTH)
            newTail = 0;
        slot.head = newHead;
        slot.tail = newTail;

        // For slot 2 advancing head 18 to 0 and tail 17 to 0: index is triangle 72, offs 38,
        // newHead2 76 and oldHead2 112, giving triangles 112-76-113 and 76-77-113.
        int index = slot.slotId * (TRAIL_LENGTH*2) + newTail*2;
        int offs = slot.slotId * (POINTS_PER_TRAIL);
        int newHead2 = (newHead + offs) * 2;
        int oldHead2 = (oldHead + offs) * 2;

        // two triangles joining the old head pair of vertices to the new head pair
        buffers.indices.set(index++, (short)oldHead2, (short)(newHead2), (short)(oldHead2 + 1));
        buffers.indices.set(index, (short)(newHead2), (short)(newHead2 + 1), (short)(oldHead2 + 1));

        // Alternates v between 0 and 1 from one point to the next; u is 0 and 1 across the
        // ribbon's two vertices.
        slot.flipped = !slot.flipped;

        // Float offset of the new head pair: (slot * 38 + head * 2) * 2.
        buffers.texCoords.seekTo((slot.slotId * (POINTS_PER_TRAIL * 2) + slot.head * 2) * 2);
        tmpPos[0] = 0;
        tmpPos[1] = slot.flipped ? 1 : 0;
        tmpPos[2] = 1;
        tmpPos[3] = slot.flipped ? 1 : 0;
        buffers.texCoords.put(tmpPos, 0, 4);

        updateUvs(slot);

        return slot;
    }

    /**
     * Removing the highest id only drops that trail; removing any other id refills its block by
     * moving the highest-id trail's data and id into it. The removed handle gets id -1, so
     * addPointPair ignores it, though passing it to addPoint starts a new trail.
     */
    public void removeTrail(TrailSlot slot)
    {
        if (slot == null || slot.slotId == -1)
        {
            // fail silently...
            return;
        }
        
        // move the last trail into the slot of the removed trail
        if (trailCount() > 1)
        {
            int needsUpdate = trailCount() - 1;
            if (slot.slotId < needsUpdate)
            {
                TrailSlot toBeUpdated = findTrail(needsUpdate);
                // The data is moved before the id is reassigned, because shiftTrail works from the
                // old and new ids.
                shiftTrail(toBeUpdated.slotId, slot.slotId);
                toBeUpdated.slotId = slot.slotId;
            }
        }

        slot.slotId = -1;
        trails.remove(slot);
    }

    @Override
    public void clear()
    {
        super.clear();
        // Only empties the list; slot objects that callers still hold keep their ids.
        trails.clear();
    }

    /**
     * Although named for UVs, it writes the slot's 38 alphas.
     */
    private void updateUvs(TrailSlot slot)
    {
        buffers.alphas.seekTo((slot.slotId * POINTS_PER_TRAIL) * 2);
        // The window starts at 36 - 2*head, so the head pair always gets 18/19 and the point after
        // it, the next one to be overwritten, gets 0. With head 0 the window starts at 36: point 0
        // gets 18/19 and point 1 gets 0. With head 18 it starts at 0, and point p gets p/19.
        buffers.alphas.put(texCoords, TRAIL_LENGTH * 2 - (slot.head * 2), (VERTICES_PER_TRAIL));
    }

    /**
     * Writes the head pair's positions with z set to 0 at float offset (slot * 38 + head * 2) * 3.
     */
    public void addPointPair(TrailSlot slot, Vector3 s1, Vector3 s2)
    {
        if (slot == null || slot.slotId == -1)
            return;

        int offs = slot.head * 2;
        buffers.positions.seekTo((slot.slotId * (POINTS_PER_TRAIL * 2) + offs) * 3);
        tmpPos[0] = s1.x;
        tmpPos[1] = s1.y;
        tmpPos[2] = 0;
        tmpPos[3] = s2.x;
        tmpPos[4] = s2.y;
        tmpPos[5] = 0;
        buffers.positions.put(tmpPos, 0, 6);

        // if the trail is totally new, fill all of its points with this pair
        if (slot.dirty)
        {
            // Cleared before the loop so the nested addPointPair calls write only their own pair.
            // The 18 advances visit each of the other 18 points of the ring, so all 19 points hold
            // this pair.
            slot.dirty = false;
            for (int i = 0; i < TRAIL_LENGTH; i++)
            {
                addPoint(slot);
                addPointPair(slot, s1, s2);
            }
        }
    }

    @Override
    public boolean customRender(Renderer renderer)
    {
        // With 3 trails there are 108 triangles (324 index shorts) and 114 vertices (342 position
        // floats, 228 texture floats, 114 alphas). Only this prefix is uploaded, which is why ids
        // must stay dense.
        int indexCount = trailCount() * TRAIL_LENGTH * 2;
        int vertCount = trailCount() * VERTICES_PER_TRAIL;

        buffers.positions.rewind2();
        buffers.texCoords.rewind2();
        buffers.alphas.rewind2();
        buffers.indices.bytesAt(0);
        buffers.faceBuffer.uploadRange(0, indexCount * 3, buffers.indices);
        buffers.pointBuffer.uploadRange(0, vertCount * 3, buffers.positions);
        buffers.uvBuffer.uploadRange(0, vertCount * 2, buffers.texCoords);
        buffers.alphas.uploadRange(0, vertCount, buffers.alphas);

        boolean ret = false;
        // Passes the alpha stream so ShipTrail binds it to its aAlpha attribute.
        ShipTrail trail = (ShipTrail) this.transform;
        trail.setTexture(buffers.alphas);
        // Always returns false.
        return ret;
    }

    private void copyRegion(FloatStream buf, int stride, int src, int dest)
    {
        // Reads one trail's block of stride floats from src into tmpBuffer, then writes it over
        // dest's block.
        buf.seekTo(src * stride);
        buf.getFloats().get(tmpBuffer, 0, stride);
        buf.seekTo(dest * stride);
        buf.put(tmpBuffer, 0, stride);
    }

    /**
     * The quads argument is the number of index shorts per trail, 18 * 2 * 3 = 108; it serves both
     * as the count and as the per-trail stride into the buffer.
     */
    private void shiftIndices(IndexBuffer indices, int quads, int src, int dest)
    {

        ShortBuffer tmpIdx = indices.shortsAt(0);

        int stride = VERTICES_PER_TRAIL;
        for (int i = 0; i < quads; i++)
        {
            // Moving trail 4 to trail 1 shifts every index by -3 * 38 = -114, so vertex 152, trail
            // 4's first vertex, becomes 38, trail 1's first.
            int ix = quads * src + i;
            tmpIdx.position(ix);

            // compute the idx we want the source (src) index to be.  This is the source index PLUS
            // the delta between src and dest * stride, so that it refers to the vertices of the
            // destination (dest) trail.
            short srcIdx = (short) (tmpIdx.get() + (dest - src) * stride);

            tmpIdx.position(quads * dest + i);
            tmpIdx.put(srcIdx);
        }
    }

    /**
     * Moves a trail from one slot to another, copying each component (positions, texcoords, alphas, indices).
     *
     * @param src the source index.
     * @param dest the destination index.
     */
    private void shiftTrail(int src, int dest)
    {
        // shift corresponding positions
        copyRegion(buffers.positions, POINTS_PER_TRAIL * 3 * 2, src, dest);

        // copy corresponding UVs
        copyRegion(buffers.texCoords, POINTS_PER_TRAIL * 2 * 2, src, dest);

        // copy alphas
        copyRegion(buffers.alphas, POINTS_PER_TRAIL*2, src, dest);

        // shift the indices down by the appropriate amount
        shiftIndices(buffers.indices, TRAIL_LENGTH*2*3, src, dest);
    }

    /**
     * Handle for one trail; slotId selects its block in the buffers and becomes -1 after removal.
     */
    public class TrailSlot
    {
        protected int slotId;
        protected boolean flipped;
        /**
         * Starting at head 18 and tail 17 makes the first advance land both on 0.
         */
        protected int head = POINTS_PER_TRAIL - 1;
        protected int tail = head - 1;
        /**
         * True for a new trail and after markDirty, so the next addPointPair fills all 19 points
         * with one pair.
         */
        protected boolean dirty = true;

        public void markDirty()
        {
            this.dirty = true;
        }
    }
}
