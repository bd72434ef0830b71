/*
 * Reads one <meta-data> value from the app's manifest as text.
 */
package com.fenlaria.quicksdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils
{
	//读取AndroidManifest.xml中<meta-data>的值
	public static String getPackageData(Context context, String name)
	{
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// String.valueOf turns a key missing from the bundle into the text "null", not a null
			// reference.
			return String.valueOf(info.metaData.get(name));
		}catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
