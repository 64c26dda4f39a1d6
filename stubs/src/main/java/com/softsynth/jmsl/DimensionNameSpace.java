// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl;

/** Names, limits and defaults of a fixed number of dimensions. */
public class DimensionNameSpace {
    private final String[] names;
    private final double[] low;
    private final double[] high;
    private final double[] defaults;

    /** Each dimension starts as "dim" + index, unbounded, with default 0. */
    public DimensionNameSpace(int dimensions) {
        names = new String[dimensions];
        low = new double[dimensions];
        high = new double[dimensions];
        defaults = new double[dimensions];
        for (int i = 0; i < dimensions; i++) {
            names[i] = "dim" + i;
            low[i] = -Double.MAX_VALUE;
            high[i] = Double.MAX_VALUE;
        }
    }

    public int dimension() { return names.length; }
    public String getDimensionName(int dim) { return names[dim]; }
    public void setDimensionName(int dim, String name) { names[dim] = name; }

    /** Index of the named dimension, or -1. */
    public int getDimension(String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null && names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public double getLowLimit(int dim) { return low[dim]; }
    public double getHighLimit(int dim) { return high[dim]; }

    public void setLimits(int dim, double lowLimit, double highLimit) {
        low[dim] = lowLimit;
        high[dim] = highLimit;
    }

    public double getDefault(int dim) { return defaults[dim]; }
    public void setDefault(int dim, double value) { defaults[dim] = value; }
}
