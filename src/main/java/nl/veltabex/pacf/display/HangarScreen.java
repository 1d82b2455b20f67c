/*
 * Menu screen for picking the aircraft, ammo and plane count of a mission in front of the hangar
 * world. tryStart first lets LoadoutController choose usable defaults, then either starts the
 * screen or runs onCancel; attachTo then refreshes the screen and binds the B, A and Start keys.
 * Button listeners change the selection through the controller or the count methods and then call
 * refresh, which clamps the count and rewrites the labels. confirm copies count, aircraft and ammo
 * into the Loadout builder before running onConfirm.
 */
package nl.veltabex.pacf.display;

import app.base.Menu;
import app.base.World;
import app.base.FloatListener;
import app.base.MogaInput;
import app.base.Game3dActivity;
import app.physics.listeners.ActionHandler;
import app.host.Host;
import nl.veltabex.gfx.android.core.menu.InputKeys;
import nl.veltabex.gfx.android.core.menu.TextButton;
import nl.veltabex.gfx.android.core.menu.TextItem;
import nl.veltabex.gfx.android.core.menu.MenuItem;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.game.missions.builders.Loadout;
import nl.veltabex.pacf.loadout.LoadoutPanel;
import nl.veltabex.pnfce.release.R;
import nl.veltabex.pacf.resources.ResourceAvailability;

/**
 * Screen in which the aircraft, ammo and number of planes for a mission are chosen.
 */
public class HangarScreen extends Menu implements FloatListener {
    private static final int DEFAULT_COUNT = 2;

    private TextButton planeButton;
    private TextButton weaponButton;
    private TextButton countButton;
    private TextButton playButton;
    private TextItem headerLabel;
    private TextItem callsignLabel;
    /**
     * Private world named "hngr" that holds the hangar scene and camera; getDefaultScreen returns
     * it.
     */
    private final  World world = new World("hngr");
    /**
     * selectedCount is what the count button shows. savedCount keeps the player's last explicit
     * choice, so clampCount can restore it after a smaller stock has lowered selectedCount.
     */
    private int selectedCount = DEFAULT_COUNT;
    private int savedCount = selectedCount;

    private final ResourceAvailability availability;
    private final boolean weaponsEnabled;
    private final Loadout missionBuilder;
    private final Runnable onConfirm;
    private final Runnable onCancel;
    private LoadoutPanel loadoutPanel;

    final LoadoutController controller;

    public HangarScreen(int headerString,ResourceAvailability availability,Loadout missionBuilder,Runnable onConfirm,Runnable onCancel,boolean weaponsEnabled){
        this.weaponsEnabled = weaponsEnabled;
        this.availability = availability;
        this.missionBuilder = missionBuilder;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;

        controller = new LoadoutController(availability,world,weaponsEnabled);

        // Registers this FloatListener as the world's ticker; its onProgress advances input, menu
        // items and the controller.
        world.ticker = this;

        // Must run before the setText calls below, which use the labels and buttons it creates.
        buildWidgets();

        headerLabel.setText(Host.getString(headerString));

        playButton.setListener(new ConfirmListener(this));
        if (weaponsEnabled){
            weaponButton.setListener(new AmmoButtonListener(this));
        }
        else{
            weaponButton.setVisibility(MenuItem.Visibility.HIDDEN);
        }
        planeButton.setListener(new AircraftButtonListener(this));
        countButton.setListener(new CountButtonListener(this));
        callsignLabel.setText("Callsign: "+missionBuilder.getName());
    }

    /**
     * Steps down and wraps from 0 to the full aircraft stock without the cap of 4; refresh's
     * clampCount then applies the caps. For example, with a stock of 6, a count of 0 becomes 6 and
     * is shown as 4, while savedCount stays 6.
     */
    final void decrementCount() {
        int upper = controller.getSelectedAircraft().getCount();

        //Cycle down.
        --selectedCount;

        if (selectedCount < 0){
            selectedCount = upper;
        }

        savedCount = selectedCount;

        refresh();
    }

    final void incrementCount() {
        //Cycle through.
        int upper = controller.getSelectedAircraft().getCount();
        // With weapons on, a smaller ammo stock becomes the limit: 3 aircraft and 1 ammo give the
        // cycle 1, 0.
        if (weaponsEnabled && controller.getSelectedAmmo().getCount() < upper){
            upper = controller.getSelectedAmmo().getCount();
        }

        ++selectedCount;
        savedCount=selectedCount;

        // Wraps to 0 above 4 or above the aircraft (or, with weapons, ammo) stock; for example, with
        // a stock of 3 the order is 1, 2, 3, 0.
        if (selectedCount > 4 || selectedCount>upper){
            //Cycle back.
            selectedCount = 0;
            savedCount = 0;
        }

        refresh();
    }

