/*
 * Turns a list of text lines into per-opponent settings and answers lookups by robot name. parse
 * reads each line once, collapses its whitespace and skips blanks and # comments. It then routes
 * the line by prefix into sorted collections: boolean switches packed as bits in one map, numbers
 * checked against fixed ranges, arrays of positive values, and plain names for lines with no known
 * prefix. Names are stored without the part after their first space, and each lookup checks the
 * queried name both as given (trimmed) and in that versionless form. A lookup returns a neutral
 * default such as false, 0, -1, NaN, null or a sentinel when nothing is listed, and parse fills
 * the non-final fields right after construction with nothing writing them later.
 */
package jalremex.core.shieldmode;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** Per-opponent Shield Mode entries and overrides, parsed from name lines. */
public final class ShieldList {

  /** Cap on the number of entries kept per list. */
  public static final int MAX_ENTRIES = 4096;

  /**
   * Shared empty result: parse returns this same instance whenever no line produced any setting,
   * such as for null, empty or comment-only input. Its collections are the immutable empty ones,
   * so every lookup on it returns its default.
   */
  public static final ShieldList NONE =
      new ShieldList(
          Collections.<String>emptySet(), Collections.<String>emptySet(),
          Collections.<String, double[]>emptyMap(), Collections.<String>emptySet(),
          Collections.<String, Integer>emptyMap());

  /**
   * Plain opponent names from lines that matched no prefix, stored versionless. Only this set
   * drives isEmpty, size and matches.
   */
  private final Set<String> entries;
  /** Opponents listed with {@code shield-move:}. */
  private final Set<String> moves;
  /** [predictor, offset] per opponent, from {@code shield-aim:}. */
  private final Map<String, double[]> aims;
  /** Opponents listed with {@code shot-dodge:}. */
  private final Set<String> dodges;
  /** 1 for {@code stop-go:}, 2 for {@code stop-go2:}. */
  private final Map<String, Integer> stopGo;
  /**
   * Dodge plan per opponent from shot-dodge2: lines, limited to -1..41 when parsed, so the -2
   * sentinel never appears as a stored value.
   */
  private Map<String, Integer> dodgePlans = Collections.emptyMap();
  /**
   * Bit set per opponent, each bit one of the switch constants below. Repeated switch lines for
   * one name OR together, so flags accumulate instead of replacing each other.
   */
  private Map<String, Integer> switches = Collections.emptyMap();
  /** Per-opponent surf key of {@link #SURF_KEY_VALUES} positive values. */
  private Map<String, double[]> surfKeys = Collections.emptyMap();
  /** Copy entries: opponent -> source opponent. */
  private Map<String, String> copies = Collections.emptyMap();
  /** Per-opponent power bands of {@link #POWER_BAND_VALUES} positive values. */
  private Map<String, double[]> powerBands = Collections.emptyMap();
  /** Distance pin per opponent (px), within DIST_PIN_MIN..DIST_PIN_MAX. */
  private Map<String, Double> distPins = Collections.emptyMap();
  /** Shield step fraction per opponent, within SHIELD_STEP_MIN..SHIELD_STEP_MAX. */
  private Map<String, Double> shieldSteps = Collections.emptyMap();
  /** Opponents whose distance pin came from {@code dist-pin-hard:}. */
  private Set<String> hardPins = Collections.emptySet();
  /** Fire gap in ticks per opponent, within FIRE_GAP_MIN..FIRE_GAP_MAX. */
  private Map<String, Integer> fireGaps = Collections.emptyMap();
  /** Static guess-factor wave count per opponent, within STATIC_GF_MIN..STATIC_GF_MAX. */
  private Map<String, Integer> staticGfs = Collections.emptyMap();
  /**
   * Name-only sets, each filled by its own prefix (shield-break:, shield-fire:, shield-yield:,
   * contact-slide:, shield-bail:, free-gun:, gun-mix:, hold-flat:) and queried by the method of
   * the matching name, apart from the switch bits.
   */
  private Set<String> closeBreaks = Collections.emptySet();
  private Set<String> shieldFires = Collections.emptySet();
  private Set<String> closeYields = Collections.emptySet();
  private Set<String> contactSlides = Collections.emptySet();
  private Set<String> roundBails = Collections.emptySet();
  private Set<String> freeGuns = Collections.emptySet();
  private Set<String> gunMixes = Collections.emptySet();
  private Set<String> holdFlats = Collections.emptySet();
  /** Regime-switch tick per opponent: 0 or REGIME_MIN..REGIME_MAX. */
  private Map<String, Integer> regimeSwitches = Collections.emptyMap();
  /** Per-opponent analysis overrides; repeated config lines compose. */
  private Map<String, OpponentConfig> configs = Collections.emptyMap();

  /** {@link #dodgePlan} sentinel: no dodge plan entry. */
  public static final int NO_DODGE_PLAN = -2;

  /**
   * Takes only five collections; parse assigns the remaining fields directly on the new instance.
   * That is why those fields are not final and start as immutable empty collections, which they
   * keep on NONE.
   */
  private ShieldList(Set<String> entries, Set<String> moves, Map<String, double[]> aims,
      Set<String> dodges, Map<String, Integer> stopGo) {
    this.entries = entries;
    this.moves = moves;
    this.aims = aims;
    this.dodges = dodges;
    this.stopGo = stopGo;
  }

