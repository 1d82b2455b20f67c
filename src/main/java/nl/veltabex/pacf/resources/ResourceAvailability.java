/*
 * Keeps one side's airfield stock of aircraft and weapons. The constructor fixes the entry lists
 * from side: 0 gets Hellcat, Avenger and Corsair; any other value gets Zero, Kate, Judy and K61.
 * Both get bomb, torpedo and rocket entries. Designer-edited counts sit in public fields and reach
 * the entries only when activate copies them, so every entry count is 0 until then. Lookups use
 * ResourceEntry.matches or weapon-class identity, and getLoadoutLimit combines aircraft capability
 * with ammunition stock.
 */
package nl.veltabex.pacf.resources;

import app.base.World;
import app.base.AppState;
import app.designer.annotations.ChildListProvider;
import app.designer.annotations.ComponentInfo;
import app.designer.annotations.SliderRange;
import app.designer.annotations.Property;

import java.util.ArrayList;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.designer.core.MapObject;
import nl.veltabex.designer.core.ObjectProperty;
import nl.veltabex.pacf.air.AirWingHost;
import nl.veltabex.pacf.entities.ammo.AmmoType;
import nl.veltabex.pacf.entities.ammo.EntityBomb;
import nl.veltabex.pacf.entities.ammo.EntityRocket;
import nl.veltabex.pacf.entities.ammo.EntityTorpedo;
import nl.veltabex.pacf.entities.ammo.EntityVisualWeapon;
import nl.veltabex.pacf.entities.classes.aircraft.WeaponSet;
import nl.veltabex.pacf.entities.classes.aircraft.models.AircraftModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.AvengerModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.CorsairModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.HellcatModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.JudyModel;
import nl.veltabex.pacf.entities.classes.aircraft.models.K61Model;
import nl.veltabex.pacf.entities.classes.aircraft.models.KateType;
import nl.veltabex.pacf.entities.classes.aircraft.models.ZeroType;
import nl.veltabex.pacf.MissionScene;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

@ComponentInfo(description = "Weapons and planes available on airfield", name = "Airfield Resources")
public class ResourceAvailability implements MapObject, ChildListProvider {

    /**
     * Order and size are fixed after construction. Counts change only through setCount, so they
     * never go below zero.
     */
    private final ArrayList<AircraftResource> aircraftEntries = new ArrayList<AircraftResource>();
    private final ArrayList<WeaponResource> weaponEntries = new ArrayList<WeaponResource>();
    /**
     * Copied by activate to the Hellcat entry on side 0, or to the Zero entry otherwise.
     */
    @SliderRange(max = 64, min = 0, step = 2)
    @Property(description = "", name = "Hellcat or Zero", order = 1)
    @Attribute(name = "cat1", required = false)
    public int numCategory1 = 8;
    @SliderRange(max = 64, min = 0, step = 2)
    @Property(description = "", name = "Avenger or Kate", order = 2)
    @Attribute(name = "cat2", required = false)
    public int numCategory2 = 8;
    @SliderRange(max = 64, min = 0, step = 2)
    @Property(description = "", name = "Corsair or Judy", order = 3)
    @Attribute(name = "cat3", required = false)
    public int numCategory3 = 8;
    /**
     * Used only when side is not 0, because side 0 has no fourth aircraft entry.
     */
    @SliderRange(max = 64, min = 0, step = 2)
    @Property(description = "", name = "Ki-61", order = 4)
    @Attribute(name = "cat4", required = false)
    public int numCategory4 = 8;
    /**
     * The three ammunition counts go to the weapon entries in activate. getLoadoutLimit later
     * divides the bomb count by 4 and the rocket count by 8.
     */
    @SliderRange(max = 512, min = 0, step = 4)
    @Property(description = "", name = "Bombs", order = 4)
    @Attribute(name = "bomb", required = false)
    public int numBombs = 12;
    @SliderRange(max = 512, min = 0, step = 4)
    @Property(description = "", name = "Torpedoes", order = 5)
    @Attribute(name = "torpedo", required = false)
    public int numTorpedo = 8;
    @SliderRange(max = 512, min = 0, step = 8)
    @Property(description = "", name = "Rockets", order = 6)
    @Attribute(name = "rocket", required = false)
    public int numRockets = 8;
    /**
     * Set only through the constructor, which Simple XML calls with the value of the side element.
     * 0 selects the first aircraft line-up and any other value the second.
     */
    @Element(name = "side")
    public final int side;
    /**
     * Captured from AppState.currentScreen when the object is created; getChildren reads its
     * visuals.
     */
    private final World world = AppState.currentScreen;

