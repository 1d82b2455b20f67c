/*
 * Aircraft action that attacks a target in three phases. In TRANSIT it flies at transit altitude
 * until it is within transit range of its goal. In APPROACH it moves to a point set off at a
 * random angle on its own side of the target. In ATTACK it starts the subclass's run. The action
 * is itself the steering goal: aimAt, setOffset, setRotation and z move it, and ArriveAtBehavior
 * steers the aircraft to it. A pacer refreshes the goal only periodically. When the run ends,
 * onEnter starts over at TRANSIT, and a lost target is replaced from nearby.
 */
package nl.veltabex.pacf.entities.classes;

import app.designer.annotations.ChildListProvider;
import app.designer.annotations.Hidden;
import app.designer.annotations.Property;
import app.designer.traversal.MapVisitable;
import app.designer.traversal.MapVisitor;
import app.log.Log2;
import app.moga.util.Pacer;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.entity.EntityVisualAction;
import nl.veltabex.core.steering.ArriveAtBehavior;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.config.targeting.AreaTargetProvider;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.types.Vector3;

import org.simpleframework.xml.Element;

public abstract class FlankAttackAction extends EntityVisualAction implements ChildListProvider, MapVisitable {
    @Hidden
    @Element(name = "target", required = false)
    @Property(name = "Target", description = "Target to attack")
    public EntityVisual target;

    protected enum AttackPhase {TRANSIT, APPROACH, ATTACK}

    private float transitAltitude;
    private float approachAltitude;
    private float approachHeading;
    protected AttackPhase phase = AttackPhase.TRANSIT;
    /**
     * Starts at 3000 ms, and onEnter re-randomises it to between 1000 and 1499 ms. The goal moves
     * only when it fires.
     */
    private final Pacer attackTimer;


    protected abstract float getTransitRange();

    protected abstract float getTransitAltitude();

    protected abstract float getTransitSpeed();

    protected abstract float getApproachAltitude();

    protected abstract float getApproachDistance();

    protected abstract float getAttackAltitude();

    protected abstract void startAttack();

    protected abstract boolean isAttackRunning();

    protected abstract boolean isEngaged();

    protected ArriveAtBehavior steering;

    public FlankAttackAction(EntityVisual airplane, EntityVisual target) {
        super(airplane);
        this.target = target;
        attackTimer = new Pacer(world, 3000);
        this.steering = new ArriveAtBehavior(airplane);
    }

    @Override
    public void update() {
        super.update();
        if (entity == null) {
            this.entity.actions.next();
            return;
        }
        if (entity.actions == null) throw new RuntimeException("FAA.eanill");

        final Entity target1 = getTarget();
        // With no target, or when the subclass reports it is not engaged, the action hands over to
        // the next action.
        if (target1 == null || !isEngaged()) {
            this.entity.actions.next();
            return;
        }

        // On an invalid target, a replacement is sought. If one is found, onEnter restarts the
        // attack in TRANSIT against it.
        if (!target1.isValid()) {
            if (!acquireTarget())
                this.entity.actions.next();
            else onEnter();
            return;
        }

        if (phase == AttackPhase.TRANSIT) {
            if (attackTimer == null) {
                throw new RuntimeException("FAA.utnill");
            }
            // The goal is re-aimed at the target's current position at transit altitude on each
            // pacer period, not on every frame.
            if (attackTimer.tick()) {
                aimAt(target1.getPosition());
                steering.arriveAt(this, getTransitSpeed());
                z = transitAltitude;
            }


            final Vector3 pos = entity.getPosition();
            // Advancing needs both: altitude within 20 units of the goal z, and a distance within
            // getTransitRange of the goal.
            final boolean inAlt = Math.abs(pos.z - z) <= 20;
            if (!inAlt || !pos.isWithin(this, getTransitRange()))
                return;


            attackTimer.reset();
            phase = AttackPhase.APPROACH;

            this.approachAltitude = getApproachAltitude();
            steering.setBoosted(true);


            // approach from a random angle on the side of the target the attacker is on
            approachHeading = target1.getPosition().angleTo(target1.getHeading(), entity.getPosition()) < 0 ? 270 : 90;
            // Example: an attacker on the 90 side gets a heading of 45 plus a random 0 to 90,
            // which is 45 to 135 relative to the target's heading.
            approachHeading -= 45;
            approachHeading += (float) Math.random() * 90;
        }

        if (phase == AttackPhase.APPROACH) {
            if (attackTimer.tick()) {
                // The goal is set getApproachDistance from the target at attack altitude. It is
                // rotated to the target's heading plus approachHeading, modulo 360. For example,
                // 350 + 100 gives 90.
                setOffset(0, getApproachDistance(), getAttackAltitude());
                setRotation(0, 0, (getTarget().getHeading() + approachHeading) % 360);
                aimAt(getTarget().getNodePosition());
                z = approachAltitude;
            }


            final Vector3 pos = entity.getPosition();
            final boolean inAlt = Math.abs(pos.z - z) <= 20;

            // The attack starts only once the aircraft is within 20 units of the goal, both in
            // distance and in altitude.
            if (!inAlt || !pos.isWithin(this, 20))
                return;

            attackTimer.reset();
            phase = AttackPhase.ATTACK;
            steering.setBoosted(false);
            startAttack();
        }

        // Reached only in ATTACK, because the earlier phases return until they advance. Once the
        // run stops, onEnter begins a new pass.
        if (!isAttackRunning())
            onEnter();
    }

