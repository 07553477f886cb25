// Stand-in for the Bukkit 1.12 host (stubs/, see README): only what the plug-in calls.
package org.bukkit.util.noise;

import java.util.Random;

/** The stand-in's own small smooth noise (lattice values, eased between), set by the Random's seed and scale; within -1..1. */
public class SimplexOctaveGenerator {
    private final long seed;
    private final int octaves;
    private double scale = 1;

    public SimplexOctaveGenerator(Random rand, int octaves) {
        this.seed = rand.nextLong();
        this.octaves = octaves;
    }

    public void setScale(double scale) { this.scale = scale; }

    /** Octave i is sampled at frequency^i and weighted amplitude^i; the sum is divided by the weights. */
    public double noise(double x, double y, double frequency, double amplitude) {
        double sum = 0, weights = 0, f = 1, a = 1;
        for (int i = 0; i < octaves; i++) {
            sum += a * smooth(x * scale * f, y * scale * f, i);
            weights += a;
            f *= frequency;
            a *= amplitude;
        }
        return sum / weights;
    }

    private double smooth(double x, double y, int octave) {
        int x0 = (int) Math.floor(x), y0 = (int) Math.floor(y);
        double fx = ease(x - x0), fy = ease(y - y0);
        double top = lerp(corner(x0, y0, octave), corner(x0 + 1, y0, octave), fx);
        double bottom = lerp(corner(x0, y0 + 1, octave), corner(x0 + 1, y0 + 1, octave), fx);
        return lerp(top, bottom, fy);
    }

    private static double ease(double t) { return t * t * (3 - 2 * t); }

    private static double lerp(double a, double b, double t) { return a + (b - a) * t; }

    /** A value in -1..1 fixed by the seed, the octave and the lattice point. */
    private double corner(int x, int y, int octave) {
        return new Random(seed ^ (x * 341873128712L + y * 132897987541L + octave * 1442695040888963407L)).nextDouble() * 2 - 1;
    }
}
