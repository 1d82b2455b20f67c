/*
 * Draws OpenGL ES 2 frames for a scene and also serves as the SceneRenderer that creates nodes,
 * groups, cameras, particles and sound sources for it. onDraw throttles the frame rate, takes the
 * shared AppState lock and runs one pass, or two in stereo mode. Each pass draws either the
 * loading screen or the full scene graph, whose stages run terrain, scene children, labels, the
 * first-person layer, menu and status label in that order. Node trees are walked by drawNodes and
 * visitNode: shouldSkipNode culls, reusing earlier results for a few frames; prepareNode picks the
 * shader and applies transforms; nodes are then queued into sceneLayer or drawn at once by
 * renderNode. Drawing waits until onSurfaceCreated has run, and static fields carry the view size
 * and stereo settings read by other classes.
 */
package nl.veltabex.gfx.android.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

import app.base.AppState;
import app.base.InterstitialListener;
import app.base.RenderState;
import app.moga.util.Color2;
import sky.lighting.LightingModel;
import app.physics.listeners.ActionHandler;
import app.physics.listeners.SpeedControl;
import app.scene.api.Activatable;
import app.scene.api.Actor;
import app.scene.api.Tuple3;
import app.scene.api.Emitter;
import app.scene.api.Movable;
import app.core.scene.api.Group;
import app.scene.api.Node;
import app.scene.api.Particle;
import app.scene.api.Placement;
import app.scene.api.Scene;
import app.core.scene.api.SceneRenderer;
import app.render.blend.BlendMode;
import app.audio.AudioSource;
import app.errors.ExceptionListener;
import app.graphics.RenderLifecycle;
import app.host.Host;
import app.log.Log2;
import app.prefs2.Prefs;
import nl.veltabex.gfx.android.core.menu.Menu;
import nl.veltabex.gfx.android.core.text.Label;
import nl.veltabex.gfx.android.core.text.LabelCache;
import nl.veltabex.gfx.android.core.text.TextBlock;
import nl.veltabex.gfx.terrain.TerrainBase;
import nl.veltabex.platformagnostic.opengl.GL20;
import nl.veltabex.types.Vector3;

/**
 * The gl handle, setState, applyState, setActiveTexture and bindCount used throughout are not
 * declared here, so they come from the GlStateCache superclass chain.
 */
public class Renderer extends GlStateCache implements Thread.UncaughtExceptionHandler, SceneRenderer {

    public static final boolean ENABLED = true;
    /**
     * Set by onSurfaceChanged and read by project, tryQueueLabel and the projection setup to map
     * clip space to pixels.
     */
    public static int viewWidth;
    public static int viewHeight;
    public static float zoomLevel;
    static final CameraSettings DEFAULT_CAMERA = new CameraSettings();
    public static boolean useLightRendering = true;
    public static boolean useHighMesh = true;
    /**
     * Incremented once per render pass, so a stereo onDraw adds two. The value is passed to
     * shaders and to drawMesh as the frame id.
     */
    private static long frameCounter = 0;
    // -- Depth perception settings
    private static float uiDepth = 0.0f;
    /**
     * Fallback camera used whenever there is no screen or no scene host, so currentPlacement is
     * never null.
     */
    private static final Placement emptyState = new ViewConfig();
    private static boolean stereoEnabled = false;
    /**
     * Recomputed every FPS_WINDOW seconds as frameTick * 2, because the window is half a second;
     * 20 is only the value before the first measurement.
     */
    private static int framesPerSecond = 20;
    /**
     * One shared probe node that isOutOfRange fills in, so culling queries allocate nothing.
     */
    private static SceneNode2 cullProbe = new SceneNode2("cullDm");
    public static float scaleFactor;
    /**
     * Caps how many labels labelLayer may hold in one frame and sizes labelCache.
     */
    private static final int MAX_QUEUED_LABELS = 15;
    /**
     * throttle turns this into a per-frame budget of (long)(1000 / 30) = 33 ms.
     */
    private static int TARGET_FPS = 30;
    /**
     * eyeSeparation, parallax and uiDepth hold the stored preference integers divided by 10.
     */
    private static float eyeSeparation = 0.0f;
    private static float parallax = 0.0f;
    private static StereoMode stereoMode = StereoMode.SIDE_BY_SIDE;
    /**
     * Counts onDraw calls inside the current FPS window.
     */
    private static int frameTick;
    private static final float FPS_WINDOW = 0.5f;
    private static float lastAverage = 0.0f;
    private final TextureManager textureManager;
    private final MeshCache meshCache;
    private final Activatable enabledSource;
    /**
     * orthoMatrix maps pixel coordinates for screen-space drawing, projectionMatrix is the 3D
     * frustum, and viewProjectionMatrix is one of them times viewMatrix, published to
     * ShaderProgram.
     */
    private final MatrixStack orthoMatrix = new MatrixStack(1);
    private final MatrixStack projectionMatrix = new MatrixStack(1);
    private final MatrixStack viewMatrix = new MatrixStack(1);
    private final MatrixStack viewTransposeMatrix = new MatrixStack(1);
    private final MatrixStack viewInverseTransposeMatrix = new MatrixStack(1);
    private final MatrixStack viewProjectionMatrix = new MatrixStack(1);
    /**
     * Holds the 3D view-projection across the screen-space stages of renderSceneGraph so it can be
     * restored afterwards.
     */
    private final MatrixStack savedViewProjection = new MatrixStack(1);
    private final LightUploader lightUploader = new LightUploader();
    /**
     * sceneLayer collects nodes queued in pre mode until paint is called; labelLayer collects
     * labels found during traversal for the LABELS stage.
     */
    private final RenderLayer sceneLayer = new RenderLayer();
    private final RenderLayer labelLayer = new RenderLayer();
    /**
     * drawNodes passes each surviving node to one of these three listeners, and each is built
     * around this renderer.
     */
    private final Attachable addListener = new SceneAddListener(this);
    private final Attachable removeListener = new SceneRemoveListener(this);
    private final Attachable delegateListener = new SceneDelegateListener(this);
    protected final ProgramRegistry programRegistry;
    private final Culler culler;
    private final SpriteRenderer spriteRenderer;
    private final LoadingScreen loadingScreen;
    private final FadeLabel fadeLabel;
    private final LabelCache labelCache = new LabelCache(MAX_QUEUED_LABELS);
    private final PositionTracker positionTracker = new PositionTracker();
    private final RenderSettings settings = new RenderSettings();
    Comparator<SceneNode2> comparator = new DepthComparator(this);
    public final FrameStats frameStats = new FrameStats();
    ExceptionListener exceptionListener;
    RenderLifecycle lifecycle;
    SoundManager soundManager;
    protected ShaderProgram currentProgram;
    private RtsScene scene;
    /**
     * Camera placement for the current frame, refreshed by updatePlacement at the start of each
     * onDraw.
     */
    private Placement currentPlacement = emptyState;
    /**
     * Once true, onDraw returns at once and uncaughtException ignores later calls.
     */
    private boolean crashed = false;
    Thread.UncaughtExceptionHandler previousHandler;
    /**
     * True until onSurfaceCreated finishes, and set again by setLifecycle, so onDraw draws nothing
     * until a surface exists.
     */
    private boolean needsSurface = true;
    /**
     * lodCounter cycles from 0 to skipThreshold and staggers when nodes recheck their culling;
     * skipThreshold is set to framesPerSecond / 5.
     */
    private int lodCounter;
    private int frameSkipCount;
    private int skipThreshold = 2;
    private boolean needsReset;
    /**
     * True for a frame in which the camera moved or a full recheck was forced, which disables
     * reuse of culling results.
     */
    private boolean stateChanged;
    /**
     * Set by invalidate and consumed once by updatePlacement to force stateChanged.
     */
    private boolean stateDirty = true;
    private InterstitialListener interstitialListener;
    /**
     * Makes the next renderNode upload global uniforms again after the matrices changed.
     */
    private boolean forceRefresh;
    /**
     * Set when the scene is swapped or programs are rebuilt, and decides whether onDraw calls
     * updateSpeed before or after drawing.
     */
    private boolean sceneChanged;
    /**
     * When true, the frame shows the loading screen path instead of the scene graph.
     */
    private boolean skipRender;
    private boolean skipDisplayLists;
    /**
     * clearRequired is true only on the first pass of an onDraw and lastPass only on the final
     * one.
     */
    private boolean clearRequired;
    private boolean lastPass;
    private float aspectRatio;
    private boolean leftEye = true;
    /**
     * Counts down from FPS_WINDOW by the frame delta; reaching below zero closes one FPS window.
     */
    private float fpsTimer = 0.0f;
    private final FrameTimer frameTimer = new FrameTimer();
    private final LastRenderState lastState = new LastRenderState();
    private long lastDrawTime = 0;
    private SceneNode2 cullNode;
    private TextBlock textBlock;
    /**
     * Stage of renderSceneGraph now running; shouldSkipNode hides the player node in every stage
     * but FIRSTPERSON.
     */
    private RenderPass currentPass = RenderPass.TERRAIN;

