/*
 * Tracks the aircraft and ammo chosen in the hangar and moves the camera and highlight to match.
 * The constructor filters the selectable aircraft, gives the SpringCamera to the world and runs
 * InitTask, whose initScene builds the HangarScene and one marker per aircraft and weapon entry.
 * HangarScreen calls selectDefaultsValid, the next/previous steppers, and update each frame. Every
 * selection passes through applySelection, which points the camera at the marker, retargets the
 * easing and picks a tint from the usability checks.
 */
package nl.veltabex.pacf.display;

import app.base.World;
import app.moga.util.Color2;
import app.moga.util.ItemCycler;
import app.effects.ParticleEffects;
import app.host.Host;
import app.scene.api.Node;
import app.base.AppState;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.classes.aircraft.EntityFighter;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.pacf.resources.AircraftResource;
import nl.veltabex.pacf.resources.ResourceAvailability;
import nl.veltabex.pacf.resources.WeaponResource;
import nl.veltabex.pacf.resources.ResourceEntry;
import app.camera.DampedVector;
import app.camera.SpringCamera;
import nl.veltabex.types.Vector3;

import java.util.ArrayList;

/**
 * Keeps track of the aircraft and ammo selected in the hangar scene.
 */
public class LoadoutController {
    /**
     * tintColor gets SELECTED_TINT when canUseAmmo or canUseAircraft accepts the resource, and
     * IDLE_TINT otherwise.
     */
    private static final Color2 SELECTED_TINT =new Color2(.81f,.8f,.8f,1f);
    private static final Color2 IDLE_TINT =new Color2(1.5f,.2f,0.2f,1f);

    private HangarScene scene;
    /**
     * highlightColor is assigned only on a hard selection, so it keeps the initial selection's
     * tint, while tintColor follows every selection.
     */
    private Color2 highlightColor;
    private Color2 tintColor;
    private AircraftResource selectedAircraft;
    private WeaponResource selectedAmmo;
    private final float lockDuration = 2;
    private DampedVector easing;
    private TrackMarker selectedMarker;
    private final SpringCamera camera = new SpringCamera(new FixedLimits(), lockDuration);
    private final ArrayList<TrackMarker> markers = new ArrayList<TrackMarker>();
    /**
     * Stays false until the first update, which snaps to the default aircraft once.
     */
    private boolean initialized=false;
    private final ArrayList<AircraftResource> aircraftList = new ArrayList<AircraftResource>();
    private final ResourceAvailability availability;
    private World world;
    private boolean requireAmmo;

    private final ItemCycler<AircraftResource> aircraftChooser;
    private final ItemCycler<WeaponResource> ammoChooser;

    public LoadoutController(ResourceAvailability inventory,World world,boolean requireAmmo){
        this.availability = inventory;
        this.world = world;
        this.requireAmmo = requireAmmo;

        // Only selectable aircraft enter the cycler and get markers, but every weapon entry does,
        // whatever its stock.
        for(AircraftResource res : inventory.getAircraftEntries()){
            if (res.isSelectable()){
                aircraftList.add(res);
            }
        }

        aircraftChooser = new ItemCycler<AircraftResource>(aircraftList);
        ammoChooser = new ItemCycler<WeaponResource>(inventory.getWeaponEntries());

        this.world.setCameraState(camera);

        // scene, easing and markers stay null until InitTask's execute has called initScene.
        new InitTask(this,this.world).run();
    }

    final void initScene() {
        scene = new HangarScene(world);
        easing = new DampedVector(scene.getAnchor(), 8f, 0.2f);

        selectDefaults();
    }

    private void selectDefaults(){
        Vector3 weaponSpot = new Vector3(-3.4f, 18f, 0.4f);

        for (AircraftResource res : aircraftList){
            EntityFighter ent = res.getAircraftModel().createFighter(availability.createEntity());

            markers.add(new AircraftMarker(
                    scene.getModel(),
                    ent,
                    res,
                    weaponSpot,
                    scene.getSpawner()));
        }

        Vector3 planeSpot = new Vector3(3.4f, 18f, 0f);

        // Each weapon class picks a cart model, and any class other than bomb or torpedo gets the
        // rocket cart.
        for (WeaponResource res : availability.getWeaponEntries()){
            Node node;

            if (res.getWeaponClass() == EntityBomb.class){
                node = AppState.currentScene.loadModel("raw/bombcart_obj",null, ParticleEffects.getLightEffectHigh(), MissionScene.cartTexture,null,null,false);
            }
            else if (res.getWeaponClass() == EntityTorpedo.class){
                node= AppState.currentScene.loadModel("raw/torpedocart_obj",null, ParticleEffects.getLightEffectHigh(), MissionScene.cartTexture,null,null,false);
            }
            else {
                //Rocket
                node = AppState.currentScene.loadModel("raw/rocketcart_obj",null, ParticleEffects.getLightEffectHigh(), MissionScene.cartTexture,null,null,false);
            }

            markers.add(new ResourceMarker(scene.getModel(),node,planeSpot,scene.getSpawner(),res));
        }

        // Needs at least one marker, since ArrayList.get(0) throws on an empty list; aircraft
        // markers are added first, so the first aircraft is chosen whenever one exists.
        selectedMarker = markers.get(0);
    }

