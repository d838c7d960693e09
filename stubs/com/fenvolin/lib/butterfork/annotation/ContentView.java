package com.fenvolin.lib.butterfork.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the host's page annotation: a page's layout, whether it has the loading/error overlay,
 * its title and whether it has an app bar. Pages hand it in through their X_Secretary.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    int value();

    boolean overlay() default true;

    int title() default 0;

    boolean appbar() default true;
}
