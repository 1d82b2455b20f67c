/*
 * What the steering behaviors read from the entity they steer: position, heading, speeds,
 * clearance, group and clock, plus the blend that setEnabled adds behaviors to.
 */
package nl.veltabex.core.steering;

import app.base.World;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityGroup;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.types.Vector3;

public interface SteeringAgent {

    Entity.Quadrant sideOf( SteeringAgent entity );

    Vector3 getPosition();

    SteeringBlend getSteering();

    float getClearance();

    float getSpeed();

    EntityGroup<EntityVisual> getGroup();

    Vector3 getForward();

    float getMaxSpeed();

    World getClock();

    float getAngle();
}
