/*
 * Maps names to fixed int values, grouped into nested holder classes by kind (Xml, Layout,
 * Strings, Raw, Ids, Drawable2, Arrays2, Anim), so other code can pass an entry around by name
 * instead of by a bare number. No method computes anything. Every member is a static final int,
 * and the outer class and each nested class are final with a private constructor, so nothing here
 * holds per-instance state. Most fields are compile-time constants that javac copies into any
 * class that reads them. Part of Strings is instead assigned in a static initializer and read at
 * run time. Within each nested class the values rise in the same order as the field names sort as
 * strings.
 */
package nl.veltabex.pacf.resource;

/**
 * Serves only as a namespace for the nested holders, and callers reach values as
 * Resources2.Strings.app_name, Resources2.Raw.amb_f and so on. Being final with a private
 * constructor, it can neither be subclassed nor instantiated from outside, and nothing shown needs
 * an instance.
 */
public final class Resources2 {
	/**
	 * Holds a single id and no methods. Like every holder here, it only supplies the int; whatever
	 * that int is later used to look up happens in the code that receives it.
	 */
	public static final class Xml {
		/**
		 * A constant variable, so javac writes 2131689473 straight into each class that reads it.
		 * Changing the number here therefore only takes effect in callers once they are recompiled
		 * as well.
		 */
		public static final int preferences_pacific = 2131689473;

		/**
		 * Private and empty, so no Xml object can be created from outside Resources2. The shown
		 * code never calls it.
		 */
		private Xml() {
		}
	}

	/**
	 * Holds one id. Its name shares a stem with the entry in Ids below, but the two classes are
	 * separate namespaces with their own numbers.
	 */
	public static final class Layout {
		/**
		 * 2131558580 differs from Ids.resourcetablecell (2131361850) despite the matching spelling
		 * apart from case. The two ints are not interchangeable, and passing one where the other
		 * is expected hands over a different value.
		 */
		public static final int ResourceTableCell = 2131558580;

		/**
		 * Blocks instantiation from outside Resources2, like the other holders' constructors.
		 */
		private Layout() {
		}
	}

