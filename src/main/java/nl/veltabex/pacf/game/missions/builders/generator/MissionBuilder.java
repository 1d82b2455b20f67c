/*
 * Turns a generated fleet into mission objectives inside a MissionContext. It writes the briefing
 * text, picks which ships count, labels each one as a goal, and wires their signals into logic
 * blocks whose outputs become win or lose signals. Attack goals win through an AND of destroy
 * signals and, without difficulty adjustment, lose through an OR of escape signals. Defense goals
 * lose on sunk signals and win from a timer, so both methods depend on the context's shared win
 * and lose logic.
 */
package nl.veltabex.pacf.game.missions.builders.generator;

import java.util.ArrayList;
import java.util.Random;

import nl.veltabex.designer.core.MapSignal;
import nl.veltabex.designer.core.MapSignalLogicMulti;
import nl.veltabex.designer.core.MapSignalLogicMulti.MultiLogicOperation;
import nl.veltabex.designer.core.MapSignalReference;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.entities.EntityDestroyer;
import nl.veltabex.pacf.entities.classes.ship.EntityGroupFleet;
import nl.veltabex.pacf.entities.classes.ship.EntityShip;
import nl.veltabex.pacf.entities.classes.ship.ShipType;
import nl.veltabex.pacf.reports.FleetDescription;
import nl.veltabex.pacf.reports.MissionTextBuilder;

public class MissionBuilder {
	/**
	 * Build a mission in which the player has to attack the specified fleet
	 * Assigns mission and escape triggers to the fleet's ships
	 * 
	 * @param title
	 *            mission title
	 * @param fleet
	 *            enemy ships
	 * @param ctx
	 *            context the triggers are added to
	 * @param keepAttacking
	 *            if false, only a part of the ships has to be destroyed on the lower difficulties
	 */
	public static void buildAttackMission(String title, EntityGroupFleet fleet, MissionContext ctx, boolean keepAttacking, boolean adjustToDifficulty) {
		MissionTextBuilder briefing = ctx.getBriefing();
		
		briefing.appendStyled("missionheader", title);
		briefing.append("\n\n");
		briefing.appendStyled("missionbody", "The enemy has ");
		briefing.append(new FleetDescription(fleet, true).toString());
		briefing.appendStyled("missionbody", " operating in the area.\n\n");
		
		// destroyers only count as targets when the fleet is a destroyer force
		boolean destroyersOptional = ShipType.classifyFleet(fleet.content) != ShipType.DESTROYER;
		
		//Create logic
		MapSignalLogicMulti attack = ctx.createLogicMulti();
		// The attack block ANDs every target's destroy signal, while the escape block ORs the
		// escape signals so any single one fires it.
		attack.operation = MultiLogicOperation.AND;
		
		MapSignalLogicMulti escape = ctx.createLogicMulti();
		escape.operation = MultiLogicOperation.OR;
		
		ArrayList<EntityShip> targets = new ArrayList<>();
		
		for (EntityShip s : fleet.content) {
			// When the fleet is not classified as a destroyer force, its destroyers are left out
			// of the targets, so they neither need sinking nor appear in the target briefing.
			if (destroyersOptional && s instanceof EntityDestroyer) {
				continue;
			}
			
			targets.add(s);
		}
		
		//Limit target count on lower difficulties
		if (!keepAttacking && MissionScene.missionState.getDifficulty() < 2) {
			// Only difficulties 0 and 1 reach here: 25 percent of the targets must be sunk on 0
			// and 50 percent on 1.
			int percentage = MissionScene.missionState.getDifficulty() == 0 ? 25 : 50;
			int all = targets.size();
			
			// The product is truncated, so 3 targets at 25 percent give 0.75, which becomes 0 and
			// is then raised to the one-ship minimum.
			int need = (int) ((all / 100f) * percentage);
			
			if (need <= 0) need = 1;
			
			//Remove ships until we have the amount we want, randomly
			while (need < all) {
				// Removes a random remaining index and shrinks the bound with it, so nextInt stays
				// inside the list and the loop ends with exactly need targets.
				targets.remove(new Random().nextInt(all));
				
				all--;
			}
		}
		
		briefing.appendStyled("missionbody", "You are ordered to find and destroy at least ");
		briefing.append(new FleetDescription(targets, false).toString());
		briefing.appendStyled("missionbody", ".\n\n");
		
		if (!adjustToDifficulty) {
			briefing.appendStyled("missionbody", "They pose a serious threat to other operations and must be completely destroyed, letting one of them escape means mission failure!");
		}
		
		//Attach logic to ships
		for (EntityShip s : targets) {
			// Each target's new signal is stored in its destroySignal field and referenced by the
			// attack AND, adding one required input per ship.
			MapSignal d = s.destroySignal = ctx.createSignal("Destroyed " + s.getName(false));
			attack.signals.add(new MapSignalReference(d));
			
			if (!adjustToDifficulty) {
				MapSignal esc = s.escapeSignal = ctx.createSignal(s.getName(false) + " has escaped");
				escape.signals.add(new MapSignalReference(esc));
			}
			
			s.setTopLabel("GOAL (Attack)");
		}
		
		//Add win, lose triggers
		MapSignal attackSignal = ctx.addWinSignal(title + " completed (attack ships)");
		// The output is a win signal, so it joins the context's win AND and the mission also needs
		// every other win input. The radio message repeats the signal's name with a secondsdelay
		// of 2.
		attack.output = attackSignal;
		
		ctx.addRadioMessage(null, 2, attackSignal, attackSignal.name);
		
		if (!adjustToDifficulty) {
			MapSignal escapeSignal = ctx.addLoseSignal(title + " failed (a ship escaped)");
			escape.output = escapeSignal;
			
			ctx.addRadioMessage(null, 2, escapeSignal, escapeSignal.name);
		}
	}
	
