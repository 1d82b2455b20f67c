/*
 * Fills the inherited criteria list with ten requirement objects and their thresholds; the
 * constructor is the whole behaviour.
 */
package nl.veltabex.pacf.medals.sets;

import nl.veltabex.pacf.medals.MaxCrashesRequirement;
import nl.veltabex.pacf.medals.MinBombHitsRequirement;
import nl.veltabex.pacf.medals.MinCannonHitsRequirement;
import nl.veltabex.pacf.medals.MinTorpedoHitsRequirement;
import nl.veltabex.pacf.medals.MinCommanderCarrierSinksRequirement;
import nl.veltabex.pacf.medals.MinCommanderDestroyerSinksRequirement;
import nl.veltabex.pacf.medals.MinLandingsRequirement;
import nl.veltabex.pacf.medals.MinMissionsRequirement;
import nl.veltabex.pacf.medals.MinPilotBattleshipSinksRequirement;
import nl.veltabex.pacf.medals.NoFriendlyFireRequirement;
import nl.veltabex.pacf.medals.Criteria;

public class EliteMedalSet extends Criteria {

    /**
     * Relative to SkilledMedalSet, the thresholds rise to 12 missions, 300 cannon hits, 24 bomb
     * hits and 12 torpedo hits. The sink entries become one pilot battleship sink and one
     * commander carrier sink, in place of the commander battleship and pilot carrier sinks.
     */
    public EliteMedalSet() {
        criteria.add(new NoFriendlyFireRequirement());
        criteria.add(new MinLandingsRequirement(2));
        criteria.add(new MinMissionsRequirement(12));
        criteria.add(new MaxCrashesRequirement(75));
        criteria.add(new MinCannonHitsRequirement(300));
        criteria.add(new MinBombHitsRequirement(24));
        criteria.add(new MinTorpedoHitsRequirement(12));
        criteria.add(new MinCommanderDestroyerSinksRequirement(3));
        criteria.add(new MinPilotBattleshipSinksRequirement(1));
        criteria.add(new MinCommanderCarrierSinksRequirement(1));
    }
}
