/*
 * Logger that prints "where message" lines, with info going to standard output and errors to
 * standard error. The trace variants also print the throwable's stack trace, which printStackTrace
 * writes to standard error even for info.
 */
package com.elvetra.cardgame.common.log;

/** Logger that just goes to the console */
public class ConsoleLogger implements Logger {

    @Override
    public void info(String where, String message) {
        System.out.println(where + " " + message);
    }
    @Override
    public void infoTrace(String where, String message, Throwable throwable) {
        System.out.println(where + " " + message);
        throwable.printStackTrace();
    }
    @Override
    public void error(String where, String message) {
        System.err.println(where + " " + message);
    }
    @Override
    public void errorTrace(String where, String message, Throwable throwable) {
        System.err.println(where + " " + message);
        throwable.printStackTrace();
    }
}
