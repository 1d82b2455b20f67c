/*
 * US destroyer on the EntityDestroyer base, which sets its top speed to 35. The constructor mounts
 * a main gun fore and aft; both are GunActuators added to shipActuators and given the same
 * orientation vector. It also creates a forward and a rear AA gun through createActuator, then
 * sets smoke, flag and one effect. The overridden hooks supply hull damage, the AA gun mesh and
 * offset, the low-quality model and the Mutsuki texture.
 */
package nl.veltabex.pacf.entities;

import app.moga.util.Range;
import app.designer.annotations.ComponentInfo;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.NationSide;
import nl.veltabex.pacf.entities.actuators.GunActuator;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.types.Vector3;

@ComponentInfo(description = "U.S. Destroyer", name = "U.S. destroyer")
public class EntityGridley extends EntityDestroyer {
  public EntityGridley() {
    this(NationSide.US.getSide());
  }

  public EntityGridley(Entity group) {
    super(group, "raw/gridley_obj", 1.75f, 18.55f);
    shipTypeName = MessageQueue.format(R.string.name_destroyer_escort_ship_type, null);

    turnTo(10000);

    Vector3 orientation = new Vector3(0, 0.713840f, 0.557040f);
    GunActuator actuator = new GunActuator(world, this, "raw/gridley_gun_obj", new Vector3(0, 9.909560f, 1.131336f), orientation, 0, 4000, 1000, MissionScene.missionStateDisplay.mainGun,
            0.2f);
    // The forward guns put 225–135 in arcs and take the complementary 136–224 as arc.
    actuator.arcs.add(new Range(225, 135));
    actuator.arc = new Range(136, 224);
    shipActuators.add(actuator);

    actuator = createActuator(new Vector3(0, 6.9354f, 3.323530f), null, null, 0, MissionScene.missionStateDisplay.aaGun, true);
    actuator.arcs.add(new Range(225, 135));
    actuator.arc = new Range(136, 224);

    // The rear AA gun starts at 180 and uses the forward split shifted by 180: 45–315 and 316–44.
    actuator = createActuator(new Vector3(0, -3.99148f, 3.751410f), null, null, 180, MissionScene.missionStateDisplay.rearAaGun, false);
    actuator.arcs.add(new Range(45, 315));
    actuator.arc = new Range(316, 44);

    actuator = new GunActuator(world, this, "raw/gridley_gun_obj", new Vector3(0, -8.299670f, 1.131336f), orientation, 180, 4000, 1000, MissionScene.missionStateDisplay.mainGun,
            0.2f);
    // The aft main gun instead uses 90–270 and 271–89, a different split from the rear AA gun.
    actuator.arcs.add(new Range(90, 270));
    actuator.arc = new Range(271, 89);
    shipActuators.add(actuator);

    smokeEffect.setSize(0.7f, 1.0f);

    flagVisual.position().set(0, -3.05720f, 6.00950f);
    spawnEffect(0, -0.15246f, 4.5f, 1f);

  }

  @Override
  public void configureHull() {
    setDamage(MissionScene.missionStateDisplay.destroyer);
  }

  @Override
  protected String getGunMeshName() {
    return "raw/gridley_aa_obj";
  }

  @Override
  protected TextureHolder createVisual() {
    return MissionScene.mutsukiTexture;
  }

  @Override
  protected String getModelPath() {
    return "raw/gridley_lq_obj";
  }

  @Override
  protected Vector3 getGunOffset() {
    return new Vector3(0, 0.25712f, 0.29310f);
  }

}
