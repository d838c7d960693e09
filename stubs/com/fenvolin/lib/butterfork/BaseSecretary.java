package com.fenvolin.lib.butterfork;

import com.fenvolin.lib.butterfork.annotation.ContentView;

/**
 * Stand-in for the host's generated page companion: X_Secretary gives page X its ContentView. The
 * host's base pages find it by name (find).
 */
public abstract class BaseSecretary<T> {

    public abstract ContentView getContentView();

    /** The ContentView of the page's class or of its nearest ancestor that has a Secretary; null if none. */
    public static ContentView find(Class<?> page) {
        for (Class<?> type = page; type != null; type = type.getSuperclass()) {
            try {
                return ((BaseSecretary<?>) Class.forName(type.getName() + "_Secretary")
                        .getDeclaredConstructor().newInstance()).getContentView();
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName() + "_Secretary", e);
            }
        }
        return null;
    }
}
