package nl.veltabex.pacf.designer.main;

import android.content.Intent;


import app.base.AppState;
import app.base.RenderState;
import app.base.World;
import app.designer.DefaultObjectClassList;
import app.designer.DesignerActivity;
import app.effects.ParticleEffects;
import app.scene.api.Activatable;

import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.designer.core.MapTimer;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.pacf.BombMarker;
import nl.veltabex.pacf.MessageQueue;
import nl.veltabex.pacf.MissionScene;
import nl.veltabex.pacf.PNFActivity;
import nl.veltabex.pacf.StartupTask;
import nl.veltabex.pacf.TerrainSectionIsland1;
import nl.veltabex.pacf.Weather;
import nl.veltabex.pacf.control.SoundPreloader;
import nl.veltabex.pacf.entities.EntitySpawnPositionIJN;
import nl.veltabex.pacf.entities.EntitySpawnPositionUS;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pacf.entities.classes.ship.EntityGroupFleet;
import nl.veltabex.pacf.entities.classes.tank.EntityTankIJN;
import nl.veltabex.pacf.entities.classes.tank.EntityTankUS;
import nl.veltabex.pacf.entities.solid.EntityAirbaseHangarIJN;
import nl.veltabex.pacf.entities.solid.EntityAirbaseHangarUS;
import nl.veltabex.pacf.entities.solid.EntityAirbaseTowerIJN;
import nl.veltabex.pacf.entities.solid.EntityAirbaseTowerUS;
import nl.veltabex.pacf.entities.solid.EntityAirbasestripIJN;
import nl.veltabex.pacf.entities.solid.EntityAirbasestripUS;
import nl.veltabex.pacf.entities.solid.EntityIndustHall1IJN;
import nl.veltabex.pacf.entities.solid.EntityIndustHall2IJN;
import nl.veltabex.pacf.entities.solid.EntityIndustOilTank1IJN;
import nl.veltabex.pacf.entities.solid.EntityIndustSilo1IJN;
import nl.veltabex.pacf.game.missions.builders.EntityGroupAircraft;
import nl.veltabex.pacf.game.missions.builders.generator.MissionGenerator;
import nl.veltabex.pacf.radio.MapPacificFighterRadioMessages;
import nl.veltabex.pacf.score.PacificFighterScore;

/**
 * The mission designer of the game, a program of its own beside it: edits maps of the game's
 * fleets, aircraft, ground objects and mission parts, plays them in its own world and runs the
 * saved file in the game.
 */
public class PacificDesignerActivity extends DesignerActivity implements Activatable
{
    /**
     * Runs once when the class loads, before any designer instance, so every class is listed by
     * the time the designer first shows the list.
     */
    static
    {
        // the game's objects that can be created in a map's list
        DefaultObjectClassList.registerClass(EntityGroupFleet.class);
        DefaultObjectClassList.registerClass(EntityGroupAircraft.class);
        DefaultObjectClassList.registerClass(Weather.class);
        DefaultObjectClassList.registerClass(MapPacificFighterRadioMessages.class);
        DefaultObjectClassList.registerClass(MapTimer.class);
        DefaultObjectClassList.registerClass(TerrainSectionIsland1.class);
        DefaultObjectClassList.registerClass(EntitySpawnPositionUS.class);
        DefaultObjectClassList.registerClass(EntitySpawnPositionIJN.class);
        DefaultObjectClassList.registerClass(EntityTankUS.class);
        DefaultObjectClassList.registerClass(EntityTankIJN.class);
        DefaultObjectClassList.registerClass(EntityAirbasestripUS.class);
        DefaultObjectClassList.registerClass(EntityAirbasestripIJN.class);
        DefaultObjectClassList.registerClass(EntityAirbaseHangarUS.class);
        DefaultObjectClassList.registerClass(EntityAirbaseHangarIJN.class);
        DefaultObjectClassList.registerClass(EntityAirbaseTowerUS.class);
        DefaultObjectClassList.registerClass(EntityAirbaseTowerIJN.class);
        DefaultObjectClassList.registerClass(EntityIndustHall1IJN.class);
        DefaultObjectClassList.registerClass(EntityIndustHall2IJN.class);
        DefaultObjectClassList.registerClass(EntityIndustOilTank1IJN.class);
        DefaultObjectClassList.registerClass(EntityIndustSilo1IJN.class);
    }

    /**
     * The engine and the game's textures and meshes come first (MissionScene reads both mesh
     * packs): the designer's world gets its water before the first surface. Played maps sound as
     * in the game.
     */
    @Override
    protected void setupGame()
    {
        // A fresh render state each setup. MissionScene and Renderer are built on it before
        // super.setupGame sets up the rest.
        RenderState engine = new RenderState();
        new MissionScene(engine);
        new Renderer(engine, this);
        ParticleEffects.runDeferredLoad();
        listener = new SoundPreloader();
        super.setupGame();
    }

    /**
     * Nothing covers the designer's view: the renderer always draws.
     */
    @Override
    public boolean isEnabled()
    {
        return false;
    }

    /**
     * The designer's world plays on the player's side.
     */
    @Override
    protected void bindScene(World scene)
    {
        // The same side that MissionController.create sets for a mission.
        scene.setPhase(MissionScene.missionState.getUserSide());
    }

    /**
     * What the game's parts need in a fresh world, as a mission start gives them: ship names,
     * water, messages and a score.
     */
    @Override
    protected void attachScene(World scene)
    {
        // Mirrors MissionController.create, but always with SINGLE_MISSION names and without a map
        // or selection lists.
        EntityTitleRepository.load(EntityTitleRepository.StorageType.SINGLE_MISSION);
        BombMarker.loadSettings();
        scene.getPhysics().setTerrain(new BombMarker());
        new MessageQueue();
        new PacificFighterScore(scene);
    }

    /**
     * The marker of the selected object, in the world.
     */
    @Override
    protected EntityVisual createVisual()
    {
        DesignerPointerEntity marker = new DesignerPointerEntity();
        // Spawned before it is returned, so the marker is already in the world.
        marker.spawn();
        return marker;
    }

    @Override
    protected MapModel createModel()
    {
        return new MissionGenerator().getContext().getMap();
    }

    /**
     * Plays the saved map file in the game. The game takes the engine over with a world of its
     * own (it starts the named map only while no world is shown), so the designer lets its world
     * go and ends; the file stays to be opened again.
     */
    @Override
    protected void loadFile(String filename)
    {
        // Cleared first: StartupTask starts the file only while currentScreen is null, and returns
        // at once otherwise.
        AppState.currentScreen = null;
        // The file name goes in the extra that StartupTask reads, which hands it on to
        // loadMission.
        startActivity(new Intent(this, PNFActivity.class).putExtra(StartupTask.EXTRA_MISSION, filename));
        // Ends the designer; the game runs in its own activity.
        finish();
    }
}
