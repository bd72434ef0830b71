// Stand-in for the channel SDK (sign-in and billing).
package cn.uc.gamesdk.info;

public class PaymentInfo {
	public void setCustomInfo(String customInfo) { }
	public void setAmount(float amount) { }
}