  /**
   * Prefixes are tested with startsWith on the normalized line. Each prefix ends in its only
   * colon, so no prefix can begin another: stop-go2: and stop-go: differ before the colon. The
   * order of tests in parse therefore never changes which branch a line takes.
   */
  public static final String MOVE_PREFIX = "shield-move:";
  public static final String AIM_PREFIX = "shield-aim:";
  public static final String DODGE_PREFIX = "shot-dodge:";
  public static final String DODGE_PLAN_PREFIX = "shot-dodge2:";
  public static final String STOP_GO_PREFIX = "stop-go:";
  public static final String STOP_GO_SHIFT_PREFIX = "stop-go2:";
  public static final String HEAT_JIT_PREFIX = "heat-jit:";
  public static final String GUN_STACK_PREFIX = "gun-stack:";
  public static final String EXIT_LATE_PREFIX = "shield-exit4:";
  public static final String EXIT_OFF_PREFIX = "shield-exit0:";
  public static final String STILL_PREFIX = "shield-still:";
  public static final String TINY_PREFIX = "shield-tiny:";
  public static final String CLOSE_BREAK_PREFIX = "shield-break:";
  public static final String ROUND_BAIL_PREFIX = "shield-bail:";
  public static final String CLOSE_YIELD_PREFIX = "shield-yield:";
  public static final String SHIELD_FIRE_PREFIX = "shield-fire:";
  public static final String CONTACT_SLIDE_PREFIX = "contact-slide:";
  public static final String FREE_GUN_PREFIX = "free-gun:";
  public static final String GUN_MIX_PREFIX = "gun-mix:";
  public static final String HOLD_FLAT_PREFIX = "hold-flat:";
  public static final String REGIME_SWITCH_PREFIX = "regime-switch:";
  public static final String CONFIG_PREFIX = "config:";
  /** {@code regime-switch:} accepts 0 or ticks within REGIME_MIN..REGIME_MAX. */
  public static final int REGIME_MIN = 100;
  public static final int REGIME_MAX = 5000;
  public static final String FLAT_ON_PREFIX = "flat-on:";
  public static final String MIMIC_ON_PREFIX = "mimic-on:";
  public static final String FULL_OFF_PREFIX = "full-off:";
  public static final String X5_POWER_PREFIX = "x5-power:";
  public static final String RACE_POWER_PREFIX = "race-power:";
  public static final String RAM_CIRC_PREFIX = "ram-circ:";
  public static final String RAM_HEAVY_PREFIX = "ram-heavy:";
  public static final String MIRROR_OFF_PREFIX = "mirror-off:";
  public static final String FLOOR_PREFIX = "shield-floor:";
  public static final String POWER_CAP_PREFIX = "power-cap:";
  public static final String POWER_CAP5_PREFIX = "power-cap5:";
  public static final String HARD_FIRE_PREFIX = "hard-fire:";
  public static final String VEL_JITTER_PREFIX = "velocity-jitter:";
  public static final String SPEED_BAND_PREFIX = "speed-band:";
  public static final String RAM_WAIT_PREFIX = "ram-wait:";
  public static final String STEADY_ORBIT_PREFIX = "steady-orbit:";
  public static final String RAM_FLEE_PREFIX = "ram-flee:";
  public static final String RAM_FAN_PREFIX = "ram-fan:";
  public static final String RAM_BEND_PREFIX = "ram-bend:";
  public static final String RAM_LEARN_PREFIX = "ram-learn:";
  public static final String RAM_KNOWN_PREFIX = "ram-known:";
  public static final String PATTERN_MIMIC_PREFIX = "pm-mimic:";
  public static final String PATTERN_MEGAS_PREFIX = "pm-megas:";
  public static final String AIM_WEIGHT_PREFIX = "aim-weight:";
  public static final String HEAD_ON_FLOOR_PREFIX = "head-on-floor:";
  public static final String SURF_KEY_PREFIX = "surf-key:";
  public static final String COPY_PREFIX = "copy:";
  /**
   * A surf-key: line must carry this many values before the name; parse splits into
   * SURF_KEY_VALUES + 1 parts so the last part holds the whole name, version included.
   */
  public static final int SURF_KEY_VALUES = 10;
  public static final String POWER_BAND_PREFIX = "power-band:";
  /**
   * A power-band: line carries this many values before the name, split the same way as surf keys.
   */
  public static final int POWER_BAND_VALUES = 4;
  public static final String DIST_PIN_PREFIX = "dist-pin:";
  /** dist-pin-hard: a hard pin is not replaced by a later plain dist-pin line. */
  public static final String DIST_PIN_HARD_PREFIX = "dist-pin-hard:";
  /** Per-opponent fire gap in ticks. */
  public static final String FIRE_GAP_PREFIX = "fire-gap:";
  /**
   * Inclusive fire-gap range in ticks. A value outside it drops the whole line rather than being
   * clamped, which lets fireGapFor use 0 for absent.
   */
  public static final int FIRE_GAP_MIN = 12;
  public static final int FIRE_GAP_MAX = 200;
  /** Per-opponent static guess-factor wave count. */
  public static final String STATIC_GF_PREFIX = "static-gf:";
  /**
   * Inclusive static-gf wave-count range; out-of-range lines are dropped, so 0 can mean absent in
   * staticGfFor.
   */
  public static final int STATIC_GF_MIN = 10;
  public static final int STATIC_GF_MAX = 500;
  /** shield-step: the step fraction is tunable per opponent. */
  public static final String SHIELD_STEP_PREFIX = "shield-step:";
  /**
   * Inclusive shield-step range. A step of 0 or above 1 is dropped, and NaN fails both
   * comparisons, so it is dropped too.
   */
  public static final double SHIELD_STEP_MIN = 0.05;
  public static final double SHIELD_STEP_MAX = 1.0;
  /**
   * Inclusive pin range in pixels, applied to both dist-pin: and dist-pin-hard: lines.
   */
  public static final double DIST_PIN_MIN = 150;
  public static final double DIST_PIN_MAX = 900;

  // bits of the per-opponent switch set
  static final int HEAT_JIT = 1, GUN_STACK = 2;
  /**
   * Each constant is a distinct single bit, and together with the two above they use every bit
   * from 1 << 0 to 1 << 30, with HEAD_ON_FLOOR taking 1 << 9. A new switch needs a bit not already
   * listed, or its lines would turn on an existing flag.
   */
  static final int EXIT_LATE = 4, EXIT_OFF = 8, STILL = 16, FLAT_ON = 32,
      MIMIC_ON = 64, FULL_OFF = 128, X5_POWER = 256, RACE_POWER = 1024,
      MIRROR_OFF = 2048, FLOOR = 4096,
      POWER_CAP = 8192, POWER_CAP5 = 16384, RAM_CIRC = 32768, RAM_HEAVY = 1 << 19,
      HARD_FIRE = 1 << 16, VEL_JITTER = 1 << 17,
      SPEED_BAND = 1 << 18, RAM_WAIT = 1 << 20, STEADY_ORBIT = 1 << 21,
      RAM_FLEE = 1 << 22, RAM_FAN = 1 << 23, RAM_BEND = 1 << 24,
      RAM_LEARN = 1 << 26,
      RAM_KNOWN = 1 << 27, PATTERN_MIMIC = 1 << 25, TINY = 1 << 28,
      PATTERN_MEGAS = 1 << 29, AIM_WEIGHT = 1 << 30, HEAD_ON_FLOOR = 1 << 9;

