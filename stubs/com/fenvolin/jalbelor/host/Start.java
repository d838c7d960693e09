package com.fenvolin.jalbelor.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start (./run): boots the host stand-in under Robolectric and opens the plug-in in it.
 * <pre>
 *   page ALIAS key=value...        opens a page with those extras
 *   push PUSHID key=value...       hands a push to the jump parsers, then opens the page it gives
 *   link FROMTYPE key=value...     the same for a link
 * </pre>
 * Steps may follow: tap:ID-NAME-OR-TEXT, hold:ID-NAME-OR-TEXT (long press), type:ID-NAME=TEXT, scroll:ID-NAME
 * (a list or scroll view, by its height), back. The option --logged-out starts the
 * host logged out.
 */
public class Start {

    public static void main(String[] args) {
        StringBuilder joined = new StringBuilder();
        for (String arg : args) {
            if ("--logged-out".equals(arg)) {
                System.setProperty("host.login", "false");
            } else {
                joined.append(arg).append(StartRun.SEPARATOR);
            }
        }
        System.setProperty(StartRun.ARGS, joined.toString());
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
