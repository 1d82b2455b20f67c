/*
 * Loads the mission preferences, the game meshes and every texture the mission draws into static
 * fields that other code reads directly, then forwards the event to the particle effects. This
 * loading runs at construction and again on each render event. It also holds the two fixed sides
 * and maps side indices to them, and answers terrain questions about a position through the
 * current screen's physics terrain. It throttles raid announcements to one per 12 seconds and
 * finds a ready air wing controller on an entity's side. Because the fields are static, each
 * onEvent replaces the references that earlier code may still hold.
 */
package nl.veltabex.pacf;

import app.base.AppState;
import app.base.RenderState;
import app.base.World;
import app.effects.ParticleEffects;
import app.fx.trail.TrailBuffers;
import app.host.Host;
import app.scene.api.Listener;

import java.io.IOException;
import java.util.ArrayList;

import nl.veltabex.core.entity.Entity;
import nl.veltabex.core.entity.EntitySide;
import nl.veltabex.gfx.android.core.MeshCache;
import nl.veltabex.gfx.android.core.SpriteSheet;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.gfx.android.core.TextureManager;
import nl.veltabex.gfx.android.core.TriStripGrid;
import nl.veltabex.gfx.terrain.TerrainSection;
import nl.veltabex.pacf.air.AirWingController;
import nl.veltabex.pacf.air.AirWingHost;
import nl.veltabex.pacf.config.AircraftSettings;
import nl.veltabex.pacf.config.GamePreferences;
import nl.veltabex.pacf.config.ShipTuning;
import nl.veltabex.pacf.config.GunSettings;
import nl.veltabex.pacf.config.AmmoMaterial;
import nl.veltabex.pacf.resource.Resources2;
import nl.veltabex.types.Vector3;

/**
 * Loads the mission textures and meshes and holds the two sides.
 */
