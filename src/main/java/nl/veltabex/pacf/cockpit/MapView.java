/*
 * Scene node that draws a top-down radar map centred on the world's focus entity. Each render pass
 * shows its icon child nodes, eases range and icon size toward their zoom targets, draws every
 * active friendly or detected enemy within range, then the focus, the ring, arrows toward group
 * members and the group's target, and the tick overlay, and hides the icons again in a finally
 * block. The icon nodes are shared templates: drawIcon moves, recolours and resizes one node
 * before each draw call. cycleZoom only sets targets; updateAnimation moves toward them each
 * frame.
 */
package nl.veltabex.pacf.cockpit;

import app.base.AppState;
import app.base.World;
import app.effects.ParticleEffects;
import app.moga.util.Color2;
import app.moga.util.Pacer;
import app.render.blend.BlendMode;
import app.scene.api.Node;
import java.util.ArrayList;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityList;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.SceneNode2;
import nl.veltabex.pacf.entities.EntityDestroyer;
import nl.veltabex.pacf.entities.classes.EntityBattleShip;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.game.missions.builders.EntityGroupAircraft;
import nl.veltabex.types.Vector3;

public class MapView extends SceneNode2 {
    /**
     * Base icon size for most entities; blinking enemy aircraft use a larger fixed value instead.
     */
    private final static float MIN_ZOOM_FACTOR = (1f / 15f);
    private final static float OWN_ICON_SCALE = (1 / 12f);
    private final static float WAYPOINT_SCALE_OFFSET = 0.05f;
    private final static Color2 FRIENDLY_COLOR = Color2.GREEN;
    private final static Color2 ENEMY_COLOR = Color2.RED;
    private final static Color2 OWN_COLOR = Color2.WHITE;
    private final static Color2 SELECTED_COLOR = Color2.YELLOW;
    private final static Color2 WAYPOINT_COLOR = Color2.GREY;
    private final static Color2 RING_COLOR = Color2.GREY_TRANSLUCENT;
    private final static Color2 FRIENDLY_DIM_COLOR = Color2.DARK_GREEN;
    private final static Color2 ENEMY_DIM_COLOR = Color2.DARK_RED;
    private final World game;
    private final SceneNode2 shipIcon;
    private final SceneNode2 planeIcon;
    private final SceneNode2 waypointIcon;
    private final SceneNode2 ringIcon;
    private final SceneNode2 ringArrowIcon;
    private final SceneNode2 ticksIcon;
    private final Pacer blinkTimer;
    private boolean showDetails = false;
    /**
     * Current map radius in world units: anything farther than this from origin is not drawn, and
     * iconScale is derived from it as 0.45 / range2.
     */
    private float range2 = 1000;
    /**
     * Current multiplier applied to every icon's size in drawIcon.
     */
    private float scale2 = 0.8f;
    /**
     * Targets that updateAnimation eases range2 and scale2 toward; cycleZoom changes them.
     */
    private float rangeTarget = range2, scaleTarget = scale2;
    /**
     * Countdown added to the target waypoint's size, giving the marker a repeating pulse.
     */
    private float pulseTime = 0;
    private float iconScale;
    /**
     * Map centre, refilled each frame from the focus position; drawIcon measures range and offsets
     * from it.
     */
    private final Vector3 origin = new Vector3();
    /**
     * Re-entry guard: true while customRender runs, so a nested call returns at once.
     */
    private boolean updating;

    public MapView(World game) {
        super("map", null, null, null, null);
        this.game = game;
        // Each tick of this pacer flips showDetails in customRender, which makes enemy aircraft
        // blink.
        blinkTimer = new Pacer(game, 333);
        setViewDistance(0);
        visibleFlag = true;

        // The icon models are loaded once here and reused for every entity of their kind.
        shipIcon = (SceneNode2) AppState.currentScene.loadModel("raw/mapicon_ship_obj", null, ParticleEffects.glintEffect, null, null, BlendMode.OPAQUE_FORCE, false);
        planeIcon = (SceneNode2) AppState.currentScene.loadModel("raw/mapicon_plane_obj", null, ParticleEffects.glintEffect, null, null, BlendMode.OPAQUE_FORCE, false);
        waypointIcon = (SceneNode2) AppState.currentScene.loadModel("raw/mapicon_waypoint_obj", null, ParticleEffects.glintEffect, null, null, BlendMode.OPAQUE_FORCE, false);
        ringIcon = (SceneNode2) AppState.currentScene.loadModel("raw/mapring_obj", null, ParticleEffects.glintEffect, null, null, BlendMode.BLEND_2D, false);
        ringArrowIcon = (SceneNode2) AppState.currentScene.loadModel("raw/mapringarrow_obj", null, ParticleEffects.glintEffect, null, null, BlendMode.BLEND_2D, false);
        ticksIcon = (SceneNode2) AppState.currentScene.loadModel("raw/mapticks_obj", null, ParticleEffects.glintEffect, null, null, BlendMode.BLEND_2D, false);

        shipIcon.setViewDistance(0);
        planeIcon.setViewDistance(0);
        waypointIcon.setViewDistance(0);
        ringIcon.setViewDistance(0);
        ringArrowIcon.setViewDistance(0);
        ticksIcon.setViewDistance(0);
        addChild((Node) shipIcon);
        addChild((Node) planeIcon);
        addChild((Node) waypointIcon);
        addChild((Node) ringIcon);
        addChild((Node) ticksIcon);
        addChild((Node) ringArrowIcon);
        // Icons start hidden; customRender shows them only for the span of its own draw calls and
        // hides them again afterwards.
        shipIcon.setVisible(false);
        planeIcon.setVisible(false);
        waypointIcon.setVisible(false);
        ringIcon.setVisible(false);
        ticksIcon.setVisible(false);
        ringArrowIcon.setVisible(false);

        ringIcon.setColor(RING_COLOR);
        ticksIcon.setColor(Color2.BLACK_TRANSLUCENT);
    }

