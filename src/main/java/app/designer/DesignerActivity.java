/*
 * Runs the map designer screen. It owns a World scene, loads a MapModel into it, shows a property
 * window for the selected map entry, and switches between designing, playing and paused modes.
 * onCreate stores the static instance and a new session before the superclass runs, because the
 * static selectObject and createPropertyWindow go through that instance. Starting play from design
 * mode saves the map and reloads it from its file; stopping reloads the file again, so play-time
 * changes are dropped. On each progress callback the tracking camera follows either a visual
 * picked on the map or a marker placed above the selected entry.
 */
package app.designer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.AppState;
import app.base.FloatListener;
import app.base.Game3dActivity;
import app.base.World;
import app.camera.EntityCamera;
import app.designer.annotations.ComponentInfo;
import app.designer.traversal.MapTraversable;
import app.designer.traversal.MapVisitable;
import nl.veltabex.pnfce.release.R;
import sky.lighting.LightingModel;
import terrain.grid.TerrainSample;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import nl.veltabex.android.designer.map.MapSurfaceView;
import nl.veltabex.android.designer.map.SelectionHandler;
import nl.veltabex.core.entity.EntityVisual;
import nl.veltabex.designer.core.EntryWrapper;
import nl.veltabex.designer.core.FileResolver;
import nl.veltabex.designer.core.MapModel;
import nl.veltabex.gfx.android.core.Renderer;
import nl.veltabex.gfx.android.core.SoundManager;
import nl.veltabex.gfx.android.core.TextureHolder;
import nl.veltabex.types.Vector3;

public abstract class DesignerActivity extends Game3dActivity implements FloatListener, SelectionHandler
{
    protected static enum Mode
    {
        DESIGNER,
        PLAYING,
        PAUSED,
    }

    /**
     * Set in onCreate and cleared in onDestroy. The static helpers below need it, so they only
     * work while an activity is alive.
     */
    private static DesignerActivity instance;

    /**
     * Changed only through setMode, which also refreshes which toolbar buttons are enabled.
     */
    private Mode mode = Mode.DESIGNER;

    private DesignerToolbar toolbar;

    protected DesignerSession session;

    protected final FileResolver fileResolver = new ExternalFileResolver(this);

    /**
     * Scratch terrain sample reused by every onProgress call.
     */
    TerrainSample inputState = new TerrainSample();

    /**
     * Per-activity state that lives from onCreate to onDestroy: the scene, the marker visual
     * rebuilt for each loaded model, and the entry whose properties are shown.
     */
    public class DesignerSession
    {
        public World scene;

        /**
         * Visual representing current object.
         */
        private EntityVisual visual;

        private MapTraversable selectedObject;
    }

    /**
     * Visual picked on the map while layers are not swapped. When set, the camera follows it
     * instead of the selected entry's marker.
     */
    private EntityVisual selectedVisual;

    private ViewGroup getPropertyWindow()
    {
        return (ViewGroup) findViewById(R.id.propertywindow);
    }

    private TextView getPropertyWindowTitle()
    {
        return (TextView) findViewById(R.id.propertywindowtitle);
    }

    /**
     * Shows the up button only for a non-null entry that has a parent, and wires it to select that
     * parent. A null or root entry hides the button.
     */
    private void updateUpButton(EntryWrapper obj)
    {
        EntryWrapper p = null;

        if (obj != null)
            p = obj.getParent();

        View v = findViewById(R.id.propertywindowbuttonup);

        if ((p != null) && (obj != null))
        {
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(new PropertyUpListener(this, p));
        }
        else
        {
            v.setVisibility(View.GONE);
        }
    }

    private MapSurfaceView getMapSurfaceView()
    {
        return (MapSurfaceView) findViewById(R.id.MapSurfaceViewDesigner);
    }

    /**
     * Starts or changes play at the given time scale; the toolbar passes 1, 4 or 0.1. Only from
     * DESIGNER is the map saved and reloaded with create set to false, so play runs on a freshly
     * loaded copy. From PAUSED or PLAYING only the speed changes.
     */
    public void update(float timeScale)
    {
        // Clearing the selection empties the property window before the scene starts moving.
        selectObject(null);

        if (getMode() != Mode.PAUSED && getMode() == Mode.DESIGNER)
        {
            session.scene.getMap().save(fileResolver);
            reloadMap(false);
        }

        session.scene.setTimeScale(timeScale);

        setMode(Mode.PLAYING);
    }

    /**
     * Order matters: the scene must exist before it is bound and the screen is started. Time scale
     * 0 keeps it still while designing. An empty MapModel is installed last.
     */
    @Override
    protected void setupGame()
    {
        Renderer.updateStereoMode();
        TextureHolder.refreshQuality();
        SoundManager.enable();

        LightingModel.loadGamma();

        /** The scene. */
        session.scene = new World("designer");
        session.scene.setTimeScale(0);

        bindScene(session.scene);

        Game3dActivity.startScreen(session.scene, null, this);

        // The toolbar and getMapSurfaceView look their views up by id, so this layout must already
        // be set.
        setContentView(R.layout.designer);
        toolbar = new DesignerToolbar(this);

        getMapSurfaceView().setSelectionHandler(this);

        resetScene();
        setModel(new MapModel(), true);

        initView3d();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Assigned before super.onCreate so code run from the superclass can already reach the
        // instance and the session.
        instance = this;
        session = new DesignerSession();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        session = null;
        instance = null;
    }

    public Mode getMode()
    {
        return mode;
    }

    /**
     * Callable by the user from the UI.
     */
    public void execute()
    {
        save();

        loadFile(session.scene.getMap().filename);
    }

    /**
     * Callable by the user from the UI.
     */
    public void generate()
    {
        resetScene();
        setModel(createModel(), true);
    }

