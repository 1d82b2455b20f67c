/*
 * Fighter behaviour: taking air targets on contact, choosing between attack and evade actions on
 * each AI tick, firing alternating wing guns in bursts, and starting strafing runs on ground
 * targets. update advances the engagement and state timers, drops targets that stop being
 * engageable, runs the base update and then fires the guns. updateAI drives FighterActionAttack or
 * the evade jinx directly and otherwise resumes the queued actions. The target field and the
 * target's attackers list are kept in step by onAirContact and clearAttackTarget, and startBurst
 * sets rounds that fireGuns spends one per fireInterval.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import app.audio.AudioSource;
import app.base.ScalingFrameSequencer;
import app.anim.ease.Linear;
import app.anim.ease.Tween;
import app.effects.ParticleEffects;
import app.scene.api.Movable;
import app.scene.api.Particle;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityAction;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.core.steering.SteeringAgent;
import nl.veltabex.gfx.android.core.HitPair;
import nl.veltabex.pacf.DifficultyTuning;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.ammo.EntityGunFire3d;
import nl.veltabex.pacf.entities.classes.aircraft.models.AircraftModel;
import nl.veltabex.pacf.entities.solid.EntityAirbasestrip;
import nl.veltabex.pacf.game.missions.builders.EntityGroupAircraft;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.types.Vector3;

public class EntityFighter extends EntityAircraft
{
    /**
     * Static scratch vector shared by all fighters and overwritten on each use, so it must not be
     * held across calls.
     */
    private static Vector3 tmpVector = new Vector3();
    /**
     * Action that updateAI drives directly (attack or evade), or null when the queued actions run
     * instead.
     */
    private EntityAction currentAction = null;
    
    /**
     * Counts strafing runs started from onGroundContact; once it reaches 3, no more are started.
     */
    private int strafeCount = 0;
    State state = State.IDLE;
    /**
     * Milliseconds since the current target was taken; zeroed by clearAttackTarget and when a new
     * target is set, and checked against 5000 before switching targets.
     */
    private int engageTimer;
    /**
     * Milliseconds spent in a non-IDLE state; once past maxEngageTime, isEngageable refuses every
     * target until cooldownTimer passes 60000 and both are reset.
     */
    int stateTime = 0;
    int cooldownTimer = 0;

    private final FighterActionAttack attackAction;
    private final AircraftActionJinx hitAction;
    private final AircraftActionJinx evadeAction;

    enum State
    {
        ATTACK,
        EVADE, IDLE
    }

    
    /**
     * True while gunSound is attached to the node, so it is attached and detached only once per
     * burst.
     */
    private boolean gunSoundActive;
    /**
     * Flips after each right-gun shot; together with useRightGun it decides the last shell
     * argument for computer aircraft.
     */
    private boolean gunAlternate = true;
    Vector3 aimPoint = new Vector3();
    Vector3 fireDirection = new Vector3();
    final AudioSource gunSound;
    private final Movable muzzleFlash;
    private final Tween flashEffect;
    boolean useRightGun = true;
    /**
     * Absolute angle between the right wingtip's x offset and the vector (0,75,0); player shots
     * are turned by this amount instead of 0.15.
     */
    private final float gunOffset;

    public EntityFighter(Entity combat, AircraftModel spec)
    {
        super(combat, spec);
        hitPoints = 30;
        attackAction = new FighterActionAttack(this);
        hitAction = new AircraftActionJinx(this);
        evadeAction = new AircraftActionJinx(this);
        // evadeAction starts with done set, unlike hitAction.
        evadeAction.done = true;
        gunSound = scene.createSound(null, "raw/rec_mgun.wav",
                            0.65f, 1.0f, 175.0f);
        muzzleFlash = scene.createMovable();
        flashEffect = new Tween(muzzleFlash, node, Linear.INSTANCE);
        Vector3 p = new Vector3(0,75,0);
        gunOffset = Math.abs(new Vector3(getModel().rightWingtip.x,0,0).angleTo(0,p));
    }

    private void fireGuns()
    {
        // The sound follows the burst: it is attached while rounds remain and detached when none
        // do, even on ticks that fire no shell.
        if (burstRounds <= 0)
        {
            stopGunSound();
        }
        else
        {
            startGunSound();
        }
        if (burstRounds <= 0)
            return;
        // No shell is spawned for models that lack either wingtip position.
        if (getModel().rightWingtip == null || getModel().leftWingtip == null)
            return;
        
        // fireCooldown counts down by the world time step; a shell fires once it reaches 0 or
        // below, and the cooldown is then reset to fireInterval.
        fireCooldown -= world.timeStep;
        if (fireCooldown > 0)
            return;
        
        // alternate between both guns
        useRightGun = !useRightGun;
        Vector3 gun = useRightGun?getModel().rightWingtip : getModel().leftWingtip;
        showMuzzleFlash(gun);
        // aimPoint becomes the chosen wingtip in world coordinates, which is where the shell
        // starts.
        node.localToWorld(gun,aimPoint);
        fireCooldown = fireInterval;
        
        float lr;
        float range;
        if (isPlayer() == false)
        {
            // Computer aircraft turn shots by a fixed 0.15 with a range of 200; the player uses
            // gunOffset with a range of 300.
            lr = useRightGun?0.15f : -0.15f;
            range = 200;
        }
        else
        {
            lr = useRightGun?gunOffset : -gunOffset;
            range = 300;
        }

        // temporarily turn the node to get the firing direction of this gun
        float keep = node.getRotation().z;
        // The node's z rotation is borrowed and restored; the rotation angles copied meanwhile
        // are the gun's orientation, which EntityGunFire3d turns into the shell's direction.
        node.getRotation().z =Vector3.normalizeAngle(node.getRotation().z+lr);
        fireDirection.copyFrom(node.getRotation());
        node.getRotation().z = keep;

        int tolerance = DifficultyTuning.scaleByDifficulty(getSkill(), isPlayer(), true);

        // fire gun
        boolean r = (useRightGun ? gunAlternate : !gunAlternate) || isPlayer();
        if (useRightGun) gunAlternate = !gunAlternate;
        EntityGunFire3d fire3d = new EntityGunFire3d(this, aimPoint, fireDirection,
                range, MissionScene.missionStateDisplay.bulletSpeed, 0.05f, tolerance, isPlayer() ? 0.3f:1.5f, r);
        if(ParticleEffects.highQuality)
            fire3d.enableTrail();

        // only shells of computer controlled aircraft carry a source
        fire3d.shooter = (isPlayer()) ? null : this;

        // add shell to the world
        world.linkedEntities.add(fire3d);

        // One round is spent per shell; at 0, the next tick detaches the gun sound.
        --burstRounds;
    }

    private void showMuzzleFlash(Vector3 gun)
    {
        // muzzle flashes
        if (ParticleEffects.isPointLightsEnabled())
        {
            // The flash light takes the wingtip's local position and is animated by flashEffect
            // for 100 in the millisecond units that update feeds it.
            muzzleFlash.getPosition().copyFrom(gun);
            muzzleFlash.getMaterial().set(2f, 0.8f, 0f, 1f);
            muzzleFlash.setSpeed(0.15f);
            flashEffect.start( 100 );
        }

        if(ParticleEffects.highQuality)
        {
            // The particle needs world coordinates, so the wingtip is converted into the shared
            // tmpVector.
            node.localToWorld(gun, tmpVector);
            ParticleEffects.getInstance().spawnExplosion(node, tmpVector, 0.5f, false);
        }

    }

    private boolean isStrafing()
    {
        return actions.active() instanceof AircraftActionStrafe;
    }

    private void startGunSound()
    {
        if (gunSoundActive) return;
        node.attachSound( gunSound );
        gunSoundActive = true;
    }

    private void stopGunSound()
    {
        if (!gunSoundActive) return;
        node.detach( gunSound );
        gunSoundActive = false;
    }

    /**
     * Decides whether a contacted aircraft becomes this fighter's target. It rejects anything that
     * is not an aircraft, not engageable, already the target, already targeting this fighter, or
     * at its attacker limit. With a current target, a switch needs the newcomer to attack the wing
     * leader, or to be over twice as close (+2 priority), or engageTimer of at least 5000, and
     * then a strictly higher priority. A 50% roll follows; on success the target is recorded,
     * radio messages describe its position, and an attack-run camera is queued.
     */
    @Override
    public void onAirContact(Entity entity, float distance)
    {
        super.onAirContact(entity, distance);
        if (!(entity instanceof EntityAircraft)) return;
        EntityAircraft air = (EntityAircraft) entity;
        if (!isEngageable(air)) return;
        if (target == air) return;
        if (air.target == this) return;
        // The cap on fighters sharing one target depends on whether that target is the player.
        int maxOwners = DifficultyTuning.getMaxCount(air.isPlayer(), true);
        if (air.attackers.size() >= maxOwners) return;
            
        // already have a target: only switch for a better one
        if (target!=null)
        {
            int newPriority = computeTargetPriority(air);
            if (escortTarget != null && air.target == escortTarget)
            {
                // this aircraft attacks my wing leader, engage
            }
            else
            {
                
                int currentPriority = computeTargetPriority(target);
                Vector3 pos = getPosition();
                float ra = target.getPosition().distanceTo(pos);
                float rb = air.getPosition().distanceTo(pos);
                // A ratio above 2 means the newcomer is more than twice as close, e.g. a current
                // target at 400 and a new one at 150 give 2.67 and the +2 bonus; an rb of 0 gives
                // infinity and passes.
                if ((ra/rb)>2f)
                {
                    // other aircraft is much closer than my current target -> engage
                    newPriority+=2;
                }                    
                else
                {
                    // distance checks not passed, so enough time must have elapsed before new engagement
                    if (engageTimer<5000)
                        return;
                }
                
                // see if we have a higher priority target
                if (newPriority<=currentPriority) return;
            }
            // A zero-priority newcomer is never switched to, even when it attacks the wing leader.
            if(newPriority==0) return;
            clearAttackTarget();
        }

        // By now any old target has been released, so a failed roll leaves the fighter without a
        // target until a later contact.
        if(Math.random()>0.5)  return;

        // If others already attack the newcomer, a "joining" attack-run camera is queued unless
        // one is already queued, and a joining message is posted when this fighter's side equals
        // the world phase.
        if (air.attackers.size() > 0)
        {
            // plane is already being engaged, join the fight
            if (!attackRun.isQueued())
            {
                attackRun.setTarget(air);
                attackRun.configure(180, 3, "joining");
                world.getCameraController().addCamera(attackRun);
            }
            if (getSide() == world.getPhase())
                MessageQueue.getInstance().postMessage(this, Resources2.Strings.joining_into_fight, 5, 2);
        }
        engageTimer = 0;

        // target and target.attackers are updated together, and clearAttackTarget undoes both.
        target = air;
        if (!target.attackers.contains(this))
            target.attackers.add(this);
        if (target != null)
        {
            // closeEnough means the target is within 300 of this fighter.
            boolean closeEnough = target.getPosition().isWithin(getPosition(), 300);

            // compose and display a message relative to the position of the target
            EntityAircraft enemyTarget = target.target;

            // target is attacking the player
            if (enemyTarget != null && enemyTarget.isPlayer())
            {
                // distant needs closeEnough and the target within 250 of the player; close narrows
                // that to 125, so close implies distant.
                boolean distant = closeEnough &&
                                    target.getPosition().isWithin(enemyTarget.getPosition(), 250);

                boolean close = distant &&
                                    target.getPosition().isWithin(enemyTarget.getPosition(), 125);

                if (distant)
                {
                    // The target's quadrant as seen from the player selects which message is
                    // posted.
                    Entity.Quadrant relative = enemyTarget.sideOf((SteeringAgent) target);
                    if (close)
                    {
                        switch (relative)
                        {
                            case LEFT:
                                MessageQueue.getInstance().postMessage(this, "Attacking bogey on your left!", 5, 2);
                                break;

                            case RIGHT:
                                MessageQueue.getInstance().postMessage(this, "Attacking bogey on your right!", 5, 2);
                                break;

                            case REAR:
                                MessageQueue.getInstance().postMessage(this, "Bogey at your six! I'm on him!", 5, 2);
                                break;

                            default:
                                MessageQueue.getInstance().postMessage(this, "Attacking the bogey in front of you!", 5, 2);
                        }
                    }
                    else
                    {
                        switch (relative)
                        {
                            case LEFT:
                                MessageQueue.getInstance().postMessage(this, "Bogey on your left!", 5, 2);
                                break;

                            case RIGHT:
                                MessageQueue.getInstance().postMessage(this, "Bogey on your right!", 5, 2);
                                break;

                            case REAR:
                                MessageQueue.getInstance().postMessage(this, "Bogey behind you!", 5, 2);
                                break;

                            default:
                                MessageQueue.getInstance().postMessage(this, "Watch out, bogey ahead!", 5, 2);
                                break;
                        }
                    }

                }
                else
                {
                    MessageQueue.getInstance().postMessage(this, Resources2.Strings.bogey_approaching_you_i_m_on_him, 3, 2);
                }

            }
            else if (target.getSide() == world.getPhase())
            {
                // attacking player
                if (closeEnough)
                {
                    // Here the message is posted with the target as the sender, naming where this
                    // fighter is relative to it.
                    Entity.Quadrant relative = target.sideOf((SteeringAgent) this);
                    switch (relative)
                    {
                        case LEFT:
                            MessageQueue.getInstance().postMessage(target, "Bogey on my left!", 5, 2);
                            break;

                        case RIGHT:
                            MessageQueue.getInstance().postMessage(target, "Bogey on my right!", 5, 2);
                            break;

                        case REAR:
                            MessageQueue.getInstance().postMessage(target, Resources2.Strings.bogey_at_my_6, 5, 2);
                            break;

                        default:
                            MessageQueue.getInstance().postMessage(target, "Bogey close!", 5, 2);
                            break;
                    }
                }
                else
                {
                    MessageQueue.getInstance().postMessage(target, "Bogey approaching!", 5, 2);
                }
                
            }
            else
                MessageQueue.getInstance().postMessage(this, Resources2.Strings.attacking, 5, 2);
        }

        // The attacking camera is queued only if no attack run is already queued, so the joining
        // camera above takes precedence.
        if (!attackRun.isQueued())
        {
            attackRun.setTarget(target);
            attackRun.configure(100, 3, "attacking");
            world.getCameraController().addCamera(attackRun);
        }
    }

    /**
     * Zeroes engageTimer and, if there is a target, removes this fighter from its attackers list
     * before clearing the field; with no target, it only resets the timer.
     */
    void clearAttackTarget()
    {
        engageTimer = 0;
        if (target == null)
        {
            return;
        }

        target.attackers.remove(this);
        target = null;
    }

    /**
     * Every hit spawns a small explosion particle slightly below the aircraft. Only a live,
     * computer-controlled, non-crashing fighter that is not already in hitAction and passes
     * canReportHit goes on to post a radio message and insert hitAction into its actions.
     */
    @Override
    public void onHit(Entity hitter, HitPair hit)
    {
        super.onHit(hitter, hit);

        Particle explosion = createParticle(ParticleEffects.explodeTexture, new ScalingFrameSequencer(0.3f,0.3f,0,15,50,1,1.1f));
        explosion.position().copyFrom(getPosition());
        explosion.position().z -= 0.15f;
        explosion.setSize(0.5f, 0.5f);
        addParticle(explosion);

        // only computer controlled aircraft that are alive and not already reacting to a hit report it
        if (isAlive()==false || isPlayer() || actions.active() == hitAction || isCrashing())
            return;

        if (canReportHit() == false)
            return;

        // On the world phase side the hit fighter reports the hit itself; otherwise the hitter's
        // shooter gets the scored message, provided hitter.shooter and the owner's world are set.
        if (getSide() == world.getPhase())
        {
            MessageQueue.getInstance().postMessage(this, Resources2.Strings.i_m_hit_i_m_hit, 5, 2);
        }
        else if (hitter.shooter != null && hitter.owner.world!=null)
        {
            MessageQueue.getInstance().postMessage(hitter.getShooter(), Resources2.Strings.yeah_scored_a_few_hits, 5, 2);
        }


        // react to the hit
        actions.insert(hitAction);

    }


    /**
     * Refuses reports while strafing, when not airborne, or for computer aircraft whose roll
     * magnitude is above 35.
     */
    protected boolean canReportHit()
    {
        if (isStrafing())
            return false; // no hit updates while strafing
        else if (!isPlayer() && Math.abs(getRoll())>35)
            return false;
        else if (!isAirborne())
            return false;
        
        return true;        
    }

    /**
     * Starts a burst of shots.
     * @param shots how many shots
     */

    public void startBurst( int shots )
    {

        // These steps run only when no burst is active: the cooldown is cleared so the first shot
        // fires on the next tick, and crashing or grounded aircraft do not start. A running burst
        // is simply reset to shots without those checks.
        if (burstRounds == 0)
        {
            fireCooldown = 0;
            if (isCrashing() || !isAirborne())
            {
                return;
            }
        }
        burstRounds = shots;
    }

    public EntityAction getAttackAction()
    {
        // Returns null unless updateAI last chose ATTACK.
        return (state == State.ATTACK) ? attackAction : null;
    }

    public EntityAircraft getWingLeader()
    {
        return escortTarget;
    }

    public boolean isBursting()
    {
        return burstRounds>0;
    }

    @Override
    public boolean update()
    {
        // A dead wing leader makes the mission group pick a new leader.
        if (escortTarget!=null && !escortTarget.isAlive())
        {
            EntityGroupAircraft group = getMissionGroup();
            if (group!=null) group.updateLeader();
        }

        if (target!=null)
            engageTimer += world.timeStepMillis;

        // Once stateTime exceeds maxEngageTime, cooldownTimer grows every tick; after more than
        // 60000 ms both reset and engaging is possible again.
        if (state != State.IDLE) stateTime += world.timeStepMillis;
        if (stateTime > MissionScene.missionStateDisplay.maxEngageTime)
        {
            cooldownTimer += world.timeStepMillis;
            if (cooldownTimer>60000)
            {
                cooldownTimer = 0;
                stateTime = 0;
            }
        }
        // An unengageable target is dropped before the base update, so the AI tick that follows
        // sees no target.
        if (target!=null && !isEngageable(target))
            clearAttackTarget();
        
        // If the base update returns false, the muzzle flash and guns are not processed this tick.
        if (!super.update())
            return false;
        
        // update muzzle flash
        flashEffect.update( world.timeStepMillis );
        
        fireGuns();
        return true;
    }

    /**
     * Recomputes state on every AI tick. For a live computer fighter that is not strafing, an
     * attacker closer than 175 selects evade when it has no target and can maneuver, while a
     * target selects attack; the queued actions are stopped, the chosen action is updated
     * directly, and the method returns early. Otherwise any leftover direct action is reset, the
     * queue resumes unless stopped or landed, and the base AI runs.
     */
    @Override
    public void updateAI()
    {
        state = State.IDLE;
        
        // fighter decisions only when not strafing, alive and not player controlled
        if (!(actions.active() instanceof AircraftActionStrafe) && isAlive() && !isPlayer())
        {
            // see if attackers are close
            boolean threats = false;
            for (int t=0; t<attackers.size(); t++)
            {
                if (attackers.get(t).getPosition().distanceTo(getPosition())<175) threats = true;
            }

            EntityAction action;
            if (target==null && threats && canManeuver())
            {
                action = evadeAction;
                state = State.EVADE;
            }
            else if (target!=null)
            {
                action = attackAction;
                state = State.ATTACK;
            }
            else
            {
                action = null;
            }

            // actions.stop() runs on every tick that follows a direct action, keeping the queue
            // paused; the old action gets end() only when the choice changes.
            if (currentAction != null)
            {
                actions.stop();
                if (currentAction != action)
                    currentAction.end();
            }
            // reset is called only on a change, so an ongoing attack keeps its phase and passCount
            // across ticks.
            if (action != null && currentAction != action)
                action.reset(this);
            currentAction = action;
            if (currentAction != null)
            {
                currentAction.update();
                return;
            }
        }

        // This point is reached with a non-null action only when the fighter is strafing, dead or
        // player controlled; the leftover direct action is reset and dropped.
        EntityAction action = currentAction;
        if (action != null)
        {
            action.reset(this);
            currentAction = null;
            state = State.IDLE;
        }
        if (stopped==false && flightState != AircraftState.LANDED)
            actions.resume();
        super.updateAI();
    }

    @Override
    public void onRemoved()
    {
        // Releasing the target first removes this fighter from the target's attackers list before
        // the base removal.
        clearAttackTarget();
        super.onRemoved();
    }

    @Override
    public String toString()
    {
        // Shows the attack phase while attacking, EVADE while evading and nothing when idle,
        // followed by the base text.
        String state = (this.state != State.IDLE) ? ((this.state == State.ATTACK) ? attackAction.phase.toString() : this.state.toString()) : "";
        return state+super.toString();
    }

    /**
     * Every check must pass: opposite sides, this fighter neither crashing nor the player, both
     * aircraft in COMBAT, the target targetable, this fighter able to maneuver and airborne,
     * within maxEngageTime, armed with a cannon, not a bomber, and, when escorting, within
     * escortDistance of the leader. A player aircraft therefore never takes targets here.
     */
    public boolean isEngageable(EntityAircraft target)
    {
        if (getSide() == target.getSide() || isCrashing() || isPlayer())
            return false;
        if (flightState!=AircraftState.COMBAT||target.flightState!=AircraftState.COMBAT)
            return false;
        if (!target.isTargetable() || !canManeuver() || !isAirborne())
            return false;
        if (stateTime > MissionScene.missionStateDisplay.maxEngageTime)
            return false;
        if (!getModel().weaponSlots.hasCannon())
        {
            return false;
        }
        if ((getRole()==AircraftRole.BOMBER))
            return false;
        if (escortTarget!=null && escortTarget.getPosition().distanceTo(getPosition())>escortDistance)
            return false;
        
        return true;
    }

    /**
     * Starts a strafing run on a hostile, targetable ground visual 150 to 400 away in this
     * fighter's FRONT quadrant, e.g. 120 fails and 250 passes. It applies only to computer
     * fighters that can attack, are neither strafing nor attacking, and have started fewer than 3
     * runs; airstrips and aircraft are excluded.
     */
    @Override
    public void onGroundContact(Entity entity, float distance)
    {
        super.onGroundContact(entity, distance);
        if ((entity instanceof EntityVisual)== false) return;
        EntityVisual visual = (EntityVisual) entity;
        if (entity.getSide()==getSide()) return;
        if (isPlayer()) return;
        if (!canAttack()) return;
        if (isStrafing()) return;
        if (state == State.ATTACK) return;
        if (entity.isTargetable()==false) return;
        if (isTargetable()==false) return;
        if (strafeCount >= 3) return;
        if (distance<150 || distance>400)
            return;
        if (entity instanceof EntityAirbasestrip)
            return;
        if (entity instanceof EntityAircraft)
            return;
        if ((visual instanceof EntityVisual)==false)
            return;
        Entity.Quadrant quadrant = sideOf((SteeringAgent) entity);
        if (quadrant != Entity.Quadrant.FRONT) return;

        // ground target in front and within range, start a strafing run
        strafeCount++;
        // While this strafe action is active, updateAI skips the fighter decisions.
        AircraftActionStrafe action = new AircraftActionStrafe(this, visual);
        actions.insert(action);
    }
}