    /**
     * Ships and ground units are widened to their base class, so any ship or ground unit
     * qualifies; other targets must match the old target's exact class. The search covers 200
     * units around the attacker, on the old target's side. target takes whatever the provider
     * returns.
     */
    protected boolean acquireTarget() {
        Entity eg = getTarget();
        Class desiredClass = eg.getClass();
        if (EntityShip.class.isInstance(eg))
            desiredClass = EntityShip.class;
        else if (EntityGroundUnit.class.isInstance(eg))
            desiredClass = EntityGroundUnit.class;

        AreaTargetProvider areaTargetProvider = new AreaTargetProvider(entity.world, eg.getSide(), entity.getPosition(), 200, desiredClass);
        target = (EntityVisual) areaTargetProvider.getTarget();

        return eg != null;
    }

    public Entity getTarget() {
        return target;
    }

    @Override
    public void accept(MapModel map, MapVisitor v) {
        if (!v.isValid("flank_attack_action"))
            return;

        // Trace drawing only: a ring around the target at the current phase's range, and a link
        // labelled with the phase and the goal altitude.
        if (Log2.TRACE) {
            if (target == null) return;
            final Vector3 position = entity.getPosition();
            if (phase == AttackPhase.APPROACH) {
                v.placeAt(target.getPosition(), getApproachDistance(), -65536);
            } else if (phase == AttackPhase.TRANSIT) {
                v.placeAt(target.getPosition(), getTransitRange(), -65536);
            }
            v.linkNamed(position, this, -65536, "", phase.toString() + " alt:" + z);
        }
    }

    /**
     * Base height is the target's scale plus its z, floored at 0, plus a uniform value in
     * [minimum, maximum). It is capped at maxAltitude - 10. Example: scale 10, z 0, range 50 to
     * 100 gives 60 to 110, capped at 90 when maxAltitude is 100.
     */
    protected float randomAltitude(float minimum, float maximum) {
        final Entity target1 = getTarget();
        float a = target1.getScale() + target1.getPosition().z;
        if (a < 0) a = 0;
        a = a + minimum + (float) Math.random() * (maximum - minimum);

        float maxAltitude = MissionScene.missionStateDisplay.maxAltitude - 10;
        if (a > maxAltitude) a = maxAltitude;
        return a;

    }


    @Override
    public String toString() {
        return "Flank:" + phase + " cZ=" + entity.getPosition().z + " dZ=" + z;
    }

    @Override
    public void begin() {
        // Begun again after an action put before it (the jink of an aircraft that is hit), the
        // attack goes on from the phase it had reached.
        resuming = phase != AttackPhase.TRANSIT;
        super.begin();
    }

    /**
     * Set in begin and consumed by the next onEnter.
     */
    private boolean resuming;

    @Override
    public void onEnter() {
        super.onEnter();
        // Boost is turned off only when resuming in ATTACK, so an interrupted run continues at
        // normal speed.
        steering.setBoosted(phase != AttackPhase.ATTACK || !resuming);
        steering.setEnabled(true);
        // When resuming, the phase, goal and timer are kept and nothing is reset.
        if (resuming) {
            resuming = false;
            return;
        }
        final Entity target1 = getTarget();
        if (target1 == null) {
            return;
        }

        if (target1.getNodePosition() == null) {
            throw new RuntimeException("FAA.targhdng");
        }

        if (entity == null) {
            throw new RuntimeException("FAA.plnnill");
        }

        if (entity.getNodePosition() == null) {
            throw new RuntimeException("FAA.plnpsnill");
        }

        if (attackTimer == null) {
            throw new RuntimeException("FAA.plnpsnill");
        }

        // A period of 1000 plus up to 499 ms, so each pass refreshes its goal at a different rate.
        attackTimer.updatePeriod(1000 + (int) ((float) Math.random() * 500));
        attackTimer.reset();
        phase = AttackPhase.TRANSIT;
        this.transitAltitude = getTransitAltitude();
    }

    @Override
    public void onExit() {
        super.onExit();
        // Steering is switched off when the action is left, so it stops steering the aircraft
        // while other actions run.
        steering.setEnabled(false);
    }

}
