/*
 * Plays one session under Robolectric as a game would, printing each callback instead of
 * asserting. It starts the local order server, creates the manager on a built Activity, logs in,
 * submits role data and pays. It then waits for the toast before logging out, exiting and stopping
 * the server.
 */
package com.fenlaria.quicksdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import gameserver.OrderServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

//扮演游戏，不做断言：mvn -q test -Dtest=GameExample
@RunWith(RobolectricTestRunner.class)
public class GameExample implements SDKCallback
{
	public void onLoginCallback(String json) { System.out.println("login: " + json); }
	public void onLogoutCallback() { System.out.println("logout"); }
	public void onExitGameCallback() { System.out.println("exit"); }
	public void onPayCallback() { System.out.println("paid"); }

	@Test
	public void playGame() throws Exception
	{
		ShadowLog.stream = System.out;
		HttpServer server = OrderServer.start();
		SDKManager manager = SDKManager.getInstance();
		manager.onCreate(Robolectric.buildActivity(Activity.class).setup().get(), null);
		manager.doLogin(this);
		// Login is answered only once the main looper has run the pending initialisation answer.
		shadowOf(Looper.getMainLooper()).idle();
		manager.doSubmitData(1, "{\"role_id\":1,\"role_name\":\"hero\",\"role_level\":9,\"server_id\":1,\"server_name\":\"east\"}");
		manager.doPay("player1", "1", 1, 6.0f, "{\"product_name\":\"60 gems\"}");
		// At most 500 rounds of 10 ms, about five seconds; each round idles the main looper so the
		// toast can be shown.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == 0; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + " (no \"paid\": the stand-in SDK answers unpaid)");
		manager.doLogout();
		manager.doExitGame();
		server.stop(0);
	}
}
