/*
 * Marks each tick slow when it used more than THRESHOLD of its allowance, counting slow ticks and
 * the highest level for the round until newRound clears all three. The static methods turn a level
 * into settings, such as surfing one wave instead of two from level 1 up.
 */
package jalremex.core.policy;

public final class TickBudget {
    public static final double THRESHOLD = 0.7;

    private boolean slow;
    private int maxLevel;
    private int slowTicks;

    public void newRound() {
        slow = false;
        maxLevel = 0;
        slowTicks = 0;
    }

    public void tickTook(long usedNanos, long allowanceNanos) {
        // With a 10 ms allowance, more than 7 ms used marks the tick slow, and a zero or negative
        // allowance never does.
        slow = allowanceNanos > 0 && usedNanos > THRESHOLD * allowanceNanos;
        if (slow) slowTicks++;
        maxLevel = Math.max(maxLevel, level());
    }

    /**
     * Reflects only the most recent tick.
     */
    public int level() {
        return slow ? 1 : 0;
    }

    public int maxLevel() {
        return maxLevel;
    }

    public int slowTicks() {
        return slowTicks;
    }

    public static int wavesToSurf(int level) {
        return level >= 1 ? 1 : 2;
    }

    public static boolean goToAllowed(int level) {
        return level == 0;
    }

    /**
     * kShare, virtualGuns and shadowAim switch at levels 2, 3 and 2, while wavesToSurf and
     * goToAllowed switch at 1.
     */
    public static double kShare(int level) {
        return level >= 2 ? 0.5 : 1.0;
    }

    public static boolean virtualGuns(int level) {
        return level < 3;
    }

    public static boolean shadowAim(int level) {
        return level < 2;
    }
}
