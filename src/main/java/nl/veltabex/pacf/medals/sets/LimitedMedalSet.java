/*
 * Adds nine requirement objects with their thresholds to the inherited criteria list and overrides
 * nothing else.
 */
package nl.veltabex.pacf.medals.sets;

import nl.veltabex.pacf.medals.MaxCrashesRequirement;
import nl.veltabex.pacf.medals.MinBombHitsRequirement;
import nl.veltabex.pacf.medals.MinCannonHitsRequirement;
import nl.veltabex.pacf.medals.MinTorpedoHitsRequirement;
import nl.veltabex.pacf.medals.MinCommanderBattleshipSinksRequirement;
import nl.veltabex.pacf.medals.MinCommanderDestroyerSinksRequirement;
import nl.veltabex.pacf.medals.MinLandingsRequirement;
import nl.veltabex.pacf.medals.MinMissionsRequirement;
import nl.veltabex.pacf.medals.NoFriendlyFireRequirement;
import nl.veltabex.pacf.medals.Criteria;

public class LimitedMedalSet extends Criteria {

    /**
     * Uses the same cannon, bomb and torpedo thresholds as SkilledMedalSet (250, 20, 4). It asks
     * for one landing instead of two, 8 missions instead of 10 and two commander destroyer sinks
     * instead of three, and it has no pilot carrier sink.
     */
    public LimitedMedalSet() {
        criteria.add(new NoFriendlyFireRequirement());
        criteria.add(new MinLandingsRequirement(1));
        criteria.add(new MinMissionsRequirement(8));
        criteria.add(new MaxCrashesRequirement(75));
        criteria.add(new MinCannonHitsRequirement(250));
        criteria.add(new MinBombHitsRequirement(20));
        criteria.add(new MinTorpedoHitsRequirement(4));
        criteria.add(new MinCommanderDestroyerSinksRequirement(2));
        criteria.add(new MinCommanderBattleshipSinksRequirement(1));
    }
}
