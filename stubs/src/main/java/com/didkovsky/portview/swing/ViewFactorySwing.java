// Stand-in for the portview library, written for this project; not the real library.
package com.didkovsky.portview.swing;

/** The Swing view factory handed to JMSL; this stand-in makes no views. */
public class ViewFactorySwing {
    public ViewFactorySwing() {
    }
}
