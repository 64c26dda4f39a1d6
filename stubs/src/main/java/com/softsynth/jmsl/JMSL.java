// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl;

import com.didkovsky.portview.swing.ViewFactorySwing;

import java.io.IOException;
import java.util.Properties;

/** Static clock, time and settings. This stand-in is never licensed. */
public class JMSL {
    public static DefaultMusicClock clock = new DefaultMusicClock();

    private JMSL() {
    }

    /** Always false: no licence key exists for this stand-in. */
    public static boolean isLicensed() { return false; }

    /** There are no licence properties; always null. */
    public static Properties getLicenseProperties() throws IOException { return null; }
    public static String getLicenseType() { return "unlicensed"; }
    public static void setViewFactory(ViewFactorySwing factory) { }

    /** Clock time in seconds. */
    public static double realTime() { return clock.time(); }

    /** Scheduling time in seconds: the clock time plus the clock's advance. */
    public static double now() { return clock.time() + clock.getAdvance(); }
}