    public String getAmmoTypeName(){
        Class type = getSelectedAmmo().getWeaponClass();

        if (type == EntityBomb.class){
            return Host.getString(R.string.ammo_typename_bomb);
        }
        else if (type == EntityTorpedo.class){
            return Host.getString(R.string.ammo_typename_torpedo);
        }
        else if (type == EntityRocket.class){
            return Host.getString(R.string.ammo_typename_rocket);
        }
        else {
            // Weapon classes other than bomb, torpedo and rocket raise this exception.
            throw new RuntimeException("HS-GSW_UKN");
        }
    }

    public WeaponResource getSelectedAmmo() {
        return selectedAmmo;
    }

    public AircraftResource getSelectedAircraft() {
        return selectedAircraft;
    }

    /**
     * The four steppers pass true for next and false for previous to their cycler, look up the
     * marker of the returned entry and apply it softly, so the camera and highlight ease over.
     */
    public void nextAircraft(){
        AircraftResource res = aircraftChooser.cycle(selectedAircraft,true);

        applySelection(findMarker(res),false);
    }

    public void nextAmmo(){
        WeaponResource res = ammoChooser.cycle(selectedAmmo,true);

        applySelection(findMarker(res),false);
    }

    public void previousAircraft(){
        AircraftResource res = aircraftChooser.cycle(selectedAircraft,false);

        applySelection(findMarker(res),false);
    }

    public void previousAmmo(){
        WeaponResource res = ammoChooser.cycle(selectedAmmo,false);

        applySelection(findMarker(res),false);
    }

    /**
     * Picks the first aircraft with nonzero stock, then the first ammo that canUseAmmo accepts.
     * The aircraft must come first because ammo usability checks the selected aircraft's
     * hardpoints. When ammo is not required, no ammo is assigned here and the result is still
     * true.
     */
    public boolean selectDefaultsValid(){
        //Pick the first aircraft that can be used.
        for (AircraftResource aircraft : aircraftList){
            if (canUseAircraft(aircraft)){
                selectedAircraft = aircraft;
                break;
            }
        }

        if (selectedAircraft==null){
            return false;
        }

        for (WeaponResource weapon : availability.getWeaponEntries()){
            if (canUseAmmo(weapon)){
                selectedAmmo = weapon;
                break;
            }
        }

        return !requireAmmo || selectedAmmo!=null;
    }

    /**
     * The blend weight is 1 - distance/10, clamped to [0, 1]: a distance of 0 gives 1, 4 gives
     * 0.6, and 10 or more gives 0.
     */
    private void updateHighlight(float dt){
        easing.step(dt);

        float dist = easing.distance();

        dist = 1 -dist/10;

        if (dist>1){
            dist=1;
        }
        else if (dist<0){
            dist=0;
        }

        Color2 highlight =scene.getHighlightColor();

        highlight.lerp(highlightColor,tintColor,dist);
    }

    /**
     * A soft selection only retargets the easing, so the highlight fades with distance; a hard one
     * also copies the tint to highlightColor and snaps the easing onto the anchor.
     */
    private void applySelection(TrackMarker selected,boolean hard){
        selectedMarker = selected;
        camera.setPositions(selectedMarker.start,selectedMarker.end,hard);
        easing.setTarget(selectedMarker.anchor);

        if (selected instanceof ResourceMarker){
            //Set the tint.
            WeaponResource ammo = ((ResourceMarker)selected).getResource();

            // The ammo tint depends on the currently selected aircraft: zero stock or no matching
            // hardpoint yields IDLE_TINT.
            tintColor = canUseAmmo(ammo) ? SELECTED_TINT : IDLE_TINT;

            selectedAmmo = ammo;
        }
        else{
            AircraftResource res = ((AircraftMarker)selected).getResource();

            //Set the tint.
            tintColor = canUseAircraft(res) ? SELECTED_TINT : IDLE_TINT;

            selectedAircraft=res;
        }

        if (hard){
            highlightColor = tintColor;
            easing.snapTo(selectedMarker.anchor);
        }
    }

    /**
     * The hard selection has to precede updateHighlight, which blends from highlightColor.
     */
    public void update(float dt) {
        if (!initialized){
            //The camera will rotate to the default aircraft.
            applySelection(findMarker(selectedAircraft),true);

            initialized=true;
        }

        camera.setSmoothing(dt);
        updateHighlight(dt);
        scene.advance(dt);
    }

    /**
     * Returns the first marker that matches the entry, or null when none does.
     */
    private TrackMarker findMarker(ResourceEntry entry){
        for(TrackMarker marker : markers){
            if (marker.matches(entry)){
                return marker;
            }
        }

        return null;
    }

    /**
     * Rejects the ammo when ammo is not required, when no aircraft or aircraft model is selected,
     * when the aircraft lacks hardpoints for the weapon class, or when the stock is zero.
     */
    private boolean canUseAmmo(WeaponResource ammo){
        if (!requireAmmo){
            return false;
        }

        //Can we use this ammo with the selected aircraft?
        if (getSelectedAircraft()==null || getSelectedAircraft().getAircraftModel()==null){
            return false;
        }

        if (!getSelectedAircraft().getAircraftModel().hardpoints.hasPoints(ammo.getWeaponClass())){
            return false;
        }

        return ammo.getCount() !=0;
    }

    private boolean canUseAircraft(AircraftResource aircraft){
        return aircraft.getCount() !=0;
    }
}
