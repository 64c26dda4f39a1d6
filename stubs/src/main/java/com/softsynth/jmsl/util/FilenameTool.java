// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.util;

/** File name helpers. */
public class FilenameTool {
    private FilenameTool() {
    }

    /** Returns name with the extension added unless it already ends with it (case ignored). */
    public static String appendIfNeeded(String name, String ext) {
        if (ext == null || ext.isEmpty()) {
            return name;
        }
        String suffix = ext.startsWith(".") ? ext : "." + ext;
        if (name.toLowerCase().endsWith(suffix.toLowerCase())) {
            return name;
        }
        return name + suffix;
    }
}
