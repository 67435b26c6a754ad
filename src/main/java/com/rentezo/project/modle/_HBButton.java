/*
 * Maps one button entry between JSON text and a Java object: parser reads a JSON string into a new
 * instance and assignTo writes the fields back into a JSONObject the caller supplies. Keys use the
 * JSON spelling, such as DefaultValue, Values and Disable, not the field names.
 */
package com.rentezo.project.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class _HBButton {

    private String name;
    private String text;
    private String type;
    private boolean required;
    private String defaultValue;
    private String values;
    private String hint;
    private int ordnum;
    private String color = "";
    private boolean Disable = false;
    
    /**
     * Reads keys one at a time; if a required key is missing or of the wrong type, the
     * JSONException is printed and the partly filled item is still returned. Example: with no hint
     * key, name through Disable are set while hint stays null, color stays "" and ordnum stays 0.
     */
    public static _HBButton parser(String content) 
    {
    	_HBButton item = new _HBButton();
    	try  {
    		JSONObject json = new JSONObject( content );
    		
    		item.name = json.getString("name");
    		item.text = json.getString("text");
    		item.type = json.getString("type");
    		item.required = json.getBoolean("required");
    		item.defaultValue = json.getString("DefaultValue");
    		item.values = json.getString("Values");
    		// Disable and color are the only optional keys; when absent, the field initialisers
    		// false and "" remain.
    		if(json.has("Disable"))
   		 item.Disable = json.getBoolean("Disable");
    		item.hint = json.getString("hint");
    		if(json.has("color"))
    		item.color= json.getString("color");
    		item.ordnum = json.getInt("ordnum");
    	}  catch( JSONException e ) { e.printStackTrace(); }
    	
    	return item;       	
    }
    
    /**
     * Writes all ten fields, overwriting any existing keys of the same names in json.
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
    		json.put("color", color);
    		json.put("Disable", Disable);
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
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getValues() {
		return values;
	}
	public void setValues(String values) {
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
	
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	
	public boolean getDisable() {
        return Disable;
    }
    
    public void setDisable(boolean enable){
        Disable = enable;
    }
} // End _HBButton class
