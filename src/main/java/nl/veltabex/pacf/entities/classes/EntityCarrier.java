/*
 * Carrier that hosts an air wing and brings aircraft up to the deck on an elevator. Each active
 * update moves the elevator node, and any aircraft riding it, to the elevator's current height. It
 * then lets the AirWingController run its launches, starts the next launch, and parks the aircraft
 * once the elevator arrives. parkedAircraft, elevatorAircraft and the elevator SteeredValue carry
 * the launch state from one update to the next. The controller listens to the world's visuals from
 * onActivate until onRelease.
 */
package nl.veltabex.pacf.entities.classes;

import app.camera.BaseCamera;
import app.camera.OrbitCamera;
import app.scene.api.Node;
import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.SteeredValue;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.air.AirWingController;
import nl.veltabex.pacf.air.AirWingHost;
import nl.veltabex.pacf.air.WireIndicator;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftActionCarrierLaunch;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftActionLand;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftActionWaitForElevator;
import nl.veltabex.pacf.entities.classes.aircraft.AircraftActionWaitForLaunchByUser;
import nl.veltabex.pacf.entities.classes.aircraft.EntityAircraft;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.pacf.resources.ResourceAvailability;
import nl.veltabex.types.Vector3;

public abstract class EntityCarrier extends EntityShipAirstrip implements AirWingHost {
    /**
     * Aircraft parked on deck after its elevator ride. It is cleared when the aircraft is
     * destroyed or no longer parked, or when addAircraft is passed this aircraft.
     */
    EntityAircraft parkedAircraft = null;
    protected Node elevatorNode = null;
    protected float deckHeight = 0;
    /**
     * Aircraft on the elevator. Only one rides at a time, and update keeps its z locked to the
     * elevator.
     */
    EntityAircraft elevatorAircraft = null;


    /**
     * Four wires placed 3 units apart, at y -40, -37, -34 and -31. Each starts 2 units inside the
     * bounds' minimum x, is 4 units narrower than the bounds, and sits 0.1 above the deck.
     */
    public WireIndicator[] arrestorWires = new WireIndicator[4];
    protected float launchElevation;
    /**
     * Steered towards launchElevation while an aircraft is being loaded, and otherwise back to
     * deckHeight. Its current value drives the elevator node's z.
     */
    protected final SteeredValue elevator;
    protected final AirWingController carrierControl;

    public EntityCarrier(Entity owner, String carrierMesh, float frameRate) {
        super(owner, carrierMesh, 0.8f, frameRate);
        // Fleet carriers use 3500; isLightCarrier overrides drop this to 1500.
        this.cullRange = 3500;
        if (isLightCarrier())
            this.cullRange = 1500;
        this.maxSpeed = 35;
        this.turnRadius = 22.0f;
        // deckOffset was already filled in by the EntityShipAirstrip constructor from the hull
        // box, so it is valid here.
        this.deckHeight = deckOffset.z;
        this.launchElevation = 3.9f;
        this.smokeEffect.setSize(1, 3);


        this.shipTypeName = MessageQueue.format(Resources2.Strings.name_carrier_ship_type, null);
        this.elevator = new SteeredValue(world, this, 1.5f);

        arrestorWires[0] = new WireIndicator(world, this, new Vector3(node.getBounds().getMin().x + 2, -40, deckOffset.z + .1f), node.getBounds().getWidth() - 4);
        arrestorWires[1] = new WireIndicator(world, this, new Vector3(node.getBounds().getMin().x + 2, -37, deckOffset.z + 0.1f), node.getBounds().getWidth() - 4);
        arrestorWires[2] = new WireIndicator(world, this, new Vector3(node.getBounds().getMin().x + 2, -34, deckOffset.z + 0.1f), node.getBounds().getWidth() - 4);
        arrestorWires[3] = new WireIndicator(world, this, new Vector3(node.getBounds().getMin().x + 2, -31, deckOffset.z + 0.1f), node.getBounds().getWidth() - 4);
        // elevatorNode is still null at this point. update dereferences it on every active frame,
        // so a subclass must assign it before the carrier becomes active.
        carrierControl = new AirWingController(this);
    }

    /**
     * Light carriers cull targets at a shorter range; the fleet carriers here are not.
     */
    protected boolean isLightCarrier() {
        return false;
    }

    /**
     * Orbit camera centred on the elevator node. It cannot come closer than 1.5 times the
     * carrier's scale.
     */
    public BaseCamera createElevatorControl() {
        OrbitCamera camera = new OrbitCamera(this, elevatorNode);
        camera.setMinDistance(getScale() * 1.5f);
        camera.configure(0, 10, "Carrier elevator");
        return camera;
    }

