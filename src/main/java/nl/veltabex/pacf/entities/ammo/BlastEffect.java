/*
 * Produces the visual, sound and gameplay results of a weapon exploding: terrain impacts, direct
 * hits on one entity, and mid-air detonations that hit everything inside the radius. Each instance
 * is bound to one weapon and reads its position at call time. onHit and detonate take the weapon
 * out of the world's linked entities when it is not already destroyed. detonate falls back to
 * impact when the blast catches nobody.
 */
package nl.veltabex.pacf.entities.ammo;

import app.base.AppState;
import app.base.World;
import terrain.grid.TerrainSample;
import app.effects.ParticleEffects;
import app.scene.api.Node;
import app.render.blend.BlendMode;
import app.audio.AudioSource;
import java.util.ArrayList;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityList;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.types.Vector3;

public class BlastEffect
{
    /**
     * Reused buffer for the entities caught by detonate; it is cleared before and after each use,
     * so it holds no references between blasts.
     */
    private final ArrayList<Entity> hits = new ArrayList<>(10);
    private final World world;
    private final AudioSource explosionSound;
    private final EntityVisualWeapon weapon;
    private final int messageId;
    private final boolean airBurst;
    private final float radius;

    public BlastEffect(World world, AudioSource source, EntityVisualWeapon item, int messageId, float radius, boolean airBurst)
    {
        this.world = world;
        this.explosionSound = source;
        this.weapon = item;
        this.messageId = messageId;
        this.radius = radius;
        this.airBurst = airBurst;
    }

    /***
     * Handle impact with terrain
     * @param trace
     * @param wasSubmerged - play a full blast instead of smoke
     */
    public void impact(TerrainSample trace, boolean wasSubmerged)
    {
        Vector3 position = weapon.getPosition();
        // An empty sample means there is no terrain under the weapon; this is treated as water and
        // only splashes.
        if (trace.isEmpty())
            ParticleEffects.getInstance().spawnSplash(position, this.radius);
        else
        {
            if (wasSubmerged)
                playBlast(null, radius);
            else
                ParticleEffects.getInstance().spawnSmoke(position, radius);

            // Leaves a flat crater decal on the ground, turned to the terrain normal. Its z scale
            // is 0 and its size is the radius plus a random 0 to 2, so radius 4 gives 4 to 6.
            Node impact = AppState.currentScene.loadModel("raw/bombimpact_obj", null, ParticleEffects.depthEffect, MissionScene.bombImpactTexture, null, BlendMode.DCL3, false);
            impact.setDepthOrder(false, -999950);
            Vector3 impactAngle = impact.getRotation();
            impact.position().set(position.x, position.y, trace.depth);
            impactAngle.set(trace.normal.heading, trace.normal.pitch, 0.0f);
            float scale = this.radius + (((float) Math.random()) * 2.0f);
            impact.getScale().set(scale, scale, 0.0f);
            impact.setViewDistance(800.0f);
            impact.setAdvanceLimit(this.radius * 60.0f);
            world.getPhysics().add(impact);
        }
    }

    /***
     * Called when we hit something in flight
     * PLUS we explode once having hit target
     * @param obj
     * @param hitPair
     */
    public void onHit(Entity obj, HitPair hitPair)
    {
        // play explosion
        playBlast(obj.getNode(), radius + 2.0f);
        // The message is the target's display name, a newline, then the weapon's message text.
        StringBuilder sb = new StringBuilder();
        sb.append(obj.getDisplayName(true)).append("\n").append(MessageQueue.format(messageId, null));
        // Friendly fire is reported only when the target is on the player's side and also on the
        // weapon's side.
        boolean friendlyFire = obj.getSide() == MissionScene.missionState.getUserEntity().getSide() &&
                obj.getSide() == weapon.getSide();
        if (friendlyFire)
            sb.append(MessageQueue.format(Resources2.Strings.friendly_fire_, null));
        MessageQueue.getInstance().postMessage(null, sb.toString(), 1, 2);
        // Taking the weapon out of the linked entities stops its updates after the hit.
        if (!this.weapon.isDestroyed())
            this.world.linkedEntities.remove(weapon);
    }

    /***
     * Called when we're airborne and explode in mid air
     * @param trace - trace object for terrain % position
     */
    public void detonate(TerrainSample trace)
    {
        weapon.getNode().attachSound(explosionSound);
        if (!weapon.isDestroyed())
            this.world.linkedEntities.remove(weapon);

        // set z to ground depth
        weapon.getPosition().z = trace.depth + 0.2f;

        // collect the entities within the blast radius
        boolean friendlyFire = weapon.getOwner().isFriendly();
        // A friendly owner searches every visual, so its own side can be hit too. Otherwise only
        // the other side's list is searched: index 1 for side 0, and 0 for any other side.
        EntityList objects = friendlyFire ? this.world.allVisuals : world.sideVisuals[weapon.getSide() == 0 ? 1 : 0];
        hits.clear();
        // Fills hits from the weapon position and radius. An empty result ends in a plain terrain
        // impact, where airBurst picks a full blast over smoke.
        objects.getObjects(weapon.getPosition(), radius, null, hits, true);

        // nothing hit
        if (hits.isEmpty())
        {
            // no blood, just dirt and smoke
            impact(trace, airBurst);
            return;
        }
        // explosion at the impact point
        playBlast(null, 8.0f);
        int allied = 0;
        int enemy = 0;
        for (Entity obj : hits)
        {
            // Entities on the world's current phase count as allied; every other side counts as
            // enemy.
            if (obj.getSide() == world.getPhase())
                allied++;
            else
                enemy++;

            // Each caught entity is told it was hit by this weapon.
            obj.onHit(weapon, null);
        }

        // Reports are posted only for friendly owners, and both counts use the first hit's name:
        // two allied and one enemy hit post "2x name" and "1x name".
        if (friendlyFire)
        {
            if (allied > 0)
            {
                String mayDay = MessageQueue.format(Resources2.Strings.friendly_fire_, null);
                String line2 = hits.get(0).getName(false);
                String line3 = MessageQueue.format(messageId, null);
                String text = (mayDay + "\n" + allied + "x " + line2 + "\n" + line3);
                MessageQueue.getInstance().postMessage(null, text, 2, 2);
            }
            if (enemy > 0)
            {
                String line2 = hits.get(0).getName(false);
                String line3 = MessageQueue.format(messageId, null);
                String text = (enemy + "x " + line2 + "\n" + line3);
                MessageQueue.getInstance().postMessage(null, text, 2, 2);
            }
        }
        hits.clear();
    }

    private void playBlast(Node target, float scale)
    {
        Vector3 position = weapon.getPosition();
        ParticleEffects.getInstance().spawnExplosion(target, position, scale);
        // Passes a copy of the position rather than the weapon's live vector.
        AppState.currentScene.playSound(position.clone(), "raw/rec_explosion.wav", 1.0f, 1.0f, 300.0f, true);
    }
}
