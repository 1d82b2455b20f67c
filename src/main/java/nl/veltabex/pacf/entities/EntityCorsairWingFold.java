package nl.veltabex.pacf.entities;

import app.base.AppState;
import app.scene.api.Actor;
import app.scene.api.Node;
import nl.veltabex.pacf.entities.actuators.WingFolder;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftControl;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftOverlay;
import nl.veltabex.pacf.entities.classes.aircraft.SteeringAction;
import nl.veltabex.types.Vector3;

/**
 * Swaps the Corsair model for a folded-wing mesh while the wings are not fully unfolded.
 */
public class EntityCorsairWingFold extends SteeringAction {
    private final WingFolder wingFolder;
    private final Actor wingFoldMesh;

    public EntityCorsairWingFold(Node node, AircraftControl control ,AircraftOverlay overlay, WingFolder wingFolder) {
        super(node, control, overlay);
        this.wingFolder = wingFolder;
        // The folded mesh is loaded once per instance, in the constructor.
        wingFoldMesh = AppState.currentScene.findActor("raw/corsair3_wingfold_obj");
    }

    @Override
    public boolean contains(Vector3 position) {
        // while the wings are not unfolded, hide the regular model and show the folded-wing mesh
        if (wingFolder.getState() != WingFolder.FoldState.UNFOLDED)
        {
            overlay.setVisible(false);
            // This runs on every call while folded, so the mesh is attached again each time. It is
            // replaced and the model's visibility set again by super.contains once the wings unfold.
            node.setOverrideModel(wingFoldMesh);
            return true;
        }

        return super.contains(position);
    }
}
