/*
 * Adds six requirements to the inherited criteria list: no friendly fire, at least 5 missions, a
 * crash cap of 75, and minimums of 200 cannon, 8 bomb and 2 torpedo hits. It has no landing or
 * sink requirements.
 */
package nl.veltabex.pacf.medals.sets;

import nl.veltabex.pacf.medals.MaxCrashesRequirement;
import nl.veltabex.pacf.medals.MinBombHitsRequirement;
import nl.veltabex.pacf.medals.MinCannonHitsRequirement;
import nl.veltabex.pacf.medals.MinTorpedoHitsRequirement;
import nl.veltabex.pacf.medals.MinMissionsRequirement;
import nl.veltabex.pacf.medals.NoFriendlyFireRequirement;
import nl.veltabex.pacf.medals.Criteria;

public class VeteranMedalSet extends Criteria {

    public VeteranMedalSet() {
        criteria.add(new NoFriendlyFireRequirement());
        criteria.add(new MinMissionsRequirement(5));
        criteria.add(new MaxCrashesRequirement(75));
        criteria.add(new MinCannonHitsRequirement(200));
        criteria.add(new MinBombHitsRequirement(8));
        criteria.add(new MinTorpedoHitsRequirement(2));
    }
}
