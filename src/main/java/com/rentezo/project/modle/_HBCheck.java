/*
 * Maps one form entry whose DefaultValue is a boolean between JSON text and an object. parser
 * builds a new instance from a JSON string and assignTo writes fields back into a caller's
 * JSONObject.
 */
package com.rentezo.project.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class _HBCheck 
{
    private String name;
    private String text;
    private String type;
    private boolean required;
    private boolean defaultValue;
    private String values;
    private String hint;
    private int ordnum;
    private boolean Disable = false;
    
    /**
     * A missing or mistyped key stops reading at that point; the exception is printed and the
     * partly filled item returned. For example, DefaultValue given as a number leaves defaultValue
     * false and Values, Disable, hint and ordnum at their defaults.
     */
    public static _HBCheck parser(String content) 
    {
    	_HBCheck item = new _HBCheck();
    	try  {
    		JSONObject json = new JSONObject( content );
    		
    		item.name = json.getString("name");
    		item.text = json.getString("text");
    		item.type = json.getString("type");
    		item.required = json.getBoolean("required");
    		item.defaultValue = json.getBoolean("DefaultValue");
    		item.values = json.getString("Values");
    		// Disable is the only optional key; when absent the field keeps false.
    		if(json.has("Disable"))
     		 item.Disable = json.getBoolean("Disable");
    		item.hint = json.getString("hint");
    		item.ordnum = json.getInt("ordnum");   		
    	}  catch( JSONException e ) { e.printStackTrace(); }
    	
    	return item;       	
    }
    
    /**
     * Writes eight keys; Disable is not among them, so json gets no Disable entry from this call
     * and any existing one is left as it was.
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
    
    public void setDisable(boolean enable){
        Disable = enable;
    }
    
}
