/*
 * Static logging facade where each call is passed unchanged to one shared Logger. That Logger is a
 * ConsoleLogger until setLogger replaces it.
 */
package com.elvetra.cardgame.common.log;

public class Log2 {

    // Default logger is to the console
    private static Logger logger = new ConsoleLogger();
    
    public static void info(String where, String message) {
        logger.info(where, message);
    }
    public static void infoTrace(String where, String message, Throwable throwable) {
        logger.infoTrace(where, message, throwable);
    }
    public static void error(String where, String message) {
        logger.error(where, message);
    }
    public static void errorTrace(String where, String message, Throwable throwable) {
        logger.errorTrace(where, message, throwable);
    }
    /**
     * Because the field is static, the replacement affects every later log call anywhere in the
     * program.
     */
    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }
}