	/**
	 * Mixes two kinds of field. Fields with an initializer are constant variables; the rest are
	 * blank finals assigned once in the static block below. The split matters to callers: only the
	 * first kind can be a switch case label or be inlined at compile time. Reading a blank final
	 * initializes Strings, which runs that block first. Any new field declared without an
	 * initializer must also get exactly one assignment in the block, or compilation fails.
	 */
	public static final class Strings {
		/**
		 * Values in this class start at 2131492865 and climb with the sorted names up to
		 * 2131493085. The sequence is not dense: after 2131492868 the next value used is
		 * 2131492902, so adding one to an id does not reliably land on a neighbouring field.
		 */
		public static final int _0groundsitename_has_been_destroyed_ = 2131492865;
		public static final int _0groundsitename_has_been_taken_over_ = 2131492866;
		public static final int _0side_1entity_has_been_destroyed = 2131492867;
		public static final int _0side_compound_is_launching_a_attack = 2131492868;
		/**
		 * A blank final with no value at its declaration; the static initializer sets it to
		 * 2131492902. Because it is not a constant variable, callers fetch it from this class when
		 * they run rather than carrying a copied number.
		 */
		public static final int aircraft_ground_crash;
		public static final int aircraft_mayday_mayday_going_down;
		public static final int aircraft_type_bomber;
		/**
		 * A constant (2131492905), while its neighbours aircraft_type_bomber (2131492904) and
		 * aircraft_type_torpedobomber (2131492906) are blank finals. A switch over aircraft_type_*
		 * values could use this field as a case label but not the other two, which would need ==
		 * comparisons instead.
		 */
		public static final int aircraft_type_fighter = 2131492905;
		public static final int aircraft_type_torpedobomber;
		public static final int ammo_typename_bomb;
		public static final int ammo_typename_gunfire;
		public static final int ammo_typename_gunshell;
		public static final int ammo_typename_rocket;
		public static final int ammo_typename_torpedo;
		/**
		 * 2131492912, placed after the ammo_typename_* run (2131492907 to 2131492911) because
		 * "app" sorts after "ammo".
		 */
		public static final int app_name = 2131492912;
		public static final int approaching_carrier_;
		public static final int attacking;
		public static final int attacking_0entity = 2131492917;
		public static final int bogey_approaching_you_i_m_on_him;
		public static final int bogey_at_my_6;
		public static final int bombs_away;
		/**
		 * 2131492948 sits between bombs_away (2131492925) and destroy_stats_aircraft (2131492952),
		 * following the name order, not any grouping by meaning.
		 */
		public static final int cannot_drop_torpedo_must_fly_low_and_level_indicator_fully_green = 2131492948;
		public static final int destroy_stats_aircraft;
		public static final int destroy_stats_battleships;
		public static final int destroy_stats_buildings;
		public static final int destroy_stats_carriers;
		public static final int destroy_stats_destroyers;
		public static final int destroy_stats_groundunit;
		public static final int destroy_stats_ships;
		/**
		 * The three difficulty levels sort alphabetically, giving easy 2131492959, hard 2131492960
		 * and normal 2131492961. Comparing these ids numerically therefore does not rank
		 * difficulty: normal's id is greater than hard's.
		 */
		public static final int difficulty_level_easy;
		public static final int difficulty_level_hard;
		public static final int difficulty_level_normal;
		public static final int ememy_torpedo_bombers_approaching_0_ = 2131492962;
		/**
		 * A blank final (2131492963) wedged between two constants,
		 * ememy_torpedo_bombers_approaching_0_ at 2131492962 and
		 * enemy_0fleetdescription_approaching_ at 2131492964. The kinds of field interleave freely
		 * within the value order.
		 */
		public static final int enemy;
		public static final int enemy_0fleetdescription_approaching_ = 2131492964;
		public static final int enemy_0fleetdescription_is_attacking_ = 2131492965;
		public static final int enemy_0fleetdescription_is_leaving_ = 2131492966;
		public static final int enemy_bombers_approaching_0_ = 2131492967;
		public static final int enemy_carrier_is_launching = 2131492968;
		public static final int enemy_fighter_patrol_destroyed_ = 2131492969;
		public static final int enemy_fighter_patrol_leaving_ = 2131492970;
		public static final int enemy_tanks_nearby_provide_air_support_ = 2131492971;
		public static final int enemy_torpedo_boat_is_closing_in_on_0_ = 2131492972;
		public static final int enemy_torpedo_boat_retreating = 2131492973;
		/**
		 * 2131492975, with the next used value being 2131492981 for flightcategory_patrol. This is
		 * another skip in the sequence.
		 */
		public static final int firing_at = 2131492975;
		/**
		 * The four flightcategory_* and three flightstate_* entries are blank finals with
		 * consecutive values 2131492981 to 2131492987, all assigned in the static block.
		 */
		public static final int flightcategory_patrol;
		public static final int flightcategory_recon;
		public static final int flightcategory_searchdestroy;
		public static final int flightcategory_strike;
		public static final int flightstate_escort;
		public static final int flightstate_leaving;
		public static final int flightstate_returntobase;
		public static final int friendly_bomber_comming_in_for_0targetname_ = 2131492988;
		public static final int friendly_fighter_patrol_destroyed_ = 2131492989;
		public static final int friendly_fighter_patrol_left_ = 2131492990;
		public static final int friendly_fire_;
		public static final int friendly_torpedo_bomber_comming_in_for_0targetname_ = 2131492992;
		public static final int from_friendly_fighter_comming_in_to_escort_0_ = 2131492993;
		public static final int from_recon_plane_enemy_fighters_approaching_ = 2131492994;
		public static final int from_spotter_rockets_in_air;
		public static final int from_spotter_torpedo_in_the_water;
		public static final int from_tank_commander_attacking_enemy_0groundsitename_we_could_use_some_help_ = 2131492997;
		public static final int hard_landing_crashcause;
		/**
		 * The header_select family alternates between constants and blank finals in one unbroken
		 * run. header_select is 2131493005 and bombers 2131493006, then carrier 2131493007
		 * (blank), escortfighters 2131493008, fighters 2131493009, patrolcenter 2131493010
		 * (blank), recon 2131493011 and target 2131493012 (blank).
		 */
		public static final int header_select = 2131493005;
		public static final int header_select_bombers = 2131493006;
		public static final int header_select_carrier;
		public static final int header_select_escortfighters = 2131493008;
		public static final int header_select_fighters = 2131493009;
		public static final int header_select_patrolcenter;
		public static final int header_select_recon = 2131493011;
		public static final int header_select_target;
		public static final int hit_by_bomb_;
		public static final int hit_by_rocket_;
		public static final int hit_by_torpedo_;
		public static final int i_m_hit_i_m_hit;
		public static final int joining_into_fight;
		public static final int name_battleship_ship_type;
		public static final int name_cargo_ship_type;
		public static final int name_carrier_ship_type;
		public static final int name_destroyer_escort_ship_type;
		public static final int name_oiltanker_ship_type;
		public static final int name_torpedo_boat_ship_type;
		/**
		 * 2131493041 comes right before the ordnance_stats_* blank finals (2131493042 to
		 * 2131493045), because "notice" sorts before "ordnance".
		 */
		public static final int notice_friendly_fighters_patrolling_ = 2131493041;
		public static final int ordnance_stats_bombs;
		public static final int ordnance_stats_bullets;
		public static final int ordnance_stats_rockets;
		public static final int ordnance_stats_torpedoes;
		/**
		 * The constant fields from here down are 2131493052, 2131493053, 2131493056, 2131493067,
		 * 2131493068, 2131493073, 2131493078 and 2131493084. Blank finals fill some of the values
		 * between them.
		 */
		public static final int radio_message_from = 2131493052;
		public static final int repaired_user = 2131493053;
		public static final int retreating = 2131493056;
		public static final int rocket_away;
		public static final int set_preferences = 2131493067;
		public static final int ship_sinking = 2131493068;
		public static final int spotted_enemy_unit = 2131493073;
		public static final int torpedo_away;
		public static final int warning_enemy_fighter_patrol_sighted_ = 2131493078;
		public static final int weather_clear;
		public static final int weather_cloudy;
		public static final int weather_cloudyrain;
		public static final int weather_time;
		public static final int weather_weather = 2131493084;
		/**
		 * The last blank final declared. Its assignment is also the last line of the static block,
		 * giving it 2131493085, the highest value in Strings.
		 */
		public static final int yeah_scored_a_few_hits;

