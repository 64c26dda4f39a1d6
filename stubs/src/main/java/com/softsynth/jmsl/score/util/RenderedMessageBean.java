// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.util;

import java.util.List;

/** A text painted at an offset from the note, staff or measure carrying it, by the score's RenderedMessageListeners. */
public class RenderedMessageBean {
    private String message, name;
    private double xoffset, yoffset;

    public RenderedMessageBean() {
    }

    public void setMessage(String message) { this.message = message; }
    public void setName(String name) { this.name = name; }
    public void setXoffset(double x) { xoffset = x; }
    public void setYoffset(double y) { yoffset = y; }

    /** Called by the score painter with the owner's anchor: tells each RenderedMessageListener among the score's user beans. */
    public void render(List scoreUserBeans, double x, double y) {
        for (Object b : scoreUserBeans)
            if (b instanceof RenderedMessageListener && message != null)
                ((RenderedMessageListener) b).notifyRenderedMessage(message, x + xoffset, y + yoffset);
    }
}