    /**
     * Takes texture, mesh and shader registries from the given RenderState and registers itself in
     * AppState.currentScene, so the renderer built most recently is the one published there.
     */
    public Renderer(RenderState state, Activatable enabledSource) {
        this.textureManager = state.getTextures();
        this.meshCache = state.getRenderContext();
        this.programRegistry = state.getModels();
        this.enabledSource = enabledSource;
        // Initialize system
        culler = new Culler();
        // Starting with the active program means selectProgram ignores currentProgram until
        // setPointLightProgram installs a different one.
        currentProgram = programRegistry.getActiveProgram();
        spriteRenderer = new SpriteRenderer(this, programRegistry.getNextProgram());
        // Register as the current scene renderer
        AppState.currentScene = this;
        loadingScreen = new LoadingScreen();
        loadingScreen.attachTo((ActionHandler) null);
        // Status line
        fadeLabel = new FadeLabel();
        fadeLabel.attachTo((ActionHandler) null);
    }

    /**
     * Returns the setting in tenths as an int, the same scale the setters take; for example 0.5
     * becomes 5.
     */
    public static int getEyes() {
        return (int) (eyeSeparation * 10.0f);
    }

    public static long getFrameId() {
        return frameCounter;
    }

    public static int getParallax() {
        return (int) (parallax * 10.0f);
    }

    public static int getUiDepth() {
        return (int) (uiDepth * 10.0f);
    }

    /**
     * Sleeps for the rest of the 33 ms budget. For example, 10 ms since the last frame gives a 23
     * ms sleep. Elapsed time is clamped to 1..250 ms so a backwards clock counts as 1 ms, and the
     * sleep never exceeds one full budget.
     */
    private void throttle() {
        long elapsed = System.currentTimeMillis() - lastDrawTime;
        if (elapsed < 0) {
            elapsed = 1;
        } else if (elapsed > 250) {
            elapsed = 250;
        }
        long frameTime = (long) (1000.0f / (float) TARGET_FPS);
        long remaining = frameTime - elapsed;
        if (remaining > 0) {
            try {
                Thread.sleep(remaining > frameTime ? frameTime : remaining);
            } catch (InterruptedException exception) {
                // Ignore
            }
        }
        // Taken after the sleep, so the next measurement covers this frame's drawing time.
        lastDrawTime = System.currentTimeMillis();
    }

    /**
     * On the skip path the loading screen is drawn. Only after five loading frames, with no mesh
     * load pending and a reset needed, are programs and textures rebuilt. Otherwise both a current
     * screen and AppState.lock must exist or the frame throws.
     */
    private void renderFrame() {
        if (skipRender) {
            frameTimer.requestReset();
            // frameSkipCount rises once per onDraw in renderScene, so the loading screen shows for
            // at least five frames before a rebuild.
            if (frameSkipCount < 5 || MeshCache.loadPending) {
                renderScene();
            } else if (needsReset) {
                resetAndRebuild();
            } else {
                renderScene();
            }
        } else if (AppState.currentScreen != null) {
            if (AppState.lock != null) {
                renderWithoutScene();
            } else {
                throw new RuntimeException("r:ond:c:l:nill");
            }
        } else {
            throw new RuntimeException("r:ond:c:nill");
        }
    }