		static {
			// Runs once, when Strings is first initialized, for example on the first read of a
			// blank final such as bombs_away. Reading only constant fields like app_name does not
			// trigger it. The assignments follow the declaration order, and none reads another
			// field, so reordering them would change no value. Each blank final must still be
			// assigned here exactly once.
			aircraft_ground_crash = 2131492902;
			aircraft_mayday_mayday_going_down = 2131492903;
			aircraft_type_bomber = 2131492904;
			aircraft_type_torpedobomber = 2131492906;
			ammo_typename_bomb = 2131492907;
			ammo_typename_gunfire = 2131492908;
			ammo_typename_gunshell = 2131492909;
			ammo_typename_rocket = 2131492910;
			ammo_typename_torpedo = 2131492911;
			approaching_carrier_ = 2131492915;
			attacking = 2131492916;
			bogey_approaching_you_i_m_on_him = 2131492923;
			bogey_at_my_6 = 2131492924;
			bombs_away = 2131492925;
			destroy_stats_aircraft = 2131492952;
			destroy_stats_battleships = 2131492953;
			destroy_stats_buildings = 2131492954;
			destroy_stats_carriers = 2131492955;
			destroy_stats_destroyers = 2131492956;
			destroy_stats_groundunit = 2131492957;
			destroy_stats_ships = 2131492958;
			difficulty_level_easy = 2131492959;
			difficulty_level_hard = 2131492960;
			difficulty_level_normal = 2131492961;
			enemy = 2131492963;
			flightcategory_patrol = 2131492981;
			flightcategory_recon = 2131492982;
			flightcategory_searchdestroy = 2131492983;
			flightcategory_strike = 2131492984;
			flightstate_escort = 2131492985;
			flightstate_leaving = 2131492986;
			flightstate_returntobase = 2131492987;
			friendly_fire_ = 2131492991;
			from_spotter_rockets_in_air = 2131492995;
			from_spotter_torpedo_in_the_water = 2131492996;
			// The values skip from 2131492996 to 2131493002 here, matching the gap in the field
			// list, where the constant from_tank_commander_... holds 2131492997.
			hard_landing_crashcause = 2131493002;
			header_select_carrier = 2131493007;
			header_select_patrolcenter = 2131493010;
			header_select_target = 2131493012;
			hit_by_bomb_ = 2131493013;
			hit_by_rocket_ = 2131493014;
			hit_by_torpedo_ = 2131493015;
			i_m_hit_i_m_hit = 2131493016;
			joining_into_fight = 2131493017;
			name_battleship_ship_type = 2131493033;
			name_cargo_ship_type = 2131493034;
			name_carrier_ship_type = 2131493035;
			name_destroyer_escort_ship_type = 2131493036;
			name_oiltanker_ship_type = 2131493037;
			name_torpedo_boat_ship_type = 2131493038;
			ordnance_stats_bombs = 2131493042;
			ordnance_stats_bullets = 2131493043;
			ordnance_stats_rockets = 2131493044;
			ordnance_stats_torpedoes = 2131493045;
			rocket_away = 2131493057;
			torpedo_away = 2131493076;
			weather_clear = 2131493080;
			weather_cloudy = 2131493081;
			weather_cloudyrain = 2131493082;
			weather_time = 2131493083;
			// Last assignment, giving 2131493085. Nothing in Strings is larger, so the class's
			// values run from 2131492865 to 2131493085.
			yeah_scored_a_few_hits = 2131493085;
		}

		/**
		 * Private constructor; Strings has only static state, which the static block above sets
		 * up.
		 */
		private Strings() {
		}
	}

