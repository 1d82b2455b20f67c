/*
 * Game activity that builds the shared game objects once into static fields and routes play
 * through them. onCreate fixes landscape orientation, starts the ads SDK, builds the game objects
 * and sets up the 3D view. onResume starts a background startup task, and pause, destroy and
 * mission start post an ad cleanup task to the UI thread. openMissionBriefing builds the mission
 * controller and cockpit renderer, then shows a scrolling briefing when there is text. Music
 * follows the stored selection, and a finished track chains to the next one.
 */
package nl.veltabex.pacf;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;

import app.base.AppState;
import app.base.BaseActivity;
import app.base.Game3dActivity;
import app.base.MogaInput;
import app.base.RenderState;
import app.base.World;
import sky.lighting.LightingModel;
import app.effects.ParticleEffects;
import app.designer.ExternalFileResolver;
import app.log.Log2;
import app.analytics.Analytics;
import app.host.Host;

import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import nl.veltabex.designer.core.MapModel;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.SpriteSheet;
import nl.veltabex.gfx.android.core.TextureManager;
import nl.veltabex.pacf.cockpit.CockpitScreen;
import nl.veltabex.pacf.control.SoundPreloader;
import nl.veltabex.pacf.entities.classes.names.EntityTitleRepository;
import nl.veltabex.pnfce.release.R;

public class PNFActivity extends Game3dActivity {
    /**
     * Starts true, and onPause reassigns it only while it is false, so onPause never turns it back
     * to false.
     */
    static boolean exiting = true;
    public static String missionName;
    public static CockpitScreen missionRenderer;
    public static InflightMenu inflightMenu;
    protected static ControlsMenu gameMenu;
    protected static DisplayOptionsScreen toolbar;
    public static SoundSettingsMenu soundMenu;
    public static ControlSettingsMenu controlsMenu;
    public static DisplaySettingsMenu displayMenu;
    public static ScoreScreen campaignMenu;
    public static SettingsMenu settingsScreen;
    public static AwardsView awardsScreen;
    public static AwardScreen missionCatalog;
    public static MainMenu mainMenu;

    com.google.android.gms.ads.AdView adView;
    public static SpriteSheet buttonsImage;
    public static SpriteSheet backgroundImage;
    public static SpriteSheet titleImage;
    private MissionScene game;
    /**
     * Kept across activity instances; initGame reuses it when it is already set.
     */
    static RenderState engine;
    static MissionController currentMission;
    /**
     * Shared world that missions are built into; a non-null value also stops initGame from
     * building again.
     */
    public static World gameScene;
    /** The platform's handler of uncaught exceptions, which CrashHandler hands the renderer's on to. */
    static final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Wraps a ClearScreenTask in a ConditionalRunnable. With a controller connected, it runs after
     * a controller screen; otherwise it is forwarded to the UI thread.
     */
    void startGame() {
        ClearScreenTask clear = new ClearScreenTask(this);
        ConditionalRunnable start =
                new ConditionalRunnable(this, clear);

        // runAfterLoad returns false only when no controller is connected, and only then is the
        // task forwarded through ForwardingRunnable.
        if (!runAfterLoad(start))
            runOnUiThread(new ForwardingRunnable(this, start));
    }

    volatile boolean adsInitialized;

    /**
     * Posts an AdBannerLoader to the UI thread; requestAbortPrompt reaches it.
     */
    private synchronized void runAbortPrompt() {
        runOnUiThread(new AdBannerLoader(this));
    }

    /**
     * Posts an AdCleanupTask to the UI thread; requestPausePrompt reaches it from onPause,
     * onDestroy and openMissionBriefing.
     */
    private synchronized void runPausePrompt() {
        runOnUiThread(new AdCleanupTask(this));
    }

    /**
     * Maps the stored selection to playback at the stored in-game volume. -2 releases music on the
     * UI thread, and -1 posts urbanarmy with the flag false. 0 and 1 post the main-menu and
     * mission-select tracks with the flag true. Any other value (2 and above, or below -2) posts
     * urbanarmy with the flag true.
     */
    public static void updateMusic() {
        int mode = MissionScene.missionState.getIngameMusicSelect();
        int volume = MissionScene.missionState.getIngameMusicVolume();
        if (mode == -2)
            BaseActivity.runReleaseOnUi();
        else if (mode == -1)
            postScreenUpdate(R.raw.urbanarmy, false, volume);
        else if (mode == 0)
            postScreenUpdate(R.raw.musicmainmenu,true, volume);
        else if (mode == 1)
            postScreenUpdate(R.raw.musicmissionselect, true, volume);
        else
            postScreenUpdate(R.raw.urbanarmy,true, volume);
    }

