/*
 * Static lookups that turn the current difficulty in MissionScene.missionState into counts,
 * limits, delays, thresholds, chances and scale factors, often with separate values for the player
 * and the other side. Levels 0, 1 and 2 are handled explicitly, and most methods fall back to a
 * default for any other value. Every method except getDefaultCount reads the shared mission state,
 * so it must be set first.
 */
package nl.veltabex.pacf;

public class DifficultyTuning {
    /**
     * The player gets 2 at any difficulty. The other side gets 4 at level 0, 6 at level 1, 8 at
     * level 2, and 4 for any other value.
     */
    public static int getSpawnCount(boolean player) {
        if (MissionScene.missionState.getDifficulty() == 0 || player) {
            return player ? 2 : 4;
        } else if (MissionScene.missionState.getDifficulty() == 1) {
            return 6;
        } else {
            if (MissionScene.missionState.getDifficulty() == 2) {
                return 8;
            } else {
                return 4;
            }
        }
    }

    /**
     * The player gets 2 at any difficulty. The other side gets 2, 3 and 4 at levels 0, 1 and 2,
     * and 4 for any other value.
     */
    public static int getSpawnLimit(boolean player) {
        if (MissionScene.missionState.getDifficulty() == 0 || player) {
            return 2;
        } else if (MissionScene.missionState.getDifficulty() == 1) {
            return 3;
        } else {
            if (MissionScene.missionState.getDifficulty() == 2) {
                return 4;
            } else {
                return 4;
            }
        }
    }

    /**
     * Difficulty and side choose a minimum and maximum in minutes, and a random value is picked
     * between them; level 0 for the player has equal bounds of 2.
     */
    public static long getRandomDelayMs(boolean player) {
        int difficulty = MissionScene.missionState.getDifficulty();
        int minMinutes, maxMinutes;
        if (difficulty == 0) {
            minMinutes = player ? 2 : 3;
            maxMinutes = player ? 2 : 4;
        } else if (difficulty == 2) {
            minMinutes = player ? 3 : 2;
            maxMinutes = player ? 4 : 3;
        } else {
            minMinutes = 2;
            maxMinutes = player ? 3 : 4;
        }

        // Random minutes
        double minutes = minMinutes + (Math.random() * (maxMinutes - minMinutes));
        // The cast truncates the minutes before scaling, so the delay is a whole number of
        // minutes. For example, at level 0 for the other side, 3 + r × (4 − 3) lies in [3, 4),
        // becomes 3 and gives 180000 ms.
        return (int) minutes * 60 * 1000;
    }

    /**
     * The player's threshold is 14 at level 1 and 10 at level 2; the other side's is 28 at level 1
     * and 36 at level 2. Every other case, including level 0, falls through to 18.
     */
    public static int getScoreThreshold(boolean player) {
        if (player) {
            if (MissionScene.missionState.getDifficulty() == 1) {
                return 14;
            } else if (MissionScene.missionState.getDifficulty() == 2) {
                return 10;
            }
        } else {
            if (MissionScene.missionState.getDifficulty() == 1) {
                return 28;
            } else if (MissionScene.missionState.getDifficulty() == 2) {
                return 36;
            }
        }

        return 18;
    }

    /**
     * Returns true with a chance set by difficulty. Level 0 favours the player (0.8 against 0.2),
     * level 1 gives both 0.4, and any other level swaps the level 0 values.
     */
    public static boolean rollChance(boolean isPlayer) {
        float percent;
        if (MissionScene.missionState.getDifficulty() == 0) {
            percent = isPlayer ? 0.8f : 0.2f;
        } else if (MissionScene.missionState.getDifficulty() == 1) {
            percent = 0.4f;
        } else {
            percent = isPlayer ? 0.2f : 0.8f;
        }

        return percent != 0.0f && (float) Math.random() < percent;
    }

    /**
     * For the non-player side, levels 1 and 2 scale by 1.25 and 1.5 whatever game is. Otherwise
     * the value is returned unchanged when game is false, and scaled by 1.1, 0.9 or 0.8 at levels
     * 0, 1 and 2 when it is true. The result is truncated: 7 for the non-player side at level 1
     * gives 8.75, which becomes 8.
     */
    public static int scaleByDifficulty(int i, boolean isPlayer, boolean game) {
        float scaled;
        if (!isPlayer && MissionScene.missionState.getDifficulty() == 1) {
            scaled = i * 1.25f;
        } else if (!isPlayer && MissionScene.missionState.getDifficulty() == 2) {
            scaled = i * 1.5f;
        } else if (!game) {
            return i;
        } else if (MissionScene.missionState.getDifficulty() == 0) {
            scaled = i * 1.1f;
        } else if (MissionScene.missionState.getDifficulty() == 1) {
            scaled = i * 0.9f;
        } else {
            if (MissionScene.missionState.getDifficulty() != 2) {
                return i;
            }
            scaled = i * 0.8f;
        }

        return (int) scaled;
    }

    /**
     * Levels 0 to 2 map to ranks 1 to 3.
     */
    public static int getDifficultyRank() {
        return MissionScene.missionState.getDifficulty() + 1;
    }

    /**
     * Starts at 2, adds the difficulty level when gameplay is set, and adds one more for the
     * player at level 2. For example, a player with gameplay at level 2 gets 2 + 2 + 1 = 5.
     */
    public static int getMaxCount(boolean player, boolean gameplay) {
        int n = 2;
        if (gameplay) {
            n = 2 + MissionScene.missionState.getDifficulty();
        }
        return MissionScene.missionState.getDifficulty() == 2 && player ? n + 1 : n;
    }

    /**
     * Player sizes shrink as difficulty rises (× 1.5, 1.0, 0.75) while the other side's grow (×
     * 0.9, 1.15, 1.4). Unknown levels return the size unchanged, and results are truncated: size
     * 10 for the player at level 2 gives 7.5, which becomes 7.
     */
    public static int scaleByMode(int size, boolean player) {
        float scaled;
        if (player) {
            if (MissionScene.missionState.getDifficulty() == 0) {
                scaled = size * 1.5f;
            } else if (MissionScene.missionState.getDifficulty() == 1) {
                scaled = size * 1.0f;
            } else if (MissionScene.missionState.getDifficulty() == 2) {
                scaled = size * 0.75f;
            } else {
                return size;
            }
        } else {
            if (MissionScene.missionState.getDifficulty() == 0) {
                scaled = size * 0.9f;
            } else if (MissionScene.missionState.getDifficulty() == 1) {
                scaled = size * 1.15f;
            } else if (MissionScene.missionState.getDifficulty() == 2) {
                scaled = size * 1.4f;
            } else {
                return size;
            }
        }

        return (int) scaled;
    }

    /**
     * Level 0 gives 1.0, level 2 gives 1.4, and level 1 or any other value gives 1.25.
     */
    public static float getDifficultyMultiplier() {
        if (MissionScene.missionState.getDifficulty() == 0) {
            return 1.0F;
        } else if (MissionScene.missionState.getDifficulty() == 2) {
            return 1.4F;
        } else {
            return 1.25F;
        }
    }

    /**
     * A fixed 32, independent of difficulty.
     */
    public static int getDefaultCount() {
        return 32;
    }
}
