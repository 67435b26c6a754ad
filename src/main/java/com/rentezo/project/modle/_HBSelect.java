/*
 * Holds one select-style form field whose default is a JSON object rather than a plain value.
 * parser reads the required keys in order and reads Disable only when present, while assignTo
 * writes back the eight core keys but not Disable. getDefaultText pulls the "text" member out of
 * the default object. NameValue converts between a one-key JSON object and a name/value pair.
 */
package com.rentezo.project.modle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _HBSelect {

	private String name;
	private String text;
	private String type;
	private boolean required;
	private JSONObject defaultValue;
	private JSONArray values;
	private String hint;
	private int ordnum;
    private boolean Disable;

	public _HBSelect() {
        this.Disable = false;
	}
	
	public static _HBSelect parser(String string){
		_HBSelect item = new _HBSelect();
		
		try {
			JSONObject jItem = new JSONObject(string);

            item.name = jItem.getString("name");
            item.text = jItem.getString("text");
            item.type = jItem.getString("type");
            item.required = jItem.getBoolean("required");
            // DefaultValue must be a JSON object. A string or other value there throws, leaving
            // values, hint and ordnum unset and Disable false.
            item.defaultValue = jItem.getJSONObject("DefaultValue");
            item.values = jItem.getJSONArray("Values");

            if(jItem.has("Disable")){
                item.Disable = jItem.getBoolean("Disable");
            }

            item.hint = jItem.getString("hint");
            item.ordnum = jItem.getInt("ordnum");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}
	
	/**
	 * Overwrites same-named keys in item, and the DefaultValue object is written as an object, not
	 * as text.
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
	public JSONObject getDefaultValue() {
		return defaultValue;
	}
	
	/**
	 * Returns "" when the default object has no "text" key. defaultValue must not be null, and it
	 * is null whenever parser stopped before reaching DefaultValue.
	 */
	public String getDefaultText() {
		String str = "";
		try {
			str = defaultValue.getString("text");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public void setDefaultValue(JSONObject defaultValue) {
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

    public boolean getDisable() {
        return Disable;
    }

    public void setDisable(boolean disable) {
        Disable = disable;
    }

    /**
     * Pairs one JSON key with its string value; parser and toJSON convert in opposite directions.
     */
    public static class NameValue {
		public String name;
		public String value;
		
		/**
		 * An instance method that ignores this and returns a fresh NameValue. Only the first key
		 * listed by names() is kept; for example, {"k":"v"} gives name "k" and value "v".
		 */
		public NameValue parser(String string){
			NameValue item = new NameValue();
			
			try {
				JSONObject jItem = new JSONObject(string);
				JSONArray jNames = jItem.names();
				
				item.name = jNames.getString(0);
				item.value = jItem.getString(item.name);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return item;
		}
		
		/**
		 * Builds a one-key object from name and value, so name "k" and value "v" yield {"k":"v"}.
		 */
		public String toJSON() {
			JSONObject item = new JSONObject();
			try {
				item.put(name, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return item.toString();
		}
	}
}