    /**
     * When a track ends, the next one is posted with the flag false at the stored volume, so the
     * tracks rotate: urbanarmy, then mission select, then main menu, then urbanarmy again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        super.onCompletion(mp);
        // Nothing is chained while the activity's decor view is not shown.
        if(!getWindow().getDecorView().isShown())
            return;
        int volume = MissionScene.missionState.getIngameMusicVolume();
        if (getScreenId() == R.raw.urbanarmy)
            BaseActivity.postScreenUpdate(R.raw.musicmissionselect, false, volume);
        else if (getScreenId() == R.raw.musicmissionselect)
            BaseActivity.postScreenUpdate(R.raw.musicmainmenu,false, volume);
        else
            BaseActivity.postScreenUpdate(R.raw.urbanarmy,false, volume);
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        MogaInput.markFirstUpdate();
        // The resolver is static and set only once, so a recreated activity keeps the first
        // resolver.
        if (MapModel.fileResolver == null)
            MapModel.fileResolver = new ExternalFileResolver(this);
        initGame(this);
        LightingModel.loadGamma();
        ParticleEffects.runDeferredLoad();
        setContentView(R.layout.frame3d);
        initView3d();
    }


    private void initGame(PNFActivity activity) {
        // Game objects are static-held; once built, a later onCreate on any instance does nothing here.
        // The engine is reused if it already exists.
        if (game != null || gameScene != null)
            return;
        if (engine == null)
            engine = new RenderState();

        // Builds the MissionScene and a Renderer installed as AppState.currentScene, with
        // back-press and crash handlers attached.
        game = new MissionScene(engine);
        AppState.currentScene =
                new Renderer(engine, new BackPressHandler(this));
        AppState.currentScene
                .setExceptionListener(new CrashHandler(this));

        gameScene = new World("game");
        TextureManager engineTex = engine.getTextures();
        // The buttons atlas is split 4 by 4 and the background and title atlases 1 by 1;
        // mipmapping is turned off for all three.
        buttonsImage = engineTex.getAtlas("drawable/pnf_buttons.png",
                "pnfbtns", 4, 4, -1);
        buttonsImage.setMipmapped(false);
        backgroundImage = engineTex.getAtlas("drawable/chrome.png",
                "background_pacific", 1, 1, -1);
        backgroundImage.setMipmapped(false);
        titleImage = engineTex.getAtlas("drawable/title.png",
                "title_pacific", 1, 1, -1);
        titleImage.setMipmapped(false);
        AwardsView.instance
                .addResources(engineTex);
        // The sound, display and controls menus must exist before InflightMenu below, whose
        // constructor reads them from these static fields. Likewise, settingsScreen and
        // awardsScreen must exist before MainMenu.
        soundMenu = new SoundSettingsMenu();
        displayMenu = new DisplaySettingsMenu();
        controlsMenu = new ControlSettingsMenu();
        gameMenu = new ControlsMenu();
        toolbar = new DisplayOptionsScreen();
        settingsScreen = new SettingsMenu();
        inflightMenu = new InflightMenu();
        campaignMenu = new ScoreScreen();
        awardsScreen = new AwardsView();
        missionCatalog = new AwardScreen();
        mainMenu =
                new MainMenu(new MemoryCleanupTask(this));
    }

    @Override
    protected void onDestroy() {
        requestPausePrompt();
        super.onDestroy();
    }

    private boolean stopped;

    @Override
    protected void onPause() {
        // While exiting is false, it takes the value of isFinishing, so pausing a finishing
        // activity sets it to true.
        if (!exiting)
            exiting = isFinishing();
        requestPausePrompt();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MogaInput.markFirstUpdate();
        // A new SoundPreloader is assigned to the inherited listener before super.onResume runs.
        listener = new SoundPreloader();
        super.onResume();
        // StartupTask runs on a new thread on every resume, off the UI thread.
        new Thread(new StartupTask(this)).start();
    }

    /**
     * Branch of runAfterLoad for a connected controller that is not a pro one: it shows
     * ControlsPrimaryMenu with t as its completion runnable.
     */
    private static void runWithLoadScreen(Runnable t) {
        ControlsPrimaryMenu loadTask = new ControlsPrimaryMenu();
        loadTask.show(null, t);

    }

    /**
     * Polls MogaInput, then picks a screen by controller kind: ControlsSecondaryMenu for a pro
     * controller, ControlsPrimaryMenu for any other connected one, each given t to run on
     * completion. With nothing connected, it returns false without running t, and the caller must
     * handle t itself.
     */
    public static boolean runAfterLoad(Runnable t) {
        MogaInput.update();
        if (MogaInput.isConnected()) {
            if (MogaInput.isProConnected())
                runWithTitleScreen(t);
            else
                runWithLoadScreen(t);
            return true;
        }
        else
            return false;
    }

