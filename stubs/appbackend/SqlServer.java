// Stand-in for the app's backend app/sqlN.php (sql2/sql3/sql4): checks key=md5(salt+body), runs the
// POSTed SQL statements on MariaDB in one transaction, answers the SELECT rows as gzipped JSON.
package appbackend;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class SqlServer {
  static final String SALT = System.getProperty("backend.salt", "");
  static final String JDBC = System.getProperty("backend.jdbc", "jdbc:mariadb://localhost:3306/poi?user=poi&password=poi");

  public static void main(String[] args) throws Exception {
	int port = Integer.getInteger("backend.port", 8088);
	HttpServer s = HttpServer.create(new InetSocketAddress(port), 0);
	s.createContext("/", SqlServer::handle);
	s.setExecutor(Executors.newFixedThreadPool(4));
	s.start();
	System.out.println("backend listening on " + port);
  }

  static void handle(HttpExchange x) throws IOException {
	try (x) {
	  if (!x.getRequestURI().getPath().matches("/app/sql\\d+\\.php")) { x.sendResponseHeaders(404, -1); return; }
	  if (!x.getRequestMethod().equals("POST")) { x.sendResponseHeaders(405, -1); return; }
	  String sql = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), key = null;
	  for (String p : String.valueOf(x.getRequestURI().getRawQuery()).split("&"))
		if (p.startsWith("key=")) key = p.substring(4);
	  if (!md5(SALT + sql).equals(key)) { x.sendResponseHeaders(403, -1); return; }
	  byte[] out;
	  try {
		out = gzip(run(sql));
	  } catch (SQLException e) {
		System.err.println("SQL error: " + e.getMessage());
		x.sendResponseHeaders(500, -1);
		return;
	  }
	  x.sendResponseHeaders(200, out.length);
	  x.getResponseBody().write(out);
	} catch (Exception e) {
	  e.printStackTrace();
	}
  }

  static String run(String sql) throws SQLException {
	StringBuilder json = new StringBuilder("[");
	try (Connection c = DriverManager.getConnection(JDBC); Statement st = c.createStatement()) {
	  st.execute("SET SESSION sql_mode = 'NO_ENGINE_SUBSTITUTION'");
	  c.setAutoCommit(false);
	  for (String q : split(sql)) {
		if (!st.execute(q)) continue;
		try (ResultSet rs = st.getResultSet()) {
		  ResultSetMetaData md = rs.getMetaData();
		  while (rs.next()) {
			json.append(json.length() > 1 ? ",{" : "{");
			for (int i = 1; i <= md.getColumnCount(); i++) {
			  String v = rs.getString(i);
			  json.append(i > 1 ? "," : "").append(str(md.getColumnLabel(i))).append(':').append(str(v == null ? "" : v));
			}
			json.append('}');
		  }
		}
	  }
	  c.commit();
	}
	return json.append(']').toString();
  }

  static List<String> split(String sql) {
	List<String> out = new ArrayList<>();
	int start = 0, n = sql.length();
	char quote = 0;
	for (int i = 0; i <= n; i++) {
	  char ch = i < n ? sql.charAt(i) : ';';
	  if (quote != 0 && i < n) {
		if (ch == '\\' && quote != '`' && i + 1 < n) i++;
		else if (ch == quote) quote = 0;
	  } else if (ch == '\'' || ch == '"' || ch == '`') quote = ch;
	  else if (ch == ';') {
		String q = sql.substring(start, i).trim();
		if (!q.isEmpty()) out.add(q);
		start = i + 1;
	  }
	}
	return out;
  }

  static String str(String s) {
	StringBuilder b = new StringBuilder("\"");
	for (char ch : s.toCharArray()) {
	  if (ch == '"' || ch == '\\') b.append('\\').append(ch);
	  else if (ch < 0x20 || ch == 0x2028 || ch == 0x2029) b.append(String.format("\\u%04x", (int) ch));
	  else b.append(ch);
	}
	return b.append('"').toString();
  }

  static String md5(String s) throws Exception {
	return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
  }

  static byte[] gzip(String s) throws IOException {
	ByteArrayOutputStream b = new ByteArrayOutputStream();
	try (GZIPOutputStream z = new GZIPOutputStream(b)) {
	  z.write(s.getBytes(StandardCharsets.UTF_8));
	}
	return b.toByteArray();
  }
}
