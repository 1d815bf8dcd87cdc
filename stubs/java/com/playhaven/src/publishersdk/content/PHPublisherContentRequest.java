package com.playhaven.src.publishersdk.content;

import android.app.Activity;
import android.util.Log;

import com.playhaven.src.common.PHAPIRequest;

import org.json.JSONObject;

/**
 * Stand-in for PlayHaven's placement request (an ad service, not rebuilt here): send logs the
 * placement and tells a set listener that its content was fetched and displayed.
 */
public class PHPublisherContentRequest extends PHAPIRequest {
	public interface ContentDelegate {
		void requestFailed(PHAPIRequest request, Exception error);

		void requestSucceeded(PHAPIRequest request, JSONObject responseData);

		void didDismissContent(PHPublisherContentRequest request, PHDismissType type);

		void didDisplayContent(PHPublisherContentRequest request, PHContent content);

		void willDisplayContent(PHPublisherContentRequest request, PHContent content);

		void willGetContent(PHPublisherContentRequest request);
	}

	public enum PHDismissType {
	}

	private final String placement;
	private ContentDelegate listener;

	public PHPublisherContentRequest(Activity activity, String placement) {
		this.placement = placement;
	}

	public void setOnContentListener(ContentDelegate listener) {
		this.listener = listener;
	}

	public void preload() {
	}

	/**
	 * Calls the listener at once, on the caller's thread, unlike PlayHaven's SDK, which first
	 * requests the content from its server; didDismissContent never comes here.
	 */
	public void send() {
		Log.i("PlayHaven", "send placement " + placement);
		if (listener != null) {
			PHContent content = new PHContent();
			listener.willGetContent(this);
			listener.willDisplayContent(this, content);
			listener.didDisplayContent(this, content);
		}
	}
}