    /**
     * Tries the file the static resolver returns for sourceOf first. Only on FileNotFoundException
     * does it fall back to the bundled asset raw/ plus sourceOf with dots turned into underscores.
     * Other exceptions from parsing propagate to the caller.
     */
    public static MapModel loadMission(String briefingText, String sourceOf,
                                       EntityTitleRepository.StorageType storage) {
        InputStream in = null;
        File resolved =
                MapModel.fileResolver
                        .resolveFile(sourceOf);

        // Attempt to load the mission
        try {
            in = new FileInputStream(resolved);
            // A return inside try still runs the finally block, so the stream is closed after
            // parsing whether parsing returns or throws.
            return parseMission(briefingText, in);
        } catch (FileNotFoundException fnf) {
            // fall back to the bundled resource below
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Log2.setProfiling(false);
                }
            }
        }

        // For example, "mission1.map" becomes the asset path "raw/mission1_map".
        String value = sourceOf.replace('.', '_');
        String path = "raw/" + value;
        in = Host.openAsset(path);
        try {
            return parseMission(briefingText, in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Log2.setProfiling(false);
                }
            }
        }
    }

    /**
     * Loads the map with MapModel's class loader. A non-null briefingText replaces the map's own
     * briefing, and null keeps the loaded one.
     */
    private static MapModel parseMission(String briefingText,
                                         InputStream in) {
        MapModel newMap =
                MapModel.load(in, MapModel.class.getClassLoader());
        if (briefingText != null)
            newMap.briefingText = briefingText;
        return newMap;
    }

    /**
     * Pauses ads, applies the music setting, and logs three display settings as longs scaled by
     * 1000 (gamma 1.25 becomes 1250). It then builds the mission controller into gameScene and a
     * CockpitScreen over its manager before showing the briefing.
     */
    public static void openMissionBriefing(MissionController.MapProvider mapProvider,
                                           EntityTitleRepository.StorageType storageType, Runnable onFinished) {
        requestPausePrompt();
        updateMusic();
        Analytics.trackEvent(
                "Settings",
                "Display", "SkyGamma",
                (long) (LightingModel.getSkyGamma() * 1000.0));
        Analytics.trackEvent(
                "Settings",
                "Display", "AmbientGamme",

                (long) (LightingModel
                        .getAmbientGamma() * 1000.0));
        Analytics.trackEvent(
                "Settings",
                "Display", "LabelSize",

                (long) (MissionScene.missionState
                        .getLabelSizeFactor() * 1000.0));
        currentMission =
                MissionController.create(mapProvider,
                        PNFActivity.gameScene, storageType, engine);
        missionRenderer =
                new CockpitScreen(gameScene,
                        currentMission.getManager());
        MenuReturnTask assignController =
                new MenuReturnTask();
        // The briefing is taken from the map that gameScene holds after the controller is created.
        String prompt = gameScene.getMap().briefingText;
        Weather weather =
                (Weather) gameScene.getPhysics().getAttribute("weather");
        // With a weather attribute, a styled header and the weather description are put in front
        // of the briefing. If the briefing is null, Java string concatenation appends the word
        // null.
        if (weather != null)
            prompt =
                    "@italic=off @size=10 @color=0.8,0.8,0.8 @align=center @setstyle=missionweatherheader "
                            + "@italic=on @size=7 @color=0.7,0.7,0.7 @align=center @setstyle=missionweatherreport "
                            + "\n @pushstyle=missionweatherheader Time and weather @popstyle \n\n"
                            + " @pushstyle=missionweatherreport "
                            + weather.getDescription()
                            + " @popstyle \n\n" + prompt;

        // With no text at all, the controller task runs at once and onFinished is not called here.
        // Otherwise the prompter gets the task as its finish action and onFinished as show's
        // completion runnable.
        if (prompt == null || prompt.length() == 0)
            assignController.run();
        else
            new BriefingPrompter(prompt, assignController).show(null,
                    onFinished);
    }

    /**
     * Branch of runAfterLoad for a pro controller: it shows ControlsSecondaryMenu with t as its
     * completion runnable.
     */
    private static void runWithTitleScreen(Runnable t) {
        ControlsSecondaryMenu titleScreenTask =
                new ControlsSecondaryMenu();
        titleScreenTask.show(null, t);
    }

    /**
     * Does nothing unless BaseActivity.instance is a PNFActivity; in that case it posts that
     * activity's ad cleanup task.
     */
    public static void requestPausePrompt() {
        BaseActivity activity = BaseActivity.instance;
        PNFActivity current =
                (PNFActivity) ((activity instanceof PNFActivity) ? activity
                        : null);
        if (current != null)
            current.runPausePrompt();
    }

    /**
     * Same instance check as requestPausePrompt, but it posts the ad banner loader instead.
     */
    public static void requestAbortPrompt() {
        BaseActivity activity = BaseActivity.instance;
        PNFActivity current;
        current =
                (PNFActivity) ((activity instanceof PNFActivity) ? activity
                        : null);
        if (current != null)
            current.runAbortPrompt();
    }
}
