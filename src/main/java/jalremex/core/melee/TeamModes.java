/*
 * Maps the names of live enemies to a set of team modes and, for some shooters, to fitted aim
 * parameters. Both tables are built once during class initialization, wrapped as unmodifiable and
 * looked up only through key(), which turns a raw enemy name into a bare class name. against()
 * walks the enemy list in order and returns the first table hit, falling back to DEFAULT when no
 * enemy matches. fitted() resolves a shooter name the same way against FITTED.
 */
package jalremex.core.melee;

import jalremex.core.world.EnemyInfo;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Per-enemy team configuration: which modes each known enemy gets, and fitted
 * aim parameters for known shooters. Tables are keyed by the enemy's class name
 * as produced by {@link #key}.
 */
public final class TeamModes {

    /**
     * Public compile-time constants. Readers inline them, so changing one needs those readers
     * recompiled.
     */
    public static final boolean FORCE_MATEFIRE = true;
    public static final boolean FORCE_HUNT = true;
    public static final boolean FORCE_PATH = true;
    public static final boolean FORCE_DODGE = true;
    public static final boolean FORCE_CONCORD = true;
    public static final boolean FORCE_CLOSE = true;
    public static final boolean FORCE_QUARTERS = false;
    public static final boolean FORCE_LAST = true;
    public static final boolean FORCE_MOMENTUM = true;
    public static final boolean TIGHT_ON = true;
    public static final boolean FORCE_FITTED = true;
    public static final boolean FORCE_CLOSERERANK = true;

    /**
     * Declaration order sets the iteration order of every EnumSet built from these modes.
     */
    public enum Mode {
        GANG,
        FINISH,
        MATEFIRE,
        HUNT,
        OWN,
        HEADON,
        LINEAR,
        PATH,
        DODGE,
        CONCORD,
        CLOSE,
        QUARTERS,
        LAST,
        MOMENTUM,
        TIGHT,
        NEAR
    }

    /** Fitted aim parameters for a known shooter. */
    static final class FittedAim {
        final int lag;
        final double speed;
        final double a;
        final double b;
        final double share;

        FittedAim(int lag, double speed, double a, double b, double share) {
            this.lag = lag;
            this.speed = speed;
            this.a = a;
            this.b = b;
            this.share = share;
        }
    }

    /**
     * Built once at class load and unmodifiable, so a put on it throws
     * UnsupportedOperationException and every caller sees the same entries.
     */
    static final Map<String, FittedAim> FITTED = fittedAims();

    private static Map<String, FittedAim> fittedAims() {
        Map<String, FittedAim> t = new HashMap<>();
        t.put("kawigi.micro.Shiz", new FittedAim(6, 0.0, 0.0, 0.0, 0.65));
        t.put("gh.nano.GrofGroupMember", new FittedAim(2, 15.0, 1.0, 0.0, 0.6));
        t.put("radnor.DoctorBobTeam", new FittedAim(2, 0.0, 1.0, 0.0, 0.65));
        t.put("rz.HOFMember", new FittedAim(5, 13.0, 1.0, -1.0, 0.45));
        // Each iteration puts its own FittedAim with identical values under a "tmnr."-prefixed
        // key, giving five entries.
        for (String m : new String[]{"Donatello", "Giovanni", "Leonardo", "Michelangelo", "Raphael"}) {
            t.put("tmnr." + m, new FittedAim(3, 0.0, 0.0, 0.0, 0.45));
        }
        for (String m : new String[]{"Luna", "Phobos", "Io", "Europa", "Charon"}) {
            t.put("ags.polylunar." + m, new FittedAim(2, 0.0, 1.0, 0.0, 0.6));
        }
        t.put("myl.micro.Troodon", new FittedAim(5, 0.0, 0.0, 0.0, 0.7));
        t.put("myl.micro.TroodonDroid", new FittedAim(5, 0.0, 0.0, 0.0, 0.7));
        t.put("jeremyreeder.collective.Prophet", new FittedAim(0, 13.0, 1.0, 0.0, 0.6));
        t.put("jeremyreeder.collective.Disciple", new FittedAim(0, 13.0, 1.0, 0.0, 0.6));
        return Collections.unmodifiableMap(t);
    }

    /** The fitted aim for a shooter's name, or null if it has none. */
    static FittedAim fitted(String shooter) {
        // The name is normalized first, so "rz.HOFMember 1.0 (2)" is trimmed, loses " (2)", is cut
        // at the space to "rz.HOFMember" and finds that entry. A null name throws
        // NullPointerException inside key().
        return FITTED.get(key(shooter));
    }

    /**
     * Shared empty, unmodifiable mode set.
     */
    public static final Set<Mode> NONE = Collections.unmodifiableSet(EnumSet.noneOf(Mode.class));

    /** The modes used when no live enemy is in {@link #TABLE}. */
    static final Set<Mode> DEFAULT = of(
            Mode.MATEFIRE, Mode.HUNT,
            Mode.PATH, Mode.DODGE,
            Mode.CONCORD,
            Mode.CLOSE,
            null /* QUARTERS */,
            Mode.LAST,
            Mode.MOMENTUM);

    /**
     * Keys are exact strings, so a raw enemy name must go through key() before it can match.
     */
    static final Map<String, Set<Mode>> TABLE = table();

    private TeamModes() {
    }

    /** An unmodifiable set of the given modes; null entries are skipped. */
    static Set<Mode> of(Mode... modes) {
        // An EnumSet holds each mode at most once, so duplicate arguments collapse. Calling with
        // no arguments yields an empty set.
        EnumSet<Mode> s = EnumSet.noneOf(Mode.class);
        for (Mode m : modes) {
            if (m != null) s.add(m);
        }
        return Collections.unmodifiableSet(s);
    }

    /**
     * Every value is its own unmodifiable set. A second put under the same key would silently
     * replace the first.
     */
    private static Map<String, Set<Mode>> table() {
        Map<String, Set<Mode>> t = new HashMap<>();
        t.put("gh.nano.GrofGroupMember", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.OWN, Mode.LINEAR, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE,
                Mode.LAST, Mode.MOMENTUM));
        t.put("myl.micro.Troodon", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.OWN, Mode.HEADON, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE,
                Mode.LAST, Mode.MOMENTUM));
        t.put("myl.micro.TroodonDroid", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.OWN, Mode.HEADON, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE,
                Mode.LAST, Mode.MOMENTUM));
        t.put("ustimaw.Nightmare", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.NEAR, Mode.PATH, Mode.DODGE, Mode.CLOSE, Mode.QUARTERS, Mode.LAST,
                Mode.MOMENTUM));
        t.put("ustimaw.NigitmareDroid", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.NEAR, Mode.PATH, Mode.CLOSE, Mode.QUARTERS, Mode.LAST, Mode.MOMENTUM));
        t.put("mn.nano.perceptual.Impact", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.PATH, Mode.CONCORD, Mode.CLOSE, Mode.QUARTERS, Mode.LAST,
                Mode.MOMENTUM));
        t.put("ags.polylunar.Charon", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE, Mode.QUARTERS, Mode.LAST,
                Mode.MOMENTUM));
        t.put("ags.polylunar.Europa", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE, Mode.QUARTERS, Mode.LAST,
                Mode.MOMENTUM));
        t.put("ags.polylunar.Io", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE, Mode.QUARTERS, Mode.LAST,
                Mode.MOMENTUM));
        t.put("ags.polylunar.Luna", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE, Mode.QUARTERS, Mode.LAST,
                Mode.MOMENTUM));
        t.put("ags.polylunar.Phobos", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE, Mode.QUARTERS, Mode.LAST,
                Mode.MOMENTUM));
        t.put("amz.TeamDeath", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE, Mode.QUARTERS, Mode.LAST,
                Mode.MOMENTUM));
        t.put("cz.libors.Ogi", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.TIGHT, Mode.PATH, Mode.DODGE, Mode.CLOSE, Mode.LAST, Mode.MOMENTUM));
        t.put("mn.Combat", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE, Mode.LAST, Mode.MOMENTUM));
        t.put("cb.fire.Firestarter", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.TIGHT, Mode.PATH, Mode.DODGE, Mode.CLOSE, Mode.LAST, Mode.MOMENTUM));
        t.put("abc.Shadow", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.TIGHT, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE, Mode.LAST,
                Mode.MOMENTUM));
        t.put("florent.XSeries.X2", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.TIGHT, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE, Mode.LAST,
                Mode.MOMENTUM));
        t.put("rz.Aleph", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.TIGHT, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE, Mode.LAST,
                Mode.MOMENTUM));
        t.put("cx.mini.Nimrod", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.TIGHT, Mode.NEAR, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE,
                Mode.LAST, Mode.MOMENTUM));
        t.put("kawigi.micro.Shiz", of(
                Mode.MATEFIRE, Mode.HUNT, Mode.TIGHT, Mode.PATH, Mode.DODGE, Mode.CONCORD, Mode.CLOSE, Mode.LAST,
                Mode.MOMENTUM));
        return Collections.unmodifiableMap(t);
    }

    /**
     * The lookup key for a live enemy name: whitespace-trimmed, with any trailing
     * " (n)" disambiguation suffixes stripped, then cut at the first space.
     */
    static String key(String name) {
        // Surrounding whitespace is dropped first, so the endsWith check below sees the real last
        // character.
        String s = name.trim();
        // Strips one numeric suffix per pass, innermost last: "a.B (1) (2)" becomes "a.B (1)",
        // then "a.B". The loop stops at the first suffix it cannot strip.
        for (; ; ) {
            if (!s.endsWith(")")) break;
            int sp = s.lastIndexOf(" (");
            // Stops when there is no " (" or when nothing lies between it and the closing
            // parenthesis. For "a.B ()" the check is 5 >= 5, so the name is left as it is.
            if (sp < 0 || sp + 2 >= s.length() - 1) break;
            boolean allDigits = true;
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            for (int i = sp + 2; i < s.length() - 1; i++) allDigits &= Character.isDigit(s.charAt(i));
            // A non-numeric group such as "a.B (x)" ends the loop. The cut at the first space
            // below still reduces it to "a.B".
            if (!allDigits) break;
            s = s.substring(0, sp).trim();
        }
        // Keep only the class name, dropping anything after it such as a version.
        int space = s.indexOf(' ');
        // A name with no space comes back unchanged after trimming and suffix stripping.
        return space < 0 ? s : s.substring(0, space);
    }

    /** Whether the modes include {@link Mode#OWN}. */
    static boolean owns(Set<Mode> modes) {
        // The set must be non-null. contains on a null reference throws NullPointerException.
        return modes.contains(Mode.OWN);
    }

    /** The single fixed aim the modes ask for, or null if none. */
    static VirtualBullet.Aim onlyAim(Set<Mode> modes) {
        if (modes.contains(Mode.HEADON)) return VirtualBullet.Aim.HEAD_ON;
        if (modes.contains(Mode.LINEAR)) return VirtualBullet.Aim.LINEAR;
        return null;
    }

    /**
     * Resolve the live enemies to a mode set: the FIRST known live enemy in list
     * order wins, else {@link #DEFAULT}.
     */
    public static Set<Mode> against(List<EnemyInfo> enemies) {
        return against(enemies, TABLE, DEFAULT);
    }

    /**
     * Returns the stored set instance itself, not a copy. With enemies [unknown,
     * "myl.micro.Troodon", "kawigi.micro.Shiz"] the result is Troodon's set, because the scan
     * stops at the first hit. An empty list returns the fallback.
     */
    static Set<Mode> against(
            List<EnemyInfo> enemies,
            Map<String, Set<Mode>> table, Set<Mode> fallback) {
        for (EnemyInfo e : enemies) {
            // Each enemy's name must be non-null, since key() calls trim on it.
            Set<Mode> m = table.get(key(e.name));
            if (m != null) return m;
        }
        return fallback;
    }
}
