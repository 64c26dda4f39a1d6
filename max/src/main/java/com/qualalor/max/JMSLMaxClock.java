/*
 * Supplies JMSL timing from the Max scheduler clock, with one native tick per millisecond.
 */
package com.qualalor.max;

import com.cycling74.max.MaxClock;
import com.softsynth.jmsl.DefaultMusicClock;

public class JMSLMaxClock extends DefaultMusicClock {

    @Override
    public long getNativeTicks() {
        // Max returns time as a double; the cast drops any fraction of a millisecond.
        return (long) MaxClock.getTime();
    }

    @Override
    public double getNativeRate() {
        // This rate of 1000 ticks per second matches the millisecond values returned by
        // getNativeTicks.
        return 1000;
    }

    @Override
    public void sleepUntilNative(long nativeTicks) throws InterruptedException {
        // The remaining time is measured again after every sleep, because Thread.sleep can return
        // before the Max clock reaches the target. The loop exits only once the target tick has
        // been reached or passed.
        while (true) {
            long sleepMSec = nativeTicks - getNativeTicks();
            if (sleepMSec > 0) {
                Thread.sleep(sleepMSec);
            }
            if (sleepMSec <= 0)
                break;
        }
    }
}
