/*
 * Bundles per-draw render state: colour and depth writes, depth test and function, blend factors
 * and polygon offset. Fifteen shared instances carry indexes 0 to 14 and labels. The static block
 * then overrides the blend factors of two of them. The label-only constructor, used by the
 * subclasses, keeps the field defaults and index 11. All state fields are public and mutable, so a
 * change to a shared constant reaches every user.
 */
package app.render.blend;

public class BlendMode {

    public boolean colorWrite = true;
    public boolean depthWrite = true;
    public boolean depthTest = true;
    public int depthFunc = /*LESS*/513;

    public boolean blendEnabled = false;
    public int srcBlend = /*SRC_ALPHA*/770;
    public int dstBlend = /*ONE_MINUS_SRC_ALPHA*/771;

    public float polygonOffsetFactor = 0.0f;
    public float polygonOffsetUnits = 0.0f;

    private final String label;
    private final int index;

    /**
     * Argument order is index, label, blendEnabled, depthWrite, depthTest, colorWrite, then
     * offsets; OPAQ_NO_ZW, for example, has blending off, depth write off, depth test on and
     * colour on.
     */
    public static final BlendMode TRANS = new BlendMode(0, "Trans", true, true, true, true, 0.0f, 0.0f);
    public static final BlendMode OPAQ = new BlendMode(1, "Opaq", false, true, true, true, 0.0f, 0.0f);
    public static final BlendMode OPAQ_NO_ZW = new BlendMode(2, "OpaqNoZw", false, false, true, true, 0.0f, 0.0f);
    public static final BlendMode OPAQ_NO_ZWT = new BlendMode(3, "OpaqNoZwt", false, false, false, true, 0.0f, 0.0f);
    public static final BlendMode OPAQ_NO_ZT = new BlendMode(4, "OpaqNoZt", false, true, false, true, 0.0f, 0.0f);
    public static final BlendMode OPAQ_BASE = new BlendMode(5, "OpaqBase", false, true, true, false, 0.0f, 0.0f);

    public static final BlendMode TRANS_NO_ZT = new BlendMode(6, "TransNoZt", true, true, false, true, 0.0f, 0.0f);
    public static final BlendMode TRANS_NO_ZW = new BlendMode(7, "TransNoZw", true, false, true, true, 0.0f, 0.0f);
    public static final BlendMode TRANS_NO_ZWT = new BlendMode(8, "TransNoZwt", true, false, false, true, 0.0f, 0.0f);

    public static final BlendMode BLEND_2D = new BlendMode(9, "Blend2d", true, false, false, false, 0.0f, 0.0f);
    public static final BlendMode FORCE_EFFECT = new BlendMode(10, "ForceEffect", true, false, false, false, 0.0f, 0.0f);

    public static final BlendMode OPAQUE_FORCE = new BlendMode(11, "OpaqueForce", false, false, false, false, 0.0f, 0.0f);

    /**
     * The negative offsets make hasPolygonOffset true and pull depth toward the viewer. DCL2 and
     * DCL3 keep the default alpha factors, while DCL1 is changed below.
     */
    public static final BlendMode DCL1 = new BlendMode(12, "dcl1", true, false, true, false, -0.5f, -1.0f);
    public static final BlendMode DCL2 = new BlendMode(13, "dcl2", true, false, true, false, -0.5f, -1.0f);
    public static final BlendMode DCL3 = new BlendMode(14, "dcl3", true, false, true, false, -0.5f, -1.0f);

    /**
     * Static initialisers run in textual order, so these constants already exist here; with these
     * factors the source colour, weighted by itself, is added onto the destination.
     */
    static
    {
        FORCE_EFFECT.srcBlend = /*SRC_COLOR*/768;
        FORCE_EFFECT.dstBlend = /*ONE*/1;

        DCL1.srcBlend = /*SRC_COLOR*/768;
        DCL1.dstBlend = /*ONE*/1;
    }

    /**
     * Every instance from this constructor reports index 11, so getIndex does not tell it apart
     * from OPAQUE_FORCE; the remaining state keeps the field defaults.
     */
    public BlendMode(String label) {
        this.label = label;
        // shares the index of OPAQUE_FORCE
        this.index = 11;
    }

    public int getIndex() {
        return index;
    }

    /**
     * A nonzero factor or units value gives true; DCL1 (-0.5, -1) gives true, and the 0,0 modes
     * give false.
     */
    public boolean hasPolygonOffset() {
        return polygonOffsetFactor != 0 || polygonOffsetUnits != 0;
    }

    @Override
    public String toString() {
        return label;
    }

    public BlendMode(int index, String label, boolean blendEnabled, boolean depthWrite, boolean depthTest, boolean colorWrite, float factor, float units) {
        this.index = index;
        this.label = label;
        this.blendEnabled = blendEnabled;
        this.depthWrite = depthWrite;
        this.depthTest = depthTest;
        this.colorWrite = colorWrite;
        this.polygonOffsetFactor = factor;
        this.polygonOffsetUnits = units;
    }
}
