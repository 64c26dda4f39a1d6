// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl;

import java.util.ArrayList;
import java.util.List;

/** Rows ("elements") of doubles, one value per dimension. */
public class MusicShape implements Cloneable {
    private static boolean clippingEnabled = true;

    private DimensionNameSpace dimensionNameSpace;
    private List<double[]> elements = new ArrayList<>();
    private String name = "MusicShape";

    public MusicShape(int dimensions) { this(new DimensionNameSpace(dimensions)); }
    public MusicShape(DimensionNameSpace dimensionNameSpace) { this.dimensionNameSpace = dimensionNameSpace; }

    /** The default value of each dimension. */
    public static double[] getDefaultArray(DimensionNameSpace dns) {
        double[] data = new double[dns.dimension()];
        for (int i = 0; i < data.length; i++) {
            data[i] = dns.getDefault(i);
        }
        return data;
    }

    public static double[] getDefaultArray(MusicShape shape) { return getDefaultArray(shape.dimensionNameSpace); }

    /** While enabled, {@link #set} keeps values within the dimension's limits. */
    public static void setClippingEnabled(boolean enabled) { clippingEnabled = enabled; }
    public int size() { return elements.size(); }
    public double[] get(int element) { return elements.get(element); }
    public double get(int element, int dim) { return elements.get(element)[dim]; }

    public void set(double value, int element, int dim) {
        if (clippingEnabled) {
            value = Math.max(dimensionNameSpace.getLowLimit(dim),
                    Math.min(dimensionNameSpace.getHighLimit(dim), value));
        }
        elements.get(element)[dim] = value;
    }

    public void remove(int element) { elements.remove(element); }

    /** Appends a copy of the values as a new element. */
    public void add(double... values) { elements.add(values.clone()); }

    /** Prints the name and size, then each element on a line. */
    public void print() {
        System.out.println(name + ": " + elements.size() + " elements");
        for (double[] row : elements) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < row.length; i++) {
                sb.append(i == 0 ? "" : " ").append(row[i]);
            }
            System.out.println(sb);
        }
    }

    public String getName() { return name; }

    /** Adds amount to dimension dim of elements fromEl..toEl (inclusive). */
    public void transpose(double amount, int fromEl, int toEl, int dim) {
        for (int i = fromEl; i <= toEl; i++) {
            elements.get(i)[dim] += amount;
        }
    }

    /** A deep copy: the elements are copied, the name space is shared. */
    @Override
    public Object clone() {
        try {
            MusicShape copy = (MusicShape) super.clone();
            copy.elements = new ArrayList<>();
            for (double[] row : elements) {
                copy.elements.add(row.clone());
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
