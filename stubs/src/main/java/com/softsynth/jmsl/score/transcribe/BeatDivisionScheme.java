// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

/** One way to divide a span of beats when transcribing: a number of equal divisions. */
public class BeatDivisionScheme {
    private double timeSpan = 1.0;
    private double minTimeSpan = 1.0;
    private int minRequired;
    private int numberOfDivisions = 1;
    private boolean conformToBeat = true;

    public BeatDivisionScheme() {
    }

    public void setTimeSpan(double timeSpan) { this.timeSpan = timeSpan; }
    public void setMinTimeSpan(double minTimeSpan) { this.minTimeSpan = minTimeSpan; }
    public void setMinRequired(int minRequired) { this.minRequired = minRequired; }
    public void setNumberOfDivisions(int numberOfDivisions) { this.numberOfDivisions = numberOfDivisions; }
    public void setConformToBeat(boolean conformToBeat) { this.conformToBeat = conformToBeat; }
}
