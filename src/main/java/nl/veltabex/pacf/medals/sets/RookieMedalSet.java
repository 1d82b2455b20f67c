/*
 * Adds four requirements to the inherited criteria list: no friendly fire, at least 3 missions, a
 * crash cap of 50 and 15 pilot aircraft kills. It is the only set here with an aircraft-kill
 * threshold.
 */
package nl.veltabex.pacf.medals.sets;

import nl.veltabex.pacf.medals.MaxCrashesRequirement;
import nl.veltabex.pacf.medals.MinMissionsRequirement;
import nl.veltabex.pacf.medals.MinPilotAircraftKillsRequirement;
import nl.veltabex.pacf.medals.NoFriendlyFireRequirement;
import nl.veltabex.pacf.medals.Criteria;

public class RookieMedalSet extends Criteria {

    public RookieMedalSet() {
        criteria.add(new NoFriendlyFireRequirement());
        criteria.add(new MinMissionsRequirement(3));
        criteria.add(new MaxCrashesRequirement(50));
        criteria.add(new MinPilotAircraftKillsRequirement(15));
    }
}
