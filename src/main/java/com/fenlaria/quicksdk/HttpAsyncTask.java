/*
 * Posts a parameter map to one URL as a UTF-8 URL-encoded form off the main thread and passes the
 * response body to a listener. onPreExecute shows a progress dialog, doInBackground sends the
 * POST, and onPostExecute dismisses that dialog and reports the result. setMessage must run before
 * execute to set the dialog text.
 */
package com.fenlaria.quicksdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

public class HttpAsyncTask extends AsyncTask<Void, Void, String>
{
	private Context mContext;
	private String mUrl;
	private Map<String,String> mParams;
	private HttpAsyncTaskListener mListener;
	private String mMessage;
	private ProgressDialog mDialog;

	public HttpAsyncTask(Context context, String url, Map<String,String> params, HttpAsyncTaskListener listener)
	{
		mContext = context;
		mUrl = url;
		mParams = params;
		mListener = listener;
	}

	public void setMessage(String message)
	{
		mMessage = message;
	}

	@Override
	protected void onPreExecute()
	{
		mDialog = ProgressDialog.show(mContext, null, mMessage);
	}

	@Override
	protected String doInBackground(Void... unused)
	{
		try
		{
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String,String> param : mParams.entrySet())
			{
				// Separators go only between pairs, so entries a=1 and b=2 give a=1&b=2, in the
				// map's iteration order.
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// With the \A delimiter the whole stream is one token; an empty body has no token, so
			// it becomes the empty string.
			Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			String body = in.hasNext() ? in.next() : "";
			in.close();
			return body;
		}catch (IOException e)
		{
			// Any I/O failure, including an error status raised by getInputStream, returns null,
			// the only value onPostExecute treats as failure.
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String httpData)
	{
		mDialog.dismiss();
		mListener.onHttpFinish(httpData != null, httpData);
	}
}