    /**
     * Callable by the user from the UI.
     */
    public void openMission()
    {
        final File[] files = new MissionFileLister(this).listMissions();

        // no listing when external storage is not available
        if (files == null)
            return;

        // Names keep the order of files, so the dialog's item index maps straight to files[which]
        // in FileChooserListener.
        String[] filenames = new String[files.length];
        int i = 0;
        for (File f : files)
        {
            filenames[i++] = f.getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select existing custom mission to open");
        builder.setItems(filenames, new FileChooserListener(this, files));
        builder.show();
    }


    /**
     * Stops time without reloading, so a later play continues from the current state.
     */
    public void pause()
    {
        session.scene.setTimeScale(0);
        setMode(Mode.PAUSED);
    }


    public void save()
    {
        session.scene.getMap().save(fileResolver);
    }

    /**
     * Reloads the saved file with create set, discarding what happened during play, and returns to
     * design mode.
     */
    public void stop()
    {
        session.scene.setTimeScale(0);
        reloadMap(true);
        setMode(Mode.DESIGNER);
    }

    protected abstract void bindScene(World scene);

    protected abstract void attachScene(World scene);

    protected abstract EntityVisual createVisual();

    protected abstract MapModel createModel();

    protected abstract void loadFile(String filename);

    /**
     * Reloads the scene, clears the global AppState scene, points it at this scene's physics, and
     * then lets the subclass attach the scene.
     */
    protected void resetScene()
    {
        session.scene.load();
        AppState.currentScene.clear();
        AppState.currentScene.setPhysics(session.scene.getPhysics());
        attachScene(session.scene);
    }

    /**
     * If the file cannot be opened, resetScene has already run but no model is installed; the
     * exception is only printed.
     */
    private void reloadMap(boolean create)
    {
        try
        {
            File file = fileResolver.resolveFile(session.scene.getMap().filename);

            resetScene();
            setModel(loadModel(new FileInputStream(file), file.getName()), create);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Empties the property window, sets its title and hides the up button. It returns the window
     * so the caller can add menu buttons to it.
     */
    private ViewGroup setupPropertyWindow(PropertyMenu propertyMenu, String name)
    {
        ViewGroup holder = getPropertyWindow();
        holder.removeAllViews();

        getPropertyWindowTitle().setText(name);
        updateUpButton(null);

        return holder;
    }

    MapModel loadModel(InputStream in, String filename)
    {
        // Classes named in the file are resolved through MapModel's class loader.
        MapModel model = MapModel.load(in, MapModel.class.getClassLoader());
        // The file name is stored so that later save and reload calls find the same file.
        model.filename = filename;

        return model;
    }

    /**
     * The model is set on the scene before it is created. A new marker visual is built for each
     * model, and the model's root entry is selected.
     */
    void setModel(MapModel model, boolean create)
    {
        session.scene.setMap(model);

        model.create(create);
        session.visual = createVisual();
        session.visual.initialize();

        // initially select the root part of the model
        selectObject(model.getWrapper(model));
    }

    private void showObject(EntryWrapper wrapper)
    {
        ViewGroup holder = getPropertyWindow();
        holder.removeAllViews();

        // A null entry only clears the window. The previous selectedObject and map highlight are
        // left as they were.
        if (wrapper == null)
            return;

        // The entry's class must carry ComponentInfo, or this lookup fails with a
        // NullPointerException.
        final String name = wrapper.getEntryClass().getAnnotation(ComponentInfo.class).name();
        getPropertyWindowTitle().setText(name);

        new PropertyEditorBuilder(holder, wrapper);

        updateUpButton(wrapper);
        session.selectedObject = wrapper;
        getMapSurfaceView().setSelection(wrapper);
    }

    public static void selectObject(EntryWrapper obj)
    {
        instance.showObject(obj);
    }

    protected static ViewGroup createPropertyWindow(PropertyMenu propertyMenu, String name)
    {
        return instance.setupPropertyWindow(propertyMenu, name);
    }

    @Override
    public void onProgress(float progress)
    {
        // Returns early once onDestroy has cleared the session.
        if (session == null)
            return;

        World scene = session.scene;
        EntityCamera cam = scene.trackingCamera;

        if (selectedVisual != null)
        {
            cam.setEntity(selectedVisual);
        }
        else
        {
            EntryWrapper m = toDesignerObject(session.selectedObject);
            // A selection that is not an EntryWrapper skips the camera update for this call.
            if (m == null)
                return;

            // Lifts the marker visual 10 units above the terrain at the object's offset. Example:
            // terrain height 25 puts it at z=35. An empty sample counts as height 0, giving z=10.
            Vector3 o = m.getPosition();
            EntityVisual visual = session.visual;

            if (o != null)
            {
                // The visual's node position is changed in place, which moves the marker itself.
                Vector3 v = visual.getNodePosition();
                v.copyFrom(o);
                float h = scene.getPhysics().sampleTerrain(v, inputState).depth;

                h = inputState.isEmpty() ? 0 : h;
                v.z += h + 10;
            }

            cam.setEntity(session.visual);
        }

        scene.setCameraState(cam);
    }

    private EntryWrapper toDesignerObject(Object session2)
    {
        if (session2 instanceof EntryWrapper)
            return (EntryWrapper) session2;

        return null;
    }

    @Override
    public void onSelect(MapVisitable p)
    {
        selectedVisual = null;

        if (MapSurfaceView.instance.layersSwapped)
        {
            selectObject(toDesignerObject(p));
        }
        else
        {
            if (p instanceof EntityVisual)
                selectedVisual = (EntityVisual) p;
        }
    }

    private void setMode(Mode mode2)
    {
        this.mode = mode2;

        toolbar.updateButtons();
    }
}
