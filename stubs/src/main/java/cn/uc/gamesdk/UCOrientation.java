/*
 * Stand-in for the game SDK's screen orientation (the real SDK jar can't be had here).
 */
package cn.uc.gamesdk;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
