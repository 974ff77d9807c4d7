/*
 * Checks GetDatafromJson against a local HTTP server fed from stations.jsonl. It covers fetching
 * the whole list and one station's status, parsing a JSON array, refusing non-JSON text, and
 * reading a stream to its end.
 */
package com.obredex.bicycle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.file.Paths;
import java.util.List;

import stationserver.StationServer;

public class GetDatafromJsonTest {
	static HttpServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Uses port 80 on the loopback address, since the app's URL names no port. The server runs
		// for the whole class and is stopped after it.
		server = StationServer.start(80, Paths.get("stubs/server/stations.jsonl"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	public void fetchesTheServersStationsAndAStationsStatus() throws Exception {
		GetDatafromJson.getJSONliststation();
		List<station> stations = GetDatafromJson.getJSONliststation();
		assertEquals(4, stations.size());
		station first = stations.get(0);
		assertEquals(1, first.getStation_id());
		assertEquals("观前街", first.getStation_name());
		assertEquals(31.3127f, first.getStation_lat(), 0f);
		assertEquals(120.6215f, first.getStation_lng(), 0f);
		assertEquals(30, first.getStation_capacity());
		assertEquals(12, first.getStation_availbicycle());
		assertEquals("观前街东口", first.getStation_address());
		// Asks for station 2 alone; its available count, 25, comes from the data file.
		station status = GetDatafromJson.get_current_station_status(2);
		assertEquals(2, status.getStation_id());
		assertEquals(25, status.getStation_availbicycle());
	}

	@Test
	public void parsesAJsonArrayRefusesOtherTextAndReadsAStreamWhole() throws Exception {
		// lat and lng arrive as JSON strings and must still parse to floats: "31.5" becomes 31.5f.
		List<station> stations = GetDatafromJson.process_json_data(
				"[{\"id\":7,\"name\":\"a\",\"lat\":\"31.5\",\"lng\":\"120.5\",\"capacity\":3,\"availBike\":2,\"address\":\"b\"}]");
		station parsed = stations.get(stations.size() - 1);
		assertEquals(7, parsed.getStation_id());
		assertEquals(31.5f, parsed.getStation_lat(), 0f);
		assertThrows(JSONException.class, () -> GetDatafromJson.process_json_data("<html>busy</html>"));
		// The 2500 bytes cycle through all 256 byte values ((byte) 255 is -1, (byte) 256 is 0), so
		// any lost, repeated or reordered chunk changes the array.
		byte[] data = new byte[2500];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		assertArrayEquals(data, GetDatafromJson.ReadInputStream(new ByteArrayInputStream(data)));
	}
}
