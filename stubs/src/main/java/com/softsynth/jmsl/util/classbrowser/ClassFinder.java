// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.util.classbrowser;

import java.lang.reflect.Modifier;
import java.util.Vector;

/** Collects the names of browsed classes that extend or implement a given type. */
public class ClassFinder {
    private static boolean verbose;

    private final Class<?> type;
    private final boolean concreteOnly;
    private final Vector foundClasses = new Vector();

    /**
     * @param className    fully qualified name of the type to look for
     * @param concreteOnly if true, interfaces and abstract classes are not collected
     */
    public ClassFinder(String className, boolean concreteOnly) throws ClassNotFoundException {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        this.type = Class.forName(className, false,
                context != null ? context : ClassFinder.class.getClassLoader());
        this.concreteOnly = concreteOnly;
    }

    /** If verbose, each class found is printed to System.out. */
    public static void setVerbose(boolean v) { verbose = v; }

    /** Names (Strings) of the classes found so far. */
    public Vector getFoundClasses() { return foundClasses; }

    /** Called by ClassBrowser for each class name on its search path. */
    @SuppressWarnings("unchecked")
    void classFound(String className, ClassLoader loader) {
        Class<?> c;
        try {
            c = Class.forName(className, false, loader);
        } catch (Throwable t) { // unloadable or broken class files are passed over
            return;
        }
        if (c == type || !type.isAssignableFrom(c)) {
            return;
        }
        if (concreteOnly && (c.isInterface() || Modifier.isAbstract(c.getModifiers()))) {
            return;
        }
        if (!foundClasses.contains(className)) {
            foundClasses.addElement(className);
            if (verbose) {
                System.out.println("ClassFinder: " + className + " is a " + type.getName());
            }
        }
    }
}
