/*
 * Stand-in for the game SDK's float-button exception (the real SDK jar can't be had here).
 */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
    public UCFloatButtonCreateException(String message) {
        super(message);
    }
}
