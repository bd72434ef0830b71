// Stand-in for the channel SDK (sign-in and billing). initSDK answers later, through the main looper;
// pay answers unpaid (-10) unless a test calls setPaid(true).
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

public class UCGameSDK {
	private static final UCGameSDK SDK = new UCGameSDK();
	private UCCallbackListener<String> logoutListener;
	private String sid;
	private boolean paid;

	public static UCGameSDK defaultSDK() { return SDK; }

	private static void check(Object listener) throws UCCallbackListenerNullException {
		if (listener == null) throw new UCCallbackListenerNullException();
	}

	public void setOrientation(UCOrientation orientation) { }
	public void setLoginUISwitch(UCLoginFaceType faceType) { }

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		new Handler(Looper.getMainLooper()).post(() -> listener.callback(0, "init ok"));
	}

	public void login(Context context, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		sid = UUID.randomUUID().toString();
		listener.callback(0, "login ok");
	}

	public String getSid() { return sid; }

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException { }
	public void destoryFloatButton(Activity activity) { }

	public void logout() throws UCCallbackListenerNullException {
		check(logoutListener);
		logoutListener.callback(0, "logout ok");
	}

	public void exitSDK(Context context, UCCallbackListener<String> listener) { listener.callback(-702, "exit"); }

	public void submitExtendData(String type, Object data) { }

	public void setPaid(boolean paid) { this.paid = paid; }

	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		check(listener);
		listener.callback(paid ? 0 : -10, new OrderInfo());
	}
}
