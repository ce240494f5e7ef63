/*
 * Builds one comma-separated line per wave. It holds the wave's firing data, the chosen index, the
 * low and high of each plan interval, the view count and the neighbour scores, with numbers
 * formatted by AesRecord.num. The column count follows the lengths of firsts and neighbours, so
 * rows with different plan counts have different widths.
 */
package jalremex.core.move;

import jalremex.core.model.Wave;

/**
 * The per-firing oracle record: one CSV line per wave with the wave's firing data, the chosen
 * plan's index, the interval of every plan, the view count and the neighbour scores. Numbers are
 * formatted as in {@link AesRecord}.
 */
public final class OracleRecord {

	private OracleRecord() {
	}

	public static String line(Wave wave, int chosen, PlanInterval[] firsts, int views, double[] neighbours) {
		StringBuilder b = new StringBuilder(8192);
		b.append(wave.fireTime)
				.append(',').append(AesRecord.num(wave.bulletPower()))
				.append(',').append(wave.firingWave ? 1 : 0)
				.append(',').append(AesRecord.num(wave.sourceLocation.x))
				.append(',').append(AesRecord.num(wave.sourceLocation.y))
				.append(',').append(AesRecord.num(wave.absBearing))
				.append(',').append(wave.orbitDirection)
				.append(',').append(AesRecord.num(wave.maxEscapeAngle()))
				.append(',').append(AesRecord.num(wave.targetDistance))
				.append(',').append(chosen);
		for (PlanInterval p : firsts) {
			// A null interval still writes two fields, both nan, so later columns keep their
			// positions.
			b.append(',').append(p == null ? "nan" : AesRecord.num(p.low))
					.append(',').append(p == null ? "nan" : AesRecord.num(p.high));
		}
		b.append(',').append(views);
		for (double v : neighbours) {
			b.append(',').append(AesRecord.num(v));
		}
		return b.toString();
	}

}
