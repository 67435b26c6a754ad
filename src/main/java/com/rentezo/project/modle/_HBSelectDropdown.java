/*
 * Models one dropdown-select form field whose default is itself a JSON object. parser reads the
 * required keys in the order shown and picks up Disable only if the key exists. assignTo writes
 * the eight core keys back into a caller's object and leaves Disable out. getDefaultText extracts
 * the "text" member of the default, and NameValue maps a single-key JSON object to a name and a
 * value.
 */
package com.rentezo.project.modle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _HBSelectDropdown {

	private String name;
	private String text;
	private String type;
	private boolean required;
	private JSONObject defaultValue;
	private JSONArray values;
	private String hint;
	private int ordnum;
    private boolean Disable;

	/**
	 * Disable stays false unless parser finds the key or setDisable changes it.
	 */
	public _HBSelectDropdown() {
        this.Disable = false;
	}
	
	public static _HBSelectDropdown parser(String string){
		_HBSelectDropdown item = new _HBSelectDropdown();
		
		try {
			JSONObject jItem = new JSONObject(string);

            item.name = jItem.getString("name");
            item.text = jItem.getString("text");
            item.type = jItem.getString("type");
            item.required = jItem.getBoolean("required");
            // Throws unless DefaultValue holds a JSON object, and then values, hint and ordnum are
            // never read.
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
	 * Replaces existing entries with these eight keys, and keys not written here stay in item
	 * unchanged.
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
	 * Yields "" if the default object lacks "text". Calling it while defaultValue is null, as
	 * after a parse that failed earlier, reaches getString on null.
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
		this.Disable = disable;
	}

	/**
	 * Holds a single key and its string value taken from or turned into a JSON object.
	 */
	public static class NameValue {
		public String name;
		public String value;

		/**
		 * Builds and returns a new NameValue rather than filling this one. The name is the first
		 * key in names(), so {"k":"v"} gives name "k" and value "v"; any further keys are dropped.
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
		 * The inverse of parser: name "k" with value "v" becomes the text {"k":"v"}.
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