	/**
	 * The largest holder; every field carries an initializer. The names form families with a
	 * shared stem and a numeric suffix (_mip_0, _mip_1, ...) or paired endings (_f/_v, _mtl/_obj).
	 * Because values follow string order, a family that includes _mip_10 does not place level n at
	 * its base plus n.
	 */
	public static final class Raw {
		/**
		 * amb_f holds 2131427328, the lowest value in Raw. Every later field is larger, up to
		 * zero_n_mip_9 at the end.
		 */
		public static final int amb_f = 2131427328;
		/**
		 * b5n_kate_mip_0 is 2131427329 and mip_1 is 2131427330, but mip_10 sorts next at
		 * 2131427331, pushing mip_2 to 2131427332. So mip_n equals mip_0 + n only for n of 0 and
		 * 1. From 2 on it is mip_0 + n + 1, making mip_9 equal to mip_0 + 10 (2131427339).
		 */
		public static final int b5n_kate_mip_0 = 2131427329;
		public static final int b5n_kate_mip_1 = 2131427330;
		public static final int b5n_kate_mip_10 = 2131427331;
		public static final int b5n_kate_mip_2 = 2131427332;
		public static final int b5n_kate_mip_3 = 2131427333;
		public static final int b5n_kate_mip_4 = 2131427334;
		public static final int b5n_kate_mip_5 = 2131427335;
		public static final int b5n_kate_mip_6 = 2131427336;
		public static final int b5n_kate_mip_7 = 2131427337;
		public static final int b5n_kate_mip_8 = 2131427338;
		public static final int b5n_kate_mip_9 = 2131427339;
		/**
		 * The b5n_kate_normal family starts at 2131427340, directly after b5n_kate_mip_9. It has
		 * the same layout, with _mip_10 third at 2131427342.
		 */
		public static final int b5n_kate_normal_mip_0 = 2131427340;
		public static final int b5n_kate_normal_mip_1 = 2131427341;
		public static final int b5n_kate_normal_mip_10 = 2131427342;
		public static final int b5n_kate_normal_mip_2 = 2131427343;
		public static final int b5n_kate_normal_mip_3 = 2131427344;
		public static final int b5n_kate_normal_mip_4 = 2131427345;
		public static final int b5n_kate_normal_mip_5 = 2131427346;
		public static final int b5n_kate_normal_mip_6 = 2131427347;
		public static final int b5n_kate_normal_mip_7 = 2131427348;
		public static final int b5n_kate_normal_mip_8 = 2131427349;
		public static final int b5n_kate_normal_mip_9 = 2131427350;
		/**
		 * The _f and _v members of a stem get adjacent values with _f first, since "f" sorts
		 * before "v": basic_f is 2131427351 and basic_v is 2131427352.
		 */
		public static final int basic_f = 2131427351;
		public static final int basic_v = 2131427352;
		public static final int blit_f = 2131427353;
		public static final int blit_v = 2131427354;
		public static final int blitex_f = 2131427355;
		public static final int blitex_v = 2131427356;
		public static final int bw_f = 2131427357;
		public static final int bw_v = 2131427358;
		public static final int bwex_f = 2131427359;
		/**
		 * bwex has four members, with _f, _mtl, _obj and _v at 2131427359 to 2131427362 in that
		 * sorted order, so the _f and _v pair is not adjacent here.
		 */
		public static final int bwex_mtl = 2131427360;
		public static final int bwex_obj = 2131427361;
		public static final int bwex_v = 2131427362;
		/**
		 * clrz_f is 2131427366 while bwex_v above is 2131427362. No Raw field holds 2131427363 to
		 * 2131427365, so code must not assume the range is dense.
		 */
		public static final int clrz_f = 2131427366;
		public static final int clrz_v = 2131427367;
		public static final int cockpittex_mip_0 = 2131427368;
		public static final int corsair_mip_0 = 2131427369;
		public static final int corsair_mip_1 = 2131427370;
		public static final int corsair_mip_10 = 2131427371;
		public static final int corsair_mip_2 = 2131427372;
		public static final int corsair_mip_3 = 2131427373;
		public static final int corsair_mip_4 = 2131427374;
		public static final int corsair_mip_5 = 2131427375;
		public static final int corsair_mip_6 = 2131427376;
		public static final int corsair_mip_7 = 2131427377;
		public static final int corsair_mip_8 = 2131427378;
		public static final int corsair_mip_9 = 2131427379;
		public static final int corsair_n_mip_0 = 2131427380;
		public static final int corsair_n_mip_1 = 2131427381;
		public static final int corsair_n_mip_10 = 2131427382;
		public static final int corsair_n_mip_2 = 2131427383;
		public static final int corsair_n_mip_3 = 2131427384;
		public static final int corsair_n_mip_4 = 2131427385;
		public static final int corsair_n_mip_5 = 2131427386;
		public static final int corsair_n_mip_6 = 2131427387;
		public static final int corsair_n_mip_7 = 2131427388;
		public static final int corsair_n_mip_8 = 2131427389;
		public static final int corsair_n_mip_9 = 2131427390;
		public static final int d4y_judy_mip_0 = 2131427391;
		public static final int d4y_judy_mip_1 = 2131427392;
		public static final int d4y_judy_mip_10 = 2131427393;
		public static final int d4y_judy_mip_2 = 2131427394;
		public static final int d4y_judy_mip_3 = 2131427395;
		public static final int d4y_judy_mip_4 = 2131427396;
		public static final int d4y_judy_mip_5 = 2131427397;
		public static final int d4y_judy_mip_6 = 2131427398;
		public static final int d4y_judy_mip_7 = 2131427399;
		public static final int d4y_judy_mip_8 = 2131427400;
		public static final int d4y_judy_mip_9 = 2131427401;
		public static final int d4y_judyn_mip_0 = 2131427402;
		public static final int d4y_judyn_mip_1 = 2131427403;
		public static final int d4y_judyn_mip_10 = 2131427404;
		public static final int d4y_judyn_mip_2 = 2131427405;
		public static final int d4y_judyn_mip_3 = 2131427406;
		public static final int d4y_judyn_mip_4 = 2131427407;
		public static final int d4y_judyn_mip_5 = 2131427408;
		public static final int d4y_judyn_mip_6 = 2131427409;
		public static final int d4y_judyn_mip_7 = 2131427410;
		public static final int d4y_judyn_mip_8 = 2131427411;
		public static final int d4y_judyn_mip_9 = 2131427412;
		/**
		 * depottex has only _mip_0 to _mip_7, with no _mip_10 to shift the order. Here mip_n does
		 * equal mip_0 + n; for example, mip_5 is 2131427413 + 5 = 2131427418.
		 */
		public static final int depottex_mip_0 = 2131427413;
		public static final int depottex_mip_1 = 2131427414;
		public static final int depottex_mip_2 = 2131427415;
		public static final int depottex_mip_3 = 2131427416;
		public static final int depottex_mip_4 = 2131427417;
		public static final int depottex_mip_5 = 2131427418;
		public static final int depottex_mip_6 = 2131427419;
		public static final int depottex_mip_7 = 2131427420;
		public static final int dome1_mtl = 2131427422;
		public static final int dome1_obj = 2131427423;
		public static final int esprk_f = 2131427424;
		public static final int esprk_v = 2131427425;
		public static final int exd_f = 2131427427;
		public static final int exd_v = 2131427428;
		public static final int fire_f = 2131427429;
		public static final int fire_v = 2131427430;
		/**
		 * flag_v (2131427431) precedes flags_mip_0 (2131427432) because "_" sorts before "s" in
		 * "flag_" versus "flags".
		 */
		public static final int flag_v = 2131427431;
		public static final int flags_mip_0 = 2131427432;
		public static final int flags_mip_1 = 2131427433;
		public static final int flags_mip_2 = 2131427434;
		public static final int flags_mip_3 = 2131427435;
		public static final int flags_mip_4 = 2131427436;
		public static final int flags_mip_5 = 2131427437;
		public static final int flags_mip_6 = 2131427438;
		public static final int flak_f = 2131427439;
		public static final int flak_v = 2131427440;
		public static final int gb_f = 2131427442;
		public static final int gb_v = 2131427443;
		public static final int gridley_mip_0 = 2131427444;
		public static final int gridley_mip_1 = 2131427445;
		public static final int gridley_mip_2 = 2131427446;
		public static final int gridley_mip_3 = 2131427447;
		public static final int gridley_mip_4 = 2131427448;
		public static final int gridley_mip_5 = 2131427449;
		public static final int gridley_mip_6 = 2131427450;
		public static final int gridley_mip_7 = 2131427451;
		public static final int gridley_mip_8 = 2131427452;
		public static final int gsp_f = 2131427453;
		public static final int gsp_v = 2131427454;
		public static final int hangardeck_mip_0 = 2131427455;
		public static final int hangardeck_mip_1 = 2131427456;
		public static final int hangardeck_mip_10 = 2131427457;
		public static final int hangardeck_mip_2 = 2131427458;
		public static final int hangardeck_mip_3 = 2131427459;
		public static final int hangardeck_mip_4 = 2131427460;
		public static final int hangardeck_mip_5 = 2131427461;
		public static final int hangardeck_mip_6 = 2131427462;
		public static final int hangardeck_mip_7 = 2131427463;
		public static final int hangardeck_mip_8 = 2131427464;
		public static final int hangardeck_mip_9 = 2131427465;
		public static final int hellcat_mip_0 = 2131427466;
		public static final int hellcat_mip_1 = 2131427467;
		public static final int hellcat_mip_10 = 2131427468;
		public static final int hellcat_mip_2 = 2131427469;
		public static final int hellcat_mip_3 = 2131427470;
		public static final int hellcat_mip_4 = 2131427471;
		public static final int hellcat_mip_5 = 2131427472;
		public static final int hellcat_mip_6 = 2131427473;
		public static final int hellcat_mip_7 = 2131427474;
		public static final int hellcat_mip_8 = 2131427475;
		public static final int hellcat_mip_9 = 2131427476;
		public static final int hellcat_normal_mip_0 = 2131427477;
		public static final int hellcat_normal_mip_1 = 2131427478;
		public static final int hellcat_normal_mip_10 = 2131427479;
		public static final int hellcat_normal_mip_2 = 2131427480;
		public static final int hellcat_normal_mip_3 = 2131427481;
		public static final int hellcat_normal_mip_4 = 2131427482;
		public static final int hellcat_normal_mip_5 = 2131427483;
		public static final int hellcat_normal_mip_6 = 2131427484;
		public static final int hellcat_normal_mip_7 = 2131427485;
		public static final int hellcat_normal_mip_8 = 2131427486;
		public static final int hellcat_normal_mip_9 = 2131427487;
		/**
		 * ki6_normal_mip_0 to _mip_9 run consecutively from 2131427492 to 2131427501 with no
		 * _mip_10. The ki6_tex family continues straight on at 2131427502.
		 */
		public static final int ki6_normal_mip_0 = 2131427492;
		public static final int ki6_normal_mip_1 = 2131427493;
		public static final int ki6_normal_mip_2 = 2131427494;
		public static final int ki6_normal_mip_3 = 2131427495;
		public static final int ki6_normal_mip_4 = 2131427496;
		public static final int ki6_normal_mip_5 = 2131427497;
		public static final int ki6_normal_mip_6 = 2131427498;
		public static final int ki6_normal_mip_7 = 2131427499;
		public static final int ki6_normal_mip_8 = 2131427500;
		public static final int ki6_normal_mip_9 = 2131427501;
		public static final int ki6_tex_mip_0 = 2131427502;
		public static final int ki6_tex_mip_1 = 2131427503;
		public static final int ki6_tex_mip_2 = 2131427504;
		public static final int ki6_tex_mip_3 = 2131427505;
		public static final int ki6_tex_mip_4 = 2131427506;
		public static final int ki6_tex_mip_5 = 2131427507;
		public static final int ki6_tex_mip_6 = 2131427508;
		public static final int ki6_tex_mip_7 = 2131427509;
		public static final int ki6_tex_mip_8 = 2131427510;
		public static final int ki6_tex_mip_9 = 2131427511;
		public static final int landscape_mip_0 = 2131427512;
		public static final int landscape_mip_1 = 2131427513;
		public static final int landscape_mip_10 = 2131427514;
		public static final int landscape_mip_2 = 2131427515;
		public static final int landscape_mip_3 = 2131427516;
		public static final int landscape_mip_4 = 2131427517;
		public static final int landscape_mip_5 = 2131427518;
		public static final int landscape_mip_6 = 2131427519;
		public static final int landscape_mip_7 = 2131427520;
		public static final int landscape_mip_8 = 2131427521;
		public static final int landscape_mip_9 = 2131427522;
		public static final int lit_f = 2131427523;
		public static final int lit_v = 2131427524;
		public static final int litex_f = 2131427525;
		public static final int litex_v = 2131427526;
		public static final int mexpl_f = 2131427527;
		public static final int mexpl_v = 2131427528;
		public static final int misctex_mip_0 = 2131427533;
		public static final int misctex_mip_1 = 2131427534;
		public static final int misctex_mip_2 = 2131427535;
		public static final int misctex_mip_3 = 2131427536;
		public static final int misctex_mip_4 = 2131427537;
		public static final int misctex_mip_5 = 2131427538;
		public static final int misctex_mip_6 = 2131427539;
		public static final int misctex_mip_7 = 2131427540;
		public static final int mutsuki_mip_0 = 2131427544;
		public static final int mutsuki_mip_1 = 2131427545;
		public static final int mutsuki_mip_2 = 2131427546;
		public static final int mutsuki_mip_3 = 2131427547;
		public static final int mutsuki_mip_4 = 2131427548;
		public static final int mutsuki_mip_5 = 2131427549;
		public static final int mutsuki_mip_6 = 2131427550;
		public static final int mutsuki_mip_7 = 2131427551;
		public static final int mutsuki_mip_8 = 2131427552;
		public static final int mutsuki_mip_9 = 2131427553;
		public static final int ncarol_mip_0 = 2131427554;
		public static final int ncarol_mip_1 = 2131427555;
		public static final int ncarol_mip_2 = 2131427556;
		public static final int ncarol_mip_3 = 2131427557;
		public static final int ncarol_mip_4 = 2131427558;
		public static final int ncarol_mip_5 = 2131427559;
		public static final int ncarol_mip_6 = 2131427560;
		public static final int ncarol_mip_7 = 2131427561;
		public static final int ncarol_mip_8 = 2131427562;
		public static final int ncarol_mip_9 = 2131427563;
		public static final int oc_f = 2131427564;
		public static final int oc_v = 2131427565;
		public static final int oiltanker_mip_0 = 2131427566;
		public static final int oiltanker_mip_1 = 2131427567;
		public static final int oiltanker_mip_2 = 2131427568;
		public static final int oiltanker_mip_3 = 2131427569;
		public static final int oiltanker_mip_4 = 2131427570;
		public static final int oiltanker_mip_5 = 2131427571;
		public static final int oiltanker_mip_6 = 2131427572;
		public static final int oiltanker_mip_7 = 2131427573;
		public static final int oiltanker_mip_8 = 2131427574;
		/**
		 * output (2131427575) falls between oiltanker_mip_8 (2131427574) and pacificdata_obj
		 * (2131427576), purely by name order.
		 */
		public static final int output = 2131427575;
		public static final int pacificdata_obj = 2131427576;
		public static final int panels_mip_0 = 2131427577;
		/**
		 * The quad*particles_obj entries sort as strings: quad10 is 2131427578, quad1 is
		 * 2131427579, quad30 is 2131427580, quad40 is 2131427581 and quad5 is 2131427582. Their
		 * ids do not rise with the number in the name.
		 */
		public static final int quad10particles_obj = 2131427578;
		public static final int quad1particles_obj = 2131427579;
		public static final int quad30particles_obj = 2131427580;
		public static final int quad40particles_obj = 2131427581;
		public static final int quad5particles_obj = 2131427582;
		/**
		 * The 14 rec_ entries take the contiguous values 2131427584 to 2131427597. rec_16inchgun
		 * comes first because a digit sorts before any letter.
		 */
		public static final int rec_16inchgun = 2131427584;
		public static final int rec_bombfly = 2131427585;
		public static final int rec_divebomb = 2131427586;
		public static final int rec_explosion = 2131427587;
		public static final int rec_flak = 2131427588;
		public static final int rec_flakair = 2131427589;
		public static final int rec_flightloop1 = 2131427590;
		public static final int rec_gun = 2131427591;
		public static final int rec_hit1 = 2131427592;
		public static final int rec_hit2 = 2131427593;
		public static final int rec_mgun = 2131427594;
		public static final int rec_raid = 2131427595;
		public static final int rec_sea = 2131427596;
		public static final int rec_seashell = 2131427597;
		public static final int saratoga_mip_0 = 2131427602;
		public static final int saratoga_mip_1 = 2131427603;
		public static final int saratoga_mip_2 = 2131427604;
		public static final int saratoga_mip_3 = 2131427605;
		public static final int saratoga_mip_4 = 2131427606;
		public static final int saratoga_mip_5 = 2131427607;
		public static final int saratoga_mip_6 = 2131427608;
		public static final int saratoga_mip_7 = 2131427609;
		public static final int saratoga_mip_8 = 2131427610;
		public static final int saratoga_mip_9 = 2131427611;
		public static final int scenery_mip_0 = 2131427612;
		public static final int shermantexture_mip_0 = 2131427613;
		public static final int shermantexture_mip_1 = 2131427614;
		public static final int shermantexture_mip_2 = 2131427615;
		public static final int shermantexture_mip_3 = 2131427616;
		public static final int shermantexture_mip_4 = 2131427617;
		public static final int shermantexture_mip_5 = 2131427618;
		public static final int shermantexture_mip_6 = 2131427619;
		public static final int shermantexture_mip_7 = 2131427620;
		public static final int shiptrail_f = 2131427621;
		public static final int shiptrail_v = 2131427622;
		public static final int shokaku_mip_0 = 2131427623;
		public static final int shokaku_mip_1 = 2131427624;
		public static final int shokaku_mip_2 = 2131427625;
		public static final int shokaku_mip_3 = 2131427626;
		public static final int shokaku_mip_4 = 2131427627;
		public static final int shokaku_mip_5 = 2131427628;
		public static final int shokaku_mip_6 = 2131427629;
		public static final int shokaku_mip_7 = 2131427630;
		public static final int shokaku_mip_8 = 2131427631;
		public static final int shokaku_mip_9 = 2131427632;
		public static final int skex_f = 2131427633;
		public static final int skex_v = 2131427634;
		public static final int skuw_f = 2131427635;
		public static final int skuw_v = 2131427636;
		/**
		 * Four skydome_ entries use consecutive values 2131427637 to 2131427640, ordered by name.
		 */
		public static final int skydome_dawn_red = 2131427637;
		public static final int skydome_day_clouds = 2131427638;
		public static final int skydome_day_dark = 2131427639;
		public static final int skydome_day_storm = 2131427640;
		public static final int solid_f = 2131427641;
		public static final int solid_v = 2131427642;
		public static final int spl_f = 2131427647;
		public static final int spl_v = 2131427648;
		public static final int steamer_mip_0 = 2131427649;
		public static final int steamer_mip_1 = 2131427650;
		public static final int steamer_mip_2 = 2131427651;
		public static final int steamer_mip_3 = 2131427652;
		public static final int steamer_mip_4 = 2131427653;
		public static final int steamer_mip_5 = 2131427654;
		public static final int steamer_mip_6 = 2131427655;
		public static final int steamer_mip_7 = 2131427656;
		public static final int steamer_mip_8 = 2131427657;
		public static final int steamer_mip_9 = 2131427658;
		public static final int stsm_f = 2131427659;
		public static final int stsm_v = 2131427660;
		public static final int tankjptexture_mip_0 = 2131427661;
		public static final int tankjptexture_mip_1 = 2131427662;
		public static final int tankjptexture_mip_2 = 2131427663;
		public static final int tankjptexture_mip_3 = 2131427664;
		public static final int tankjptexture_mip_4 = 2131427665;
		public static final int tankjptexture_mip_5 = 2131427666;
		public static final int tankjptexture_mip_6 = 2131427667;
		public static final int tankjptexture_mip_7 = 2131427668;
		public static final int test_height_point_hm = 2131427669;
		public static final int test_island_hm = 2131427670;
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
		/**
		 * weapons_mip_0 to _mip_8 are nine consecutive values, 2131427690 to 2131427698. With no
		 * _mip_10, mip_n is mip_0 + n.
		 */
		public static final int weapons_mip_0 = 2131427690;
		public static final int weapons_mip_1 = 2131427691;
		public static final int weapons_mip_2 = 2131427692;
		public static final int weapons_mip_3 = 2131427693;
		public static final int weapons_mip_4 = 2131427694;
		public static final int weapons_mip_5 = 2131427695;
		public static final int weapons_mip_6 = 2131427696;
		public static final int weapons_mip_7 = 2131427697;
		public static final int weapons_mip_8 = 2131427698;
		public static final int xp_f = 2131427699;
		public static final int xp_v = 2131427700;
		public static final int yamato_mip_0 = 2131427701;
		public static final int yamato_mip_1 = 2131427702;
		public static final int yamato_mip_2 = 2131427703;
		public static final int yamato_mip_3 = 2131427704;
		public static final int yamato_mip_4 = 2131427705;
		public static final int yamato_mip_5 = 2131427706;
		public static final int yamato_mip_6 = 2131427707;
		public static final int yamato_mip_7 = 2131427708;
		public static final int yamato_mip_8 = 2131427709;
		public static final int yamato_mip_9 = 2131427710;
		public static final int zen_f = 2131427711;
		public static final int zen_v = 2131427712;
		/**
		 * The zero family follows the b5n_kate layout, with _mip_10 at 2131427715 right after
		 * _mip_1. zero_mip_2 is therefore 2131427716, not 2131427715.
		 */
		public static final int zero_mip_0 = 2131427713;
		public static final int zero_mip_1 = 2131427714;
		public static final int zero_mip_10 = 2131427715;
		public static final int zero_mip_2 = 2131427716;
		public static final int zero_mip_3 = 2131427717;
		public static final int zero_mip_4 = 2131427718;
		public static final int zero_mip_5 = 2131427719;
		public static final int zero_mip_6 = 2131427720;
		public static final int zero_mip_7 = 2131427721;
		public static final int zero_mip_8 = 2131427722;
		public static final int zero_mip_9 = 2131427723;
		public static final int zero_n_mip_0 = 2131427724;
		public static final int zero_n_mip_1 = 2131427725;
		public static final int zero_n_mip_10 = 2131427726;
		public static final int zero_n_mip_2 = 2131427727;
		public static final int zero_n_mip_3 = 2131427728;
		public static final int zero_n_mip_4 = 2131427729;
		public static final int zero_n_mip_5 = 2131427730;
		public static final int zero_n_mip_6 = 2131427731;
		public static final int zero_n_mip_7 = 2131427732;
		public static final int zero_n_mip_8 = 2131427733;
		/**
		 * The final and highest Raw value, 2131427734. The zero_n family spans 2131427724 to
		 * 2131427734 with _mip_10 third.
		 */
		public static final int zero_n_mip_9 = 2131427734;

