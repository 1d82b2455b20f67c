/*
 * Turns a non-empty list of ships into an English phrase chosen by ShipType's fleet
 * classification, with each ship name wrapped in a friendly or enemy style. The text is built once
 * in the constructor and returned by toString.
 */
package nl.veltabex.pacf.reports;

import java.util.ArrayList;

import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.EntityDestroyer;
import nl.veltabex.pacf.entities.EntityFreighter;
import nl.veltabex.pacf.entities.EntityOilTanker;
import nl.veltabex.pacf.entities.classes.EntityBattleShip;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.ship.EntityGroupFleet;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.entities.classes.ship.ShipType;

public class FleetDescription
{
    private final ArrayList<EntityShip> ships;
    private final String sideStyle, popStyle = " @popstyle ";

    private final String text;

    /**
     * Describes the fleet's content. The flag becomes sayForce.
     */
    public FleetDescription(EntityGroupFleet fleet, boolean newCard) {
        this(fleet.content,newCard);
    }

    private String battleshipText() {
        ArrayList<EntityShip> results = ShipType.filterShipsByClass(ships,EntityBattleShip.class);
        return describeShips(results,"battleship","battleships");
    }

    private String carrierText() {
        ArrayList<EntityShip> results = ShipType.filterShipsByClass(ships,EntityCarrier.class);
        return describeShips(results,"carrier","carriers");
    }

    private String destroyerText() {
        ArrayList<EntityShip> results = ShipType.filterShipsByClass(ships,EntityDestroyer.class);
        return describeShips(results,"destroyer","destroyers");
    }

    /**
     * Destroyers are phrased as an escort clause only when there are any.
     */
    private String escortText() {
        String text = destroyerText();
        if (text.length() > 0) return " escorted by " + text;
        return "";
    }

    private String freighterText() {
        ArrayList<EntityShip> results = ShipType.filterShipsByClass(ships,EntityFreighter.class);
        return describeShips(results,"freighter","freighters");
    }

    private String tankerText() {
        ArrayList<EntityShip> results = ShipType.filterShipsByClass(ships,EntityOilTanker.class);
        return describeShips(results,"tanker","tankers");
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Requires at least one ship, since the first ship's side picks the name style: friendly when
     * it matches the user's side, otherwise enemy.
     */
    public FleetDescription(ArrayList<EntityShip> ships, boolean sayForce) {
        this.ships = ships;
        ShipType type = ShipType.classifyFleet(this.ships);
        this.sideStyle = ships.get(0).getSide() == MissionScene.missionState.getUserSide() ? " @pushstyle=fleetfriendly " : " @pushstyle=fleetenemy ";
        String p = "";
        // Only these five classifications produce text; any other leaves the description empty.
        switch (type) {
            case BATTLESHIP: {
                p += battleshipText();
                p += escortText();
                break;
            }
            case DESTROYER: {
                if ( sayForce ) p = "patrol force with ";
                p += destroyerText();
                break;
            }
            case CARRIER: {
                if ( sayForce ) p = "carrier force with ";
                p += carrierText();
                p += escortText();
                break;
            }
            case MERCHANT: {
                String s1 = freighterText();
                String s2 = tankerText();
                // " with " is added only when both freighters and tankers are present, so a single
                // kind reads without a dangling joiner.
                boolean and = s1.length() > 0 && s2.length() > 0;
                p += s1;
                if ( and ) p += " with ";
                p += s2;
                p += escortText();
                break;
            }
            case FORCE: {
                // The force wording assigns p outright, and the other branch always names carriers
                // and battleships, even if one list is empty.
                if ( sayForce ) p = "task force containing "+carrierText()+" accompanied by " + battleshipText();
                else p = carrierText() + " and " + battleshipText();
                p += escortText();
                break;
            }
        }
        this.text = p;
    }

    /**
     * Joins styled names into a list. For example, three destroyers A, B and C give "destroyers A
     * , B and C", two give "destroyers A and B", one gives "destroyer A", and none gives an empty
     * string.
     */
    private String describeShips(ArrayList<EntityShip> ships, String singular, String plural) {
        if ( ships.size() == 0 ) return "";
        if ( ships.size() == 1 ) return singular+" " + sideStyle + ships.get(0).getDisplayName(false) + popStyle;
        else {
            String str = plural+" ";
            for ( int i = 0 ; i < ships.size() ; i++ ) {
                if ( ships.size() == 2 ) {
                    if (i == 1) str += " and ";
                } else {
                    if ( i > 0 ) {
                        if ( i < ships.size()-1 ) str += " , "; else
                            str += " and ";
                    }
                }

                str += sideStyle + ships.get(i).getDisplayName(false) + popStyle;
            }
            return str;
        }
    }
}