  /**
   * Parses names and prefixed entries from lines. Null and blank lines and comments
   * ("# ...") are skipped, whitespace is normalized, and names are stored without their
   * version, so they match every version of a robot.
   */
  public static ShieldList parse(Iterable<String> lines) {
    // One sorted collection per kind of entry. They stay mutable while lines are read and are
    // wrapped as unmodifiable only when the list is built.
    Set<String> entries = new TreeSet<String>();
    Set<String> moves = new TreeSet<String>();
    Map<String, double[]> aims = new TreeMap<String, double[]>();
    Set<String> dodges = new TreeSet<String>();
    Map<String, Integer> stopGo = new TreeMap<String, Integer>();
    Map<String, Integer> dodgePlans = new TreeMap<String, Integer>();
    Map<String, Integer> switches = new TreeMap<String, Integer>();
    Map<String, double[]> surfKeys = new TreeMap<String, double[]>();
    Map<String, String> copies = new TreeMap<String, String>();
    Map<String, double[]> powerBands = new TreeMap<String, double[]>();
    Map<String, Double> distPins = new TreeMap<String, Double>();
    Map<String, Double> shieldSteps = new TreeMap<String, Double>();
    Set<String> hardPins = new TreeSet<String>();
    Map<String, Integer> fireGaps = new TreeMap<String, Integer>();
    Map<String, Integer> staticGfs = new TreeMap<String, Integer>();
    Set<String> closeBreaks = new TreeSet<String>();
    Set<String> closeYields = new TreeSet<String>();
    Set<String> shieldFires = new TreeSet<String>();
    Set<String> contactSlides = new TreeSet<String>();
    Set<String> roundBails = new TreeSet<String>();
    Set<String> freeGuns = new TreeSet<String>();
    Set<String> gunMixes = new TreeSet<String>();
    Set<String> holdFlats = new TreeSet<String>();
    Map<String, Integer> regimeSwitches = new TreeMap<String, Integer>();
    Map<String, OpponentConfig> configs = new TreeMap<String, OpponentConfig>();
    // A null iterable is treated like an empty one and ends in NONE.
    if (lines != null) {
      for (String line : lines) {
        // Null elements are skipped before any string call is made on them.
        if (line == null) continue;
        // Trimming and collapsing each whitespace run to one space lets the later split(" ", n)
        // calls and withoutVersion rely on single separators: "dist-pin:   300  Foo" becomes
        // "dist-pin: 300 Foo", which then splits into "300" and "Foo".
        String entry = line.trim().replaceAll("\\s+", " ");
        // Only lines starting with # after trimming count as comments; a # later in a line stays
        // part of the entry.
        if (entry.isEmpty() || entry.startsWith("#")) continue;
        // boolean switches: repeated lines for one name compose by bit-OR
        int bit = entry.startsWith(HEAT_JIT_PREFIX) ? HEAT_JIT
            : entry.startsWith(GUN_STACK_PREFIX) ? GUN_STACK
            : entry.startsWith(EXIT_LATE_PREFIX) ? EXIT_LATE
            : entry.startsWith(EXIT_OFF_PREFIX) ? EXIT_OFF
            : entry.startsWith(STILL_PREFIX) ? STILL
            : entry.startsWith(TINY_PREFIX) ? TINY
            : entry.startsWith(FLAT_ON_PREFIX) ? FLAT_ON
            : entry.startsWith(MIMIC_ON_PREFIX) ? MIMIC_ON
            : entry.startsWith(FULL_OFF_PREFIX) ? FULL_OFF
            : entry.startsWith(X5_POWER_PREFIX) ? X5_POWER
            : entry.startsWith(RACE_POWER_PREFIX) ? RACE_POWER
            : entry.startsWith(RAM_CIRC_PREFIX) ? RAM_CIRC
            : entry.startsWith(RAM_HEAVY_PREFIX) ? RAM_HEAVY
            : entry.startsWith(MIRROR_OFF_PREFIX) ? MIRROR_OFF
            : entry.startsWith(FLOOR_PREFIX) ? FLOOR
            : entry.startsWith(POWER_CAP5_PREFIX) ? POWER_CAP5
            : entry.startsWith(HARD_FIRE_PREFIX) ? HARD_FIRE
            : entry.startsWith(VEL_JITTER_PREFIX) ? VEL_JITTER
            : entry.startsWith(SPEED_BAND_PREFIX) ? SPEED_BAND
            : entry.startsWith(RAM_WAIT_PREFIX) ? RAM_WAIT
            : entry.startsWith(STEADY_ORBIT_PREFIX) ? STEADY_ORBIT
            : entry.startsWith(RAM_FLEE_PREFIX) ? RAM_FLEE
            : entry.startsWith(RAM_FAN_PREFIX) ? RAM_FAN
            : entry.startsWith(RAM_BEND_PREFIX) ? RAM_BEND
            : entry.startsWith(RAM_LEARN_PREFIX) ? RAM_LEARN
            : entry.startsWith(RAM_KNOWN_PREFIX) ? RAM_KNOWN
            : entry.startsWith(PATTERN_MIMIC_PREFIX) ? PATTERN_MIMIC
            : entry.startsWith(PATTERN_MEGAS_PREFIX) ? PATTERN_MEGAS
            : entry.startsWith(AIM_WEIGHT_PREFIX) ? AIM_WEIGHT
            : entry.startsWith(HEAD_ON_FLOOR_PREFIX) ? HEAD_ON_FLOOR
                : entry.startsWith(POWER_CAP_PREFIX) ? POWER_CAP : 0;
        if (bit != 0) {
          // The name is the text after the first colon, which is the prefix's own colon:
          // "heat-jit: Foo 1.2" gives name "Foo" and bit HEAT_JIT.
          String name = withoutVersion(entry.substring(entry.indexOf(':') + 1).trim());
          // The cap blocks only new names. A name already present can still gain bits by OR after
          // MAX_ENTRIES names are stored.
          if (!name.isEmpty() && (switches.containsKey(name)
              || switches.size() < MAX_ENTRIES)) switches.merge(name, bit, (a, b) -> a | b);
          continue;
        }
        // This branch and the seven name-only branches like it each add a versionless name to
        // their own set. Duplicates collapse in the set, and names past the cap are dropped.
        if (entry.startsWith(GUN_MIX_PREFIX)) {
          String name = withoutVersion(entry.substring(GUN_MIX_PREFIX.length()).trim());
          if (!name.isEmpty() && gunMixes.size() < MAX_ENTRIES) gunMixes.add(name);
          continue;
        }
        if (entry.startsWith(HOLD_FLAT_PREFIX)) {
          String name = withoutVersion(entry.substring(HOLD_FLAT_PREFIX.length()).trim());
          if (!name.isEmpty() && holdFlats.size() < MAX_ENTRIES) holdFlats.add(name);
          continue;
        }
        if (entry.startsWith(REGIME_SWITCH_PREFIX)) {
          // The first token is the tick count and the rest is the name; limit 2 keeps a versioned
          // name such as "Foo 1.2" in one part for withoutVersion.
          String[] p = entry.substring(REGIME_SWITCH_PREFIX.length()).trim().split(" ", 2);
          // The size check also blocks updates: at MAX_ENTRIES, a line for an already listed name
          // is dropped instead of replacing its value. The same holds for each capped map below
          // except configs.
          if (p.length == 2 && !p[1].isEmpty() && regimeSwitches.size() < MAX_ENTRIES) {
            try {
              int ticks = Integer.parseInt(p[0]);
              // 0 is accepted as its own value; anything else must lie within 100..5000, so 50 or
              // 6000 drops the line. This continue moves on to the next line, while an unparsable
              // number is skipped by the catch.
              if (ticks != 0 && (ticks < REGIME_MIN || ticks > REGIME_MAX)) continue;
              regimeSwitches.put(withoutVersion(p[1]), ticks);
            } catch (NumberFormatException e) { /* ignore */ }
          }
          continue;
        }
        if (entry.startsWith(FREE_GUN_PREFIX)) {
          String name = withoutVersion(entry.substring(FREE_GUN_PREFIX.length()).trim());
          if (!name.isEmpty() && freeGuns.size() < MAX_ENTRIES) freeGuns.add(name);
          continue;
        }
        if (entry.startsWith(CONTACT_SLIDE_PREFIX)) {
          String name = withoutVersion(entry.substring(CONTACT_SLIDE_PREFIX.length()).trim());
          if (!name.isEmpty() && contactSlides.size() < MAX_ENTRIES) contactSlides.add(name);
          continue;
        }
        if (entry.startsWith(SHIELD_FIRE_PREFIX)) {
          String name = withoutVersion(entry.substring(SHIELD_FIRE_PREFIX.length()).trim());
          if (!name.isEmpty() && shieldFires.size() < MAX_ENTRIES) shieldFires.add(name);
          continue;
        }
        if (entry.startsWith(CLOSE_YIELD_PREFIX)) {
          String name = withoutVersion(entry.substring(CLOSE_YIELD_PREFIX.length()).trim());
          if (!name.isEmpty() && closeYields.size() < MAX_ENTRIES) closeYields.add(name);
          continue;
        }
        if (entry.startsWith(ROUND_BAIL_PREFIX)) {
          String name = withoutVersion(entry.substring(ROUND_BAIL_PREFIX.length()).trim());
          if (!name.isEmpty() && roundBails.size() < MAX_ENTRIES) roundBails.add(name);
          continue;
        }
        if (entry.startsWith(CLOSE_BREAK_PREFIX)) {
          String name = withoutVersion(entry.substring(CLOSE_BREAK_PREFIX.length()).trim());
          if (!name.isEmpty() && closeBreaks.size() < MAX_ENTRIES) closeBreaks.add(name);
          continue;
        }
        if (entry.startsWith(CONFIG_PREFIX)) {
          String[] p = entry.substring(CONFIG_PREFIX.length()).trim().split(" ", 2);
          // The first token is handed to OpponentConfig.parse; a null result, or a line without a
          // name after the token, drops the line.
          OpponentConfig c = (p.length == 2 && !p[1].isEmpty())
              ? OpponentConfig.parse(p[0]) : null;
          if (c != null) {
            String name = withoutVersion(p[1]);
            // A name that already has a config is merged with the new one through with, even when
            // the map is full, so the cap limits only how many names get configs.
            OpponentConfig had = configs.get(name);
            if (had != null) {
              configs.put(name, had.with(c)); // repeated config lines compose
            } else if (configs.size() < MAX_ENTRIES) {
              configs.put(name, c);
            }
          }
          continue;
        }
        if (entry.startsWith(STATIC_GF_PREFIX)) {
          String[] p = entry.substring(STATIC_GF_PREFIX.length()).trim().split(" ", 2);
          if (p.length == 2 && !p[1].isEmpty() && staticGfs.size() < MAX_ENTRIES) {
            try {
              int waves = Integer.parseInt(p[0]);
              // "static-gf: 5 Foo" stores nothing, so staticGfFor still returns 0 for Foo;
              // "static-gf: 40 Foo 1.0" stores 40 under "Foo".
              if (waves >= STATIC_GF_MIN && waves <= STATIC_GF_MAX) {
                staticGfs.put(withoutVersion(p[1]), waves);
              }
            } catch (NumberFormatException e) { /* ignore */ }
          }
          continue;
        }
        if (entry.startsWith(FIRE_GAP_PREFIX)) {
          String[] p = entry.substring(FIRE_GAP_PREFIX.length()).trim().split(" ", 2);
          if (p.length == 2 && !p[1].isEmpty() && fireGaps.size() < MAX_ENTRIES) {
            try {
              int ticks = Integer.parseInt(p[0]);
              // "fire-gap: 20 Foo 1.0" stores 20 under "Foo"; 10 or 300 would leave Foo unlisted.
              if (ticks >= FIRE_GAP_MIN && ticks <= FIRE_GAP_MAX) {
                fireGaps.put(withoutVersion(p[1]), ticks);
              }
            } catch (NumberFormatException e) { /* ignore */ }
          }
          continue;
        }
        if (entry.startsWith(SHIELD_STEP_PREFIX)) {
          String[] p = entry.substring(SHIELD_STEP_PREFIX.length()).trim().split(" ", 2);
          if (p.length == 2 && !p[1].isEmpty() && shieldSteps.size() < MAX_ENTRIES) {
            try {
              // parseDouble also accepts text such as "NaN" or "Infinity"; the range test that
              // follows rejects both.
              double step = Double.parseDouble(p[0]);
              if (step >= SHIELD_STEP_MIN && step <= SHIELD_STEP_MAX) {
                shieldSteps.put(withoutVersion(p[1]), step);
              }
            } catch (NumberFormatException e) { /* ignore */ }
          }
          continue;
        }
        // hard is decided before the shared branch, so one parser serves both prefixes and differs
        // only in prefix length and in whether the name is marked hard.
        boolean hard = entry.startsWith(DIST_PIN_HARD_PREFIX);
        if (hard || entry.startsWith(DIST_PIN_PREFIX)) {
          String[] p = entry.substring(
              (hard ? DIST_PIN_HARD_PREFIX : DIST_PIN_PREFIX).length()).trim().split(" ", 2);
          if (p.length == 2 && !p[1].isEmpty() && distPins.size() < MAX_ENTRIES) {
            try {
              double px = Double.parseDouble(p[0]);
              // The name is made versionless before the hard-pin check, so the check sees the same
              // key that was stored.
              String name = withoutVersion(p[1]);
              // a soft pin never overrides a hard one
              if (px >= DIST_PIN_MIN && px <= DIST_PIN_MAX
                  && (hard || !hardPins.contains(name))) {
                // With "dist-pin-hard: 400 Foo" followed by "dist-pin: 300 Foo", the first stores
                // 400 and marks Foo hard, and the second is ignored. In the reverse order, the
                // hard line replaces 300 with 400, and a later hard line still replaces an earlier
                // hard one.
                distPins.put(name, px);
                // hardPins grows only alongside distPins, so every hard name also has a pin; this
                // is why the NONE check below does not test hardPins.
                if (hard) hardPins.add(name);
              }
            } catch (NumberFormatException e) { /* ignore */ }
          }
          continue;
        }
        if (entry.startsWith(POWER_BAND_PREFIX)) {
          // Limit 5 yields four values plus the name: "power-band: 1 2 3 4 Foo 1.0" gives [1, 2,
          // 3, 4] for "Foo". With fewer numbers, the line either fails the length check or reaches
          // the parse loop with a name token and throws.
          String[] p = entry.substring(POWER_BAND_PREFIX.length()).trim().split(" ", 5);
          if (p.length == 5 && !p[4].isEmpty() && powerBands.size() < MAX_ENTRIES) {
            try {
              double[] band = new double[POWER_BAND_VALUES];
              boolean ok = true;
              for (int i = 0; i < POWER_BAND_VALUES; i++) {
                band[i] = Double.parseDouble(p[i]);
                // Every value must be finite and above zero, and NaN fails the > 0 test. One bad
                // value rejects the whole band, though the loop still parses the rest.
                ok &= band[i] > 0 && !Double.isInfinite(band[i]);
              }
              if (ok) powerBands.put(withoutVersion(p[4]), band);
            } catch (NumberFormatException e) { /* ignore */ }
          }
          continue;
        }
        if (entry.startsWith(COPY_PREFIX)) {
          // The source is the first token, kept as written, and the remainder names the opponent
          // that copies it: "copy: Bar Foo 2.0" maps "Foo" to "Bar".
          String[] p = entry.substring(COPY_PREFIX.length()).trim().split(" ", 2);
          if (p.length == 2 && !p[0].isEmpty() && !p[1].isEmpty()
              && copies.size() < MAX_ENTRIES)
            copies.put(withoutVersion(p[1]), p[0]);
          continue;
        }
        if (entry.startsWith(SURF_KEY_PREFIX)) {
          // The line is split into ten values plus the name, then each value is checked the same
          // way as power bands.
          String[] p = entry.substring(SURF_KEY_PREFIX.length()).trim().split(" ", SURF_KEY_VALUES + 1);
          if (p.length == SURF_KEY_VALUES + 1 && !p[SURF_KEY_VALUES].isEmpty()
              && surfKeys.size() < MAX_ENTRIES) {
            try {
              double[] key = new double[SURF_KEY_VALUES];
              boolean ok = true;
              for (int i = 0; i < SURF_KEY_VALUES; i++) {
                key[i] = Double.parseDouble(p[i]);
                ok &= key[i] > 0 && !Double.isInfinite(key[i]);
              }
              if (ok) surfKeys.put(withoutVersion(p[SURF_KEY_VALUES]), key);
            } catch (NumberFormatException e) { /* ignore */ }
          }
          continue;
        }
        // shield-move: and shot-dodge: lines take the whole remainder as the name, with no number
        // in front.
        if (entry.startsWith(MOVE_PREFIX)) {
          String name = entry.substring(MOVE_PREFIX.length()).trim();
          if (!name.isEmpty() && moves.size() < MAX_ENTRIES) moves.add(withoutVersion(name));
          continue;
        }
        if (entry.startsWith(STOP_GO_SHIFT_PREFIX) || entry.startsWith(STOP_GO_PREFIX)) {
          // stop-go2: stores 2 and stop-go: stores 1; a later line for the same name replaces the
          // earlier value, so the last line wins.
          boolean shift = entry.startsWith(STOP_GO_SHIFT_PREFIX);
          String name = entry.substring((shift ? STOP_GO_SHIFT_PREFIX : STOP_GO_PREFIX)
              .length()).trim();
          if (!name.isEmpty() && stopGo.size() < MAX_ENTRIES)
            stopGo.put(withoutVersion(name), shift ? 2 : 1);
          continue;
        }
        if (entry.startsWith(DODGE_PLAN_PREFIX)) {
          String[] p = entry.substring(DODGE_PLAN_PREFIX.length()).trim().split(" ", 2);
          if (p.length == 2 && !p[1].isEmpty() && dodgePlans.size() < MAX_ENTRIES) {
            try {
              // "shot-dodge2: 7 Foo" stores 7. -1 is kept as a real value, while anything below -1
              // or above 41 is dropped.
              int expert = Integer.parseInt(p[0]);
              // accepted plans: -1 or an index 0..41
              if (expert >= -1 && expert < 42)
                dodgePlans.put(withoutVersion(p[1]), expert);
            } catch (NumberFormatException e) {
              // malformed line: skip it like any other bad entry
            }
          }
          continue;
        }
        if (entry.startsWith(DODGE_PREFIX)) {
          String name = entry.substring(DODGE_PREFIX.length()).trim();
          if (!name.isEmpty() && dodges.size() < MAX_ENTRIES) dodges.add(withoutVersion(name));
          continue;
        }
        if (entry.startsWith(AIM_PREFIX)) {
          String[] p = entry.substring(AIM_PREFIX.length()).trim().split(" ", 3);
          // A shield-aim: line needs a predictor, an offset and a name; limit 3 leaves a versioned
          // name whole for withoutVersion.
          if (p.length == 3 && aims.size() < MAX_ENTRIES) {
            try {
              int predictor = Integer.parseInt(p[0]);
              double offset = Double.parseDouble(p[1]);
              // A negative predictor or a non-finite offset drops the line. The predictor is
              // stored as a double in slot 0 and the offset in slot 1.
              if (predictor < 0 || Double.isNaN(offset) || Double.isInfinite(offset)) continue;
              aims.put(withoutVersion(p[2]), new double[] {predictor, offset});
            } catch (NumberFormatException e) {
              // malformed line: skip it like any other bad entry
            }
          }
          continue;
        }
        // Any line matching no prefix lands here, an unknown one such as "foo: Bar" included;
        // since withoutVersion cuts at the first space, that example is stored as "foo:".
        if (entries.size() >= MAX_ENTRIES) continue;
        entries.add(withoutVersion(entry));
      }
    }
    // When no collection received anything, the shared NONE is returned instead of a new object.
    if (entries.isEmpty() && moves.isEmpty() && aims.isEmpty()
        && dodges.isEmpty() && stopGo.isEmpty() && dodgePlans.isEmpty()
        && switches.isEmpty() && surfKeys.isEmpty() && copies.isEmpty()
        && powerBands.isEmpty() && distPins.isEmpty() && shieldSteps.isEmpty()
        && fireGaps.isEmpty() && staticGfs.isEmpty() && closeBreaks.isEmpty()
        && closeYields.isEmpty() && shieldFires.isEmpty() && roundBails.isEmpty()
        && contactSlides.isEmpty() && freeGuns.isEmpty() && gunMixes.isEmpty()
        && holdFlats.isEmpty() && regimeSwitches.isEmpty() && configs.isEmpty()) {
      return NONE;
    }
    // Each collection is wrapped as unmodifiable before it goes into the list, and the local
    // collections are not reachable once parse returns.
    ShieldList list = new ShieldList(Collections.unmodifiableSet(entries),
        Collections.unmodifiableSet(moves), Collections.unmodifiableMap(aims),
        Collections.unmodifiableSet(dodges), Collections.unmodifiableMap(stopGo));
    list.dodgePlans = Collections.unmodifiableMap(dodgePlans);
    list.switches = Collections.unmodifiableMap(switches);
    list.surfKeys = Collections.unmodifiableMap(surfKeys);
    list.copies = Collections.unmodifiableMap(copies);
    list.powerBands = Collections.unmodifiableMap(powerBands);
    list.distPins = Collections.unmodifiableMap(distPins);
    list.shieldSteps = Collections.unmodifiableMap(shieldSteps);
    list.hardPins = Collections.unmodifiableSet(hardPins);
    list.fireGaps = Collections.unmodifiableMap(fireGaps);
    list.staticGfs = Collections.unmodifiableMap(staticGfs);
    list.closeBreaks = Collections.unmodifiableSet(closeBreaks);
    list.closeYields = Collections.unmodifiableSet(closeYields);
    list.shieldFires = Collections.unmodifiableSet(shieldFires);
    list.contactSlides = Collections.unmodifiableSet(contactSlides);
    list.roundBails = Collections.unmodifiableSet(roundBails);
    list.freeGuns = Collections.unmodifiableSet(freeGuns);
    list.gunMixes = Collections.unmodifiableSet(gunMixes);
    list.holdFlats = Collections.unmodifiableSet(holdFlats);
    list.regimeSwitches = Collections.unmodifiableMap(regimeSwitches);
    list.configs = Collections.unmodifiableMap(configs);
    return list;
  }