    /**
     * Sums the counts of aircraft entries whose model slots include the cannon set.
     */
    public int countFighters() {
        return countAircraftOfKind(new WeaponSet(WeaponSet.CANNON));
    }

    /**
     * Returns whatever MissionScene.sideFor gives for this side number; nothing new is built here.
     */
    public Entity createEntity() {
        final Entity side = MissionScene.sideFor(this.side);
        return side;
    }

    @Override
    public void attach(ObjectProperty oProperty) {
    }

    @Override
    public void attachAt(ObjectProperty oProperty, int i) {
    }

    /**
     * Searches aircraft entries first, then weapon entries, and returns the first entry whose
     * matches accepts the argument. Unlike findAircraftEntry and findWeaponEntry, which return
     * null, it throws a RuntimeException when nothing matches.
     */
    public ResourceEntry findEntry(Object otherType) {
        for (int i = 0; i < aircraftEntries.size(); i++) {
            AircraftResource entry = aircraftEntries.get(i);
            if (entry.matches(otherType)) {
                return entry;
            }
        }
        for (WeaponResource entry : weaponEntries) {
            if (entry.matches(otherType)) {
                return entry;
            }
        }
        throw new RuntimeException("UchsupUr");
    }

    @Override
    public ArrayList<? extends Object> getChildren(ObjectProperty prop) {
        // Only the airstrip property gets candidates: the world's visuals that are AirWingHost
        // instances, kept in the world's order. Other properties get null.
        if (prop.isNamed("airstrip")) {
            ArrayList l = new ArrayList();
            for (Entity visual : world.allVisuals) {
                if (visual instanceof AirWingHost) {
                    l.add(visual);
                }
            }
            return l;
        }
        return null;
    }

    /**
     * Returns the field itself, so callers share and can change the same list.
     */
    public ArrayList<AircraftResource> getAircraftEntries() {
        return aircraftEntries;
    }

