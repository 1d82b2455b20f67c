/*
 * Picks which model a node shows by its distance, choosing among three actors taken from an
 * aircraft overlay. Only in the nearest band does it show the overlay and tilt the overlay's
 * control-surface model nodes, using the gap between target and current heading and pitch.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import app.scene.api.Actor;
import app.scene.api.Node;
import app.scene.api.Selectable;
import nl.veltabex.types.Vector3;

public class SteeringAction implements Selectable {
    private final Node sceneNode;

    protected final Node node;

    private final AircraftControl controls;

    private final Actor nearTarget;

    private final Actor fallbackTarget;

    private final Actor farTarget;

    protected final AircraftOverlay overlay;

    public SteeringAction(Node in, AircraftControl p, AircraftOverlay a) {
        this.sceneNode = in;
        this.node = in;
        this.controls = p;
        this.nearTarget = a.nameNode;
        this.fallbackTarget = a.mainNode;
        this.farTarget = a.secondaryNode;
        this.overlay = a;
    }

    private void updateControlSurfaces() {
        // Each axis doubles its gap between target and current. For example, heading target 10 and
        // current 0 with pitch target 5 and current 0 give yaw 20 and pitch 10, so left is
        // clamp(-10 - 20) = -30 and right is clamp(10 - 20) = -10.
        float targetYaw = (controls.heading.getTarget() - controls.heading.getCurrent()) * 2f;
        float targetPitch = (controls.pitch.getTarget() - controls.pitch.getCurrent()) * 2f;
        float yawDeflection = clampControlSurface(targetYaw);
        float pitchDeflection = clampControlSurface(targetPitch);
        float negativePitch = -pitchDeflection;
        float leftElevatorDeflection = clampControlSurface(negativePitch - yawDeflection);
        float rightElevatorDeflection = clampControlSurface(pitchDeflection - yawDeflection);

        // Each part is optional and a null one is skipped; both elevator pairs receive the same
        // left and right values.
        if (overlay.primaryPair != null) {
            overlay.primaryPair.first.modelNode.getRotation().x = leftElevatorDeflection;
            overlay.primaryPair.second.modelNode.getRotation().x = rightElevatorDeflection;
        }
        if (overlay.tertiaryPair != null) {
            overlay.tertiaryPair.first.modelNode.getRotation().x = leftElevatorDeflection;
            overlay.tertiaryPair.second.modelNode.getRotation().x = rightElevatorDeflection;
        }
        if (overlay.singleWrap != null) {
            overlay.singleWrap.modelNode.getRotation().z = negativePitch;
        }
        if (overlay.secondaryPair != null) {
            // Both wing tips get bank sensor current times three, without the ±30 clamp.
            float wingTipDeflection = controls.bankSensor.getCurrent() * 3f;
            overlay.secondaryPair.first.modelNode.getRotation().x = wingTipDeflection;
            overlay.secondaryPair.second.modelNode.getRotation().x = wingTipDeflection;
        }
    }

    /**
     * Limits a deflection to -30 through 30, inclusive.
     */
    private static float clampControlSurface(float deflection) {
        if (deflection > 30f) {
            return 30f;
        }

        if (deflection < -30f) {
            return -30f;
        }

        return deflection;
    }

    @Override
    public boolean contains(Vector3 origin) {
        float zoneDistance = node.getDistance();
        // Below 50 with a near actor, the near model is used and the surfaces are animated. Below
        // 100, below 50 without a near actor, or with no far actor, the fallback model is used.
        // Otherwise the far model is used, and the overlay stays hidden outside the near band.
        if (zoneDistance < 50f && nearTarget != null) {
            node.setOverrideModel(nearTarget);
            overlay.setVisible(true);
            updateControlSurfaces();
        } else if (zoneDistance < 100f || farTarget == null) {
            overlay.setVisible(false);
            node.setOverrideModel(fallbackTarget);
        } else {
            overlay.setVisible(false);
            node.setOverrideModel(farTarget);
        }
        return true;
    }

    @Override
    public void setSelected(boolean in) {

    }

    @Override
    public boolean isSelected() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

}