    /**
     * Draws the loading screen while the scene is not ready.
     */
    private void renderScene() {
        // The 90 degree frustum is replaced before use. This call sets the viewport and the
        // eye-shifted orthographic matrix that updateViewMatrices then combines.
        setupStereoProjection(90.0f, 0.5f, 100.0f);
        if (lastPass) {
            // Counting only on the last pass keeps stereo from advancing the rebuild countdown
            // twice per onDraw.
            frameSkipCount++;
        }
        // glClear ignores the viewport, so clearing on the second stereo pass would erase the
        // first eye's half of the image.
        if (clearRequired) {
            gl.glClearColor(0, 0, 0, 1);
            gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_STENCIL_BUFFER_BIT);
        }
        updateViewMatrices();
        sceneLayer.clear();
        loadingScreen.layout();
        // Loading-screen nodes are queued through addListener and drawn together when the layer is
        // painted.
        drawNodes(loadingScreen.getRenderables(), addListener);
        sceneLayer.paint(removeListener);
    }

    /**
     * Sets up the view for screen-space drawing with the orthographic projection.
     */
    private void updateViewMatrices() {
        // Setup view matrix
        viewMatrix.loadIdentity();
        // An eye at the origin looking down negative Z with Y up yields an identity view, so
        // orthographic coordinates map straight to pixels.
        viewMatrix.setLookAt(0f, 0f, 0.0f, 0.0f, 0.0f, -5.0f, 0.0f, 1.0f, 0.0f);
        // Update the combined view-projection matrix
        viewProjectionMatrix.loadMatrix(orthoMatrix);
        viewProjectionMatrix.multiplyCopy(viewMatrix);
        ShaderProgram.viewProjectionMatrix = viewProjectionMatrix.asFloatBuffer();
        // The matrix just changed, so the next renderNode must upload global uniforms again.
        forceRefresh = true;
    }

    /**
     * Passes the frame delta in seconds to the scene host and records how many milliseconds that
     * call took as frameStats.frameTime.
     */
    private void updateSpeed() {
        if (scene != null) {
            long start = System.currentTimeMillis();
            scene.getHost().setSpeed(frameTimer.getDeltaSeconds());
            frameStats.frameTime = (int) (System.currentTimeMillis() - start);
        }
    }

    /**
     * Zeroing frameSkipCount restarts the five-frame loading countdown if programs or textures
     * become dirty again. sceneChanged makes the next drawn onDraw call updateSpeed before
     * drawing.
     */
    private void resetAndRebuild() {
        frameSkipCount = 0;
        sceneChanged = true;
        programRegistry.rebuildPrograms(this, gl);
        textureManager.refreshTextures();
        setupRenderers(true);
        frameTimer.requestReset();
    }

    /**
     * A ready program set through setPointLightProgram and different from the registry's active
     * program wins. Otherwise the choice is the active program when useLightRendering is on, or
     * the registry's last program when it is off.
     */
    private ShaderProgram selectProgram() {
        if (currentProgram != null && currentProgram != programRegistry.getActiveProgram() && currentProgram.isReady()) {
            return currentProgram;
        }
        if (useLightRendering) {
            return programRegistry.getActiveProgram();
        }
        return programRegistry.getLastProgram();
    }

    /**
     * Takes the camera from the host's bounds and sets stateChanged when the tracker reports
     * movement or invalidate has forced it. Any change resets the sound manager.
     */
    private void updatePlacement() {
        RtsScene scene = this.scene;
        SpeedControl host = scene == null ? null : scene.getHost();
        if (AppState.currentScreen == null || host == null) {
            currentPlacement = emptyState;
            return;
        }
        currentPlacement = host.getBounds();
        // Update camera state
        stateChanged = positionTracker.hasChanged(currentPlacement);
        if (stateDirty) {
            stateChanged = true;
            stateDirty = false;
        }
        if (stateChanged && soundManager != null) {
            soundManager.reset();
        }
    }

    /**
     * Returns true when the node must not be drawn. First comes a quick test of the node's render
     * condition against the sign of the camera z. Then the LOD model for the culler's zoom is
     * stored in localModel; a node without an active model is culled only when hidden, and the
     * rest face the frustum test.
     */
    private boolean isCulled(SceneNode2 node) {
        // Check simple culling options
        float z = currentPlacement.position().z;
        if (node.blendMode == Node.RenderCondition.CAMERA_Z_LARGER_0 && z < 0) {
            return true;
        } else {
            if (node.blendMode == Node.RenderCondition.CAMERA_Z_SMALLER_0 && z > 0) {
                return true;
            }
        }
        // Detect and check frustum culling
        node.localModel = (Mesh) node.selectLodModel(culler.getZoom());
        if (node.getActiveModel() == null) {
            return node.isHidden();
        }
        return !culler.isVisible(node, node.localPosition);
    }

    /**
     * Queues a node's text label only if the text is not empty, fewer than 15 labels are queued
     * and the node lies 35 to 350 units from the camera. The return value tells whether it was
     * queued.
     */
    private boolean tryQueueLabel(SceneNode2 node) {
        Label mesh = node.mesh;
        if (mesh != null && mesh.getText().length() != 0) {
            if (labelLayer.size() >= MAX_QUEUED_LABELS) {
                return false;
            }
            if (node.distance > 350 || node.distance < 35) {
                return false;
            }
            Vector3 labelPosition = mesh.position();
            labelPosition.copyFrom(node.getWorldPosition());
            float radius = node.getBounds().radius;
            // Bounds smaller than 2 use 5 instead, so the offset along z is never too small for
            // tiny objects.
            if (radius < 2.0f) {
                radius = 5.0f;
            }
            labelPosition.z += radius;
            applyProjection(labelPosition);
            // Skip labels outside the screen
            if (labelPosition.x < 0f || labelPosition.y < 0f || labelPosition.x > viewWidth || labelPosition.y > viewHeight) {
                return false;
            }
            labelCache.bind(mesh);
            labelPosition.z = 0.0f;
            // Subtracting the fractional part snaps the label to whole pixels, for example 120.7
            // becomes 120; negatives were already rejected.
            labelPosition.x = labelPosition.x - (labelPosition.x % 1.0f);
            labelPosition.y = labelPosition.y - (labelPosition.y % 1.0f);
            mesh.prepare();
            labelLayer.add(mesh);
            return true;
        }
        return false;
    }

    private void applyProjection(Vector3 position) {
        project(position);
    }

    /**
     * Pre mode queues the node into sceneLayer instead of drawing it at once.
     */
    void enqueueNode(SceneNode2 node) {
        visitNode(node, true);
    }

    /**
     * Feeds emitters only after the timer restarted, converting the millisecond accumulator to
     * seconds.
     */
    private void updateNodeSound(SceneNode2 node) {
        if (frameTimer.isRestarted() && soundManager != null) {
            soundManager.updateEmitters(node, frameTimer.getAccumulator() / 1000.0f);
        }
    }

    public SpriteRenderer getSpriteRenderer() {
        return spriteRenderer;
    }

    public RtsScene getScene() {
        return scene;
    }

    /**
     * Drops the current sound manager and builds a new one only when an interstitial listener is
     * registered, then notifies that listener.
     */
    public void reload() {
        if (soundManager != null) {
            soundManager.release(false);
            soundManager = null;
        }
        if (interstitialListener != null) {
            soundManager = new SoundManager();
            interstitialListener.onInterstitialReady(this);
        }
    }

    @Override
    public void clear() {
        lastState.reset();
        frameTimer.reset();
        sceneLayer.clear();
        labelLayer.clear();
        positionTracker.reset();
        meshCache.clearPool();
        currentPlacement = emptyState;
        setPhysics((Scene) null);
        invalidate();
    }

    @Override
    public boolean isOutOfRange(Vector3 position, float radius) {
        cullProbe.distance = currentPlacement.position().distanceTo(position);
        cullProbe.setViewDistance(radius);
        return !(culler.isVisible(cullProbe, position));
    }

    @Override
    public float getScaleFactor() {
        return scaleFactor;
    }

    @Override
    public Particle createParticle(SpriteSheet set, Emitter host) {
        return new Sprite(set, host);
    }

    @Override
    public AudioSource createSound(Vector3 position, String effect, float range, float volume, float pitch) {
        if (soundManager != null) {
            return soundManager.createEmitter(position, effect, range, volume, pitch);
        }
        Light light = new Light(effect, range, volume, pitch);
        if (position != null) {
            light.position = position;
        }
        return light;
    }

    @Override
    public void playSound(Vector3 position, String resource, float volume, float delay, float pitch, boolean playerOnly) {
        if (soundManager != null) {
            soundManager.playSound(currentPlacement, position, resource, volume, delay, pitch, playerOnly);
        }
    }

    @Override
    public void setLifecycle(RenderLifecycle lifecycle, InterstitialListener listener) {
        this.interstitialListener = listener;
        if (this.lifecycle != null && lifecycle != this.lifecycle) {
            releaseResources();
        }
        if (lifecycle == null) {
            return;
        }
        AppState.lock.lock();
        try {
            this.needsSurface = true;
            this.lifecycle = lifecycle;
            if (soundManager != null) {
                soundManager.release(false);
                soundManager = null;
            }
            if (listener != null) {
                soundManager = new SoundManager();
                listener.onInterstitialReady(this);
            }
            // Resume the view (the lifecycle's end() resumes it, begin() pauses it)
            lifecycle.end();
        } finally {
            AppState.lock.unlock();
        }
    }

    @Override
    public RenderLifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public Node loadModel(String type, String meshId, ShaderProgram program, TextureHolder t, TextureHolder n, BlendMode mode, boolean c) {
        SceneNode2 instance = meshCache.createInstance(type, meshId, program, t, n, c);
        instance.customBlendMode = mode;
        return instance;
    }

    @Override
    public void prepare(ShaderProgram program, BlendMode blendMode) {
        lastState.reset();
        lastState.program = program;
        if (setState(blendMode)) {
            frameStats.stateChanges++;
        }
        LightingModel state = scene.getLighting();
        program.applyUniforms(frameTimer.getElapsed(), currentPlacement.position(), frameCounter, state);
        program.applyObjectUniforms(viewProjectionMatrix, null, state);
        setActiveTexture(0);
    }

    @Override
    public void setPointLightProgram(ShaderProgram program) {
        this.currentProgram = program;
    }

    @Override
    public boolean isInScene(Node node) {
        return node.getParent() == scene;
    }

    @Override
    public Placement getCamera() {
        return currentPlacement;
    }

    @Override
    public Group createGroup() {
        return new NodeGroup();
    }

    @Override
    public Movable createMovable() {
        return new Camera();
    }

    @Override
    public RenderSettings getSettings() {
        return settings;
    }

    public void addTriangleCount(int count) {
        frameStats.triangles += count;
    }

    @Override
    public Node getSceneNode() {
        return scene;
    }

    @Override
    public TextureHolder getDefaultTexture() {
        return programRegistry.getDefaultMaterial();
    }

    @Override
    public Actor findActor(String name) {
        return meshCache.getMeshById(name);
    }

    @Override
    public Vector3 project(Vector3 point) {
        viewProjectionMatrix.transformVector(point);
        float clampedX = point.x / -point.z;
        float clampedY = point.y / -point.z;
        float halfWidth = viewWidth / 2.0f;
        float halfHeight = viewHeight / 2.0f;
        clampedX *= -halfWidth;
        clampedY *= -halfHeight;
        point.x = clampedX + halfWidth;
        point.y = clampedY + halfHeight;
        point.z = 0;
        return point;
    }

    @Override
    public void setMarker(boolean marked) {
        cullNode.updateDirty(marked);
    }

    @Override
    public void dispose(boolean crashed) {
        if (crashed) {
            if (soundManager != null) {
                soundManager.release(true);
            }
            this.crashed = true;
            return;
        }
        AppState.lock.lock();
        releaseResources();
        clear();
        if (soundManager != null) {
            soundManager.release(true);
        }
        soundManager = null;
        AppState.lock.unlock();
    }

    @Override
    public void setPhysics(Scene scene) {
        if (this.scene == scene) {
            return;
        }
        this.scene = (RtsScene) scene;
        if (this.scene != null) {
            spriteRenderer.setSprites(this.scene.getSprites());
        }
        this.sceneChanged = true;
        invalidate();
    }

    @Override
    public Scene createScene(SpeedControl host) {
        return new RtsScene(host);
    }

    @Override
    public void setExceptionListener(ExceptionListener listener) {
        exceptionListener = listener;
    }

    @Override
    public ShaderProgram getFallbackProgram() {
        return programRegistry.getFallbackProgram();
    }

    @Override
    public GlStateCache getGlState() {
        return this;
    }

    @Override
    public void idle() {
    }

    @Override
    public int getGlesVersion() {
        return 2;
    }

    @Override
    public int loadSound(String resource) {
        if (soundManager != null) {
            return soundManager.loadSfx(resource);
        }
        return 0;
    }

    @Override
    public Node createNode(String name) {
        return new SceneNode2(name);
    }

    @Override
    public ShaderProgram getDefaultProgram() {
        return programRegistry.getDefaultProgram();
    }

    @Override
    public void loadLoop(String musicLoop) {
        if (soundManager != null) {
            soundManager.startLoop(musicLoop);
        }
    }

    /**
     * Invalidates the rendering state and restarts frame timing.
     */
    @Override
    public void invalidate() {
        this.frameTimer.requestReset();
        // stateDirty makes the next updatePlacement treat the camera as moved, so every node
        // rechecks its culling.
        this.stateDirty = true;
    }

    @Override
    public void onDraw() {
        // Nothing is drawn before a surface exists or after a crash. throttle sleeps before the
        // lock is taken, so other threads are not held up by it.
        if (crashed || needsSurface) {
            return;
        }
        throttle();
        try {
            // The lock is held for the whole frame and released in finally, even when the frame
            // returns early.
            AppState.lock.lock();
            AppState.active = true;
            needsReset = programRegistry.isDirty() || textureManager.isDirty();
            // The loading path is chosen when programs or textures need rebuilding, meshes are
            // still loading, no screen is set or enabledSource reports enabled.
            skipRender = needsReset || MeshCache.loadPending || AppState.currentScreen == null || enabledSource.isEnabled();
            Scene activeScene = getActiveScene();
            // A scene that is not ready skips the frame entirely; stats, timing and frame counters
            // stay untouched.
            if (activeScene != null && !activeScene.isReady()) {
                return;
            }
            // Each drawn onDraw calls updateSpeed once: here for the first frame after a scene
            // change, otherwise after drawing below.
            if (!skipRender && sceneChanged) {
                updateSpeed();
            }
            // Folds the previous frame's counters into the maxima and zeroes them before this
            // frame counts again.
            frameStats.flush();
            // Update camera placement
            updatePlacement();
            // Check if we're in stereo3d mode
            int numPasses = stereoEnabled ? 2 : 1;
            for (int i = 0; i < numPasses; i++) {
                // Determine eye
                leftEye = i == 0;
                lastPass = (i == numPasses - 1);
                // Only the first pass clears the screen and, through getDeltaTime, advances node
                // animation.
                clearRequired = (i == 0);
                frameCounter++;
                renderFrame();
            }
            frameTick++;
            fpsTimer -= frameTimer.getDeltaSeconds();
            // For example, 14 onDraw calls in a half-second window give 28 fps and a skipThreshold
            // of 28 / 5 = 5.
            if (fpsTimer < 0) {
                fpsTimer = FPS_WINDOW;
                framesPerSecond = frameTick * 2;
                frameTick = 0;
                skipThreshold = framesPerSecond / 5;
            }
            gl.glFlush();
            if (soundManager != null) {
                // While skipping, sounds are reset and the accumulator dropped so paused time is
                // not fed to emitters later.
                if (skipRender) {
                    soundManager.reset();
                    frameTimer.resetAccumulator();
                } else if (frameTimer.isRestarted()) {
                    soundManager.update(currentPlacement);
                    frameTimer.resetAccumulator();
                }
            }
            if (!skipRender) {
                // The single-pass flags are restored before updateSpeed, so getDeltaTime returns
                // the frame delta during and after that call.
                if (!sceneChanged) {
                    leftEye = true;
                    clearRequired = true;
                    lastPass = false;
                    updateSpeed();
                }
                sceneChanged = false;
                // Timing advances only on frames that really drew the scene.
                frameTimer.update();
            }
        } finally {
            AppState.active = false;
            AppState.lock.unlock();
        }
    }

    @Override
    public float getDeltaTime() {
        if (clearRequired) {
            return frameTimer.getDeltaSeconds();
        }
        return 0.0f;
    }

    @Override
    public float getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public void onSurfaceCreated() {
        Log2.logDebug("SIMGAME", "Renderer.onSurfaceCreated()");
        AppState.lock.lock();
        try {
            previousHandler = Thread.currentThread().getUncaughtExceptionHandler();
            Thread.currentThread().setUncaughtExceptionHandler(this);
            if (!MeshCache.loadPending) {
                setupRenderers(false);
                textureManager.unloadTextures();
                programRegistry.invalidateAll();
            }
            // The engine's mesh pack is read on the first surface; later surfaces keep it.
            try {
                meshCache.loadFile(MeshCache.MESH_PACK);
            } catch (IOException exception) {
                // A missing mesh pack is turned into an unchecked exception, so surface creation
                // fails.
                throw new RuntimeException(exception);
            }
            reset();
            GlCaps.queryCaps(gl);
            textureManager.setTextureUnitCount(GlCaps.getTextureUnitCount());
            if (!programRegistry.getDefaultProgram().build(this, gl)) {
                throw new RuntimeException("Failed to create flat shader");
            }
            programRegistry.getDefaultMaterial().setWanted(true);
            programRegistry.getDefaultMaterial().forceLargeSize();
            initGl();
            needsSurface = false;
            invalidate();
        } finally {
            AppState.lock.unlock();
        }
        Log2.logDebug("SIMGAME", "Renderer.onSurfaceCreated() end");
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        Log2.logDebug("SIMGAME", "Renderer.onSurfaceChanged()");
        AppState.lock.lock();
        try {
            viewWidth = width;
            viewHeight = height;
            if (width != 0 && height != 0) {
                aspectRatio = (float) width / height;
                gl.glViewport(0, 0, viewWidth, viewHeight);
            }
            invalidate();
            Menu menu = scene == null ? null : scene.getMenu();
            if (menu != null) {
                menu.layout();
                fadeLabel.layout();
                loadingScreen.layout();
            }
        } finally {
            AppState.lock.unlock();
        }
        Log2.logDebug("SIMGAME", "Renderer.onSurfaceChanged() end");
    }

    @Override
    public void releaseResources() {
        RenderLifecycle lifecycle = this.lifecycle;
        if (lifecycle != null) {
            lifecycle.begin();
            this.lifecycle = null;
        }
        AppState.lock.lock();
        try {
            textureManager.unloadTextures();
            setupRenderers(false);
            if (soundManager != null) {
                soundManager.release(false);
                soundManager = null;
            }
            lastState.reset();
        } finally {
            AppState.lock.unlock();
        }
    }

    @Override
    public int getFrameRate() {
        return framesPerSecond;
    }

    @Override
    public void disableDisplayLists() {
        skipDisplayLists = true;
    }

    @Override
    public Scene getActiveScene() {
        return scene;
    }

    public void advanceFrame() {
        frameCounter++;
    }

    /**
     * Renders the current scene.
     */
    protected void renderSceneGraph() {
        // Determine lighting state based on camera position
        LightingModel state = scene == null ? null : scene.getLighting();
        float speedMultiplier = scene != null && scene.getHost() != null ? scene.getHost().getSpeed() : 1.0f;
        if (state != null) {
            state.update(frameTimer.getDeltaSeconds() * speedMultiplier, currentPlacement.position().z < 0f);
            Color2 color = state.skyColor;
            gl.glClearColor(color.red, color.green, color.blue, 1.0f);
        } else {
            gl.glClearColor(0, 0, 0, 1);
        }
        if (clearRequired) {
            gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_STENCIL_BUFFER_BIT);
        }
        if (scene == null) {
            return;
        }
        // The tuple's Y, X and Z are used as field of view, near plane and far plane in
        // applyPlacement; a placement without one uses DEFAULT_CAMERA.
        Tuple3 camera = currentPlacement.getSpace();
        if (camera == null) {
            camera = DEFAULT_CAMERA;
        }
        // The culler must see this frame's camera before any node is tested.
        culler.updateCamera(currentPlacement, camera);
        // Setup camera
        applyPlacement(currentPlacement, camera);
        // Save the view-projection matrix for associated render calls to use.
        savedViewProjection.loadMatrix(viewProjectionMatrix);
        sceneLayer.clear();
        // The sprite renderer joins the layer first, so it is painted together with the queued
        // scene nodes.
        sceneLayer.add(spriteRenderer);
        TerrainBase terrain = scene.getTerrain();
        if (!skipDisplayLists) {
            long start = System.currentTimeMillis();
            currentPass = RenderPass.TERRAIN;
            // Perform main render call
            if (terrain != null) {
                // Terrain is positioned for the camera and queued before the scene's children.
                terrain.followCamera(this);
                enqueueNode(terrain);
            }
            currentPass = RenderPass.DISPLAYLIST;
            drawNodes(scene.getChildren(), addListener);
            frameStats.sceneTime = (int) (System.currentTimeMillis() - start);
            start = System.currentTimeMillis();
            // labelTime receives the time spent painting sceneLayer.
            sceneLayer.paint(removeListener);
            sceneLayer.clear();
            frameStats.labelTime = (int) (System.currentTimeMillis() - start);
            currentPass = RenderPass.LABELS;
            // Labels were already projected to pixels in tryQueueLabel, so they are drawn with the
            // orthographic matrices.
            updateViewMatrices();
            drawNodes(labelLayer, delegateListener);
            labelLayer.clear();
            setState(BlendMode.OPAQ);
            // Clearing only depth lets the following layers draw over
            // the scene regardless of its depth.
            gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
            currentPass = RenderPass.FIRSTPERSON;
            // Draw the first-person layer on top of the scene
            Placement firstPerson = scene == null ? null : scene.getFirstPersonPlacement();
            if (firstPerson != null && scene.getRootNode() != null) {
                applyPlacement(firstPerson, firstPerson.getSpace());
                SceneNode2 cockpit = (SceneNode2) scene.getPlayerNode();
                float x = cockpit.position().x;
                float y = cockpit.position().y;
                float z = cockpit.position().z;
                cockpit.position().set(0, 0, -0.085f);
                enqueueNode(cockpit);
                sceneLayer.paint(removeListener);
                sceneLayer.clear();
                cockpit.position().set(x, y, z);
                setState(BlendMode.OPAQ);
                gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
                enqueueNode((SceneNode2) scene.getRootNode());
                sceneLayer.paint(removeListener);
                sceneLayer.clear();
                setState(BlendMode.OPAQ);
                gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
                updateViewMatrices();
            }
            currentPass = RenderPass.GLUI;
            // Menu nodes are queued and painted with the orthographic matrices set above.
            Menu gui = scene.getMenu();
            if (gui != null) {
                drawNodes(gui.getRenderables(), addListener);
                sceneLayer.paint(removeListener);
            }
            currentPass = RenderPass.STATUSUI;
            // The status label is drawn only while update reports it is showing.
            if (fadeLabel.update(getDeltaTime())) {
                sceneLayer.clear();
                drawNodes(fadeLabel.getRenderables(), addListener);
                sceneLayer.paint(removeListener);
            }
        } else {
            updateViewMatrices();
        }
        // Restore the saved view-projection matrix
        viewProjectionMatrix.loadMatrix(savedViewProjection);
    }

    public FrameTimer getTimer() {
        return frameTimer;
    }

    /**
     * Advances each child's timer; a node that reports expiry is detached from its parent and
     * returned to the mesh pool. The i-- keeps the index on the element that moves into the
     * removed slot. Surviving nodes go to the listener.
     */
    public void drawNodes(ArrayList<SceneNode2> children, Attachable listener) {
        // Update scene children, removing the ones that have expired
        int i = 0;
        while (i < children.size()) {
            SceneNode2 node = children.get(i);
            if (node.advanceTime(getDeltaTime())) {
                node.getParent().detach((Node) node);
                meshCache.recycleInstance(node);
                i--;
            } else {
                listener.attachTo(node);
            }
            i++;
        }
    }

    /**
     * Returns true when the node is skipped this frame. The player node is shown only in the
     * FIRSTPERSON stage, and every other node inherits inFirstPerson from its parent. NOT_EXTRA2
     * nodes are hidden in first person, and invisible materials or visible2 false also hide a
     * node.
     */
    private boolean shouldSkipNode(SceneNode2 node) {
        // Check if this is the first person object
        if (node == getFirstPersonNode()) {
            if (currentPass != RenderPass.FIRSTPERSON) {
                node.markDirty();
                return true;
            }
            node.inFirstPerson = true;
        } else {
            SceneNode2 parent = node.parent;
            node.inFirstPerson = parent == null ? false : parent.inFirstPerson;
        }
        if (node.inFirstPerson && node.blendMode == Node.RenderCondition.NOT_EXTRA2) {
            node.markDirty();
            return true;
        }
        frameStats.objectCount++;
        node.active = false;
        boolean selected;
        if (node.material != null) {
            if (!node.material.isVisible()) {
                node.markDirty();
                return true;
            }
            selected = node.material.isSelected();
        } else {
            selected = true;
        }
        if (!node.visible2) {
            // Force setup on next visible frame.
            node.lodLimit = Integer.MAX_VALUE;
            node.markDirty();
            return true;
        }
        Vector3 position = node.localPosition;
        // A selected material uses the world position; otherwise the local position is measured
        // from the camera.
        position.copyFrom(selected ? node.getWorldPosition() : node.position());
        node.distance = (currentPlacement.position().distanceTo(position));
        boolean firstPerson = node.inFirstPerson;
        // First-person nodes sit at the origin at distance 0 because they are drawn relative to
        // the first-person camera.
        if (firstPerson) {
            node.distance = 0;
            position.set(0, 0, 0);
        }
        if (clearRequired) {
            updateNodeSound(node);
        }
        // Culling results may be reused only while the camera is still, the node is not frozen,
        // its range is non-zero and it has a LOD model or is detached.
        boolean canReuse = !stateChanged && !node.frozen && node.getRange() != 0;
        if (node.localModel == null && !node.isDetached()) {
            canReuse = false;
        }
        if (!firstPerson && canReuse) {
            // Reuse the previous culling result for a few frames
            if (node.lodLimit <= skipThreshold) {
                node.lodLimit++;
                return node.wasCulled;
            }
        }
        // First-person nodes still run isCulled for its LOD selection but are never culled.
        boolean culled = isCulled(node);
        if (firstPerson) {
            culled = false;
        }
        // Each rechecked node takes the next counter value from 0 to skipThreshold, so nodes
        // recheck on staggered frames.
        lodCounter++;
        if (lodCounter > skipThreshold) {
            lodCounter = 0;
        }
        node.lodLimit = lodCounter;
        if (culled) {
            node.markDirty();
        }
        node.wasCulled = culled;
        return culled;
    }

    /**
     * Draws the node at once instead of queueing it, and its children are handed to
     * delegateListener.
     */
    public void drawNode(SceneNode2 node) {
        visitNode(node, false);
    }

    /**
     * Steps run in a fixed order: cull, prepare shader and transform, queue or draw, queue a
     * label, then recurse. A node rejected at either of the first two steps hides its whole
     * subtree.
     */
    private void visitNode(SceneNode2 node, boolean pre) {
        if (shouldSkipNode(node)) {
            return;
        }
        if (!prepareNode(node)) {
            return;
        }
        if (pre) {
            sceneLayer.add(node);
        } else {
            renderNode(node);
        }
        tryQueueLabel(node);
        // Recurse into children
        drawNodes(node.getChildren(), pre ? addListener : delegateListener);
    }

    /**
     * Stage 2 - Renderer specific routine called from drawNode
     */
    void renderNode(SceneNode2 renderable) {
        frameStats.nodeCount++;
        // A node that draws itself returns true, and the standard mesh path is skipped.
        if (renderable.customRender(this)) {
            return;
        }
        // Check if there is a model to draw
        Mesh model = renderable.getActiveModel();
        if (model == null) {
            return;
        }
        ShaderProgram program = renderable.cachedShader;
        RtsScene scene = this.scene;
        LightingModel lights = scene == null ? null : scene.getLighting();
        if (lights != null) {
            // Lights are uploaded before any uniforms so this node's program has its lights when
            // drawn.
            lightUploader.updateLights(program, renderable, lights);
        }
        // Update state cache
        BlendMode renderMode = renderable.customBlendMode == null ? program.shaderKey : renderable.customBlendMode;
        if (setState(renderMode)) {
            frameStats.stateChanges++;
        }
        // Global uniforms are sent only on a program switch or after the matrices changed; object
        // uniforms go every node.
        boolean dirty = program != lastState.program;
        // Set global shader parameters
        if (dirty || forceRefresh) {
            forceRefresh = false;
            program.applyUniforms(frameTimer.getElapsed(), currentPlacement.position(), frameCounter, lights);
            lastState.program = program;
            frameStats.programChanges++;
        }
        program.applyObjectUniforms(viewProjectionMatrix, renderable, lights);
        lightUploader.bindLights(program);
        // Render the mesh
        if (model != lastState.mesh) {
            frameStats.meshChanges++;
            program.drawMesh(model, frameCounter);
            lastState.mesh = model;
        }
        frameStats.triangles += model.triangleCount;
        // A positive strip length draws a triangle strip, otherwise the face buffer's count is
        // drawn as a triangle list.
        if (model.stripLength > 0) {
            drawStrip(model.stripLength);
        } else {
            drawTriangles(model.faceBuffer.getCount());
        }
        program.onFrame();
    }

    /**
     * Returns false and marks the node when its material does not contain the node's position.
     * lightCount adds the node's own lights to its parent's, for example 2 + 1 = 3, and unlit
     * nodes use 0. Detached nodes keep the shader they already have.
     */
    private boolean prepareNode(SceneNode2 node) {
        SceneNode2 parent = node.getParent();
        boolean flat = parent != null;
        if (node.material != null) {
            if (!node.material.contains(node.localPosition)) {
                node.updateDirty(true);
                return false;
            }
            flat = node.material.isSelected();
        }
        ShaderProgram program = null;
        boolean detached = node.isDetached();
        node.lightCount = parent == null ? 0 : parent.lightCount;
        node.lightCount += node.lights == null ? 0 : node.lights.size();
        if (!node.lit)
            node.lightCount = 0;
        if (!detached) {
            ShaderProgram transform = node.transform;
            program = (transform == null ? selectProgram() : transform).updateEffects(node.lightCount);
            node.cachedShader = program;
        }
        // The transform is applied for detached nodes, for shaders with matrix uniforms, and for
        // unfrozen nodes with children. The parent's animation is used only when flat and a parent
        // exists, otherwise identity.
        if (detached || (program.hasMatrixUniforms() || (node.childCount() > 0 && !node.frozen))) {
            node.applyTransform(flat && parent != null ? parent.getAnimation() : TransformStack.IDENTITY);
        }
        node.active = true;
        return true;
    }

    /**
     * Records the program and mesh last bound so renderNode can skip repeated uploads. It must be
     * reset whenever GL state may have changed elsewhere.
     */
    private class LastRenderState {

        public ShaderProgram program;

        public Mesh mesh;

        public void reset() {
            program = null;
            mesh = null;
        }
    }

    /**
     * Stereo mode 0 is off, 1 is side by side and any other value is top and bottom. Integer
     * settings are stored in tenths.
     */
    public static void updateStereoMode() {
        useLightRendering = Prefs.getBoolean("useLightRendering", true);
        useHighMesh = Prefs.getBoolean("useHighMesh", true);
        int value = Prefs.getInt("stereo3dmode", 0);
        stereoEnabled = value != 0;
        stereoMode = value == 1 ? StereoMode.SIDE_BY_SIDE : StereoMode.TOP_AND_BOTTOM;
        eyeSeparation = Prefs.getInt("set3d_eyeseparation", 0) / 10.0f;
        parallax = Prefs.getInt("set3d_parallax", 0) / 10.0f;
        uiDepth = Prefs.getInt("set3d_uidepth", 0) / 10.0f;
    }

    /**
     * The value is in tenths, for example 5 becomes 0.5, and is saved to preferences.
     */
    public static void setEyes(int value) {
        eyeSeparation = value / 10.0f;
        Prefs.putInt("set3d_eyeseparation", value);
    }

    public static void setParallax(int value) {
        parallax = value / 10.0f;
        Prefs.putInt("set3d_parallax", value);
    }

    public static void setUiDepth(int value) {
        uiDepth = value / 10.0f;
        Prefs.putInt("set3d_uidepth", value);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        if (crashed) {
            return;
        }
        crashed = true;
        // Shut down sound manager and release any handles
        try {
            if (soundManager != null) {
                soundManager.setMuted(true);
                soundManager.release(true);
                soundManager = null;
            }
        } catch (Exception e3) {
        }
        if (AppState.lock.isHeldByCurrentThread()) {
            AppState.lock.unlock();
        }
        // Crash handling
        if (exceptionListener != null) {
            Host.post(new UncaughtExceptionReporter(this, t, e));
        }
    }

    private void setupRenderers(boolean rebuild) {
        meshCache.setupBuffers(rebuild, gl, this);
        spriteRenderer.setupMesh(rebuild, gl, this);
    }

    protected void setupProjection(float fov, float near, float far) {
        // 0.017453292 converts degrees to radians, and the angle is divided by the aspect. For
        // example, with aspect 2 and fov 90, top is tan(0.3927) * near, about 0.414 * near, and
        // the frustum spans about ±0.828 * near horizontally.
        float top = (float) Math.tan(fov * 0.017453292f * (1.0f / aspectRatio) * 0.5f) * near;
        float bottom = -top;
        float aspect = aspectRatio;
        projectionMatrix.loadIdentity();
        projectionMatrix.setFrustum(aspect * bottom, aspect * top, bottom, top, near, far);
        // Setup ortho projection for GUI
        orthoMatrix.loadIdentity();
        orthoMatrix.setPerspective(0, viewWidth, 0, viewHeight, -10.0f, 10.0f);
    }

    protected void setupStereoProjection(float fov, float near, float far) {
        float top = (float) Math.tan(fov * 0.017453292f * (1.0f / aspectRatio) * 0.5f) * near;
        float bottom = -top;
        float aspect = aspectRatio;
        float left = aspect * bottom;
        float right = aspect * top;
        // Setup projection
        projectionMatrix.loadIdentity();
        // In stereo, each eye gets the left or right half, or the bottom or top half, of the view.
        if (stereoEnabled) {
            if (stereoMode == StereoMode.SIDE_BY_SIDE) {
                if (leftEye) {
                    gl.glViewport(0, 0, viewWidth / 2, viewHeight);
                } else {
                    gl.glViewport(viewWidth / 2, 0, viewWidth / 2, viewHeight);
                }
            } else if (stereoMode == StereoMode.TOP_AND_BOTTOM) {
                if (leftEye) {
                    gl.glViewport(0, 0, viewWidth, viewHeight / 2);
                } else {
                    gl.glViewport(0, viewHeight / 2, viewWidth, viewHeight / 2);
                }
            }
        } else {
            gl.glViewport(0, 0, viewWidth, viewHeight);
        }
        // Each eye shifts the frustum by 0.021 * (1 + eyeSeparation), negative for the left eye;
        // eyeSeparation 0.5 gives ±0.0315. Parallax translates the projection by 0.15 * (1 +
        // parallax) the same way.
        float separationMod = stereoEnabled ? (leftEye ? -0.021f : 0.021f) + eyeSeparation * (leftEye ? -0.021f : 0.021f) : 0.0f;
        float parallaxMod = stereoEnabled ? (leftEye ? -0.15f : 0.15f) + parallax * (leftEye ? -0.15f : 0.15f) : 0.0f;
        projectionMatrix.setFrustum(left - separationMod, right - separationMod, bottom, top, near, far);
        if (stereoEnabled) {
            projectionMatrix.translate(-parallaxMod, 0.0f, 0.0f);
        }
        // Setup ortho projection for GUI
        orthoMatrix.loadIdentity();
        // viewWidth / 90 is integer division, so a 1280-pixel view gives 14 and uiDepth 0.5 shifts
        // the UI 7 pixels, the left eye in the opposite direction.
        float paralaxShift = stereoEnabled ? uiDepth * (viewWidth / 90) : 0;
        if (leftEye) {
            paralaxShift = -paralaxShift;
        }
        orthoMatrix.setPerspective(0 - paralaxShift, viewWidth - paralaxShift, 0, viewHeight, -10.0f, 10.0f);
    }

    /**
     * Builds the projection from the tuple and looks from the placement's position toward its
     * rotation vector, with its scale vector as up. The view, its transpose, its inverse transpose
     * and the view-projection are then published to ShaderProgram.
     */
    private void applyPlacement(Placement cameraPlacement, Tuple3 camera) {
        forceRefresh = true;
        setupStereoProjection(camera.getY(), camera.getX(), camera.getZ());
        viewMatrix.loadIdentity();
        // Setup view matrix
        Vector3 cameraPosition = cameraPlacement.position();
        Vector3 cameraFocus = cameraPlacement.getRotation();
        Vector3 upVector = cameraPlacement.getScale();
        viewMatrix.setLookAt(cameraPosition.x, cameraPosition.y, cameraPosition.z, cameraFocus.x, cameraFocus.y, cameraFocus.z, upVector.x, upVector.y, upVector.z);
        ShaderProgram.viewMatrix = viewMatrix.asFloatBuffer();
        viewTransposeMatrix.setTranspose(viewMatrix);
        ShaderProgram.viewTransposeMatrix = viewTransposeMatrix.asFloatBuffer();
        viewInverseTransposeMatrix.setInverseTranspose(viewMatrix);
        ShaderProgram.viewInverseTransposeMatrix = viewInverseTransposeMatrix.asFloatBuffer();
        // Update the combined view-projection matrix
        viewProjectionMatrix.loadMatrix(projectionMatrix);
        viewProjectionMatrix.multiplyCopy(viewMatrix);
        ShaderProgram.viewProjectionMatrix = viewProjectionMatrix.asFloatBuffer();
    }

    @Override
    public void showMessage(String key, Color2 target, float time) {
        fadeLabel.show(key, target, time);
    }

    private void initGl() {
        // Setup default open-gl parameters for generic alpha-enabled shader model.
        GlCaps.queryCaps(gl);
        // Setup global blending and depth-buffer parameters
        gl.glEnable(GL20.GL_DEPTH_TEST);
        gl.glClearDepthf(1.0f);
        gl.glDepthRangef(0, 1);
        gl.glEnable(GL20.GL_BLEND);
        frameTimer.calibrate(gl.queryValue(0));
        // Setup culling parameters
        gl.glFrontFace(GL20.GL_CCW);
        gl.glCullFace(GL20.GL_BACK);
        // Setup texture filtering for every texture unit
        for (int unit = 0; unit < GlCaps.getTextureUnitCount(); unit++) {
            setActiveTexture(unit);
            gl.checkError();
            gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MAG_FILTER, GL20.GL_LINEAR);
            gl.checkError();
            gl.glTexParameterf(GL20.GL_TEXTURE_2D, GL20.GL_TEXTURE_MIN_FILTER, GL20.GL_LINEAR_MIPMAP_NEAREST);
            gl.checkError();
        }
        gl.checkError();
        // Setup persistent OpenGL parameters
        setActiveTexture(0);
        if (ENABLED) {
            Log2.logDebug("SIMGAME", "Allocating VBO's");
            Log2.logDebug("SIMGAME", "VBO's allocated");
        }
        frameTimer.reset();
        // Initialize GL state
        gl.glViewport(0, 0, viewWidth, viewHeight);
        // Starts from a known opaque state, and lastState is reset so nothing is assumed bound.
        applyState(BlendMode.OPAQ);
        frameStats.stateChanges++;
        lastState.reset();
        gl.checkError();
    }

    /**
     * Sound is reset when no time has elapsed on the timer. The state is forced opaque and
     * lastState cleared before the scene graph is drawn.
     */
    private void renderWithoutScene() {
        // Check if we just loaded / run a continuous update loop
        if (frameTimer.getElapsed() == 0 && soundManager != null) {
            soundManager.reset();
        }
        applyState(BlendMode.OPAQ);
        frameStats.stateChanges++;
        lastState.reset();
        renderSceneGraph();
    }

    private Node getFirstPersonNode() {
        RtsScene scene = this.scene;
        return scene == null ? null : scene.getPlayerNode();
    }

    private static enum StereoMode {

        SIDE_BY_SIDE, TOP_AND_BOTTOM
    }

    /**
     * Per-frame counters and their running maxima. flush folds the counters into the maxima and
     * zeroes them, including the inherited bindCount. The three timing fields are overwritten each
     * frame rather than reset.
     */
    private class FrameStats {

        int objectCount;

        int nodeCount;

        int programChanges;

        int meshChanges;

        int stateChanges;

        int triangles;

        int maxObjects;

        int maxNodes;

        int maxPrograms;

        int maxMeshes;

        int maxTextureSwitches;

        int maxStates;

        int maxTriangles;

        int frameTime;

        int sceneTime;

        int labelTime;

        public void flush() {
            maxObjects = objectCount > maxObjects ? objectCount : maxObjects;
            maxPrograms = programChanges > maxPrograms ? programChanges : maxPrograms;
            maxMeshes = meshChanges > maxMeshes ? meshChanges : maxMeshes;
            maxTextureSwitches = Renderer.this.bindCount > maxTextureSwitches ? Renderer.this.bindCount : maxTextureSwitches;
            maxStates = stateChanges > maxStates ? stateChanges : maxStates;
            maxNodes = nodeCount > maxNodes ? nodeCount : maxNodes;
            maxTriangles = triangles > maxTriangles ? triangles : maxTriangles;
            objectCount = 0;
            nodeCount = 0;
            programChanges = 0;
            meshChanges = 0;
            stateChanges = 0;
            Renderer.this.bindCount = 0;
            triangles = 0;
        }

        @Override
        public String toString() {
            // Builds a compact debug line with current counts, timings and maxima.
            String s1 = "Tc:" + frameTime + " Tl:" + sceneTime + " Tp:" + labelTime + " o:" + objectCount + "(" + nodeCount + ")";
            String s2 = stateChanges + " " + "s:" + programChanges + " m:" + meshChanges + " " + "txsw:" + Renderer.this.bindCount + " M{" + "o:" + maxObjects + "(" + maxNodes + ") " + "st:" + maxStates + " " + "sh:" + maxPrograms + " ms:" + maxMeshes + " tx:" + maxTextureSwitches + "" + "}" + "";
            String s4 = s1 + " " + s2;
            return s4;
        }
    }

    /**
     * Listed in the order renderSceneGraph runs its stages.
     */
    private static enum RenderPass {

        TERRAIN, DISPLAYLIST, LABELS, FIRSTPERSON, GLUI, STATUSUI
    }
}
