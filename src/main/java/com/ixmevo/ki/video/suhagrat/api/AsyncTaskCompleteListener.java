package com.ixmevo.ki.video.suhagrat.api;

/**
 * Callback pair through which RequestApiController delivers a response body or an error.
 */
public interface AsyncTaskCompleteListener {

	void onTaskCompleted(String response, boolean showProgress, int serviceCode);
	void onError(Object error,boolean showProgress, int serviceCode);
}