    /**
     * Eases range2 and scale2 toward their targets by 4 × deltaTime of their current value per
     * frame, clamping so they never overshoot. Example: range2 at 1000 heading to 2000 with
     * deltaTime 0.05 grows by 200 to 1200, then to 1440, and so on until it is clamped at 2000.
     */
    private void updateAnimation(Renderer renderer) {
        if (range2 != rangeTarget) {
            if (range2 < rangeTarget) {
                range2 += (renderer.getDeltaTime() * range2) * 4;
                if (range2 > rangeTarget)
                    range2 = rangeTarget;
            } else {
                range2 -= (renderer.getDeltaTime() * range2) * 4;
                if (range2 < rangeTarget)
                    range2 = rangeTarget;
            }
        }
        if (scale2 != scaleTarget) {
            if (scale2 < scaleTarget) {
                scale2 += (renderer.getDeltaTime() * scale2) * 4;
                if (scale2 > scaleTarget)
                    scale2 = scaleTarget;
            } else {
                scale2 -= (renderer.getDeltaTime() * scale2) * 4;
                if (scale2 < scaleTarget)
                    scale2 = scaleTarget;
            }
        }
    }

    /**
     * Steps the targets through 500, 1000, 2000, 4000 and back to 500, pairing larger ranges with
     * smaller icon sizes (1, 0.9, 0.8, 0.7). A target outside these four values is left unchanged.
     */
    public void cycleZoom() {
        if (rangeTarget == 500) {
            rangeTarget = 1000;
            scaleTarget = 0.9f;
        } else if (rangeTarget == 1000) {
            rangeTarget = 2000;
            scaleTarget = 0.8f;
        } else if (rangeTarget == 2000) {
            rangeTarget = 4000;
            scaleTarget = 0.7f;
        } else if (rangeTarget == 4000) {
            rangeTarget = 500;
            scaleTarget = 1f;
        }
    }

    /**
     * Negated focus heading, which customRender uses as the map node's z rotation.
     */
    public float getHeading() {
        return -game.getFocus().getHeading();
    }

