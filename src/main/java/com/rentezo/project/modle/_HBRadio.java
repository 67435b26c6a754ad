/*
 * Holds one radio-style form field read from JSON. parser mixes required keys, read with get
 * calls, with optional ones (Disable, subtitle, content) guarded by has(). assignTo writes back
 * only the eight core keys, so Disable, subtitle, content and orientation never reach the output
 * object. Parse errors are printed, and the partly filled instance is returned.
 */
package com.rentezo.project.modle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _HBRadio {

	private String name;
	private String text;
	private String type;
	private boolean required;
	private String defaultValue;
	private JSONArray values;
	private String hint;
	private int ordnum;
    private boolean Disable;

    private String subTitle;
    /**
     * Stays null when the JSON has no "content" key, so callers of getContent must handle null.
     */
    private JSONArray content;
    
    /**
     * Copied from the required "orientation" key; nothing in this class interprets the value.
     */
    private String orientation; //排列方向
    
	/**
	 * These defaults are kept when parser sees no Disable, subtitle or content key. orientation
	 * has no default and stays null until it is parsed.
	 */
	public _HBRadio() {
        this.Disable = false;
		this.subTitle = "";
		this.content = null;
	}
	
	
	public static _HBRadio parser(String string){
		_HBRadio item = new _HBRadio();
		
		try {		
			JSONObject jItem = new JSONObject(string);
			item.name = jItem.getString("name");
			item.text = jItem.getString("text");
			item.type = jItem.getString("type");
			item.required = jItem.getBoolean("required");
			item.defaultValue = jItem.getString("DefaultValue");
			item.values = jItem.getJSONArray("Values");

            if(jItem.has("Disable")){
                item.Disable = jItem.getBoolean("Disable");
            }

			item.hint = jItem.getString("hint");
			
			// The JSON key is the lower-case "subtitle"; a key spelled "subTitle" is not matched.
			if (jItem.has("subtitle")) {
				item.subTitle = jItem.getString("subtitle");
			}
			
			if (jItem.has("content")) {
				item.content = jItem.getJSONArray("content");
			}
    		
			// orientation and ordnum are required and come after the optional keys, so JSON
			// without orientation ends the parse with ordnum still 0.
			item.orientation = jItem.getString("orientation");
			item.ordnum = jItem.getInt("ordnum");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}
	
	/**
	 * The keys written match the core keys parser reads, and any same-named key already in item is
	 * overwritten.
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
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String value) {
		this.defaultValue = value;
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

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}


	public JSONArray getContent() {
		return content;
	}


	public void setContent(JSONArray content) {
		this.content = content;
	}


	public String getOrientation() {
		return orientation;
	}


	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}


    public boolean getDisable() {
        return Disable;
    }


    public void setDisable(boolean disable) {
        Disable = disable;
    }
}
