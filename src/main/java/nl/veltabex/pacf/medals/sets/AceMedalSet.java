/*
 * Builds one fixed set of medal requirements by adding twelve requirement objects, each with its
 * threshold, to the criteria list inherited from Criteria. It stores nothing else and overrides
 * nothing.
 */
package nl.veltabex.pacf.medals.sets;

import nl.veltabex.pacf.medals.MaxCrashesRequirement;
import nl.veltabex.pacf.medals.MinBombHitsRequirement;
import nl.veltabex.pacf.medals.MinCannonHitsRequirement;
import nl.veltabex.pacf.medals.MinTorpedoHitsRequirement;
import nl.veltabex.pacf.medals.MinCommanderBattleshipSinksRequirement;
import nl.veltabex.pacf.medals.MinCommanderCarrierSinksRequirement;
import nl.veltabex.pacf.medals.MinCommanderDestroyerSinksRequirement;
import nl.veltabex.pacf.medals.MinLandingsRequirement;
import nl.veltabex.pacf.medals.MinMissionsRequirement;
import nl.veltabex.pacf.medals.MinPilotBattleshipSinksRequirement;
import nl.veltabex.pacf.medals.MinPilotCarrierSinksRequirement;
import nl.veltabex.pacf.medals.NoFriendlyFireRequirement;
import nl.veltabex.pacf.medals.Criteria;

public class AceMedalSet extends Criteria {

    /**
     * Compared with EliteMedalSet, this set asks for 3 landings instead of 2 and 400 cannon hits
     * instead of 300. It raises commander carrier sinks from 1 to 2 and adds two commander
     * battleship sinks and one pilot carrier sink.
     */
    public AceMedalSet() {
        criteria.add(new NoFriendlyFireRequirement());
        criteria.add(new MinLandingsRequirement(3));
        criteria.add(new MinMissionsRequirement(12));
        criteria.add(new MaxCrashesRequirement(75));
        criteria.add(new MinCannonHitsRequirement(400));
        criteria.add(new MinBombHitsRequirement(24));
        criteria.add(new MinTorpedoHitsRequirement(12));
        criteria.add(new MinCommanderDestroyerSinksRequirement(3));
        criteria.add(new MinCommanderBattleshipSinksRequirement(2));
        criteria.add(new MinCommanderCarrierSinksRequirement(2));
        criteria.add(new MinPilotBattleshipSinksRequirement(1));
        criteria.add(new MinPilotCarrierSinksRequirement(1));
    }
}
