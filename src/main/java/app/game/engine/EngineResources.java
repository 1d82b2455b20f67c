/*
 * Holds integer resource identifiers, grouped into nested holder classes for strings, raw
 * resources and drawables that callers read by name. Each constant is a static final int set from
 * a literal, so Java treats it as a compile-time constant and copies its value into any class that
 * reads it; after a value changes, classes that use it must be recompiled to see the new value.
 */
package app.game.engine;

public final class EngineResources {
    /**
     * The private constructor keeps this holder from being instantiated, and every nested class
     * repeats the pattern, so all access is static.
     */
    private EngineResources() {}

    public static final class Strings {
	private Strings() {}
	/**
	 * Holds the same value as StringResources.Strings.app_name, but the two are separate
	 * constants, so changing one leaves the other as it was.
	 */
	public static final int app_name = 2131492912;
    }
    /**
     * The values rise in declaration order but skip numbers, for example amb_f is 2131427328 and
     * basic_f is 2131427351, so no identifier can be derived from another by adding an offset or
     * index.
     */
    public static final class RawResources {

	private RawResources() {}
	public static final int amb_f = 2131427328;
	public static final int basic_f = 2131427351;
	public static final int basic_v = 2131427352;
	public static final int blit_f = 2131427353;
	public static final int blit_v = 2131427354;
	public static final int blitex_f = 2131427355;
	public static final int blitex_v = 2131427356;
	public static final int bw_f = 2131427357;
	public static final int bw_v = 2131427358;
	public static final int bwex_f = 2131427359;
	public static final int bwex_mtl = 2131427360;
	public static final int bwex_obj = 2131427361;
	public static final int bwex_v = 2131427362;
	public static final int clrz_f = 2131427366;
	public static final int clrz_v = 2131427367;
	public static final int dome1_mtl = 2131427422;
	public static final int dome1_obj = 2131427423;
	public static final int esprk_f = 2131427424;
	public static final int esprk_v = 2131427425;
	public static final int exd_f = 2131427427;
	public static final int exd_v = 2131427428;
	public static final int fire_f = 2131427429;
	public static final int fire_v = 2131427430;
	public static final int flag_v = 2131427431;
	public static final int flak_f = 2131427439;
	public static final int flak_v = 2131427440;
	public static final int gb_f = 2131427442;
	public static final int gb_v = 2131427443;
	public static final int gsp_f = 2131427453;
	public static final int gsp_v = 2131427454;
	public static final int lit_f = 2131427523;
	public static final int lit_v = 2131427524;
	public static final int litex_f = 2131427525;
	public static final int litex_v = 2131427526;
	public static final int mexpl_f = 2131427527;
	public static final int mexpl_v = 2131427528;
	public static final int oc_f = 2131427564;
	public static final int oc_v = 2131427565;
	public static final int output = 2131427575;
	/**
	 * The quad particle entries are not ordered by the number in their names: quad10particles_obj
	 * is 2131427578 while quad5particles_obj is 2131427582.
	 */
	public static final int quad10particles_obj = 2131427578;
	public static final int quad1particles_obj = 2131427579;
	public static final int quad30particles_obj = 2131427580;
	public static final int quad40particles_obj = 2131427581;
	public static final int quad5particles_obj = 2131427582;
	public static final int shiptrail_f = 2131427621;
	public static final int shiptrail_v = 2131427622;
	public static final int skex_f = 2131427633;
	public static final int skex_v = 2131427634;
	public static final int skuw_f = 2131427635;
	public static final int skuw_v = 2131427636;
	public static final int solid_f = 2131427641;
	public static final int solid_v = 2131427642;
	public static final int spl_f = 2131427647;
	public static final int spl_v = 2131427648;
	public static final int stsm_f = 2131427659;
	public static final int stsm_v = 2131427660;
	public static final int tlit_f = 2131427672;
	public static final int tlit_v = 2131427673;
	public static final int tuv_f = 2131427674;
	public static final int tuv_v = 2131427675;
	public static final int uoc_f = 2131427681;
	public static final int uoc_v = 2131427682;
	public static final int waex_f = 2131427684;
	public static final int waex_v = 2131427685;
	public static final int water_low_mtl = 2131427686;
	public static final int water_low_obj = 2131427687;
	public static final int water_surround_mtl = 2131427688;
	public static final int water_surround_obj = 2131427689;
	public static final int xp_f = 2131427699;
	public static final int xp_v = 2131427700;
	public static final int zen_f = 2131427711;
	public static final int zen_v = 2131427712;
    }

    /**
     * As with RawResources, neighbours have gaps between them, such as dot at 2131165281 and
     * ic_launcher at 2131165289, so look each one up by name.
     */
    public static final class Drawables {
	private Drawables() {}
	public static final int bwex = 2131165278;
	public static final int dot = 2131165281;
	public static final int explode = 2131165282;
	public static final int fb_water_xpex = 2131165283;
	public static final int firesmall = 2131165284;
	public static final int firesmoke = 2131165285;
	public static final int font_up = 2131165286;
	public static final int ic_launcher = 2131165289;
	public static final int moga_tex_pocket = 2131165302;
	public static final int moga_tex_pro = 2131165303;
	public static final int myexblst = 2131165304;
	public static final int rain = 2131165328;
	public static final int splashx = 2131165329;
	public static final int trail = 2131165342;
	public static final int wavemap = 2131165352;
    }
}
