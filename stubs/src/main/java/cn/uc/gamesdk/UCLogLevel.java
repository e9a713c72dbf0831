/*
 * Stand-in for the game SDK's log level (the real SDK jar can't be had here).
 */
package cn.uc.gamesdk;

public enum UCLogLevel {
    DEBUG
}
