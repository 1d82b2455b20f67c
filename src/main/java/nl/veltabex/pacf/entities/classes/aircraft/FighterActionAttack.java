/*
 * Drives one fighter's attack on its target in three phases chosen in update. INGRESS flies toward
 * the target until within 150; ATTACK matches the target's speed and steers at a lead point,
 * firing 10-round bursts when aimed within 5; TAKEDISTANCE, entered after closing under 20, flies
 * to a point behind the target. The action serves as its own steering point through inherited
 * vector methods (copyFrom, set, rotate, add, z). The attack ends through clearAttackTarget after
 * enough bursts, after pulling away, or when the target becomes untargetable.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import nl.veltabex.pacf.MissionScene;
import nl.veltabex.types.Vector3;

public class FighterActionAttack extends FighterAction
{
    float distanceToTarget;
    Vector3 targetPos;
    int passCount;
    EntityAircraft target;
    Phase phase = Phase.ATTACK;
    
    enum Phase {
        ATTACK,
        TAKEDISTANCE, INGRESS
    }

    // below this distance, break off and take distance
    public final static float closeRange = 20;
    public final static float farRange = 100;

    private final static boolean debugEnabled = false;

    public FighterActionAttack(EntityFighter fighter)
    {
        super(fighter);
    }

    private void pursueTarget()
    {
        if (phase!=Phase.ATTACK)
        {
            phase = Phase.ATTACK;
        }
        // Speed is pinned to the target's speed plus 2, capped at the fighter's maximum.
        fighter.motion.snapTo(Math.min(target.getSpeed()+2, fighter.getMaxSpeed()));

        // aim at the predicted position of the target
        copyFrom(target.predictPosition(fighter.getPosition().distanceTo(target.getPosition()), MissionScene.missionStateDisplay.bulletSpeed,0));
        fighter.steerTowards(this);
        // A burst starts only when the fighter is aimed within 5 and no burst is running, and each
        // one counts as a pass; three passes end the attack, or five against the player.
        if (fighter.isAimedAt(this, 5) && !fighter.isBursting())
        {
            passCount++;

            fighter.startBurst(10);

            int munaloadTimes = 3;
            if (target.isPlayer())
                munaloadTimes += 2;

            if (passCount>=munaloadTimes)
            {
                fighter.clearAttackTarget();
            }
        }
        // distanceToTarget was measured at the start of this update, before steering.
        if (distanceToTarget<closeRange)
        {
            takeDistance();
        }
    }

    private void flyIngress()
    {
        if (phase!=Phase.INGRESS)
        {
            phase = Phase.INGRESS;
        }
        // Ingress speed is the maximum speed minus twice the speed margin.
        fighter.motion.snapTo(fighter.getMaxSpeed() - fighter.getSpeedMargin()*2);

        fighter.steerTowards(targetPos);
        if (distanceToTarget < 150)
        {
            pursueTarget();
        }
    }

    @Override
    public void update()
    {
        super.update();
        // An untargetable target ends the attack; otherwise position and distance are refreshed
        // before the phase runs.
        if (!target.isTargetable())
        {
            fighter.clearAttackTarget();
            return;
        }

        targetPos = target.getPosition();
        distanceToTarget = fighter.getPosition().distanceTo(targetPos);

        switch (phase)
        {
            case ATTACK: pursueTarget(); break;
            case TAKEDISTANCE: takeDistance(); break;
            case INGRESS: flyIngress(); break;
        }
    }

    /**
     * On entry the point is set once at 150 to 300 along y, rotated about z by the target heading
     * plus 135 to 225 degrees, offset from the target, with z raised to at least 20. The attack
     * ends when the target is more than 100 away (150 for the player) or the fighter is within 4
     * of the point.
     */
    public void takeDistance()
    {
        if (phase!=Phase.TAKEDISTANCE)
        {            
            // set up a point behind the target to fly to first
            set(0, (float) (150 + Math.random()*150),0);
            rotate(0, 0, (float) (target.getHeading()+135.0+Math.random()*90));
            add(targetPos);
            if (z<20)
            {
                z = 20; // climb out, do not nod down
            }

            phase = Phase.TAKEDISTANCE;
        }

        // follow direct path
        fighter.steerTowards(this);

        // keep going: see if we are far enough away or have reached the point
        if ((distanceToTarget > (100 + (target.isPlayer() ? 50 : 0))) ||
                distanceTo(fighter.getPosition())<4)
        {
            // we've done it!
            fighter.clearAttackTarget();
        }
    }

    @Override
    public String toString()
    {
        return phase.toString();
    }

    @Override
    public void begin()
    {
        super.begin();
        // The action keeps the target captured here even if the fighter later changes target.
        target = fighter.target;
        targetPos = target.getPosition();
        distanceToTarget = fighter.getPosition().distanceTo(targetPos);

        flyIngress();
        // passCount is zeroed after flyIngress, so a burst fired during that first call is not
        // counted.
        passCount = 0;
    }    
}
