/*
 * Stand-in for the game SDK's login screen type (the real SDK jar can't be had here).
 */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_WIDGET
}
