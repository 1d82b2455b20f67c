/*
 * Lists every fleet in the world, grouped by side, as styled text built once in the constructor.
 * It gathers all ships, collects their fleets without duplicates, then writes a section for side 0
 * and side 1 with one FleetDescription per fleet.
 */
package nl.veltabex.pacf.reports;

import app.base.World;

import java.util.ArrayList;
import java.util.HashSet;

import nl.veltabex.pacf.entities.classes.ship.EntityGroupFleet;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;

public class BattleOrderText
{
    ArrayList<EntityGroupFleet> fleets = new ArrayList<>();
    private final String orderText;

    public BattleOrderText(World world) {
        // A set, because many ships share one fleet. The fleet order follows set iteration, not
        // ship order.
        HashSet<EntityGroupFleet> fleets = new HashSet<>();
        ArrayList<EntityShip> shipsList = new ArrayList<>();
        world.allVisuals.getObjects(shipsList, EntityShip.class);
        for ( int i = 0 ; i < shipsList.size() ; i++ ) {
            EntityShip shp = shipsList.get(i);
            // Every ship group must be an EntityGroupFleet or the cast throws; ships without a
            // group are skipped.
            EntityGroupFleet fleet = (EntityGroupFleet) shp.getGroup();
            if (fleet != null)
                fleets.add(fleet);
        }
        Object[] array = fleets.toArray();
        for ( int i = 0 ; i < array.length ; i++ ) this.fleets.add((EntityGroupFleet) array[i]);

        String text = "@pushstyle=battleheader Full order of battle: @popstyle\n\n";
        text += sideText(0,"United States Navy");
        text += sideText(1,"Imperial Japanese Navy");
        this.orderText = text;
    }

    private String sideText(int side, String title) {
        String text = "@pushstyle=battleside "+title+" @popstyle\n\n";
        ArrayList<EntityGroupFleet> fleets = fleetsForSide(side);
        for ( int i = 0 ; i < fleets.size() ; i++ ) {
            EntityGroupFleet fleet = fleets.get(i);
            // Passing true lets the description open with a force wording such as "carrier force
            // with".
            FleetDescription desc = new FleetDescription(fleet,true);
            text += desc + "\n\n";
        }
        text += "\n\n\n";
        return text;
    }

    @Override
    public String toString() {
        return orderText;
    }

    /**
     * Filters the instance fleet list, not the local set, by side.
     */
    private ArrayList<EntityGroupFleet> fleetsForSide(int side) {
        ArrayList<EntityGroupFleet> sideFleets = new ArrayList<>();
        for ( EntityGroupFleet fleet : fleets ) {
            if ( fleet.getSide() == side) sideFleets.add(fleet);
        }
        return sideFleets;
    }
}
