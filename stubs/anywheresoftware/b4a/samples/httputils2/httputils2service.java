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

    static void submit(final httpjob job, final httpjob.Request request, final String url, final byte[] body) {
        new Thread(new Runnable() {
            public void run() {
                boolean ok = false;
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
                    ok = c.getResponseCode() / 100 == 2;
                    InputStream in = ok ? c.getInputStream() : c.getErrorStream();
                    if (in != null)
                        try (in) {
                            data = in.readAllBytes();
                        }
                    if (!ok)
                        error = data.length > 0 ? new String(data, StandardCharsets.UTF_8) : c.getResponseMessage();
                } catch (Exception e) {
                    error = e.toString();
                }
                final boolean success = ok;
                final String message = error;
                final byte[] response = data;
                BA.handler.post(new Runnable() {
                    public void run() {
                        job.complete(success, message, response);
                    }
                });
            }
        }).start();
    }
}
