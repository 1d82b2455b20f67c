/*
 * Builds ship groups for generated missions. A factory bound to one side number appends that
 * side's hull for each ship class to a new EntityGroupFleet, then calls formUp once every ship is
 * in. Side 0 picks the US-suffixed classes with North Carolina, Saratoga and Gridley, and any
 * other value picks the IJN-suffixed classes with Yamato, Shokaku and Mutsuki.
 */
package nl.veltabex.pacf.game.missions.builders.generator;

import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.EntityFreighterIJN;
import nl.veltabex.pacf.entities.EntityFreighterUS;
import nl.veltabex.pacf.entities.EntityGridley;
import nl.veltabex.pacf.entities.EntityMutsuki;
import nl.veltabex.pacf.entities.EntityNorthCarolina;
import nl.veltabex.pacf.entities.EntityOilTankerIJN;
import nl.veltabex.pacf.entities.EntityOilTankerUS;
import nl.veltabex.pacf.entities.EntitySaratoga;
import nl.veltabex.pacf.entities.EntityShokaku;
import nl.veltabex.pacf.entities.EntityYamato;
import nl.veltabex.pacf.entities.classes.ship.EntityGroupFleet;

public class FleetFactory {
	private final int side;
	
	private final boolean playerSide;
	
	/**
	 * The side is compared with MissionScene's friendly side id once here, so the flag reflects
	 * that side at construction time.
	 */
	public FleetFactory(int side) {
		this.side = side;
		
		this.playerSide = MissionScene.getFriendlySide().id == side;
	}
	
	private void addBattleships(EntityGroupFleet f) {
		// Each add helper appends exactly one ship: side 0 selects the first hull and every other
		// side number selects the second.
		f.content.add(side == 0 ? new EntityNorthCarolina() : new EntityYamato());
	}
	
	private void addCarriers(EntityGroupFleet f) {
		f.content.add(side == 0 ? new EntitySaratoga() : new EntityShokaku());
	}
	
	private void addDestroyers(EntityGroupFleet f) {
		f.content.add(side == 0 ? new EntityGridley() : new EntityMutsuki());
	}
	
	private void addFreighters(EntityGroupFleet f) {
		f.content.add(side == 0 ? new EntityFreighterUS() : new EntityFreighterIJN());
	}
	
	private void addOilTankers(EntityGroupFleet f) {
		f.content.add(side == 0 ? new EntityOilTankerUS() : new EntityOilTankerIJN());
	}
	
	/**
	 * Ships are appended in a fixed order (battleships, carriers, then destroyers), and formUp
	 * runs only after the last one so it sees the whole group.
	 */
	public EntityGroupFleet createTaskForce(int destroyers, int battleships, int carriers) {
		EntityGroupFleet f = new EntityGroupFleet();
		
		for (; battleships >= 0; battleships--) {
			addBattleships(f);
		}
		
		for (; carriers >= 0; carriers--) {
			addCarriers(f);
		}
		
		for (; destroyers >= 0; destroyers--) {
			addDestroyers(f);
		}
		
		f.formUp();
		return f;
	}
	
	/**
	 * Convoys list freighters first, then oil tankers, then destroyer escorts, and are formed up
	 * the same way as task forces.
	 */
	public EntityGroupFleet createConvoy(int oilTankers, int freighters, int destroyers) {
		EntityGroupFleet f = new EntityGroupFleet();
		
		for (; freighters >= 0; freighters--) {
			addFreighters(f);
		}
		
		for (; oilTankers >= 0; oilTankers--) {
			addOilTankers(f);
		}
		
		for (; destroyers >= 0; destroyers--) {
			addDestroyers(f);
		}
		
		f.formUp();
		return f;
	}
	
}