  /** True if this exact (normalized) name is listed, or its versionless form is. */
  public boolean matches(String robotName) {
    // Stored names have no space, so the versionless check is the one that usually hits: with
    // "Foo" listed, "Foo  1.2" normalizes to "Foo 1.2", misses exactly and matches as "Foo".
    if (robotName == null || entries.isEmpty()) return false;
    String name = robotName.trim().replaceAll("\\s+", " ");
    return entries.contains(name) || entries.contains(withoutVersion(name));
  }

  /** True if this opponent is listed with {@code shield-move:}. */
  public boolean moves(String robotName) {
    if (robotName == null || moves.isEmpty()) return false;
    String name = robotName.trim().replaceAll("\\s+", " ");
    return moves.contains(name) || moves.contains(withoutVersion(name));
  }

  /** [predictor, aim offset] for this opponent, or null. */
  public double[] aimFor(String robotName) {
    if (robotName == null || aims.isEmpty()) return null;
    String name = robotName.trim().replaceAll("\\s+", " ");
    // Tries the exact name first, then the versionless one.
    double[] a = aims.get(name);
    if (a == null) a = aims.get(withoutVersion(name));
    // Returns a clone, so a caller that edits the array leaves the stored entry unchanged.
    return a == null ? null : a.clone();
  }

