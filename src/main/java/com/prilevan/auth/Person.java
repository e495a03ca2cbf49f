/*
 * Holds the user's profile and cash balance parsed from server JSON, plus the raw JSON of the last
 * answers. parsePerson fills the profile from a user-info reply and parseCash replaces the cash
 * from a point reply. Clear resets strings to empty and numbers to zero. A failed parse either
 * clears everything or leaves earlier values in place, depending on where it fails.
 */
package com.prilevan.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class Person {
	
	private String id   = "";
	private String userSeq = "";
	private String name = "";
	private String imagePath = "";
	private Integer cash = 0;
	private Integer cashBack = 0;
	/**
	 * Stay null until a parse stores them or Clear sets them to an empty string.
	 */
	private String jsonPerson;
	private String jsonCash;
	
	/**
	 * JSON key names read by the parsers; the order id is only checked for presence and is never
	 * stored.
	 */
	private String idKey   = "id";
	private String userSeqKey   = "userSeq";
	private String nameKey = "name";
	private String profileImageKey = "profileImage";
	private String cashKey = "cash";
	private String cashBackKey = "cashBack";
	private String pointKey  = "point";
	private String orderIdKey  = "orderID";
	private String returnCodeKey  = "returnCode";
	
	public void Clear() {
		id = "";
		userSeq = "";
		name = "";
		imagePath = "";
		cash = 0;
		cashBack = 0;
		jsonPerson = "";
		jsonCash= "";
		
	}
	
	public Integer getCash() {
		return cash;
	}

	public Integer getCashBack() {
		return cashBack;
	}

	public String getId() {
		return id;
	}

	public String getImagePath() {
		return imagePath;
	}
	
	public String getJsonCash() {
		return jsonCash;
	}

	public String getJsonPerson() {
		return jsonPerson;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Returns the userSeq value, not id.
	 */
	public String getUserUniqeId() {
		return userSeq;
	}
	
	/**
	 * Any negative returnCode fails the parse; only -504 and -1 set a specific error text, other
	 * negatives still fail and record the code on result when result is given. A refusal is kept
	 * as the cash JSON, so the last answer is what getJsonCash gives.
	 */
	public boolean parseCash(JSONObject jsonCash, AuthResult result) {
		try {
			// A missing returnCode throws JSONException, which clears the whole person and fails.
			// A non-numeric returnCode is logged as the error text and fails without clearing.
			String errCode = jsonCash.getString(returnCodeKey);
			try {
				Integer err = Integer.parseInt(errCode);
				if(err < 0) {
					switch(err)
					{
					case -504:
						Auth.setError("Token Error");
						break;
					case -1:
						Auth.setError("DB error");
						break;
					}
					if(result != null) {
						result.setResult(false);
						result.setResultCode(err);
					}
					this.jsonCash = jsonCash.toString();
					return false;
				} 
				
			} catch (NumberFormatException e) {
				Auth.setError(errCode);
				e.printStackTrace();
				return false;
			}
			
			// optString with a null fallback gives null when the key is missing, which fails with
			// "cash Error" and leaves cash unchanged.
			String pointStr = jsonCash.optString(pointKey, null);
			if(pointStr == null) {
				Auth.setError("cash Error");
				if(result != null)
					result.setResult(false,"cash Error");
				return false;
			}
			
			String orderId = jsonCash.optString(orderIdKey, null);
			if(orderId == null) {
				Auth.setError("OrderId Error");
				if(result != null)
					result.setResult(false,"OrderId Error");
				return false;
			}
			
			try {
				// Example: a point of "1200" sets cash to 1200, while "12.5" fails to parse, is
				// logged, and leaves cash and jsonCash unchanged.
				int value = Integer.parseInt(pointStr);
				this.cash = value;
			} catch (NumberFormatException e) {
				Auth.setError("cash Error : " + pointStr);
				e.printStackTrace();
				return false;
			}
			this.jsonCash = jsonCash.toString();
				
		} catch (JSONException e) {
			e.printStackTrace();
			Clear();
			return false;
		}

		return true;
	}
	
	public boolean parsePerson(JSONObject json) {
		try {
			// A missing id or a JSON null id clears the person before anything is read.
			if(json.isNull("id")) {
				Auth.setError("parsePerson Login id Null.........");
				Clear();
				return false;
			} 
			// Each getString throws on a missing key, which clears the fields already set in this
			// call and fails.
			this.id=json.getString(idKey);	
			
			this.userSeq=json.getString(userSeqKey);
			
			this.name = json.getString(nameKey);
			
			this.imagePath = json.getString(profileImageKey);
			
			try {
				// Example: a cash of "500" parses to 500, while "5.5" throws and clears the
				// person.
				this.cash = Integer.parseInt(json.getString(cashKey));
				this.cashBack = Integer.parseInt(json.getString(cashBackKey));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				Clear();
				return false;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			Clear();
			return false;
		}

		// The raw JSON is kept only after every field has parsed.
		this.jsonPerson = json.toString();
		return true;
	}

}
