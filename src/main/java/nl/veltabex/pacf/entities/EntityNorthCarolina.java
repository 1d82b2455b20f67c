/*
 * US battleship on the EntityBattleShip base, with maxHealth 90 and roll scaled by 0.5. addTurret
 * places a HeavyTripleBarrelGun at a given position and starting angle, adds its first range to
 * arcs, stores the second as arc and registers it with shipActuators. Three such turrets go fore,
 * fore-middle and aft. Four secondary AA guns from createActuator sit at x ±4.08 and y 4.41 and
 * −6.22, followed by the flag and two effects.
 */
package nl.veltabex.pacf.entities;

import app.moga.util.Range;
import app.designer.annotations.ComponentInfo;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.actuators.GunActuator;
import nl.veltabex.pacf.entities.actuators.HeavyTripleBarrelGun;
import nl.veltabex.pacf.entities.classes.EntityBattleShip;
import nl.veltabex.types.Vector3;

/**
 * US battleship with three main turrets.
 * 
 * 
 */
@ComponentInfo(description = "U.S. Battleship", name = "U.S. Battleship")
public class EntityNorthCarolina extends EntityBattleShip {
  public EntityNorthCarolina() {
    this(NationSide.US.getSide());
  }

  private void addTurret(Vector3 position, Range gunTraverse, Range gunElevation, float initialAngle) {
    GunActuator gun = new HeavyTripleBarrelGun(this, position, initialAngle, 1600f);
    gun.arcs.add(gunTraverse);
    gun.arc = gunElevation;
    shipActuators.add(gun);
  }

  public EntityNorthCarolina(Entity group) {
    super(group, "raw/ncarol_obj", 41.848f);
    maxHealth = 90;
    rollScale = 0.5f;

    addTurret(FRONT_GUN_POS, new Range(225, 135), new Range(136, 224), 0);
    addTurret(FRONT_MID_GUN_POS, new Range(225, 135), new Range(136, 224), 0);
    // The aft turret starts at 180 and uses the 90–270 and 271–89 split.
    addTurret(REAR_GUN_POS, new Range(90, 270), new Range(271, 89), 180f);

    // Guns at negative x take 181–359 then 0–180, and those at positive x take the reverse. Each
    // starting angle (359, 0, 181, 180) falls inside its first range.
    createActuator(new Vector3(-4.08271f, 4.40648f, 3.35386f), new Range(181, 359), new Range(0, 180), 359, MissionScene.missionStateDisplay.heavyAaGunSecondary, true);

    createActuator(new Vector3(4.08271f, 4.40648f, 3.35386f), new Range(0, 180), new Range(181, 359), 0, MissionScene.missionStateDisplay.heavyAaGun, false);

    createActuator(new Vector3(-4.08271f, -6.22199f, 3.35386f), new Range(181, 359), new Range(0, 180), 181, MissionScene.missionStateDisplay.heavyAaGun, false);

    createActuator(new Vector3(4.08271f, -6.22199f, 3.35386f), new Range(0, 180), new Range(181, 359), 180, MissionScene.missionStateDisplay.heavyAaGunSecondary, true);

    flagVisual.position().set(0, 8.00920f, 14.52160f);
    spawnEffect(0f, 0.74259f, 9.5f, 2f);
    spawnEffect(0f, -6.18741f, 9.5f, 2f);
  }

  @Override
  protected String getGunMeshName() {
    return "raw/yamato_aa_obj";
  }

  @Override
  protected Vector3 getGunOffset() {
    return new Vector3(0, 0.41282f, 0.66212f);
  }

  /**
   * Static fields are initialised when the class loads, before any constructor runs, so the
   * constructor can use them above their declaration.
   */
  public static final Vector3 FRONT_GUN_POS = new Vector3(0, 24.98551f, 4.21022f);

  public static final Vector3 FRONT_MID_GUN_POS = new Vector3(0, 19.22838f, 5.41882f);

  public static final Vector3 REAR_GUN_POS = new Vector3(0, -20.67055f, 4.12886f);

  @Override
  protected TextureHolder createVisual() {
    return MissionScene.ncarolTexture;
  }

}
