/*
 * Adds four requirements to the inherited criteria list, 3 landings and 2 missions among them.
 * Unlike the other sets here, its crash entry is a MinCrashesRequirement with 30 rather than a
 * MaxCrashesRequirement.
 */
package nl.veltabex.pacf.medals.sets;

import nl.veltabex.pacf.medals.MinCrashesRequirement;
import nl.veltabex.pacf.medals.MinLandingsRequirement;
import nl.veltabex.pacf.medals.MinMissionsRequirement;
import nl.veltabex.pacf.medals.NoFriendlyFireRequirement;
import nl.veltabex.pacf.medals.Criteria;

public class ShortMedalSet extends Criteria {

    public ShortMedalSet() {
        criteria.add(new NoFriendlyFireRequirement());
        criteria.add(new MinLandingsRequirement(3));
        criteria.add(new MinMissionsRequirement(2));
        criteria.add(new MinCrashesRequirement(30));
    }
}