    /**
     * Runs one step of the launch state machine per update and returns at the first condition that
     * is not yet met. The order is: the controller is empty, so the elevator goes to the deck;
     * stale references are dropped; the elevator is busy; the deck is blocked; the elevator is not
     * yet raised; no aircraft is ready.
     */
    void updateLaunchSequence() {
        if (!isActive()) return;

        // With nothing left in the air wing, the elevator is simply parked at deck height.
        if (!carrierControl.hasAircraft()) {
            elevator.setTarget(deckHeight);
            return;
        }

        if (parkedAircraft != null && (parkedAircraft.isDestroyed() || !parkedAircraft.isParked()))
            parkedAircraft = null;

        if (elevatorAircraft != null && (elevatorAircraft.isDestroyed() || !elevatorAircraft.isParked()))
            elevatorAircraft = null;

        // An aircraft already on the elevator must be parked before the next one is loaded.
        if (elevatorAircraft != null) return;

        // The deck stays blocked until the parked aircraft has moved along y to at least
        // landingHeight + 5. With the default landingHeight of 5, it must reach y 10.
        if (parkedAircraft != null && parkedAircraft.getNodePosition().y < landingHeight + 5) {
            return;
        }


        // An aircraft is taken only once the elevator's current value equals launchElevation.
        // Until then each call just keeps the target set.
        if (elevator.getCurrent() != launchElevation) { //waiting for elevator.
            elevator.setTarget(launchElevation);
            return;
        }
        EntityAircraft aircraft = carrierControl.takeAircraft();
        if (aircraft == null) return;  //no ready aircraft.

        aircraft.prepareLaunch();
        // Parenting the aircraft to the carrier node makes the position reset below local to the
        // carrier.
        getNode().addChild(aircraft.getNode());


        // Three actions are inserted into the aircraft's action list: waiting for the elevator,
        // waiting for the user's launch, and the carrier launch. Landing is appended with add so
        // that it comes after them.
        aircraft.actions.insert(new AircraftActionCarrierLaunch(aircraft, carrierControl));
        aircraft.actions.insert(new AircraftActionWaitForLaunchByUser(aircraft, carrierControl));
        aircraft.actions.insert(new AircraftActionWaitForElevator(aircraft, carrierControl));
        aircraft.actions.add(new AircraftActionLand(aircraft));


        elevatorAircraft = aircraft;


        //reset position
        aircraft.getNodePosition().x = 0;
        aircraft.getNodePosition().y = landingHeight;

        aircraft.getNodePosition().z = elevator.getCurrent() + aircraft.launchOffset;

        aircraft.getNodeAngles().x = aircraft.launchHeading;
        // The loaded elevator is sent back down. parkLaunchedAircraft acts when it reaches that
        // target.
        elevator.setTarget(deckHeight);
    }

    /**
     * Counts the aircraft on deck and on the elevator, as well as those the controller still
     * holds.
     */
    public boolean hasAircraft() {
        return parkedAircraft != null || elevatorAircraft != null || carrierControl.hasAircraft();
    }


    /**
     * Moves the elevator aircraft to the parked slot only when the elevator is at its target and
     * the slot is free. Otherwise it waits for a later update.
     */
    void parkLaunchedAircraft() {
        if (elevatorAircraft == null || !elevator.isAtTarget()) return;    //is an aircraft in elevator?

        if (parkedAircraft != null) return; //is current aircraft still parked?

        parkedAircraft = elevatorAircraft;
        parkedAircraft.flightState = EntityAircraft.AircraftState.PARKED;
        elevatorAircraft = null;

        if (!parkedAircraft.isAirborne()) {
            if (world.getPhase() != getSide())
                isAlive();
        }
    }


    @Override
    public void onRelease() {
        super.onRelease();
        world.allVisuals.removeListener(carrierControl);
    }

    @Override
    public void addAircraft(EntityAircraft aircraft) {
        if (this.parkedAircraft == aircraft) this.parkedAircraft = null;
    }


    @Override
    public void configureHull() {
        this.setDamage(MissionScene.missionStateDisplay.carrierDamage);
    }


    @Override
    public boolean update() {
        if (isActive()) {
            elevatorNode.position().z = elevator.getCurrent();
            if (elevatorAircraft != null)
                elevatorAircraft.getNodePosition().z = elevator.getCurrent() + elevatorAircraft.launchOffset;
            carrierControl.updateLaunch();
            updateLaunchSequence();
            parkLaunchedAircraft();
        }
        return super.update();
    }


    @Override
    public void tick() {
        // Hands the controller the carrier's position and cull range before the base tick.
        carrierControl.cullTargets(getPosition(), cullRange);
        super.tick();
    }

    @Override
    public WireIndicator[] getWires() {
        return arrestorWires;
    }

    @Override
    public float getRange() {
        return deckOffset.z;
    }

    @Override
    public AirWingController getController() {
        return carrierControl;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        world.allVisuals.addListener(carrierControl);
    }

    @Override
    public void onEntityDetected(Entity detected, float distance) {
        super.onEntityDetected(detected, distance);
        // Every detected aircraft is offered to the controller, in addition to the warship's gun
        // handling in super.
        if (detected instanceof EntityAircraft) carrierControl.tryEngage((EntityAircraft) detected);
    }

    @Override
    public void activate(boolean enableBanner) {
        super.activate(enableBanner);
        if (resources != null) {
            this.resources.activate(enableBanner);
            carrierControl.setResources(resources);
        } else {
            this.resources = carrierControl.getResources();
        }
    }
}
