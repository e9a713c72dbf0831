/*
 * Stand-in for the game SDK's game parameters (the real SDK jar can't be had here).
 */
package cn.uc.gamesdk.info;

public class GameParamInfo {
    private int cpId;
    private int gameId;
    private int channelId;
    private int serverId;
    private FeatureSwitch featureSwitch;

    public int getCpId() {
        return cpId;
    }

    public void setCpId(int cpId) {
        this.cpId = cpId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setFeatureSwitch(FeatureSwitch featureSwitch) {
        this.featureSwitch = featureSwitch;
    }

    @Override
    public String toString() {
        return "cpId=" + cpId + " gameId=" + gameId + " channelId=" + channelId
                + " serverId=" + serverId + " featureSwitch=" + featureSwitch;
    }
}
