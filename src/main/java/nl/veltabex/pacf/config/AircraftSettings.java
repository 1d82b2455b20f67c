package nl.veltabex.pacf.config;

import nl.veltabex.pacf.DifficultyTuning;

/**
 * Per-aircraft tuning, filled by resetDefaults from fixed values and the current difficulty.
 */
public class AircraftSettings {

	public static enum WeaponType	{
		BOMB, ROCKET, TORPEDO
	};

	public static final int ceilingLimit = 1000;
	public static final int rangeLimit = 1600;
	public int engineRpm;
	public float stallSpeed;		// the airspeed at which the aircraft stalls
	public float climbRate;			// the rate at which altitude is gained at max throttle
	public float descentRate;			// the rate at which altitude is lost at no throttle
	public float turnRate;			// the rate at which heading changes versus the airspeed
	public float rollRate;			// the rate at bank angle
	public float pitchRate;			// the rate at which aircraft pitch
	public int burstSize;		// rnd burst of rapid fire
	public int salvoSize;		// shots per trigger pull
	public int gunAmmo;			// total ammunition
	public int reloadDelay;		// reloading delay 
	public float maxSpeed;			// max speed
	public float minSpeed;			// min speed
	public float cruiseSpeed;		// cruising speed
	public float takeoffSpeed;		// speed at which the plane takes off
	public int maxFlares;		// maximum allowed flares in the sky
	public float evadeSpeed;
	public float approachSpeed;
	public int[] position = new int[2];	// starting position of aircraft
	public int maxSorties = 20;
	public boolean active; 			// whether weapon systems are enabled 
	public int bombSlots; 			// number of available bombs
	public int rocketSlots; 		// number of available rockets
	public int torpedoSlots;
	public int flareSlots;
	public int missileSlots;
	public int chaffSlots;
	public float throttle;
	public float targetAltitude;
	public int fuelCapacity;
	public int fuelReserve;
	public int hitPoints;
	public int armor;
	public int ceiling;
	public int range;
	public int maxRange;
	public int weight;
	public int engineThrust;
	public int fuelBurnRate;
	public int maxPower;
	public int pitchLimit;
	public int rollLimit;			// The bank limit at which guns start to spread, 70 standard
	public int sightRange;
	public int climbLimit;
	
	// Mission-wide values the entities read through MissionScene.missionStateDisplay.
	public float maxAltitude;		// ceiling of the AI flight paths
	public int maxDamage;			// damage after which an escort gives up its post
	public float bulletSpeed;		// speed used to lead gun shots
	public int difficulty;			// aiming tolerance before the difficulty scaling
	public int friendlySkill;
	public int enemySkill;
	public int maxEngageTime;		// milliseconds a fighter stays engaged before cooling down
	public int slotLimit;			// weapons per hard point
	public int mainGun;			// shell damage of destroyer main guns
	public int gunShellType;		// shell damage of battleship triple turrets
	public float aaGun;			// tracking range of the forward AA mounts
	public float rearAaGun;
	public float heavyAaGun;		// tracking range of battleship AA, flak and machine gun
	public float heavyAaGunSecondary;
	public int flakDamage;
	public int machineGunDamage;
	public int destroyer;			// hull strength per ship class (100 = one unit of health per point)
	public int freighter;
	public int oilTanker;
	public int battleshipDamage;
	public int carrierDamage;
	public int torpedoDamage;
	public float torpedoSpeed;
	public int tankHealth;
	public float tankSpeed;
	public float tankGunRof;		// tracking range of a tank's gun; sensor range grows with it
	public float tankAaRof;
	public int tankGunDamage;
	public int tankAaDamage;
	public int tankShellDamage;
	public float routeHeight;		// height of the tanks' route points
	public final int[] activeTanks = new int[2];	// tanks in the world per side
	private final GamePreferences preferences;

	public AircraftSettings(GamePreferences preferences) {
		this.preferences=preferences;
        resetDefaults();
	}

	public void release()	{
	}

	/**
	 * Overwrites every tuned field; needs preferences set beforehand, so the constructor assigns
	 * it before calling this.
	 */
	public void resetDefaults() {
		// Replaces the field initializer's 20, so a constructed instance holds 30.
		maxSorties=30;			// sorties per campaign
		position[0]=0;			
		position[1]=0;
		active=true;
		throttle=0;
		targetAltitude=200;
		fuelCapacity=480000;
		fuelReserve=240000;

		pitchLimit=14;
		rollLimit=70;
		sightRange=120;
		burstSize=15;
		salvoSize=25;
		gunAmmo=500;
		reloadDelay=120;
		climbLimit=70;
		engineRpm=800; 
		armor=75;
		ceiling=1100;
		engineThrust=1500;
		maxPower=2400;
		fuelBurnRate=300;
		range=5500;
		maxRange=4500;
		hitPoints=80;
		weight=1400;
		// Read here, so the slot and burst values below follow the difficulty stored at the time
		// of the reset.
		final int engRatingIdx=preferences.getDifficulty();
		final float multiplier=DifficultyTuning.getDifficultyMultiplier();
		// Scaled by the difficulty multiplier; with a multiplier of 1.0 this gives 130.
		stallSpeed=130*multiplier;
		climbRate=160*multiplier;
		// Descent, pitch and roll rates copy the scaled rates, so they follow the multiplier too.
		descentRate=climbRate;
		turnRate=185*multiplier;
		pitchRate=turnRate;
		rollRate=climbRate;
		evadeSpeed=125*multiplier;
		approachSpeed=150*multiplier;
		maxSpeed=750;
		minSpeed=500; 
		cruiseSpeed=750;
		takeoffSpeed=40;
		maxFlares=16;
		maxAltitude=300;
		maxDamage=50;
		bulletSpeed=2000;
		difficulty=10;
		friendlySkill=1;
		enemySkill=1;
		maxEngageTime=40000;
		slotLimit=1;
		mainGun=12;
		gunShellType=30;
		aaGun=300;
		rearAaGun=250;
		heavyAaGun=400;
		heavyAaGunSecondary=350;
		flakDamage=4;
		machineGunDamage=2;
		destroyer=150;
		freighter=100;
		oilTanker=120;
		battleshipDamage=500;
		carrierDamage=400;
		torpedoDamage=60;
		torpedoSpeed=40;
		tankHealth=100;
		tankSpeed=8;
		tankGunRof=25;
		tankAaRof=40;
		tankGunDamage=6;
		tankAaDamage=3;
		tankShellDamage=20;
		routeHeight=0;
		// Difficulty 0, 1 and 2 each set every slot count; any other value leaves the counts from
		// the previous call, or zero on first construction.
		if(engRatingIdx==0) { // easy
			bombSlots=2; 
			rocketSlots=7;
			torpedoSlots=3;
			flareSlots=8;
			missileSlots=3;
			chaffSlots=8;
			burstSize=1;
			salvoSize=2;
		} else if(engRatingIdx==1) {
			bombSlots=5; 
			rocketSlots=5;
			torpedoSlots=5;
			flareSlots=5;
			missileSlots=5;
			chaffSlots=5;
			burstSize=2;
			salvoSize=2;
		} else if(engRatingIdx==2) { // hard
			bombSlots=7;
			rocketSlots=2;
			torpedoSlots=7;
			flareSlots=1;
			missileSlots=7;  
			chaffSlots=2;
			burstSize=2;
			salvoSize=3;
		}
	}

	public void update() {

	}

}
