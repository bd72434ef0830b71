// Stand-in for the channel SDK (sign-in and billing).
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public FeatureSwitch(boolean first, boolean second) { }
}
