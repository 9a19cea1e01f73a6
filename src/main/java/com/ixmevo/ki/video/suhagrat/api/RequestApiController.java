/*
 * Runs one HTTP request per construction on an AsyncTask and reports the outcome to an
 * AsyncTaskCompleteListener, tagged with the caller's requestId and showProgress flag. The shorter
 * constructors forward with null listener, message and title; the full constructor checks
 * connectivity and either starts RequestTask or reports the offline case at once. RequestTask
 * optionally shows a progress dialog, sends a GET or form-encoded POST to the "url" entry of the
 * params map, then on the UI thread dismisses the dialog and passes the body on or shows an error
 * dialog.
 */
package com.ixmevo.ki.video.suhagrat.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Spanned;

import com.ixmevo.ki.video.suhagrat.R;
import com.ixmevo.ki.video.suhagrat.utils.AppUtils;
import com.ixmevo.ki.video.suhagrat.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

@SuppressWarnings({ "unused", "deprecation" })
public class RequestApiController {

	private Spanned progressTitle;
	private String progressMessage;
	private int requestId;
	private boolean showProgress;
	private Activity activity;
	private Map<String, String> params;
	private String method;

	private AsyncTaskCompleteListener listener;

	public RequestApiController(Activity activity,
			Map<String, String> postParams, boolean showProgress, int requestId,
			String method) {
		this(activity, postParams, showProgress, requestId, method, null);
	}

	public RequestApiController(Activity activity,
			Map<String, String> postParams, boolean showProgress,
			int requestId, String method, AsyncTaskCompleteListener listener) {
		this(activity, postParams, showProgress, requestId, method, listener,
				null);
	}

	public RequestApiController(Activity activity,
			Map<String, String> postParams, boolean showProgress,
			int requestId, String method, AsyncTaskCompleteListener listener,
			String progressMessage) {
		this(activity, postParams, showProgress, requestId, method, listener,
				progressMessage, null);
	}

	public RequestApiController(Activity activity,
			Map<String, String> postParams, boolean showProgress,
			int requestId, String method, AsyncTaskCompleteListener listener,
			String progressMessage, Spanned progressTitle) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(activity);

		this.params = postParams;
		this.activity = activity;
		this.showProgress = showProgress;
		this.requestId = requestId;
		this.method = method;
		this.progressMessage = progressMessage;
		this.progressTitle = progressTitle;

		if (listener != null) {
			this.listener = listener;
		} else {
			// With no listener given, the activity itself must implement
			// AsyncTaskCompleteListener, or this cast throws ClassCastException.
			this.listener = (AsyncTaskCompleteListener) activity;
		}

		if (AppUtils.isNetworkAvailable(activity)) {
			// The target address travels inside the params map under the key "url"; request()
			// later removes it from that same map.
			new RequestTask().execute(new String[] { postParams.get("url") });
		} else {
			// Offline with progress shown, the user sees a dialog and onError fires only when OK
			// is pressed; offline without progress, onTaskCompleted receives a null response
			// immediately.
			if (showProgress) {
				showErrorDialog(activity
						.getString(R.string.connection_lost_message));
			} else {
				this.listener.onTaskCompleted(null, showProgress, requestId);
			}
		}
	}

	private void showErrorDialog(String message) {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.connection_error_title))
				.setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onError(null, showProgress, requestId);
					}
				}).setIcon(R.drawable.ic_alert_dark).show();
	}

	class RequestTask extends AsyncTask<Object, Object, Object> {
		ProgressDialog progressDialog;

		protected String request(String... url) {

			L.e("::urls ::" + url[0]);

			// Removing "url" changes the caller's map, so the address is not sent as a form field
			// in the POST body.
			params.remove("url");
			try {

				// Only the exact string "GET" issues a GET, and it sends no parameters; any other
				// value posts. A null method throws inside the try and ends as a null result.
				if (method.equals("GET")) {

					DefaultHttpClient httpClient = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet(url[0]);

					HttpResponse httpResponse = httpClient.execute(httpGet);
					HttpEntity httpEntity = httpResponse.getEntity();

					return EntityUtils.toString(httpEntity);

				} else {

					HttpPost httpPost = new HttpPost(url[0]);
					DefaultHttpClient httpClient = new DefaultHttpClient();
					List<NameValuePair> requestParams = new ArrayList<NameValuePair>();
					int i = 0;
					// requestUrl is only logged; the POST body is built from requestParams.
					StringBuilder requestUrl = new StringBuilder();
					requestUrl.append(url[0]);

					// Parameter Process

					for (String key : params.keySet()) {

						i++;
						// The last key gets no trailing "&": for params {a=1, b=""} in that
						// iteration order the log reads the url followed by "a=1&b=".
						if (params.size() == i) {
							if (params.get(key) != null
									&& !params.get(key).equals("")) {
								requestUrl.append(key + "=" + params.get(key));
							} else {
								requestUrl.append(key + "=");
							}
						} else {
							if (params.get(key) != null
									&& !params.get(key).equals("")) {
								requestUrl.append(key + "=" + params.get(key)
										+ "&");
							} else {
								requestUrl.append(key + "=" + "&");
							}
						}

						requestParams.add(new BasicNameValuePair(key, params
								.get(key)));
					}

					L.e("Requested URL >> " + requestUrl.toString());
					httpPost.setEntity(new UrlEncodedFormEntity(requestParams));

					HttpResponse httpResponse = httpClient.execute(httpPost);
					HttpEntity httpEntity = httpResponse.getEntity();

					return EntityUtils.toString(httpEntity);
				}
			} catch (Exception ex) {
				// Any failure, network or parsing, is printed and becomes a null result, which
				// onResponse reports with the timeout dialog.
				ex.printStackTrace();
			}
			return null;
		}

		@Override
		protected Object doInBackground(Object[] urls) {
			// The cast succeeds because execute was handed a String[], which arrives here as this
			// varargs array.
			return request((String[]) urls);
		}

		@Override
		protected void onPostExecute(Object result) {
			onResponse((String) result);
		}

		@Override
		protected void onPreExecute() {
			if (showProgress) {
				progressDialog = new ProgressDialog(activity);
				if (progressMessage != null) {
					progressDialog.setMessage(progressMessage);
				} else if (progressTitle != null) {
					// With only a title, ProgressDialog.show replaces the dialog built above with
					// one already showing; the calls below then apply to that replacement.
					progressDialog = ProgressDialog.show(activity, "",
							progressTitle);
				} else {
					progressDialog.setMessage("Loading...");
				}

				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			super.onPreExecute();
		}

		protected void onResponse(String response) {
			if (showProgress && progressDialog != null
					&& progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (response != null) {
				try {
					
					System.out.println("Responce ---> "+response);
					// Exceptions thrown by the listener are caught and printed, so they do not
					// escape onPostExecute.
					listener.onTaskCompleted(response, showProgress, requestId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// A null response always shows the timeout dialog, even when showProgress is
				// false, and its OK button then calls onError.
				showErrorDialog(activity
						.getString(R.string.connection_timeout));
			}

			super.onPostExecute(response);
		}
	}
}