    /**
     * Writes the current count, which may be 0, and the aircraft into the builder; the ammo is
     * written only with weapons enabled, otherwise the escort resource is set to null.
     */
    final void confirm() {
        missionBuilder.setCount(selectedCount);

        if (weaponsEnabled) {
            missionBuilder.setEscortResource(controller.getSelectedAmmo());
        }
        else{
            missionBuilder.setEscortResource(null);
        }

        missionBuilder.setAircraftResource(controller.getSelectedAircraft());

        onConfirm.run();
    }


    /**
     * Derives the shown count from savedCount and the stocks, capped at the smaller of the
     * aircraft stock and 4, and with weapons also at the ammo stock. Example: with saved 3,
     * switching to an aircraft with stock 1 shows 1, and switching on to one with stock 5 restores
     * 3.
     */
    private void clampCount(){
        int maxCount = controller.getSelectedAircraft().getCount();

        //At most 4 planes.
        if (maxCount>4){
            maxCount=4;
        }

        if (savedCount>selectedCount){
            //Try to restore the previous selection.
            selectedCount=savedCount;
        }

        //Ensure the Aircraft capacity is respected.
        if (selectedCount > maxCount){
            selectedCount = maxCount;
        }

        if (weaponsEnabled){
            //Ensure the ammo capacity is not exceeded.
            int maxAmmo = controller.getSelectedAmmo().getCount();

            if (selectedCount > maxAmmo){
                selectedCount = maxAmmo;
            }
        }
    }

    /**
     * The four buttons form a row at y 10, from x 12.5 to 87.5 in steps of 25, each scaled 22 by
     * 10; the header and callsign labels sit near the top.
     */
    private void buildWidgets(){
        loadoutPanel = new LoadoutPanel(this);
        playButton = new TextButton("play",0);
        countButton = new TextButton("count",0);
        weaponButton = new TextButton("weapon",0);
        planeButton = new TextButton("plane",0);

        planeButton.setPosition(12.5f,10);
        countButton.setPosition(37.5f,10);
        weaponButton.setPosition(62.5f,10);
        playButton.setPosition(87.5f,10);

        planeButton.setScale(22,10,false);
        countButton.setScale(22,10,false);
        weaponButton.setScale(22,10,false);
        playButton.setScale(22,10,false);

        addComponent(planeButton);
        addComponent(countButton);
        addComponent(weaponButton);
        addComponent(playButton);

        bringToFront(planeButton);
        bringToFront(countButton);
        bringToFront(weaponButton);
        bringToFront(playButton);

        headerLabel = TextItem.create(50,"header",0);
        callsignLabel = TextItem.create(50,"callsign",0);

        headerLabel.setPosition(10,90);
        headerLabel.setUniformScale(7);
        callsignLabel.setPosition(10,85);
        callsignLabel.setUniformScale(5);

        addComponent(headerLabel);
        addComponent(callsignLabel);
    }

    /**
     * Runs after every selection change and on attach; clampCount comes first so the count and
     * play labels show the capped value.
     */
    final void refresh(){
        clampCount();

        planeButton.setText(controller.getSelectedAircraft().getTypeName());
        if (weaponsEnabled) {
            weaponButton.setText(controller.getAmmoTypeName());
            weaponButton.setVisibility(MenuItem.Visibility.VISIBLE);
        }
        else{
            weaponButton.setVisibility(MenuItem.Visibility.HIDDEN);
        }
        countButton.setText(Integer.toString(selectedCount) + "x");

        // The play label reads OK for a nonzero count and Cancel for 0; in both cases the button
        // runs confirm.
        final int resId = (selectedCount != 0) ? R.string.ButtonOk : R.string.button_cancel;

        playButton.setText(MessageQueue.format(resId ,null));

        loadoutPanel.setAvailability(availability);
    }

    @Override
    protected World getDefaultScreen(){
        return world;
    }

    /**
     * The defaults must be picked before the screen starts, because the controller's first update
     * applies the aircraft chosen here.
     */
    public void tryStart(){
        boolean valid = controller.selectDefaultsValid();

        if (valid){
            Game3dActivity.startScreen(world,this,this);
        }
        else{
            onCancel.run();
        }
    }

    @Override
    public void onProgress(float dt) {
        MogaInput.update();
        updateItems(dt,false);
        controller.update(dt);
    }

    @Override
    public void onBack() {
        onCancel.run();
    }

    /**
     * Refreshes before attaching so the labels show the defaults on first display, then binds the
     * B, A and Start keys to this screen's actions.
     */
    @Override
    public void attachTo(ActionHandler transition) {
        refresh();

        super.attachTo(transition);

        Runnable task = new ReleaseTask(this);

        // B goes back through DeferredRunTask, so ReleaseTask's navigation happens on the UI
        // thread.
        InputKeys.buttonB.bind(new DeferredRunTask(this, task));

        InputKeys.buttonA.bind(new ConfirmTouchListener(this));
        InputKeys.buttonStart.bind(new BriefingListener(this));
    }

    @Override
    public String getName() {
        return "Hangar";
    }
}
