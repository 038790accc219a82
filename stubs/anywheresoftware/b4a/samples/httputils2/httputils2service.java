// Stand-in for B4A's HttpUtils2Service module: sends each job's request on a background thread.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class httputils2service {
	public static String _process_globals() {
		return "";
	}

	/** Sends the POST off the main thread; the job completes on the main thread. */
	static void submit(httpjob job, httpjob.Request request, String url, byte[] body) {
		new Thread(() -> {
			int code = 0;
			String error = "";
			byte[] data = new byte[0];
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(request.timeout);
				c.setReadTimeout(request.timeout);
				c.setRequestMethod("POST");
				c.setDoOutput(true);
				for (Map.Entry<String, String> h : request.headers.entrySet())
					c.setRequestProperty(h.getKey(), h.getValue());
				try (OutputStream out = c.getOutputStream()) {
					out.write(body);
				}
				code = c.getResponseCode();
				InputStream in = code / 100 == 2 ? c.getInputStream() : c.getErrorStream();
				if (in != null)
					try (in) {
						data = in.readAllBytes();
					}
				if (code / 100 != 2)
					error = data.length > 0 ? new String(data, StandardCharsets.UTF_8) : c.getResponseMessage();
			} catch (Exception e) {
				error = e.toString();
			}
			complete(job, code / 100 == 2, error, data);
		}).start();
	}

	private static void complete(httpjob job, boolean success, String error, byte[] data) {
		BA.handler.post(() -> job.complete(success, error, data));
	}
}
