// Stand-in for B4A's HttpJob class (HttpUtils2): one HTTP request that ends by raising JobDone on its target.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

public class httpjob extends B4AClass.ImplB4AClass {
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	public Object _target;
	private Request request = new Request();
	private byte[] response;

	public String _initialize(BA ba, String name, Object target) {
		this.ba = ba;
		_jobname = name;
		_target = target;
		return "";
	}

	/** Sends the request once the caller has set it up (on the main thread's next turn). */
	public String _poststring(String url, String text) {
		Request r = request = new Request();
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		BA.handler.post(() -> httputils2service.submit(this, r, url, body));
		return "";
	}

	public Request _getrequest() {
		return request;
	}

	/** Runs on the main thread when the request has ended. */
	void complete(boolean success, String error, byte[] data) {
		_success = success;
		_errormessage = error;
		response = data;
		BA target = Common.getComponentBA(_target);
		if (target != null)
			target.raiseEvent2(this, true, "jobdone", true, this);
	}

	public String _getstring() {
		return new String(response, StandardCharsets.UTF_8);
	}

	public InputStream _getinputstream() {
		return new ByteArrayInputStream(response);
	}

	public String _release() {
		response = null;
		return "";
	}

	public static class Request {
		final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
		int timeout = 30000;

		public void SetContentType(String type) {
			headers.put("Content-Type", type);
		}

		public void SetHeader(String name, String value) {
			headers.put(name, value);
		}

		public void setTimeout(int ms) {
			timeout = ms;
		}
	}
}