  /** True if this opponent is listed with {@code shot-dodge:}. */
  public boolean dodges(String robotName) {
    if (robotName == null || dodges.isEmpty()) return false;
    String name = robotName.trim().replaceAll("\\s+", " ");
    return dodges.contains(name) || dodges.contains(withoutVersion(name));
  }

  /** Dodge plan for this opponent: -1..41, or {@link #NO_DODGE_PLAN} if none. */
  public int dodgePlan(String robotName) {
    // The stored plans are always within -1..41, so NO_DODGE_PLAN cannot be confused with a listed
    // plan.
    if (robotName == null || dodgePlans.isEmpty()) return NO_DODGE_PLAN;
    String name = robotName.trim().replaceAll("\\s+", " ");
    Integer e = dodgePlans.get(name);
    if (e == null) e = dodgePlans.get(withoutVersion(name));
    return e == null ? NO_DODGE_PLAN : e;
  }

  /**
   * Returns 0 when the name is unlisted, 1 for a stop-go: entry and 2 for a stop-go2: entry.
   */
  public int stopGo(String robotName) {
    if (robotName == null || stopGo.isEmpty()) return 0;
    String name = robotName.trim().replaceAll("\\s+", " ");
    Integer v = stopGo.get(name);
    if (v == null) v = stopGo.get(withoutVersion(name));
    return v == null ? 0 : v;
  }

