/*
 * Downloads bicycle station data over HTTP. It cuts a fixed number of leading characters and the
 * last character off the body, then parses the rest as a JSON array of station objects.
 * getJSONliststation fetches the full list and keeps it in the static stations field.
 * get_current_station_status fetches with an id query and returns the static TempStation, which
 * process_json_data overwrites with each station it builds. Both fields are shared by every
 * caller, and ReadInputStream is a separate helper that reads a whole stream into bytes.
 */
package com.obredex.bicycle;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDatafromJson {

	static final String path="http://www.subicycle.com/szmap/ibikestation.asp";
	private static station TempStation = null;
	private static List<station> stations = new ArrayList<station>();
	
	//解析Json数据，将解析后的数据封装成泛型列表并返回
		public static List<station> process_json_data(String result) throws JSONException {
			JSONArray jsonarray = new JSONArray(result);
			// Each array entry must have id, name, lat, lng, capacity, availBike and address. lat
			// and lng arrive as strings and are parsed to float. Results go into a new list.
			List<station> liststation = new ArrayList<station>();
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				// Each new station is also stored in the shared TempStation, so after the loop it
				// holds the last array element; an empty array leaves it unchanged.
				TempStation = new station();
				
				int id = jsonobject.getInt("id");
				TempStation.setStation_id(id);

				String name = jsonobject.getString("name");
				TempStation.setStation_name(name);
				
				String lat = jsonobject.getString("lat");
				// A lat that is not a number throws NumberFormatException, which is unchecked and
				// so escapes this method's throws clause.
				TempStation.setStation_lat(Float.parseFloat(lat));
				
				String lng = jsonobject.getString("lng");
				TempStation.setStation_lng(Float.parseFloat(lng));
				
				int capacity = jsonobject.getInt("capacity");
				TempStation.setStation_capacity(capacity);
				
				int availBike  = jsonobject.getInt("availBike");
				TempStation.setStation_availbicycle(availBike);
				
				String address =  jsonobject.getString("address");
				TempStation.setStation_address(address);	
				
				liststation.add(TempStation);
				
			}
			return liststation;
		}
		
	public static List<station> getJSONliststation() throws ClientProtocolException, IOException {
		// Parsing starts after the first 24 characters of the body; on JSONException the previous
		// stations list, empty at first, is returned.
		String json=getbicycleDataJSON(path,24);
		try {
		stations=process_json_data(json);
	} catch (JSONException e) {
		e.printStackTrace();
	}
	return stations;
	}
	
	public static station get_current_station_status(int current_id){
		try {
			// The returned list is dropped; the result is read from TempStation below.
			process_json_data(getbicycleDataJSON(path+"?id="+current_id,30));
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e1) {
			
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Returns the station parsed from this response. If the fetch or parse fails, it is the
		// station built before, or null if none has been parsed yet.
		return TempStation;	
	}
	

	
//使用HttpClient得到数据流
public static  String getbicycleDataJSON(String serverPath,int start_index) throws ClientProtocolException, IOException {
	StringBuilder jsonText= new StringBuilder();
	HttpClient client = new DefaultHttpClient();
	// Only the connection timeout is set; reading the response has no limit here.
	HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);// 连接超时设置5秒
	HttpGet get = new HttpGet(serverPath);
	HttpResponse response = client.execute(get);
	HttpEntity entity = response.getEntity();
	if (entity != null) {
		BufferedReader br=new BufferedReader(new InputStreamReader(entity.getContent(),"UTF-8")); //实现转码
		String readline;
		
		while ((readline = br.readLine()) != null) {
			// readLine strips line terminators, so the lines are joined with no separator between
			// them.
			jsonText.append(readline);
		}
		br.close();
	}

	// delete clamps its end to the length, so a body shorter than start_index just becomes empty,
	// and the next delete on an empty builder throws StringIndexOutOfBoundsException. Example:
	// start_index 3 and body abc[1]x give [1].
	jsonText.delete(0, start_index);	
	jsonText.delete(jsonText.length()-1, jsonText.length());	
	return jsonText.toString();
}

//从输入流中获得数据
public static byte[] ReadInputStream(InputStream inStream) throws Exception{
	ByteArrayOutputStream outStream=new ByteArrayOutputStream();
	byte[] buffer=new byte[1024];
	int len=0;
	
	// read returns the count actually filled, which may be less than 1024, and -1 at end of
	// stream; only that count is copied.
	while((len=inStream.read(buffer))!=-1){
		outStream.write(buffer,0,len);
	}
	inStream.close();
	return outStream.toByteArray();
}
}
