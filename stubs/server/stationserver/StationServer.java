// Stand-in for the station server that GetDatafromJson names (it can't be had here), on the JDK's own HTTP
// server. It serves the records of stations.jsonl beside it, one JSON object a line, at
// /szmap/ibikestation.asp: the whole list as a JSON array, or with ?id=N an array of that one station, each
// wrapped in the prefix and closing character that GetDatafromJson drops. No part of the phone app.
package stationserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StationServer {
	/** 24 characters, as getJSONliststation drops them. */
	static final String LIST_PREFIX = "var ibike = {\"station\": ";
	/** 30 characters, as get_current_station_status drops them. */
	static final String STATION_PREFIX = "var ibikestatus = {\"station\": ";
	static final String CLOSE = "}";

	public static HttpServer start(int port, Path data) throws IOException {
		List<String> records = Files.readAllLines(data, StandardCharsets.UTF_8).stream()
				.filter(line -> !line.isBlank()).collect(Collectors.toList());
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/szmap/ibikestation.asp", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String body = null;
			if (query == null) {
				body = LIST_PREFIX + "[" + String.join(",", records) + "]" + CLOSE;
			} else if (query.startsWith("id=")) {
				Pattern id = Pattern.compile("\"id\"\\s*:\\s*" + Pattern.quote(query.substring(3)) + "\\s*[,}]");
				for (String record : records) {
					if (id.matcher(record).find()) {
						body = STATION_PREFIX + "[" + record + "]" + CLOSE;
					}
				}
			}
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	/** Arguments: the port (80, as the app's URL names none) and the data file. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		start(port, Paths.get(args.length > 1 ? args[1] : "stubs/server/stations.jsonl"));
	}
}
