/*
 * Receives an HttpAsyncTask result: a success flag and the body, which is null on failure.
 */
package com.fenlaria.quicksdk;

public interface HttpAsyncTaskListener
{
	void onHttpFinish(boolean result, String httpData);
}
