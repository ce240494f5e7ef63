/*
 * Holds an immutable set of numeric settings keyed by Knob, built by parse from a comma-separated
 * string. Instances are layered with with, which builds a new instance and changes neither side.
 * Readers fall back to a caller-supplied default for unset knobs.
 */
package jalremex.core.shieldmode;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class OpponentConfig {

    /**
     * Empty instance; with returns the other side whenever one side is empty, so NONE acts as an
     * identity.
     */
    public static final OpponentConfig NONE = new OpponentConfig(Collections.<Knob, Double>emptyMap());

    private final Map<Knob, Double> values;

    private OpponentConfig(final Map<Knob, Double> values) {
        this.values = values;
    }

    // Parses "knob=value,knob=value"; null if the input is empty or any pair is malformed, repeated or rejected.
    public static OpponentConfig parse(final String settings) {
        if (settings == null || settings.isEmpty()) {
            return null;
        }

        final Map<Knob, Double> values = new EnumMap<>(Knob.class);
        // A limit of -1 keeps trailing empty pieces, so "a=1," yields an empty last pair that
        // fails the check below and rejects the whole string.
        for (final String pair : settings.split(",", -1)) {
            final int eq = pair.indexOf('=');
            // eq of -1 means no '=', eq of 0 an empty name ("=3"), and the last index an empty
            // value ("a=").
            if (eq <= 0 || eq == pair.length() - 1) {
                return null;
            }

            final Knob knob = Knob.of(pair.substring(0, eq));
            // A repeated knob, as in "a=1,a=2", rejects the input rather than letting the last one
            // win.
            if (knob == null || values.containsKey(knob)) {
                return null;
            }

            final double value;
            try {
                value = Double.parseDouble(pair.substring(eq + 1));
            } catch (final NumberFormatException e) {
                return null;
            }

            if (!knob.accepts(value)) {
                return null;
            }
            values.put(knob, value);
        }

        // The EnumMap is local, so the read-only wrapper is the only path to it.
        return new OpponentConfig(Collections.unmodifiableMap(values));
    }

    // Values from over take precedence over this config's.
    public OpponentConfig with(final OpponentConfig over) {
        if (over == null || over.values.isEmpty()) {
            return this;
        }
        if (values.isEmpty()) {
            return over;
        }
        final Map<Knob, Double> merged = new EnumMap<>(Knob.class);
        merged.putAll(values);
        merged.putAll(over.values);
        return new OpponentConfig(Collections.unmodifiableMap(merged));
    }

    public boolean has(final Knob knob) {
        return values.containsKey(knob);
    }

    public double get(final Knob knob, final double unset) {
        final Double v = values.get(knob);
        return v == null ? unset : v;
    }

    public boolean on(final Knob knob, final boolean unset) {
        final Double v = values.get(knob);
        // Any nonzero value reads as on, e.g. 0.5 is true; both 0.0 and -0.0 compare equal to 0.0,
        // so both read as off.
        return v == null ? unset : v != 0.0;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int size() {
        return values.size();
    }

}
