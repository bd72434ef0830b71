/*
 * Connects the game's activity and account, payment, exit and role-data requests to the UC game
 * SDK through one lazily created instance. onCreate stores the activity and starts SDK
 * initialization. doLogin runs the SDK login at once, or, if initialization has not yet reported
 * success, records a pending request that the init callback replays. A successful login creates
 * and shows the float button and passes a JSON description of the session to the stored
 * SDKCallback, which the logout, exit and pay paths also report through. Payment has two stages:
 * doPay gets an order id from the game's order server over HTTP, then doRealPay hands that id to
 * the SDK.
 */
package com.fenlaria.quicksdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager
{
	/**
	 * Created on the first getInstance call; the null check and creation are not locked.
	 */
	private static SDKManager sManager = null;
	/**
	 * Null until onCreate runs; every SDK call below passes this activity, and getContext returns
	 * it.
	 */
	private Activity mContext = null;
	private SDKCallback mCallback = null;
	/**
	 * Set to true only when the init callback reports code 0; doLogin reads it to decide between
	 * logging in now and queuing.
	 */
	private boolean mInitSuccess = false;
	private boolean mGoLogin = false;//初始化完成前请求了登录

	public static SDKManager getInstance()
	{
		if(sManager == null)
		{
			sManager = new SDKManager();
		}
		return sManager;
	}

	/**
	 * Returns null before getInstance has been called or before onCreate has stored an activity.
	 */
	public static Activity getContext()
	{
		return (sManager == null) ? null : sManager.mContext;
	}

    public void onAppCreate(Application app)
    {

    }

    public void onAppTerminate(Application app)
    {

    }
    public void onAppAttachBaseContext(SDKApplication sdkApplication, Context base)
    {

    }
    public void onAppConfigurationChanged(SDKApplication sdkApplication, Configuration newConfig)
    {

    }

    public void onCreate(Activity activity, Bundle savedInstanceState)
    {
        // The activity must be stored before init, because the logout listener and initSDK both
        // use mContext.
        mContext = activity;
        init();


    }

    public void onStart(Activity activity)
    {

    }

    public void onResume(Activity activity)
    {

    }

	public void onPause(Activity activity)
	{


	}

    public void onStop(Activity activity)
    {

    }

    public void onRestart(Activity activity)
    {

    }

    public void onDestroy(Activity activity)
    {

    }

    public void onNewIntent(Activity activity, Intent intent)
    {

    }

    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data)
    {

    }

	public void init()
	{
		 try {
				
			    //设置初始化参数
			    GameParamInfo gpi = new GameParamInfo();
			    gpi.setGameId(555566);//游戏ID，UC平台分配

			    //设置功能开关参数
			    gpi.setFeatureSwitch(new FeatureSwitch(true, false));

			    //设置SDK登录界面方向
			    UCGameSDK.defaultSDK().setOrientation(UCOrientation.PORTRAIT);
			    UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
				// 游戏中设置已登录状态下登出回调函数
				UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
						// Code 0 removes the float button that a successful login created.
						if (code == 0) {
							// 登出成功，销毁悬浮按钮
							UCGameSDK.defaultSDK().destoryFloatButton(mContext);
						} else {
							// 其它登出失败情况
			    	    }					    	
			    	}
			    });
			    
			    //初始化
			    UCGameSDK.defaultSDK().initSDK(mContext, UCLogLevel.DEBUG, false, gpi, new UCCallbackListener<String>() {
			    	@Override
					public void callback(int code, String msg) {
			    		Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:"+msg+",code:"+code+",debug:"+false+"\n");
			    		// Only code 0 is handled, so after any other code mInitSuccess stays false
			    		// and later doLogin calls keep being queued.
			    		switch (code) {  
			    		case 0:
			    			 mInitSuccess = true;
			    			 // The flag is cleared before the replay so the queued login runs
			    			 // once, using the callback stored by the earlier doLogin.
			    			 if(mGoLogin) {
			    				 mGoLogin = false;
			    				 doLogin(mCallback);
			    			 }
			    			 break;
			    	    }		    						    	
			    	}
 
			    });
			    
		    } catch (UCCallbackListenerNullException e) {
		    	// Failures are only printed, and init is not retried, so login requests stay
		    	// queued.
		    	e.printStackTrace();
		    	
		    } catch (Exception e) {
		    	e.printStackTrace();
		    	
		    }
	}

    public void release()
	{
		
	}

	 public void doLogin(SDKCallback callback)
	{
		 // Stored before the init check, so a queued login later replays with the latest callback,
		 // and the logout, exit and pay paths report to it as well.
		 mCallback = callback;
		 if(mInitSuccess == false) {
			 // Only one pending login is kept; calling again before init succeeds just replaces
			 // the callback.
			 mGoLogin = true;
		 }else {
			 try {
				 
			    	UCGameSDK.defaultSDK().login(mContext,new UCCallbackListener<String>() {

			    		@Override
			    	    public void callback(int code, String msg) {
				    		Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code="+code+",msg="+msg);
				    		// Only code 0 is acted on; other login results produce no callback to
				    		// the game.
				    		switch (code) {
				    		case 0:
									// The session id read after success becomes the token sent to
									// the game.
									String sid = UCGameSDK.defaultSDK().getSid();//用户信息
									createFloatButton();
		        					try {
										// The button is created first and then shown at position
										// 100, 50.
										UCGameSDK.defaultSDK().showFloatButton(mContext, 100, 50, true);
									} catch (UCCallbackListenerNullException e1) {
										e1.printStackTrace();
									}
		        					onLoginCallback("ucid", sid);//回调给游戏登陆成功否
		        					break;
				    		}		    						    	
				    	}
						
						 });
			    	
			    } catch (UCCallbackListenerNullException e) {
			    	e.printStackTrace();	    	
			    } 
		}
	}
	 
	private void createFloatButton(){
		 try {
				UCGameSDK.defaultSDK().createFloatButton(mContext, new UCCallbackListener<String>() {
					@Override
					public void callback(int code, String msg) {
					}

				});
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			} catch (UCFloatButtonCreateException e) {
				e.printStackTrace();
			}
	 }
	 
	private void onLoginCallback(String id,String token)
	{
		try
		{
			// With a session id of abc, the game receives
			// {"platformId":"uc","platformUrl":"/action/uc/login","orderUrl":"/action/uc/createOrder","id":"ucid","token":"abc"}.
			JSONObject obj = new JSONObject();
			obj.put("platformId", "uc");//渠道ID
			obj.put("platformUrl","/action/uc/login");//渠道登陆成功后，调用你服务器的地址
			obj.put("orderUrl", "/action/uc/createOrder");//创建订单的地址
			obj.put("id", id);
			obj.put("token",token);

			Log.e("55", "onLoginCallback id:" + id);
			mCallback.onLoginCallback(obj.toString());
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void doLogout()
	{
		try {
			UCGameSDK.defaultSDK().logout();
			// The game is told about the logout as soon as logout() returns, without waiting for
			// any SDK listener; mCallback must already be set by doLogin.
			onLogoutCallback();
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	
	private void onLogoutCallback()
	{
		mCallback.onLogoutCallback();
	}
	
	private void onChangeAccountCallback(String id,String token)
	{

	}
	
    public void doExitGame()
	{
		UCGameSDK.defaultSDK().exitSDK(mContext, new UCCallbackListener<String>() {
			@Override
			public void callback(int statuscode, String data) {
				// Only status -702 reaches the game's exit callback; -703 and every other status
				// are ignored.
				if (-703 == statuscode) {
				} else if (-702 == statuscode) {
					onExitGame();
				}
			}
		});
	}
	
	private void onExitGame()
	{
		mCallback.onExitGameCallback();
	}

	public void doSubmitData(int type, String jsonData)
    {
       // Only type 1 submits data; all other types do nothing.
       if(type==1)
       {
           try{
               // getString throws JSONException if any of the five keys is missing, and then
               // nothing is submitted.
               JSONObject data = new JSONObject(jsonData);
               final JSONObject jsonExData = new JSONObject();
               jsonExData.put("roleId",data.getString("role_id"));
               jsonExData.put("roleName",data.getString("role_name"));
               jsonExData.put("roleLevel",data.getString("role_level"));
               jsonExData.put("zoneId",data.getString("server_id"));
               jsonExData.put("zoneName",data.getString("server_name"));
               UCGameSDK.defaultSDK().submitExtendData("loginGameRole",jsonExData);
               Log.e("55","游戏数据提交："+jsonExData);
           }catch (JSONException e)
           {
               e.printStackTrace();
           }
       }

    }
	
    public void doPay(final String account,final String server,final int type,final float money,final String data)
	{

        // Stays empty if data cannot be parsed or lacks product_name, and is still sent as the
        // subject.
        String productName = "";
        try{
            productName = new JSONObject(data).getString("product_name");
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        // The order server's base address comes from package data under order_server, with the UC
        // order path appended.
        String url = Utils.getPackageData(getContext(),"order_server")+"/action/uc/createOrder";//用我们自己的渠道订单接口来创建自己的订单号
        Map<String,String> params = new HashMap<String,String>();
        params.put("acc",account);
        params.put("serid",server);
        // Numbers are sent as strings, for example money 6.0f becomes "6.0" and type 2 becomes
        // "2".
        params.put("money",""+money);
        params.put("rechtype",""+type);
        params.put("regid", Utils.getPackageData(getContext(),"cid"));
        params.put("subject",productName);

        HttpAsyncTask task = new HttpAsyncTask(getContext(),url,params,new HttpAsyncTaskListener() {
            @Override
            public void onHttpFinish(boolean result, String httpData) {
                // result false, a non-zero status, or a malformed reply all end in the same
                // failure toast, and no SDK payment starts.
                if(result)
                {
                   try{
                       JSONObject obj = new JSONObject(httpData);
                       int status = obj.getInt("status");
                       if(status==0)//成功了
                       {
                           String order = obj.getString("orderId");//服务器给的回应
                           Toast.makeText(getContext(),"创建订单成功"+order,Toast.LENGTH_SHORT).show();
                           // Payment starts only after the server returns status 0 and an orderId,
                           // so the SDK order carries the server's id.
                           doRealPay(account,server,type,money,data,order);

                       }else
                       {
                           Toast.makeText(getContext(),"创建订单失败",Toast.LENGTH_SHORT).show();
                       }
                   }catch (JSONException e)
                   {
                       e.printStackTrace();
                       Toast.makeText(getContext(),"创建订单失败",Toast.LENGTH_SHORT).show();
                   }
                }else
                {
                    Toast.makeText(getContext(),"创建订单失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.setMessage("正在创建订单...");
        task.execute();
	}

    public void doRealPay(String account, String server, int type, float money, String data, final String order)
    {
        final PaymentInfo pInfo = new PaymentInfo();
		// The server order id goes into the custom info so it travels with the SDK payment.
		pInfo.setCustomInfo(order);
        pInfo.setAmount(money);
		try {
			UCGameSDK.defaultSDK().pay(mContext, pInfo, new UCCallbackListener<OrderInfo>() {
				@Override
				public void callback(int statuscode, OrderInfo orderInfo) {

                    // Status -10 is ignored; only status 0 tells the game, through onPayCallback.
                    if(statuscode == -10)
					{

                    }else if(statuscode == 0)//交易进入最终态
					{
                        onPayCallback();
                    }

				}
			});
		} catch (UCCallbackListenerNullException e) {
		}
    }

	private void onPayCallback()
	{
		// Takes no order details; the game is only told that a payment reached status 0.
		mCallback.onPayCallback();
	}


}
