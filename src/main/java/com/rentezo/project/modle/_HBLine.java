/*
 * Describes one line element read from JSON: name, text, type, orientation, size, color and order
 * number. parser builds an instance from a string, and assignTo writes the same seven keys back
 * into a given object, so the two round-trip. Only text, orientation, size and color have getters.
 */
package com.rentezo.project.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class _HBLine {

    private String name;
    private String text;
    private String type;
    private String orientation;
    private int size;
    private String color;
    private int ordnum;

    public static _HBLine parser(String content) 
    {
    	_HBLine item = new _HBLine();
    	// Keys are read in order, and a missing or wrongly typed key stops the rest; fields
    	// already read keep their values, and later ones stay null or 0.
    	try  {
    		JSONObject json = new JSONObject( content );
    		
    		item.name = json.getString("name");
    		item.text = json.getString("text");
    		item.type = json.getString("type");
    		// orientation 为 "horizontal" 时 size 是高度(dp)，否则是宽度(dp)
    		item.orientation = json.getString("orientation");
    		item.size = json.getInt("size");
    		item.color = json.getString("color");
    		item.ordnum = json.getInt("ordnum");
    	}  catch( JSONException e ) { e.printStackTrace(); }
    	
    	return item;       	
    }
    
    public void assignTo(JSONObject json) 
    {
    	try {
    		// put replaces keys already in json, and a null String field is stored as a removal of
    		// that key.
    		json.put("name", name);
    		json.put("text",text);
    		json.put("type",type);
    		json.put("orientation", orientation);
    		json.put("size", size);
    		json.put("color", color);
    		json.put("ordnum",ordnum );
    	}  catch( JSONException e ) { e.printStackTrace(); }
    }
    
	public String getText() {
		return text;
	}
	public String getOrientation() {
		return orientation;
	}
	public int getSize() {
		return size;
	}
	public String getColor() {
		return color;
	}
} // End _HBLine class