  /**
   * Each switch getter tests its own bit in the merged bit set that switchBits returns.
   */
  public boolean heatJit(String robotName) {
    return (switchBits(robotName) & HEAT_JIT) != 0;
  }

  public boolean gunStack(String robotName) {
    return (switchBits(robotName) & GUN_STACK) != 0;
  }

  /** The shield Stay damage threshold for this opponent. */
  public double stayDamage(String robotName, double standard) {
    // EXIT_OFF is checked first, so a name with both shield-exit0: and shield-exit4: gets
    // Double.MAX_VALUE, not 400; with neither bit set, the caller's standard value is returned.
    int bits = switchBits(robotName);
    if ((bits & EXIT_OFF) != 0) return Double.MAX_VALUE;
    if ((bits & EXIT_LATE) != 0) return 400;
    return standard;
  }

  public boolean still(String robotName) {
    return (switchBits(robotName) & STILL) != 0;
  }

  public boolean tiny(String robotName) {
    return (switchBits(robotName) & TINY) != 0;
  }

  public boolean floor(String robotName) {
    return (switchBits(robotName) & FLOOR) != 0;
  }

  /**
   * The set-backed flags, this one and the similar methods below, normalize the name and test the
   * exact and versionless forms in their own set, apart from the switch bits.
   */
  public boolean closeBreak(String robotName) {
    if (robotName == null || closeBreaks.isEmpty()) return false;
    String name = robotName.trim().replaceAll("\\s+", " ");
    return closeBreaks.contains(name) || closeBreaks.contains(withoutVersion(name));
  }

