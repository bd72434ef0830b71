/*
 * Checks SDKManager through three things: the answers it gives this class as its SDKCallback,
 * Robolectric's toasts and logs, and the form the local order server receives. Each test starts
 * with a fresh manager on a built Activity. logIn idles the main looper first, so initialisation
 * has answered and login is answered at once. payAndWaitForToast polls until a running total of
 * toasts has been shown.
 */
package com.fenlaria.quicksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;
import com.sun.net.httpserver.HttpServer;
import gameserver.OrderServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest implements SDKCallback
{
	private final List<String> answers = new ArrayList<String>();
	private SDKManager manager;

	public void onLoginCallback(String json) { answers.add(json); }
	public void onLogoutCallback() { answers.add("logout"); }
	public void onExitGameCallback() { answers.add("exit"); }
	public void onPayCallback() { answers.add("pay"); }

	@Before
	public void startGame()
	{
		ReflectionHelpers.setStaticField(SDKManager.class, "sManager", null);//每个测试一个新的SDKManager
		manager = SDKManager.getInstance();
		manager.onCreate(Robolectric.buildActivity(Activity.class).setup().get(), null);
	}

	private void logIn()
	{
		shadowOf(Looper.getMainLooper()).idle();
		manager.doLogin(this);
	}

	private String payAndWaitForToast(String account, int toasts) throws InterruptedException
	{
		manager.doPay(account, "s1", 2, 6.0f, "{\"product_name\":\"60 gems\"}");
		// toasts is a running total within the test, so a second pay waits for 2. After about five
		// seconds the latest toast is returned even if it came from an earlier pay.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() < toasts; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void startsAndInitsLaterThenMakesLoginAskedBefore()
	{
		assertTrue(RuntimeEnvironment.getApplication() instanceof SDKApplication);
		manager.doLogin(this);
		// A login asked for before initialisation has answered stays pending until the looper is
		// idled, and is then answered once.
		assertEquals(0, answers.size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, answers.size());
	}

	@Test
	public void loginGivesPlatformAndSid() throws Exception
	{
		logIn();
		JSONObject json = new JSONObject(answers.get(0));
		assertEquals("uc /action/uc/createOrder ucid", json.getString("platformId") + " " + json.getString("orderUrl") + " " + json.getString("id"));
		assertEquals(UCGameSDK.defaultSDK().getSid(), json.getString("token"));
	}

	@Test
	public void logoutAndExitAnswerGame()
	{
		logIn();
		manager.doLogout();
		manager.doExitGame();
		assertEquals("logout", answers.get(1));
		assertEquals("exit", answers.get(2));
	}

	@Test
	public void roleDataIsSubmittedOnlyForTypeOneAndWholeData()
	{
		String role = "{\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"9\",\"server_id\":\"s1\",\"server_name\":\"east\"}";
		manager.doSubmitData(2, role);
		manager.doSubmitData(1, "{\"role_id\":\"r1\"}");
		// Neither a type other than 1 nor a role missing fields logs anything under tag 55.
		assertEquals(0, ShadowLog.getLogsForTag("55").size());
		manager.doSubmitData(1, role);
		// Whole role data logs once, renamed to roleId, roleName, roleLevel, zoneId and zoneName.
		assertEquals("游戏数据提交：{\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"9\",\"zoneId\":\"s1\",\"zoneName\":\"east\"}",
				ShadowLog.getLogsForTag("55").get(0).msg);
	}

	@Test
	public void payCreatesOrderThenPaysOnlyWhenPaid() throws Exception
	{
		logIn();
		HttpServer server = OrderServer.start();
		UCGameSDK.defaultSDK().setPaid(true);
		// Order ids come from a server counter, so only their shape is checked.
		assertTrue(payAndWaitForToast("acc1", 1).matches("创建订单成功order\\d+"));
		// lastForm is a TreeMap, so its text lists the posted fields sorted by key.
		assertEquals("{acc=acc1, money=6.0, rechtype=2, regid=10001, serid=s1, subject=60 gems}", OrderServer.lastForm.toString());
		assertEquals("pay", answers.get(1));
		UCGameSDK.defaultSDK().setPaid(false);
		// An unpaid result still creates an order and toasts success but adds no pay answer.
		assertTrue(payAndWaitForToast("acc1", 2).startsWith("创建订单成功"));
		assertEquals(2, answers.size());
		server.stop(0);
	}

	@Test
	public void payWithoutOrderSaysFailedAndDoesNotPay() throws Exception
	{
		logIn();
		UCGameSDK.defaultSDK().setPaid(true);
		HttpServer server = OrderServer.start();
		assertEquals("创建订单失败", payAndWaitForToast("", 1));
		server.stop(0);
		assertEquals("创建订单失败", payAndWaitForToast("acc1", 2));//没有服务器
		// Neither failed order reached the pay answer, although payment was set to succeed.
		assertEquals(1, answers.size());
	}
}
