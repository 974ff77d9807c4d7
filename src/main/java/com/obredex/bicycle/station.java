/*
 * Holds one bicycle station: its id, name, coordinates, number of docks, bicycles available and
 * address, each behind a getter and setter. A new instance starts with zero numbers and null
 * strings until the seven-argument method or the setters fill it in.
 */
package com.obredex.bicycle;

public class station {
	   private int station_id;       //站id
	   private String station_name;  //站名字
	   private float station_lat;    //纬度
	   private float station_lng;    //经度
	   private int station_capacity;   //桩数量
	   private int station_availbicycle;  //可用自行车
	   private String station_address; //地址
	   
	   /**
	    * The void return type makes this an ordinary method, not a constructor, so new station()
	    * leaves every field at its default value. This method must then be called on that instance
	    * to set all seven fields in one step.
	    */
	   public void station(int station_id2 ,String station_name2,float station_lat2,float station_lng2,int station_capacity2,int station_availbicycle2,String station_address2){
		   station_id = station_id2;station_name = station_name2;station_lat = station_lat2;
		   station_lng = station_lng2;station_capacity = station_capacity2;station_availbicycle = station_availbicycle2;
		   station_address = station_address2;
		   
	   }

	public int getStation_id() {
		return station_id;
	}

	public void setStation_id(int station_id) {
		this.station_id = station_id;
	}

	public String getStation_name() {
		return station_name;
	}

	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}

	public float getStation_lat() {
		return station_lat;
	}

	public void setStation_lat(float station_lat) {
		this.station_lat = station_lat;
	}

	public float getStation_lng() {
		return station_lng;
	}

	public void setStation_lng(float station_lng) {
		this.station_lng = station_lng;
	}

	public int getStation_capacity() {
		return station_capacity;
	}

	public void setStation_capacity(int station_capacity) {
		this.station_capacity = station_capacity;
	}

	/**
	 * The count of bicycles ready to rent is kept apart from station_capacity, and the setter
	 * stores any int without comparing the two.
	 */
	public int getStation_availbicycle() {
		return station_availbicycle;
	}

	public void setStation_availbicycle(int station_availbicycle) {
		this.station_availbicycle = station_availbicycle;
	}

	public String getStation_address() {
		return station_address;
	} 

	public void setStation_address(String station_address) {
		this.station_address = station_address;
	}

}