		/**
		 * Private constructor; Raw needs no instance, since its values are all constants.
		 */
		private Raw() {
		}
	}

	/**
	 * Holds one id, distinct in value from Layout.ResourceTableCell.
	 */
	public static final class Ids {
		public static final int resourcetablecell = 2131361850;

		/**
		 * Blocks instantiation from outside Resources2.
		 */
		private Ids() {
		}
	}

	/**
	 * Values rise with the names but are sparse: bombimpact is 2131165267 and bwex is 2131165278.
	 * The stem bwex also appears in Raw under different numbers, so a shared stem does not imply a
	 * shared value.
	 */
	public static final class Drawable2 {
		public static final int bombimpact = 2131165267;
		public static final int bwex = 2131165278;
		public static final int dot = 2131165281;
		public static final int explode = 2131165282;
		public static final int fb_water_xpex = 2131165283;
		public static final int firesmall = 2131165284;
		public static final int firesmoke = 2131165285;
		public static final int font_up = 2131165286;
		public static final int ic_launcher = 2131165289;
		public static final int ingame = 2131165299;
		public static final int misctex = 2131165301;
		public static final int moga_tex_pocket = 2131165302;
		public static final int moga_tex_pro = 2131165303;
		public static final int myexblst = 2131165304;
		public static final int prop = 2131165321;
		public static final int rain = 2131165328;
		public static final int splashx = 2131165329;
		public static final int trail = 2131165342;
		public static final int wavemap = 2131165352;

		/**
		 * Private constructor, matching the other holders.
		 */
		private Drawable2() {
		}
	}

	/**
	 * Ordered by name like the other holders. listArray (2130837504), listStringsPreferenceMusic
	 * (2130837505), listValues (2130837506) and listValuesPreferenceMusic (2130837507) interleave,
	 * so the two PreferenceMusic entries are not adjacent.
	 */
	public static final class Arrays2 {
		public static final int listArray = 2130837504;
		public static final int listStringsPreferenceMusic = 2130837505;
		public static final int listValues = 2130837506;
		public static final int listValuesPreferenceMusic = 2130837507;

		private Arrays2() {
		}
	}

	/**
	 * Two consecutive constants, cycle_7 at 2130771978 and shake at 2130771979. They are the
	 * lowest values of any holder in this class.
	 */
	public static final class Anim {
		public static final int cycle_7 = 2130771978;
		public static final int shake = 2130771979;

		private Anim() {
		}
	}

	/**
	 * Private and empty, so Resources2 itself is never instantiated from outside; all access goes
	 * through the static fields of the nested holders.
	 */
	private Resources2() {
	}
}
