// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.util.classbrowser;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Walks directories and jar files for class files and tells its ClassFinders each class name. */
public class ClassBrowser {
    private final List<File> searchPath = new ArrayList<>();
    private final List<ClassFinder> listeners = new ArrayList<>();

    public ClassBrowser() {
    }

    /** Adds a directory (a class path root) or a jar file. */
    public void addSearchPath(String path) { searchPath.add(new File(path)); }
    public void addClassListener(ClassFinder finder) { listeners.add(finder); }

    /** Walks every search path entry; entries that do not exist are skipped. */
    public void browse() throws IOException {
        List<URL> urls = new ArrayList<>();
        for (File f : searchPath) {
            if (f.exists()) {
                urls.add(f.toURI().toURL());
            }
        }
        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]),
                parent != null ? parent : ClassBrowser.class.getClassLoader())) {
            for (File f : searchPath) {
                if (f.isDirectory()) {
                    walk(f, "", loader);
                } else if (f.isFile() && f.getName().toLowerCase().endsWith(".jar")) {
                    try (JarFile jar = new JarFile(f)) {
                        for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements();) {
                            found(en.nextElement().getName().replace('/', '.'), loader);
                        }
                    }
                }
            }
        }
    }

    private void walk(File dir, String prefix, ClassLoader loader) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("cannot list " + dir);
        }
        for (File f : files) {
            if (f.isDirectory()) {
                walk(f, prefix + f.getName() + ".", loader);
            } else {
                found(prefix + f.getName(), loader);
            }
        }
    }

    /** Tells the finders about a class file, given as its dotted path ("a.b.C.class"). */
    private void found(String file, ClassLoader loader) {
        if (file.endsWith(".class") && !file.endsWith("module-info.class") && !file.endsWith("package-info.class")) {
            for (ClassFinder finder : listeners) {
                finder.classFound(file.substring(0, file.length() - 6), loader);
            }
        }
    }
}
