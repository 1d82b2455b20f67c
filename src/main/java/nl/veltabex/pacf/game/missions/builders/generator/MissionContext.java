/*
 * Owns the map model being generated and the shared objective wiring. The constructor creates a
 * Win and a Lose signal driven by an AND block and an OR block, and the add methods attach further
 * signals to those blocks. Every signal, logic block, timer, radio message and the randomized
 * weather is registered on the map as it is made, so callers only need getMap once building is
 * done.
 */
package nl.veltabex.pacf.game.missions.builders.generator;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.designer.core.MapSignal;
import nl.veltabex.designer.core.MapSignalLogicMulti;
import nl.veltabex.designer.core.MapSignalLogicMulti.MultiLogicOperation;
import nl.veltabex.designer.core.MapSignalReference;
import nl.veltabex.designer.core.MapTimer;
import nl.veltabex.pacf.Weather;
import nl.veltabex.pacf.radio.MapPacificFighterRadioMessage;
import nl.veltabex.pacf.radio.MapPacificFighterRadioMessages;
import nl.veltabex.pacf.reports.MissionTextBuilder;

/**
 * Context in which mission objectives are built
 * Keeps records of triggers, weather and briefing text
 */
public class MissionContext {
	private final MapSignalLogicMulti winLogic = new MapSignalLogicMulti();
	private final MapSignalLogicMulti loseLogic = new MapSignalLogicMulti();
	
	protected final MapModel map = new MapModel();
	private final MissionTextBuilder briefing = new MissionTextBuilder();
	
	private final MapPacificFighterRadioMessages radioMessages;
	
	public MissionContext() {
		// Win needs all of its inputs while lose needs any one, so each added win signal is one
		// more requirement and each added lose signal is one more way to fail.
		this.winLogic.operation = MultiLogicOperation.AND;
		this.loseLogic.operation = MultiLogicOperation.OR;
		
		//Create initial triggers
		MapSignal win = createSignal("Win");
		this.map.triggerWin = win;
		
		winLogic.output = win;
		
		MapSignal lose = createSignal("Lose");
		this.map.triggerLose = lose;
		
		loseLogic.output = lose;
		
		// These two blocks are registered by hand because they are not built through
		// createLogicMulti.
		this.map.processingMulti.add(loseLogic);
		this.map.processingMulti.add(winLogic);
		
		//Create radio manager
		radioMessages = new MapPacificFighterRadioMessages();
		radioMessages.name = "Generated radio msgs";
		
		this.map.map.add(radioMessages);
		
		Weather w = new Weather();
		w.randomize();
		
		this.map.map.add(w);
	}
	
	public void addRadioMessage(EntityVisual source, int secondsdelay, MapSignal trigger, String message) {
		MapPacificFighterRadioMessage msg = new MapPacificFighterRadioMessage();
		msg.source = source;
		msg.secondsdelay = secondsdelay;
		msg.trigger = trigger;
		msg.message = message;
		
		radioMessages.messages.add(msg);
	}
	
	public MissionTextBuilder getBriefing() {
		return briefing;
	}
	
	public MapModel getMap() {
		// The briefing text is copied on each call, so text appended later only reaches the map on
		// the next call.
		this.map.briefingText = briefing.toString();
		
		return this.map;
	}
	
	public MapSignal addWinSignal(String name) {
		MapSignal s = createSignal(name);
		winLogic.signals.add(new MapSignalReference(s));
		
		return s;
	}
	
	/**
	 * Unlike addWinSignal, this takes a signal made elsewhere, such as a timer output, and only
	 * adds it to the win AND.
	 */
	public MapSignal addWinTrigger(MapSignal signal) {
		winLogic.signals.add(new MapSignalReference(signal));
		
		return signal;
	}
	
	public MapSignal addLoseSignal(String name) {
		MapSignal s = createSignal(name);
		loseLogic.signals.add(new MapSignalReference(s));
		
		return s;
	}
	
	/**
	 * Create a timer
	 */
	public MapSignal addTimer(MapSignal trigger, int seconds, int minutes, String name) {
		MapTimer timer = new MapTimer();
		timer.trigger = trigger;
		timer.seconds = seconds;
		timer.minutes = minutes;
		timer.output = createSignal(name);
		timer.output.name = name;
		
		this.map.map.add(timer);
		
		return timer.output;
	}
	
	public MapSignal createSignal(String name) {
		MapSignal s = new MapSignal();
		s.name = name;
		
		this.map.signals.add(s);
		
		return s;
	}
	
	public MapSignalLogicMulti createLogicMulti() {
		MapSignalLogicMulti multi = new MapSignalLogicMulti();
		
		this.map.processingMulti.add(multi);
		
		return multi;
	}
}
