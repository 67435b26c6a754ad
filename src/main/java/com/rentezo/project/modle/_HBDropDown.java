/*
 * Maps one dropdown-style form field between JSON text and plain fields. parser reads a JSON
 * string into a new instance, the getters and setters expose the values, and assignTo writes them
 * back into a caller's JSONObject under the same keys parser reads. A JSONException is printed,
 * never thrown, and the partly filled object is returned.
 */
package com.rentezo.project.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _HBDropDown {
	
	private String name;
	private String text;
	private String type;
	private boolean required;
	private boolean defaultValue;
	private JSONArray values;
	private String hint;
    private int ordnum;
    
    private List<Object> mChard; //child content
	
	public _HBDropDown() {
		this.defaultValue = false;
		mChard = new ArrayList<Object>();
	}
	
	/**
	 * Every key is read with a get call, so each one must be present. Keys are read in the order
	 * below, and the first missing or mistyped key stops the rest. Example: input lacking "hint"
	 * yields name through values set, hint null and ordnum 0.
	 */
	public static _HBDropDown parser(String string){
		_HBDropDown item = new _HBDropDown();
		
		try {
			JSONObject jItem = new JSONObject(string);
			
			item.name = jItem.getString("name");
			item.text = jItem.getString("text");
			item.type = jItem.getString("type");
			item.required = jItem.getBoolean("required");
			item.defaultValue = jItem.getBoolean("DefaultValue");
			item.values = jItem.getJSONArray("Values");
			item.hint = jItem.getString("hint");
			item.ordnum = jItem.getInt("ordnum");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}
	
    /**
     * Overwrites any same-named keys already in item and leaves other keys as they are. The keys
     * match those parser reads, so parsing a string and then assigning into an empty JSONObject
     * rebuilds those eight keys.
     */
    public void assignTo(JSONObject item){
        try {
            item.put("name", this.name);
            item.put("text", this.text);
            item.put("type", this.type);
            item.put("required", this.required);
            item.put("DefaultValue", this.defaultValue);
            item.put("Values", this.values);
            item.put("hint", this.hint);
            item.put("ordnum", this.ordnum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public boolean isRequired() {
		return required;
	}
	public void setRequired(boolean required) {
		this.required = required;
	}
	public boolean getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(boolean defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	public JSONArray getValues() {
		return values;
	}
	public void setValues(JSONArray values) {
		this.values = values;
	}
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	public int getOrdnum() {
		return ordnum;
	}
	public void setOrdnum(int ordnum) {
		this.ordnum = ordnum;
	}
	
}
