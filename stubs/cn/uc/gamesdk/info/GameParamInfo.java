// Stand-in for the channel SDK (sign-in and billing).
package cn.uc.gamesdk.info;

public class GameParamInfo {
	public void setGameId(int gameId) { }
	public void setFeatureSwitch(FeatureSwitch featureSwitch) { }
}
