/*
 * Hands out pilot callsigns from a fixed pool, drawing names at random without repeats until the
 * pool runs out, then starting over from a fresh copy. All state is static and shared across every
 * caller. The opponent side always gets a generic "A.I.Plane" name instead of a callsign. pickName
 * or setCurrentName chooses the current name, and formatName then builds per-aircraft labels from
 * it, so one of those must be called before formatName is used for a group.
 */
package nl.veltabex.pacf.entities.classes.aircraft;

import java.util.ArrayList;
import java.util.Random;

import nl.veltabex.pacf.MissionScene;

public class CallsignGenerator
{
    /**
     * The full pool, filled once by the static initializer and never changed afterwards; draws
     * come from copies of it.
     */
    private static ArrayList<String> allNames = new ArrayList<>();
    /**
     * Names still available in the current cycle; null until the first pick, and refilled from
     * allNames whenever it is empty.
     */
    private static ArrayList<String> usedNames;
    /**
     * The name that formatName uses as a base; set by pickName or setCurrentName and shared by
     * every later formatName call until it is replaced.
     */
    private static String currentName;
    /**
     * Unseeded, so the order of names differs from run to run.
     */
    private static Random random = new Random();
    /**
     * Reused by every formatName call; setLength(0) clears it before each use, and toString
     * returns a new string each time.
     */
    private static StringBuilder builder = new StringBuilder();

    /**
     * Entries are picked by position, so every entry in this list counts as one draw.
     */
    static
    {
        allNames.add("Anteater");
        allNames.add("Apex");
        allNames.add("Apollo");
        allNames.add("Axe");
        allNames.add("Argon");
        allNames.add("Badger");
        allNames.add("Banana");
        allNames.add("Barracuda");
        allNames.add("Beagle");
        allNames.add("Blackjack");
        allNames.add("Blaze");
        allNames.add("Brick");
        allNames.add("Bull");
        allNames.add("Buster");
        allNames.add("Butcher");
        allNames.add("Carrot");
        allNames.add("Camel");
        allNames.add("Caveman");
        allNames.add("Chief");
        allNames.add("Coyote");
        allNames.add("Cruise");
        allNames.add("Curly");
        allNames.add("Dash");
        allNames.add("Dice");
        allNames.add("Digger");
        allNames.add("Dino");
        allNames.add("Dutch");
        allNames.add("Eagle");
        allNames.add("Exodus");
        allNames.add("Fire");
        allNames.add("Firefly");
        allNames.add("Flash");
        allNames.add("Flare");
        allNames.add("Fridge");
        allNames.add("Frolic");
        allNames.add("Farm");
        allNames.add("Furball");
        allNames.add("Giggles");
        allNames.add("Gadget");
        allNames.add("Game");
        allNames.add("Gator");
        allNames.add("Genesis");
        allNames.add("Ghost");
        allNames.add("Golf");
        allNames.add("Gold");
        allNames.add("Good");
        allNames.add("Gunner");
        allNames.add("Hectic");
        allNames.add("Handsome");
        allNames.add("Hash");
        allNames.add("Hercules");
        allNames.add("Hurricane");
        allNames.add("Inch");
        allNames.add("Iron");
        allNames.add("Icon");
        allNames.add("Juggler");
        allNames.add("Java");
        allNames.add("Jaws");
        allNames.add("Judge");
        allNames.add("Juice");
        allNames.add("Jungle");
        allNames.add("Junior");
        allNames.add("Ketchup");
        allNames.add("Killer");
        allNames.add("Knuckles");
        allNames.add("Kid");
        allNames.add("Lab");
        allNames.add("Leather");
        allNames.add("Legend");
        allNames.add("Lemon");
        allNames.add("Link");
        allNames.add("Little");
        allNames.add("Lunch");
        allNames.add("Lips");
        allNames.add("Lover");
        allNames.add("Mace");
        allNames.add("Magnet");
        allNames.add("Mama");
        allNames.add("Mango");
        allNames.add("Master");
        allNames.add("Meat");
        allNames.add("Mexican");
        allNames.add("Mile");
        allNames.add("Milk");
        allNames.add("Mongoose");
        allNames.add("Muskrat");
        allNames.add("Merlin");
        allNames.add("Meat");
        allNames.add("Maverick");
        allNames.add("Moose");
        allNames.add("Nosey");
        allNames.add("Notch");
        allNames.add("Nozzle");
        allNames.add("Nail");
        allNames.add("Neck");
        allNames.add("Oscar");
        allNames.add("Opaque");
        allNames.add("Paco");
        allNames.add("Pagan");
        allNames.add("Painter");
        allNames.add("Pamper");
        allNames.add("Pancacke");
        allNames.add("Panda");
        allNames.add("Panic");
        allNames.add("Pappa");
        allNames.add("Peanut");
        allNames.add("Penguin");
        allNames.add("Pink");
        allNames.add("Pistol");
        allNames.add("Piston");
        allNames.add("Poacher");
        allNames.add("Poet");
        allNames.add("Point");
        allNames.add("Princess");
        allNames.add("Prank");
        allNames.add("Psycho");
        allNames.add("Punch");
        allNames.add("Puppy");
        allNames.add("Pyro");
        allNames.add("Paint");
        allNames.add("Patch");
        allNames.add("Pumpkin");
        allNames.add("Quirck");
        allNames.add("Quasi");
        allNames.add("Razor");
        allNames.add("Rebound");
        allNames.add("Rhino");
        allNames.add("Rage");
        allNames.add("Ranger");
        allNames.add("Rattle");
        allNames.add("Raven");
        allNames.add("Ripple");
        allNames.add("Rock");
        allNames.add("Roller");
        allNames.add("Romeo");
        allNames.add("Rush");
        allNames.add("Rally");
        allNames.add("Rebel");
        allNames.add("Red");
        allNames.add("Roach");
        allNames.add("Sugar");
        allNames.add("Saint");
        allNames.add("Salad");
        allNames.add("Sandbag");
        allNames.add("Sand");
        allNames.add("Scroch");
        allNames.add("Scuba");
        allNames.add("Shaker");
        allNames.add("Shocker");
        allNames.add("Shooter");
        allNames.add("Short");
        allNames.add("Skipper");
        allNames.add("Silver");
        allNames.add("Skunk");
        allNames.add("Slick");
        allNames.add("Slash");
        allNames.add("Sloppy");
        allNames.add("Smile");
        allNames.add("Snack");
        allNames.add("Snake");
        allNames.add("Sniper");
        allNames.add("Soup");
        allNames.add("Spice");
        allNames.add("Spider");
        allNames.add("Splinter");
        allNames.add("Spoiler");
        allNames.add("Sport");
        allNames.add("Squid");
        allNames.add("Stash");
        allNames.add("Stingray");
        allNames.add("Stich");
        allNames.add("Stream");
        allNames.add("Strech");
        allNames.add("Stud");
        allNames.add("Sweet");
        allNames.add("Vapor");
        allNames.add("Violet");
        allNames.add("Viper");
        allNames.add("Voodoo");
        allNames.add("Weaver");
        allNames.add("Warbird");
        allNames.add("Wash");
        allNames.add("Water");
        allNames.add("Wax");
        allNames.add("Wedge");
        allNames.add("Werewolf");
        allNames.add("Whip");
        allNames.add("Wise");
        allNames.add("Wrong");
        allNames.add("Wildman");
        allNames.add("Zipper");
        allNames.add("Zulu");
    }