  /** Shield step fraction for this opponent, or NaN if none is listed. */
  public double shieldStepFor(String robotName) {
    // NaN marks a missing entry; callers must test it with Double.isNaN, since NaN never equals
    // itself.
    if (robotName == null || shieldSteps.isEmpty()) return Double.NaN;
    String name = robotName.trim().replaceAll("\\s+", " ");
    Double step = shieldSteps.get(name);
    if (step == null) step = shieldSteps.get(withoutVersion(name));
    return step == null ? Double.NaN : step;
  }

  public boolean roundBail(String robotName) {
    if (robotName == null || roundBails.isEmpty()) return false;
    String name = robotName.trim().replaceAll("\\s+", " ");
    return roundBails.contains(name) || roundBails.contains(withoutVersion(name));
  }

  public boolean closeYield(String robotName) {
    if (robotName == null || closeYields.isEmpty()) return false;
    String name = robotName.trim().replaceAll("\\s+", " ");
    return closeYields.contains(name) || closeYields.contains(withoutVersion(name));
  }

  public boolean shieldFire(String robotName) {
    if (robotName == null || shieldFires.isEmpty()) return false;
    // This lookup trims the name but does not collapse inner whitespace before the exact check;
    // the versionless fallback still cuts at the first space.
    String name = robotName.trim();
    return shieldFires.contains(name) || shieldFires.contains(withoutVersion(name));
  }

  public boolean contactSlide(String robotName) {
    if (robotName == null || contactSlides.isEmpty()) return false;
    String name = robotName.trim().replaceAll("\\s+", " ");
    return contactSlides.contains(name) || contactSlides.contains(withoutVersion(name));
  }

  public boolean freeGun(String robotName) {
    if (robotName == null || freeGuns.isEmpty()) return false;
    String name = robotName.trim().replaceAll("\\s+", " ");
    return freeGuns.contains(name) || freeGuns.contains(withoutVersion(name));
  }

  public boolean gunMix(String robotName) {
    if (robotName == null || gunMixes.isEmpty()) return false;
    String name = robotName.trim().replaceAll("\\s+", " ");
    return gunMixes.contains(name) || gunMixes.contains(withoutVersion(name));
  }

  public boolean holdFlat(String robotName) {
    if (robotName == null || holdFlats.isEmpty()) return false;
    String name = robotName.trim().replaceAll("\\s+", " ");
    return holdFlats.contains(name) || holdFlats.contains(withoutVersion(name));
  }

  /** The regime-switch tick for this opponent, or -1 if none is listed. */
  public int regimeSwitchFor(String robotName) {
    // -1 marks a missing entry because 0 is a valid stored tick value.
    if (robotName == null || regimeSwitches.isEmpty()) return -1;
    String name = robotName.trim().replaceAll("\\s+", " ");
    Integer ticks = regimeSwitches.get(name);
    if (ticks == null) ticks = regimeSwitches.get(withoutVersion(name));
    return ticks == null ? -1 : ticks;
  }

  public boolean mirrorOff(String robotName) {
    return (switchBits(robotName) & MIRROR_OFF) != 0;
  }

  public boolean flatOn(String robotName) {
    return (switchBits(robotName) & FLAT_ON) != 0;
  }

  public boolean mimicOn(String robotName) {
    return (switchBits(robotName) & MIMIC_ON) != 0;
  }

  public boolean fullOff(String robotName) {
    return (switchBits(robotName) & FULL_OFF) != 0;
  }

  public boolean x5Power(String robotName) {
    return (switchBits(robotName) & X5_POWER) != 0;
  }

  /**
   * power-cap: and power-cap5: set different bits, so powerCap and powerCapHalf answer
   * independently.
   */
  public boolean powerCap(String robotName) {
    return (switchBits(robotName) & POWER_CAP) != 0;
  }

  /** True if this opponent is listed with {@code power-cap5:}. */
  public boolean powerCapHalf(String robotName) {
    return (switchBits(robotName) & POWER_CAP5) != 0;
  }

  public boolean hardFire(String robotName) {
    return (switchBits(robotName) & HARD_FIRE) != 0;
  }

  public boolean velocityJitter(String robotName) {
    return (switchBits(robotName) & VEL_JITTER) != 0;
  }

  public boolean speedBand(String robotName) {
    return (switchBits(robotName) & SPEED_BAND) != 0;
  }

  public boolean ramWait(String robotName) {
    return (switchBits(robotName) & RAM_WAIT) != 0;
  }

  public boolean ramFlee(String robotName) {
    return (switchBits(robotName) & RAM_FLEE) != 0;
  }

