// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl;

/** Clock in native ticks (milliseconds); its time in seconds is ticks / rate. */
public class DefaultMusicClock {
    private static final long START_NANOS = System.nanoTime();
    private static final long START_MILLIS = System.currentTimeMillis();
    private double advance;

    public DefaultMusicClock() {
    }

    public long getNativeTicks() { return START_MILLIS + (System.nanoTime() - START_NANOS) / 1_000_000L; }
    public double getNativeRate() { return 1000.0; }

    public void sleepUntilNative(long nativeTicks) throws InterruptedException {
        long wait;
        while ((wait = nativeTicks - getNativeTicks()) > 0) {
            Thread.sleep(wait);
        }
    }

    public void setAdvance(double advance) { this.advance = advance; }
    public double getAdvance() { return advance; }
    public long timeToNative(double seconds) { return Math.round(seconds * getNativeRate()); }

    /** Current time in seconds. */
    double time() { return getNativeTicks() / getNativeRate(); }
}