    /**
     * Lets a caller use a fixed base name, such as one restored from elsewhere, instead of drawing
     * one.
     */
    public static void setCurrentName(String name)
    {
        currentName = name;
    }

    /**
     * The opponent check comes first, so opponent calls never use up a name from the pool.
     */
    public static String pickName(int side)
    {
        if (side == MissionScene.missionState.getOpponentIndex())
            return "A.I.Plane";
        // Refills on first use and whenever the cycle is exhausted, so every name is drawn once
        // before any repeats.
        if (usedNames == null || usedNames.size() == 0)
            usedNames = (ArrayList<String>) allNames.clone();
        // Picks a random remaining slot and removes it. For example, with 3 names left, the index
        // falls in 0 to 2, and 2 names remain afterwards.
        int index = random.nextInt(usedNames.size());
        // Also becomes the base name for formatName.
        currentName = usedNames.get(index);
        usedNames.remove(index);
        return currentName;
    }

    /**
     * Builds a one-based label for aircraft num out of total in a flight. For the opponent side
     * this gives "A.I.Plane-1" for num 0.
     */
    public static String formatName(int side, int num, int total)
    {
        if (side == MissionScene.missionState.getOpponentIndex())
            return "A.I.Plane-" + (num + 1);
        else
        {
            // A lone aircraft gets the bare callsign with no suffix; a total of 0 or less is
            // treated the same way.
            if (total <= 1)
                return currentName;
            else
            {
                // For example, with the current name "Viper", num 2 and total 4, this returns
                // "Viper-3". If no name has been set yet, the result is "null-3", and the total <=
                // 1 branch returns null.
                builder.setLength(0);
                builder.append(currentName);
                builder.append("-");
                builder.append(num + 1);
                return builder.toString();
            }
        }
    }
}
