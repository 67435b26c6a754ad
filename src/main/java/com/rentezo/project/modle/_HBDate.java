/*
 * Maps one entry with string DefaultValue and Values between JSON text and an object. parser
 * builds a new instance from a JSON string and assignTo writes every field back into a caller's
 * JSONObject. The key set matches _HBButton without color.
 */
package com.rentezo.project.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class _HBDate {

    private String name;
    private String text;
    private String type;
    private boolean required;
    private String defaultValue;
    private String values;
    private String hint;
    private int ordnum;
    private boolean Disable = false;
    
    /**
     * Each getter call throws on a missing or mistyped key; the exception is printed and the item
     * built so far is returned. Since Disable is read before hint, text lacking only hint still
     * yields the right Disable, with hint null and ordnum 0.
     */
    public static _HBDate parser(String content) 
    {
    	_HBDate item = new _HBDate();
    	try  {
    		JSONObject json = new JSONObject( content );
    		
    		item.name = json.getString("name");
    		item.text = json.getString("text");
    		item.type = json.getString("type");
    		item.required = json.getBoolean("required");
    		item.defaultValue = json.getString("DefaultValue");
    		item.values = json.getString("Values");
    		if(json.has("Disable"))
      		 item.Disable = json.getBoolean("Disable");
    		item.hint = json.getString("hint");
    		item.ordnum = json.getInt("ordnum");    		
    	}  catch( JSONException e ) { e.printStackTrace(); }
    	
    	return item;       	
    }
    
    /**
     * Writes all nine fields, Disable included, replacing any existing entries of the same names;
     * put order has no effect on the object's content.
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
    		json.put("Disable", Disable);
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
	
	public boolean getDisable() {
        return Disable;
    }
    
    public void setDisable(boolean disable){
        Disable = disable;
    }
} // End _HBDate class