    @Override
    public boolean customRender(Renderer caller) {
        // A nested call made while a render is in progress returns without drawing.
        if (updating)
            return true;

        try {
            if (blinkTimer.tick())
                showDetails = !showDetails;

            updating = true;

            shipIcon.setVisible(true);
            planeIcon.setVisible(true);
            waypointIcon.setVisible(true);
            ringIcon.setVisible(true);
            ticksIcon.setVisible(true);
            ringArrowIcon.setVisible(true);

            updateAnimation(caller);
            // With no focus entity nothing is drawn, though the finally block still clears the
            // guard and hides the icons.
            if (!fillTargetPosition(origin))
                return true;

            Entity focus = game.getFocus();

            getRotation().z = getHeading();
            EntityList entities = game.allVisuals;
            int m = entities.size();
            // Example: at range2 1000, iconScale is 0.00045, so an entity 500 units east of origin
            // is placed 0.225 units from the centre.
            iconScale = (0.5f / range2) * 0.9f;
            // Only an aircraft focus yields a group, and through it a target, to highlight.
            EntityGroupAircraft group = focus instanceof EntityAircraft ? (EntityGroupAircraft) ((EntityAircraft) focus).getGroup() : null;
            EntityVisual target = group == null ? null : group.getTarget();

            for (int i = 0; i < m; i++) {
                Entity entity = entities.get(i);
                boolean friendly = entity.isFriendly();
                // Skips inactive entities, enemies not yet detected, and the focus itself, which
                // is drawn after the loop.
                if (!entity.active || (!friendly && !entity.isDetected()) || entity == focus)
                    continue;
                Color2 color = friendly ? FRIENDLY_COLOR : ENEMY_COLOR;

                EntityAircraft plane = entity instanceof EntityAircraft ? (EntityAircraft) entity : null;

                // Landed or destroyed aircraft are dimmed; members of the focus's group turn
                // yellow, which overrides the dim colour.
                if (plane != null) {
                    if (plane.isLanded() || plane.isDestroyed())
                        color = friendly ? FRIENDLY_DIM_COLOR : ENEMY_DIM_COLOR;
                    if (plane.getGroup() == group)
                        color = SELECTED_COLOR;
                }

                // Airborne enemy aircraft blink: while showDetails is on, their icon grows from
                // 1/15 (about 0.067) to 0.0867.
                boolean blink = showDetails && plane != null && !entity.isFriendly() && plane.isAirborne() && !plane.isLanded();

                float scale = blink ? 0.086666666f : MIN_ZOOM_FACTOR;
                // Carriers and battleships are drawn 1.4 times larger, destroyers 0.7 times as
                // large.
                if (entity instanceof EntityCarrier || entity instanceof EntityBattleShip) {
                    scale *= 1.4f;
                } else if (entity instanceof EntityDestroyer) {
                    scale *= 0.7;
                }

                drawIcon(caller, iconFor(entity), entity.getPosition(), entity.getHeading(), color, scale);

                // The group's target also gets a waypoint marker whose countdown drops by a tenth
                // of the screen time step and restarts at 0.1 once it goes negative, so its size
                // runs from 0.15 down to 0.05 before scale2 is applied.
                if (target != null && entity == target) {
                    pulseTime -= AppState.currentScreen.timeStep * 0.1f;
                    if (pulseTime < 0)
                        pulseTime = 0.1f;

                    drawIcon(caller, waypointIcon, target.getPosition(), -getHeading(), WAYPOINT_COLOR, pulseTime + WAYPOINT_SCALE_OFFSET);
                }
            }

            // The focus is drawn in white at a fixed 1/12 size; since origin is its own position,
            // its offset is zero and it sits at the centre.
            drawIcon(caller, iconFor(focus), focus.getPosition(), focus.getHeading(), OWN_COLOR, OWN_ICON_SCALE);
            ringIcon.getRotation().z = -getRotation().z;
            // The ring is drawn directly rather than through drawIcon, so range checks, position
            // and size changes do not apply to it.
            caller.drawNode(ringIcon);

            // Each group member farther than 50 units from the focus gets a yellow arrow on the
            // ring, and the target gets a red one.
            if (group != null) {
                ArrayList<EntityAircraft> planes = group.getAircraft();
                for (int i = 0; i < planes.size(); i++) {
                    EntityAircraft plane = planes.get(i);
                    if (plane == focus || focus.getPosition().isWithin(plane.getPosition(), 50))
                        continue;
                    float angle = focus.getPosition().angleTo(focus.getHeading(), plane.getPosition());

                    ringArrowIcon.setColor(SELECTED_COLOR);
                    // Example: an angle of 30 with a map rotation of 90 gives (30 + 360 − 90) %
                    // 360 = 300.
                    ringArrowIcon.getRotation().z = (angle + 360 - getRotation().z) % 360;
                    caller.drawNode(ringArrowIcon);
                }

                // Unlike member arrows, the target arrow is drawn however near or far the target
                // is.
                if (target != null) {
                    float angle = focus.getPosition().angleTo(focus.getHeading(), target.getPosition());

                    ringArrowIcon.setColor(ENEMY_COLOR);
                    ringArrowIcon.getRotation().z = (angle + 360 - getRotation().z) % 360;
                    caller.drawNode(ringArrowIcon);
                }
            }

            caller.drawNode(ticksIcon);
            return true;
        } finally {
            updating = false;

            shipIcon.setVisible(false);
            planeIcon.setVisible(false);
            waypointIcon.setVisible(false);
            ringIcon.setVisible(false);
            ringArrowIcon.setVisible(false);
            ticksIcon.setVisible(false);
        }
    }

    /**
     * Copies the focus position into the given vector and reports whether a focus existed.
     * Subclasses may override it to centre the map on another point.
     */
    protected boolean fillTargetPosition(Vector3 position) {
        Entity focus = game.getFocus();
        if (focus == null)
            return false;
        position.copyFrom(focus.getPosition());
        return true;
    }

    /**
     * Ships get the ship icon and aircraft the plane icon; any other entity yields null, which
     * drawIcon skips.
     */
    private SceneNode2 iconFor(Entity entity) {
        SceneNode2 image = null;
        if (entity instanceof EntityShip) {
            image = shipIcon;
        } else if (entity instanceof EntityAircraft) {
            image = planeIcon;
        }
        return image;
    }

    /**
     * Moves the shared icon node to the entity's offset from origin times iconScale, with z
     * dropped, then sets its heading and a size of scale × scale2 before drawing it. Anything
     * farther than range2 from origin is skipped. Example: scale 1/15 at scale2 0.8 gives a size
     * of about 0.053.
     */
    private void drawIcon(Renderer renderer, SceneNode2 image, Vector3 position, float heading, Color2 color, float scale) {
        if (image == null || !origin.isWithin(position, range2))
            return;

        image.setColor(color);
        nl.veltabex.types.Vector3 pos = image.position();
        pos.set(position.x - origin.x, position.y - origin.y, 0);
        pos.scale(iconScale);
        image.getRotation().z = heading;
        scale *= scale2;
        image.getScale().set(scale, scale, 1);

        renderer.drawNode(image);
    }
}
