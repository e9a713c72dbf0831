/*
 * Stand-in for the game SDK's exception for a missing callback (the real SDK jar can't be had here).
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException(String message) {
        super(message);
    }
}