    /**
     * Because AircraftResource.matches pairs counterparts, a model from the other side finds this
     * side's counterpart. For example, JudyModel on side 0 returns the Corsair entry. K61Model on
     * side 0 matches nothing and yields null.
     */
    public AircraftResource findAircraftEntry(AircraftModel otherType) {
        for (int i = 0; i < aircraftEntries.size(); i++) {
            AircraftResource entry = aircraftEntries.get(i);
            if (entry.matches(otherType)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Compares each entry's weapon class with the ammo type's weapon class by identity, without
     * using matches; returns null when none is equal.
     */
    public WeaponResource findWeaponEntry(AmmoType ammoType) {
        for (int i = 0; i < weaponEntries.size(); i++) {
            WeaponResource entry = weaponEntries.get(i);
            if (entry.getWeaponClass() == ammoType.getWeaponClass()) {
                return entry;
            }
        }
        return null;
    }

    /**
     * An entry counts only if its model's weaponSlots contain every element of set. Its count is
     * then added once, whatever else the model carries.
     */
    public int countAircraftOfKind(WeaponSet set) {
        int amount = 0;
        for (int i = 0; i < aircraftEntries.size(); i++) {
            AircraftResource entry = aircraftEntries.get(i);
            if (entry.getAircraftModel().weaponSlots.containsAll(set)) {
                amount += entry.getCount();
            }
        }
        return amount;
    }

    @Override
    public void activate(boolean bln) {
        // The argument is ignored. Each call overwrites the current counts with the editor values,
        // discarding changes made through addAmount. setCount turns negative values into 0.
        if (side == 0) {
            findAircraftEntry(HellcatModel.instance).setCount(numCategory1);
            findAircraftEntry(AvengerModel.instance).setCount(numCategory2);
            findAircraftEntry(CorsairModel.instance).setCount(numCategory3);
        } else {
            findAircraftEntry(ZeroType.instance).setCount(numCategory1);
            findAircraftEntry(KateType.instance).setCount(numCategory2);
            findAircraftEntry(JudyModel.instance).setCount(numCategory3);
            findAircraftEntry(K61Model.instance).setCount(numCategory4);
        }
        findWeaponEntry(AmmoType.BOMB).setCount(numBombs);
        findWeaponEntry(AmmoType.TORPEDO).setCount(numTorpedo);
        findWeaponEntry(AmmoType.ROCKET).setCount(numRockets);
    }

    @Override
    public void deactivate(boolean bln) {
    }

    /**
     * The entry lists are built once here and never rebuilt, so the side given at construction
     * fixes which aircraft entries exist.
     */
    public ResourceAvailability(@Element(name = "side") int side) {
        this.side = side;
        if (side == 0) {
            aircraftEntries.add(new AircraftResource(HellcatModel.instance));
            aircraftEntries.add(new AircraftResource(AvengerModel.instance));
            aircraftEntries.add(new AircraftResource(CorsairModel.instance));
        } else {
            aircraftEntries.add(new AircraftResource(ZeroType.instance));
            aircraftEntries.add(new AircraftResource(KateType.instance));
            aircraftEntries.add(new AircraftResource(JudyModel.instance));
            aircraftEntries.add(new AircraftResource(K61Model.instance));
        }

        weaponEntries.add(new WeaponResource(EntityBomb.class));
        weaponEntries.add(new WeaponResource(EntityTorpedo.class));
        weaponEntries.add(new WeaponResource(EntityRocket.class));
    }

    public ArrayList<WeaponResource> getWeaponEntries() {
        return weaponEntries;
    }

    /**
     * Returns true as soon as any weapon entry has a positive count, and false when all three are
     * 0.
     */
    public boolean hasWeapons() {
        for (int i = 0; i < weaponEntries.size(); i++) {
            if (weaponEntries.get(i).getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any aircraft entry has a positive count, and false when all are 0.
     */
    public boolean hasAircraft() {
        for (int i = 0; i < aircraftEntries.size(); i++) {
            if (aircraftEntries.get(i).getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses Class.isInstance, so passing a superclass returns the first entry whose model is an
     * instance of it. It throws a RuntimeException when none is.
     */
    public AircraftResource findAircraftByClass(Class<? extends AircraftModel> type) {
        for (int i = 0; i < aircraftEntries.size(); i++) {
            AircraftResource entry = aircraftEntries.get(i);
            if (type.isInstance(entry.getAircraftModel())) {
                return entry;
            }
        }
        throw new RuntimeException("UchsupWS");
    }

    /**
     * Adds count to the first matching aircraft entry, otherwise to the first matching weapon
     * entry, then stops. A negative count removes stock and setCount stops at 0: 3 plus -5 leaves
     * 0. An unmatched type throws a RuntimeException that carries type.toString().
     */
    public void addAmount(Object type, int count) {
        for (int i = 0; i < aircraftEntries.size(); i++) {
            AircraftResource entry = aircraftEntries.get(i);
            if (entry.matches(type)) {
                entry.setCount(entry.getCount() + count);
                return;
            }
        }
        for (int i = 0; i < weaponEntries.size(); i++) {
            WeaponResource entry = weaponEntries.get(i);
            if (entry.matches(type)) {
                entry.setCount(entry.getCount() + count);
                return;
            }
        }
        throw new RuntimeException("UchsupUr" + type.toString());
    }

    /**
     * Compares class identity only, so a subclass of a stocked weapon class is not found and a
     * RuntimeException is thrown.
     */
    public WeaponResource findWeaponByClass(Class<? extends EntityVisualWeapon> type) {
        for (WeaponResource entry : weaponEntries) {
            if (entry.getWeaponClass() == type) {
                return entry;
            }
        }
        throw new RuntimeException("UchsupWS");
    }

    public int getLoadoutLimit() {
        int c = 0;
        // each loadout is capped by the aircraft able to carry it and by the stock:
        // a bomb load takes 4 bombs, a rocket load 8 rockets, a torpedo load 1 torpedo
        int bombs = countAircraftOfKind(new WeaponSet(WeaponSet.BOMB));
        int torpedo = countAircraftOfKind(new WeaponSet(WeaponSet.TORPEDO));
        int rockets = countAircraftOfKind(new WeaponSet(WeaponSet.ROCKET));
        int bombStock = findWeaponEntry(AmmoType.BOMB).getCount();
        int torpedoStock = findWeaponEntry(AmmoType.TORPEDO).getCount();
        int rocketStock = findWeaponEntry(AmmoType.ROCKET).getCount();
        // Each term is the smaller of the capable aircraft and the loads the stock allows, using
        // integer division. For example, 5 bomb aircraft with 14 bombs give min(5, 3) = 3, 2
        // torpedo aircraft with 8 torpedoes give 2, and 6 rocket aircraft with 20 rockets give
        // min(6, 2) = 2, for a limit of 7. A model whose slots hold more than one of these sets is
        // counted in each matching term.
        c += bombs > bombStock / 4 ? bombStock / 4 : bombs;
        c += torpedo > torpedoStock ? torpedoStock : torpedo;
        c += rockets > rocketStock / 8 ? rocketStock / 8 : rockets;
        return c;
    }
}
