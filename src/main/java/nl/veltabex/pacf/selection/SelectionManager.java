/*
 * Rebuilds five VisualSelectors and the per-side aircraft counts at most once per rendered frame.
 * Each public getter calls refresh first. refresh compares the renderer's frame id with the last
 * one seen, then walks world.allVisuals, passes each EntityVisual to every selector and counts
 * aircraft and ships by side. The aircraft totals also include the aircraft reported by each
 * side's carriers, and they are written to AirWingController's static side counters.
 */
package nl.veltabex.pacf.selection;

import app.base.World;
import java.util.ArrayList;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntityList;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.pacf.air.AirWingController;
import nl.veltabex.pacf.entities.classes.EntityCarrier;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;

/**
 * Keeps the entity selectors up to date and counts the aircraft per side
 */
public class SelectionManager {
	
	private final World world;

	/**
	 * Starts at -1, so the first refresh runs for any other frame id.
	 */
	private long lastRefresh = -1; // refresh at most once per frame time
	private final VisualSelector patrolShips;
	private final CarrierSelector friendlyCarriers;
	private final CarrierSelector enemyCarriers;
	private final VisualSelector targetAircraft;
	private final VisualSelector allVisuals;
	
	/**
	 * These fields are static, so every instance shares them, and the aircraft counts are zeroed
	 * at the start of each refresh.
	 */
	private static int friendlyAircraftCount,enemyAircraftCount;
	private static int friendlyShipCount,enemyShipCount;
	
	public SelectionManager(World world) {
		this.world = world;
		// Despite the field name, this selector keeps what HostileShipFilter accepts: enabled,
		// living ships that are not friendly.
		allVisuals = new VisualSelector(world,new HostileShipFilter());
		friendlyCarriers = new CarrierSelector(world,new CarrierFilter(true));
		enemyCarriers = new CarrierSelector(world,new CarrierFilter(false));
		patrolShips = new VisualSelector(world,new PatrolShipFilter());
		targetAircraft = new VisualSelector(world,new TargetFilter());
	}
	
	private void refresh() {
		final long ms = Renderer.getFrameId();
		// Further calls in the same frame return after this check, so the getters can call refresh
		// freely.
		if(lastRefresh == ms) return;
		
		lastRefresh = ms;

		final EntityList entities = world.allVisuals;
		final int size = entities.size();
		friendlyAircraftCount=0;
		enemyAircraftCount=0;
		
		for(int v=0;v<size;v++) {
			final Entity e = entities.get(v);
			if(e instanceof EntityVisual) {
				if(e instanceof EntityAircraft) {
					if(e.isFriendly()) friendlyAircraftCount++;
					else enemyAircraftCount++;
				}
				if(e instanceof EntityShip) {
					if(e.isFriendly()) friendlyShipCount++;
					else enemyShipCount++;
				}
				
				// The cast cannot fail because of the instanceof check above.
				final EntityVisual entity = (EntityVisual)e;
				// Each selector adds or drops the entity according to its own filter, so
				// membership follows the current state of the entity.
				allVisuals.updateVisual(entity);
				friendlyCarriers.updateVisual(entity);
				enemyCarriers.updateVisual(entity);
				patrolShips.updateVisual(entity);
				targetAircraft.updateVisual(entity);
				
			}
		}
		// Worked example: 3 enemy aircraft in the list plus enemy carriers reporting 4 and 2 gives
		// 3 + 6 = 9.
		enemyAircraftCount += enemyCarriers.getTotalCapacity();
		friendlyAircraftCount += friendlyCarriers.getTotalCapacity();
		AirWingController.sideTwoCount = enemyAircraftCount;
		AirWingController.sideOneCount = friendlyAircraftCount;
	}
	
	public int getEnemyAircraftCount() {
		refresh();
		return enemyAircraftCount;
	}
	
	public int getFriendlyAircraftCount() {
		refresh();
		return friendlyAircraftCount;
	}
	
	public VisualSelector getTargetAircraft() {
		refresh();
		return targetAircraft;
	}
	
	public VisualSelector getAllVisuals() {
		refresh();
		return allVisuals;
	}
	
	public CarrierSelector getFriendlyCarriers() {
		refresh();
		return friendlyCarriers;
	}
	
	public VisualSelector getPatrolShips() {
		refresh();
		return patrolShips;
	}
	
	public boolean hasTargets() {
		refresh();
		// getTargetAircraft calls refresh again, but in the same frame that call returns at once.
		return getTargetAircraft().size() > 0;
	}
	
	public boolean hasReadyCarrier() {
		refresh();
		final ArrayList<EntityVisual> vec = getFriendlyCarriers().getVisuals();
		for(int v=0;v<vec.size();v++) {
			EntityCarrier carrier = (EntityCarrier)vec.get(v);
			// Returns true at the first friendly carrier whose hasAircraft is false, and false
			// when there is none or the list is empty.
			if(!carrier.hasAircraft()) return true;
		}
		return false;
	}
}
