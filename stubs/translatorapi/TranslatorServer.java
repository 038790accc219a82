// Stand-in for the Microsoft Translator text API v3 (POST /translate): each text comes back as "<to>:<text>".
package translatorapi;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslatorServer {
	/** A "text" member and its string value, still JSON-escaped. */
	private static final Pattern TEXT = Pattern.compile("\"text\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
	}

	/** Listens on 127.0.0.1:port (0 = any free port); stop it with getServer().stop(0). */
	public static HttpContext start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		HttpContext context = server.createContext("/translate", TranslatorServer::translate);
		server.start();
		return context;
	}

	static void translate(HttpExchange x) throws IOException {
		try (x) {
			ArrayList<String> to = new ArrayList<String>();
			for (String p : String.valueOf(x.getRequestURI().getRawQuery()).split("&"))
				if (p.startsWith("to="))
					to.add(URLDecoder.decode(p.substring(3), StandardCharsets.UTF_8));
			String key = x.getRequestHeaders().getFirst("Ocp-Apim-Subscription-Key");
			// Unlike the real service, which answers 400 when api-version is missing, this stub
			// never checks that parameter.
			int code = key == null || key.isEmpty() ? 401
					: !x.getRequestMethod().equals("POST") ? 405
					: to.isEmpty() || !String.join("", to).matches("[A-Za-z-]+") ? 400 : 200;
			StringBuilder out = new StringBuilder("[");
			Matcher m = TEXT.matcher(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			while (code == 200 && m.find()) {
				// The real service also adds detectedLanguage when the request has no from
				// parameter; this stub never does.
				out.append(out.length() > 1 ? ",{\"translations\":[" : "{\"translations\":[");
				for (int i = 0; i < to.size(); i++)
					out.append(i > 0 ? "," : "").append("{\"text\":\"").append(to.get(i)).append(':')
							.append(m.group(1)).append("\",\"to\":\"").append(to.get(i)).append("\"}");
				out.append("]}");
			}
			byte[] body = (code == 200 ? out + "]" : "{\"error\":{\"code\":" + code + "}}")
					.getBytes(StandardCharsets.UTF_8);
			x.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			x.sendResponseHeaders(code, body.length);
			x.getResponseBody().write(body);
		}
	}
}