public class MissionScene
    implements Listener
{
    /**
     * Texture handles filled by onEvent; each stays null until the first event, which the
     * constructor triggers.
     */
    public static TextureHolder cockpitTexture;
    public static TextureHolder hangarTexture;
    public static TextureHolder weaponsTexture;
    /** The hangar's ammunition carts wear the weapons texture. */
    public static TextureHolder cartTexture;
    public static TextureHolder sceneryTexture;

    public static TextureHolder bombImpactTexture;

    /**
     * Requested through getAtlas rather than getTexture, unlike the single textures around them.
     */
    public static SpriteSheet ingameTexture;
    public static SpriteSheet panelsTexture;

    public static TextureHolder miscTexture;
    public static TextureHolder propTexture;

    public static TextureHolder skyClearTexture;
    public static TextureHolder skyStormTexture;

    /**
     * Replaced with a fresh instance on every onEvent; getFriendlySide and getOpponentSide read it
     * and throw a NullPointerException if called before the first event.
     */
    public static GamePreferences missionState;
    /**
     * Wraps the missionState built just before it, so it is rebuilt alongside it on every event.
     */
    public static AircraftSettings missionStateDisplay;
    /**
     * Created once at class load and never replaced by onEvent, unlike missionState.
     */
    public static final ShipTuning tuning = new ShipTuning();
    public static final GunSettings settings = new GunSettings();
    public static final AmmoMaterial material = new AmmoMaterial();

    public static TextureHolder landscapeTexture;

    public static TextureHolder shermanTexture;
    public static TextureHolder tankTexture;

    public static TextureHolder mutsukiTexture;
    public static TextureHolder steamerTexture;
    public static TextureHolder oilTankerTexture;
    public static TextureHolder yamatoTexture;
    public static TextureHolder ncarolTexture;
    public static TextureHolder saratogaTexture;
    public static TextureHolder shokakuTexture;

    public static TextureHolder corsairTexture;
    public static TextureHolder corsairNormalTexture;

    public static TextureHolder zeroTexture;
    public static TextureHolder zeroNormalTexture;

    public static TextureHolder flagTexture;
    public static TextureHolder ki6Texture;
    public static TextureHolder ki6NormalTexture;
    public static TextureHolder b5nTexture;
    public static TextureHolder b5nNormalTexture;
    public static TextureHolder hellcatTexture;
    public static TextureHolder hellcatNormalTexture;
    public static TextureHolder d4yTexture;
    public static TextureHolder d4yNormalTexture;

    // Sides
    public static EntitySide usSide = new EntitySide("U.S.", 0);
    /**
     * Side index 1; sideFor maps 0 to usSide and every other value, negatives included, to this
     * side.
     */
    public static EntitySide ijnSide = new EntitySide("I.J.N.", 1);

    
    /**
     * Maps a side index to its side: 0 gives usSide, and any other value, such as 1 or 7, gives
     * ijnSide.
     */
    public static EntitySide sideFor(int value)
    {
        if (value == 0)
            return usSide;
        else
            return ijnSide;
    }

    /**
     * Side the user plays, read from the current preferences and mapped through sideFor.
     */
    public static EntitySide getFriendlySide()
    {
        return sideFor(missionState.getUserSide());
    }

    /**
     * Delegates to the terrain of the current screen's physics, so the answer always refers to the
     * mission currently on screen.
     */
    public static boolean isAlly(Vector3 mine)
    {
        return AppState.currentScreen.getPhysics().getTerrain().isAlliedTerritory(mine);
    }

    public static boolean isHostile(Vector3 mine)
    {
        return AppState.currentScreen.getPhysics().getTerrain().isHostileTerritory(mine);
    }

    /**
     * Side at the opponent index in the preferences, mapped by the same rule as getFriendlySide.
     */
    public static EntitySide getOpponentSide()
    {
        return sideFor(missionState.getOpponentIndex());
    }

    /**
     * Negation of {@link #isAlly(Vector3)}.
     *
     * @param object the position
     * @return true if {@link #isAlly(Vector3)} is false for the position
     */
    public static boolean isNotAlly(Vector3 object) {
        return !isAlly(object);
    }

    /**
     * Posts an enemy-approaching message and plays the raid sound, but only if no raid was
     * announced in the previous 12 seconds.
     */
    public static void announceRaid(String target) {
        long current = Host.elapsedMillis();
        // don't spam raids
        if (Math.abs(current - lastRaidTime) > 12 * 1000 || lastRaidTime == -1) {
            // format leaves placeholders untouched when its argument is null, so this is just the
            // enemy resource string, a space, the target name and a newline.
            String msg = MessageQueue.format(Resources2.Strings.enemy, null) + ' ' + target + '\n';
            msg += MessageQueue.format(Resources2.Strings.approaching_carrier_, null);
            // With no origin entity, postMessage skips its distance check and always enqueues the
            // message; importance 1 becomes the message priority.
            MessageQueue.getInstance().postMessage(null, msg, 1, 2);
            lastRaidTime = current;
            // Play audio announcement
            AppState.currentScene.playSound(null, "raw/rec_raid.wav", 1.0F, 1.0F, 1000.0F, false);
        }
    }

    /**
     * True where the ground under the position lies at or below sea level.
     */
    public static boolean isOverWater(Vector3 position)
    {
        return AppState.currentScreen.getPhysics().getTerrain().isUnderSurface(position);
    }

    public static TerrainSection getTerrainSection(Vector3 mPosition) {
        // Returns the terrain section nearest the position, looked up on the current screen's
        // terrain.
        return AppState.currentScreen.getPhysics().getTerrain().findNearestSection(mPosition);
    }


    /**
     * Builds the names of the compressed mip files as prefix, level index and .pkm. Example:
     * prefix raw/flags_mip_ with a count of 3 gives raw/flags_mip_0.pkm, raw/flags_mip_1.pkm and
     * raw/flags_mip_2.pkm; a count of 0 gives an empty array.
     */
    private String[] buildMipPaths(String mipPrefix, int mipsCount) {
        String path[] = new String[mipsCount];
        for (int i = 0; i < mipsCount; i++) {
            path[i] = mipPrefix + Integer.toString(i) + ".pkm";
        }
        return path;
    }

    /**
     * Loads everything straight away by running the event handler with the given render state.
     */
    public MissionScene(RenderState rs) {
        onEvent(rs);
    }

    
    @Override
    public void onEvent(RenderState env)
    {
        // Load preferences
        missionState = new GamePreferences();
        // Built from the preferences made on the line above, so these two steps must stay in this
        // order.
        missionStateDisplay = new AircraftSettings(missionState);

        TextureManager tm = env.getTextures();
        MeshCache cm = env.getRenderContext();

        // The game's meshes, and the engine's: a mission named at the start (or the designer's
        // world) is built before the first surface, whose renderer would read them
        try {
            // An IOException is rethrown unchecked, so an unreadable mesh file stops the scene
            // from being built rather than leaving it without meshes.
            cm.loadFile(MeshCache.MESH_PACK);
            cm.loadFile("raw/pacificdata_obj");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Water terrain
        cm.putMesh(new TriStripGrid(8000, 8000, 20, 20, true), "terrainWater");

        // Trail buffers
        cm.putMesh(new TrailBuffers(), "trails");

        // Reused for each texture; each setPaths call gets its own array, because buildMipPaths
        // builds a new one on every call.
        String[] texPaths;

        ingameTexture = tm.getAtlas("drawable/ingame.png", "ing", 2, 2, -1);
        propTexture = tm.getTexture("drawable/prop.png", "prop", -1);

        // Ships /////////////

        oilTankerTexture = tm.getTexture("drawable/oiltanker.jpg",
                "oiltanker", -1);
        // Each texture is registered with its drawable image and then given its chain of mip
        // files; the chain length varies per texture, from 1 up to 11.
        texPaths = buildMipPaths("raw/oiltanker_mip_", 9);
        oilTankerTexture.setPaths(texPaths);

        ncarolTexture = tm.getTexture("drawable/ncarol.png",
                "ncarol", -1);
        texPaths = buildMipPaths("raw/ncarol_mip_", 10);
        ncarolTexture.setPaths(texPaths);

        yamatoTexture = tm.getTexture("drawable/yamato.jpg",
                "yamato", -1);
        texPaths = buildMipPaths("raw/yamato_mip_", 10);
        yamatoTexture.setPaths(texPaths);

        shokakuTexture = tm.getTexture("drawable/shokaku.png",
                "shokaku", -1);
        texPaths = buildMipPaths("raw/shokaku_mip_", 10);
        shokakuTexture.setPaths(texPaths);

        saratogaTexture = tm.getTexture("drawable/saratoga.jpg",
                "saratoga", -1);
        texPaths = buildMipPaths("raw/saratoga_mip_", 10);
        saratogaTexture.setPaths(texPaths);

        mutsukiTexture = tm.getTexture("drawable/mutsuki.jpg", "mutsuki", -1);
        texPaths = buildMipPaths("raw/mutsuki_mip_", 10);
        mutsukiTexture.setPaths(texPaths);

        steamerTexture = tm.getTexture("drawable/steamer.jpg", "steamer", -1);
        texPaths = buildMipPaths("raw/steamer_mip_", 10);
        steamerTexture.setPaths(texPaths);

        miscTexture = tm.getTexture("drawable/misctex.png", "misc", -1);
        texPaths = buildMipPaths("raw/misctex_mip_", 8);
        miscTexture.setPaths(texPaths);

        flagTexture = tm.getTexture("drawable/flags.png", "flag",
                150);
        texPaths = buildMipPaths("raw/flags_mip_", 7);
        flagTexture.setPaths(texPaths);

        ////////////

        shermanTexture = tm.getTexture("drawable/shermantexture.png", "tus", -1);
        texPaths = buildMipPaths("raw/shermantexture_mip_", 8);
        shermanTexture.setPaths(texPaths);

        tankTexture = tm.getTexture("drawable/tankjptexture.png", "tus", -1);
        texPaths = buildMipPaths("raw/tankjptexture_mip_", 8);
        tankTexture.setPaths(texPaths);

        // Landscape
        landscapeTexture = tm.getTexture("drawable/landscape.png",
                "landscape",
                100);
        texPaths = buildMipPaths("raw/landscape_mip_", 11);
        landscapeTexture.setPaths(texPaths);

        ////////////////

        corsairTexture = tm.getTexture("drawable/corsair.png", "acus", -1);
        texPaths = buildMipPaths("raw/corsair_mip_", 11);
        corsairTexture.setPaths(texPaths);

        corsairNormalTexture = tm.getTexture("drawable/corsair_n.png", "acusn", -1);
        texPaths = buildMipPaths("raw/corsair_n_mip_", 11);
        corsairNormalTexture.setPaths(texPaths);

        zeroTexture = tm.getTexture("drawable/zero.png", "acjp", -1);
        texPaths = buildMipPaths("raw/zero_mip_", 11);
        zeroTexture.setPaths(texPaths);

        zeroNormalTexture = tm.getTexture("drawable/zero_n.png", "zeron", -1);
        texPaths = buildMipPaths("raw/zero_n_mip_", 11);
        zeroNormalTexture.setPaths(texPaths);

        ki6Texture = tm.getTexture("drawable/ki6_tex.png", "k6ijn", -1);
        texPaths = buildMipPaths("raw/ki6_tex_mip_", 10);
        ki6Texture.setPaths(texPaths);

        ki6NormalTexture = tm.getTexture("drawable/ki6_normal.png", "k6ijnnrm", -1);
        texPaths = buildMipPaths("raw/ki6_normal_mip_", 10);
        ki6NormalTexture.setPaths(texPaths);

        b5nTexture = tm.getTexture("drawable/b5n_kate.png", "b5kateijn", -1);
        texPaths = buildMipPaths("raw/b5n_kate_mip_", 11);
        b5nTexture.setPaths(texPaths);

        b5nNormalTexture = tm.getTexture("drawable/b5n_kate_normal.png", "b5kateijnnrm", -1);
        texPaths = buildMipPaths("raw/b5n_kate_normal_mip_", 11);
        b5nNormalTexture.setPaths(texPaths);

        hellcatTexture = tm.getTexture("drawable/hellcat.png", "f6hellcat", -1);
        texPaths = buildMipPaths("raw/hellcat_mip_", 11);
        hellcatTexture.setPaths(texPaths);

        hellcatNormalTexture = tm.getTexture("drawable/hellcat_normal.png", "f6hellcatnrm", -1);
        texPaths = buildMipPaths("raw/hellcat_normal_mip_", 11);
        hellcatNormalTexture.setPaths(texPaths);

        d4yTexture = tm.getTexture("drawable/d4y_judy.png", "d4yjudy", -1);
        texPaths = buildMipPaths("raw/d4y_judy_mip_", 11);
        d4yTexture.setPaths(texPaths);

        d4yNormalTexture = tm.getTexture("drawable/d4y_judyn.png", "d4yjudytnrm", -1);
        texPaths = buildMipPaths("raw/d4y_judyn_mip_", 11);
        d4yNormalTexture.setPaths(texPaths);

        ////////////////

        hangarTexture = tm.getTexture("drawable/hangardeck.png", "hangar", -1);
        texPaths = buildMipPaths("raw/hangardeck_mip_", 11);
        hangarTexture.setPaths(texPaths);

        weaponsTexture = tm.getTexture("drawable/weapons.png", "weapons", -1);
        texPaths = buildMipPaths("raw/weapons_mip_", 9);
        weaponsTexture.setPaths(texPaths);
        // An alias, not a copy: cartTexture and weaponsTexture refer to the same holder, so
        // anything set through one is seen through the other.
        cartTexture = weaponsTexture;

        bombImpactTexture = tm.getTexture("drawable/bombimpact.png", "bombimpact", -1);
        sceneryTexture = tm.getTexture("drawable/scenery.png", "scenery", -1);

        // A count of 1 yields the single path raw/scenery_mip_0.pkm.
        texPaths = buildMipPaths("raw/scenery_mip_", 1);
        sceneryTexture.setPaths(texPaths);

        panelsTexture = tm.getAtlas("drawable/panels.png", "panels", 4, 4, -1);
        texPaths = buildMipPaths("raw/panels_mip_", 1);
        panelsTexture.setPaths(texPaths);

        // Cockpit texture
        cockpitTexture = tm.getTexture("drawable/cockpittex.png", "cockpit", -1);
        texPaths = buildMipPaths("raw/cockpittex_mip_", 1);
        cockpitTexture.setPaths(texPaths);

        /////////////////

        // Sky dome background (clear)
        skyClearTexture = tm.getTexture("drawable/fb_skydome_day_clouds.png", "skyclear", -1);
        // Sky domes get one explicit path through setPath rather than a mip chain built by
        // buildMipPaths.
        skyClearTexture.setPath("raw/skydome_day_clouds.pkm");
        skyClearTexture.setWanted(false);

        // Sky dome background (storm)
        skyStormTexture = tm.getTexture("drawable/fb_skydome_day_storm.png", "skystorm", -1);
        skyStormTexture.setPath("raw/skydome_day_storm.png");
        skyStormTexture.setWanted(false);

        // Passes the same render state on to the particle effects singleton once the scene's own
        // meshes and textures are registered.
        ParticleEffects.getInstance().onEvent(env);
    }

    /**
     * Returns the controller of the first alive and ready {@link AirWingHost} on the
     * given entity's side, or null if there is none.
     *
     * @param w the world
     * @param entity the entity whose side is searched
     */
    public static AirWingController findWeaponEntity(World w, Entity entity) {
        // A fresh list on each call; it goes to getObjects with the AirWingHost class and is then
        // scanned.
        ArrayList<Entity> objects = new ArrayList<Entity>();

        // Gather hosts from the entity's side
        w.sideVisuals[entity.getSide()].getObjects(objects, AirWingHost.class);

        // The first alive and ready host in list order wins; an empty list, or one with no such
        // host, ends in null.
        for (Entity aircraft : objects) {
            if (aircraft.isAlive()) {
                if (aircraft.isReady()) {
                    // The cast relies on getObjects having been asked for the AirWingHost class
                    // above.
                    return ((AirWingHost)aircraft).getController();
                }
            }
        }

        return null;
    }

    /**
     * -1 means no raid has been announced yet, and announceRaid always lets a raid through in that
     * case.
     */
    private static long lastRaidTime = -1;
}
