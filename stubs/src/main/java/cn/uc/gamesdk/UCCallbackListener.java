/*
 * Stand-in for the game SDK's callback type (the real SDK jar can't be had here).
 */
package cn.uc.gamesdk;

public interface UCCallbackListener {
    void callback(int code, Object data);
}
