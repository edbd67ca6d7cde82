/*
 * Logging contract with info and error levels, each with a variant that also takes a throwable.
 */
package com.elvetra.cardgame.common.log;

public interface Logger {

    public void info(String where, String message);
    public void infoTrace(String where, String message, Throwable throwable);
    public void error(String where, String message);
    public void errorTrace(String where, String message, Throwable throwable);

}