	public static void buildDefenseMission(String title, EntityGroupFleet fleet, MissionContext ctx, boolean requiresAll, boolean adjustDifficulty) {
		int missionState = MissionScene.missionState.getDifficulty();
		
		MissionTextBuilder briefing = ctx.getBriefing();
		
		briefing.appendStyled("missionheader", title);
		briefing.append("\n\n");
		
		// destroyers only count as assets to defend when the fleet is a destroyer force
		boolean destroyersOptional = false;
		
		FleetDescription d = new FleetDescription(fleet, true);
		
		briefing.appendStyled("missionbody", "Operating in the area is ");
		briefing.appendStyled("missionbody", d.toString());
		briefing.appendStyled("missionbody", " which must be defended against any enemy attacks.\n\n");
		
		// This check runs after the first description, so the briefing still lists the whole fleet
		// while destroyers are skipped below unless the fleet is a destroyer force.
		if (ShipType.classifyFleet(fleet.content) != ShipType.DESTROYER) {
			destroyersOptional = true;
		}
		
		//Create logic
		MapSignalLogicMulti defend = ctx.createLogicMulti();
		// With requiresAll, the OR block fires the lose output as soon as any guarded ship's sunk
		// signal fires; otherwise the AND block needs all of them.
		defend.operation = requiresAll ? MultiLogicOperation.OR : MultiLogicOperation.AND;
		
		ArrayList<EntityShip> ships = new ArrayList<>();
		// Difficulty plus one ships are guarded, so difficulty 1 wires the first two eligible
		// ships in fleet order and then breaks out of the loop.
		int keepAmount = missionState + 1;
		
		for (EntityShip s : fleet.content) {
			if (destroyersOptional && s instanceof EntityDestroyer) {
				continue;
			}
			
			MapSignal sunk = ctx.createSignal(s.getName(false) + " is sunk");
			defend.signals.add(new MapSignalReference(sunk));
			s.destroySignal = sunk;
			
			ships.add(s);
			
			if (!adjustDifficulty) {
				// The escape field points at the same sunk signal, so an escape feeds the same
				// lose input as a sinking.
				s.escapeSignal = s.destroySignal;
			}
			
			s.setTopLabel("GOAL (Defend)");
			
			keepAmount--;
			
			if (keepAmount <= 0) {
				break;
			}
		}
		
		// The description is rebuilt from the guarded ships only, so the survive list matches the
		// ships wired above.
		d = new FleetDescription(ships, false);
		
		briefing.appendStyled("missionbody", "See to it that at least ");
		briefing.append(d.toString());
		briefing.appendStyled("missionbody", " survive the battle.\n\n");
		
		if (!adjustDifficulty) {
			briefing.appendStyled("missionbody", "These assets are vital to operations in the area, prevent them from taking heavy damage that requires them to escape the scene!\n\n");
		}
		
		MapSignal fleetSunk = ctx.addLoseSignal(title + " Failed! (defend fleet)");
		defend.output = fleetSunk;
		
		ctx.addRadioMessage(null, 2, fleetSunk, fleetSunk.name);
		
		//Timed win trigger
		MapSignal success = ctx.addTimer(null, 0, missionState == 0 ? 10 : 25, title + " completed (defend fleet)");
		ctx.addRadioMessage(null, 2, success, success.name);
		
		ctx.addWinTrigger(success);
	}
}
