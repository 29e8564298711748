/*
 * Holds one sports field's name, address, coordinates, weather, status, message and lastUpdate as
 * eleven public Strings, all set by the only constructor.
 */
package com.torlatec.android.alnashville.beans;

public class SportsFieldBean {

	/**
	 * Arguments are positional Strings, with lat and lng following lastUpdate. Nothing is parsed.
	 */
	public SportsFieldBean(String name, String addressLine, String city,
			String state, String zipcode, String lastUpdate, String lat,
			String lng, String weather, String status, String message
			) {
		super();
		this.name = name;
		this.addressLine = addressLine;
		this.city = city;
		this.state = state;
		this.zipcode = zipcode;
		this.lastUpdate = lastUpdate;
		this.lat = lat;
		this.lng = lng;
		this.weather = weather;
		this.status = status;
		this.message = message;
	
	}

	public String name, addressLine, city, state, zipcode, weather, status,
			lastUpdate,lat,lng,message;

	
}