  public boolean steadyOrbit(String robotName) {
    return (switchBits(robotName) & STEADY_ORBIT) != 0;
  }

  public boolean racePower(String robotName) {
    return (switchBits(robotName) & RACE_POWER) != 0;
  }

  public boolean ramCirc(String robotName) {
    return (switchBits(robotName) & RAM_CIRC) != 0;
  }

  public boolean ramHeavy(String robotName) {
    return (switchBits(robotName) & RAM_HEAVY) != 0;
  }

  public boolean ramFan(String robotName) {
    return (switchBits(robotName) & RAM_FAN) != 0;
  }

  public boolean ramBend(String robotName) {
    return (switchBits(robotName) & RAM_BEND) != 0;
  }

  public boolean ramKnown(String robotName) {
    return (switchBits(robotName) & RAM_KNOWN) != 0;
  }

  public boolean ramLearn(String robotName) {
    return (switchBits(robotName) & RAM_LEARN) != 0;
  }

  public boolean patternMimic(String robotName) {
    return (switchBits(robotName) & PATTERN_MIMIC) != 0;
  }

  public boolean patternMegas(String robotName) {
    return (switchBits(robotName) & PATTERN_MEGAS) != 0;
  }

  public boolean aimWeight(String robotName) {
    return (switchBits(robotName) & AIM_WEIGHT) != 0;
  }

  public boolean headOnFloor(String robotName) {
    return (switchBits(robotName) & HEAD_ON_FLOOR) != 0;
  }

  /** Cached surf key: double[SURF_KEY_VALUES] or null. */
  public double[] surfKeyFor(String robotName) {
    // Returns a fresh copy of the ten stored values, or null; changes to the copy do not reach the
    // list.
    if (robotName == null || surfKeys.isEmpty()) return null;
    String name = robotName.trim().replaceAll("\\s+", " ");
    double[] k = surfKeys.get(name);
    if (k == null) k = surfKeys.get(withoutVersion(name));
    return k == null ? null : k.clone();
  }

  /** Cached power bands: double[POWER_BAND_VALUES] or null. */
  public double[] powerBandFor(String robotName) {
    if (robotName == null || powerBands.isEmpty()) return null;
    String name = robotName.trim().replaceAll("\\s+", " ");
    double[] k = powerBands.get(name);
    if (k == null) k = powerBands.get(withoutVersion(name));
    return k == null ? null : k.clone();
  }

  /** Copy-mode source opponent for {@code robotName}, or null (no copy entry). */
  public String copyFor(String robotName) {
    // Looks up by the exact name first, then the versionless one, and returns the source token
    // exactly as the copy: line wrote it.
    if (robotName == null || copies.isEmpty()) return null;
    String name = robotName.trim().replaceAll("\\s+", " ");
    String source = copies.get(name);
    return source != null ? source : copies.get(withoutVersion(name));
  }

  /** Cached distance pin in px, or NaN (no dist-pin entry). */
  public double distPinFor(String robotName) {
    // A stored pin always lies within 150..900, so NaN unambiguously means no entry.
    if (robotName == null || distPins.isEmpty()) return Double.NaN;
    String name = robotName.trim().replaceAll("\\s+", " ");
    Double px = distPins.get(name);
    if (px == null) px = distPins.get(withoutVersion(name));
    return px == null ? Double.NaN : px;
  }

  /** True if this opponent's pin came from {@code dist-pin-hard:}. */
  public boolean distPinHard(String robotName) {
    // True only for names whose current pin came from a hard line, since a soft line never clears
    // the mark.
    if (robotName == null || hardPins.isEmpty()) return false;
    String name = robotName.trim().replaceAll("\\s+", " ");
    return hardPins.contains(name) || hardPins.contains(withoutVersion(name));
  }

  /** Cached fire gap in ticks, or 0 (no fire-gap entry). */
  public int fireGapFor(String robotName) {
    // 0 can mean absent because any stored gap is at least 12.
    if (robotName == null || fireGaps.isEmpty()) return 0;
    String name = robotName.trim().replaceAll("\\s+", " ");
    Integer ticks = fireGaps.get(name);
    if (ticks == null) ticks = fireGaps.get(withoutVersion(name));
    return ticks == null ? 0 : ticks;
  }

  /** Analysis config for this opponent, or {@link OpponentConfig#NONE}. */
  public OpponentConfig configFor(String robotName) {
    // Returns OpponentConfig.NONE instead of null when no config line named this opponent.
    if (robotName == null || configs.isEmpty()) return OpponentConfig.NONE;
    String name = robotName.trim().replaceAll("\\s+", " ");
    OpponentConfig c = configs.get(name);
    if (c == null) c = configs.get(withoutVersion(name));
    return c == null ? OpponentConfig.NONE : c;
  }

  /** Cached static-guess-factor wave count, or 0 (no static-gf entry). */
  public int staticGfFor(String robotName) {
    // 0 can mean absent because any stored wave count is at least 10.
    if (robotName == null || staticGfs.isEmpty()) return 0;
    String name = robotName.trim().replaceAll("\\s+", " ");
    Integer waves = staticGfs.get(name);
    if (waves == null) waves = staticGfs.get(withoutVersion(name));
    return waves == null ? 0 : waves;
  }

  private int switchBits(String robotName) {
    // Returns 0 for an unlisted name, which makes every switch test false.
    if (robotName == null || switches.isEmpty()) return 0;
    String name = robotName.trim().replaceAll("\\s+", " ");
    // ORs the bits stored under the exact and versionless names. Stored keys never contain a
    // space, so the exact lookup hits only for a queried name that has none.
    return switches.getOrDefault(name, 0) | switches.getOrDefault(withoutVersion(name), 0);
  }

  /**
   * Counts only plain name lines: a list built solely from prefixed lines is not NONE, yet it
   * reports empty here and size 0 below.
   */
  public boolean isEmpty() {
    return entries.isEmpty();
  }

  public int size() {
    return entries.size();
  }

  /** "Robot M.m" -> "Robot"; names without a space are returned unchanged. */
  static String withoutVersion(String name) {
    // Cuts at the first space, so a name of several words keeps only its first: "Foo Bar 1.0"
    // becomes "Foo". parse and each lookup apply the same cut, so stored and queried names stay
    // comparable.
    int space = name.indexOf(' ');
    return space < 0 ? name : name.substring(0, space);
  }
}
