// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.util;

/** Loads classes by name. */
public class JMSLClassLoader {
    private JMSLClassLoader() {
    }

    /** Loads the named class, through the thread's context class loader if this one can't. */
    public static Class load(String className) throws ClassNotFoundException {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            ClassLoader context = Thread.currentThread().getContextClassLoader();
            if (context == null) {
                throw e;
            }
            return Class.forName(className, true, context);
        }
    }
}
