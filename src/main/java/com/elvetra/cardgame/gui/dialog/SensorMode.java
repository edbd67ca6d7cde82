/*
 * Sensor toggle states: undecided, switched off or switched on.
 */
package com.elvetra.cardgame.gui.dialog;

enum SensorMode {UNKNOWN_SENSORS, BUTTON_OFF, BUTTON_ON ;}
