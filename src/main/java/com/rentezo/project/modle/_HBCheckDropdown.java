/*
 * Maps one entry whose Values is a JSON array and whose DefaultValue is a boolean between JSON
 * text and an object. parser builds an instance from a JSON string; assignTo writes the fields
 * back into a caller's JSONObject, with Values stored as a JSONArray rather than a string.
 */
package com.rentezo.project.modle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _HBCheckDropdown {

	private String name;
    private String text;
    private String type;
    private boolean required;
    private boolean defaultValue;
    private JSONArray values;
    private String hint;
    private int ordnum;
    private boolean Disable = false;
    
    public static _HBCheckDropdown parser(String content) 
    {
    	_HBCheckDropdown item = new _HBCheckDropdown();
    	try  {
    		JSONObject json = new JSONObject( content );
    		
    		item.name = json.getString("name");
    		item.text = json.getString("text");
    		item.type = json.getString("type");
    		item.required = json.getBoolean("required");
    		item.defaultValue = json.getBoolean("DefaultValue");
    		// getJSONArray throws when Values is a string or other non-array, so values stays null
    		// and Disable, hint and ordnum keep their defaults while the earlier fields are
    		// already set.
    		item.values = json.getJSONArray("Values");
    		if(json.has("Disable"))
    		 item.Disable = json.getBoolean("Disable");
    		item.hint = json.getString("hint");
    		item.ordnum = json.getInt("ordnum");   		
    	}  catch( JSONException e ) { e.printStackTrace(); }
    	
    	return item;       	
    }
    
    /**
     * Writes eight keys, Disable not included; Values goes in as the JSONArray held by this
     * object.
     */
    public void assignTo(JSONObject json) 
    {
    	try {
    		json.put("name", name);
    		json.put("text",text);
    		json.put("type",type);
    		json.put("required", required);
    		json.put("DefaultValue",defaultValue);    		
    		json.put("Values", values);    		
    		json.put("hint", hint);
    		json.put("ordnum",ordnum );
    	}  catch( JSONException e ) { e.printStackTrace(); }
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
	public void setDefaultValue(boolean value) {
		this.defaultValue = value;
	}
	/**
	 * Returns the stored array reference itself, so changes made to it alter this object's values
	 * too.
	 */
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
    
    public void setDisable(boolean disable){
        Disable = disable;
    }
}
