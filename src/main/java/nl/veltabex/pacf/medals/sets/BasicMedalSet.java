/*
 * Requirement set with just two entries, no friendly fire and at least one mission, that reports
 * itself as inactive.
 */
package nl.veltabex.pacf.medals.sets;

import nl.veltabex.pacf.medals.MinMissionsRequirement;
import nl.veltabex.pacf.medals.NoFriendlyFireRequirement;
import nl.veltabex.pacf.medals.Criteria;

public class BasicMedalSet extends Criteria {

    /**
     * Returns false unconditionally, so this set reads as inactive whatever its requirements.
     */
    @Override
    public boolean isActive() {
        return false;
    }

    public BasicMedalSet() {
        criteria.add(new NoFriendlyFireRequirement());
        criteria.add(new MinMissionsRequirement(1));
    }
}
