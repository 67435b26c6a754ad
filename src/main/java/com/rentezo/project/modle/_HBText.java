/*
 * Holds one field description read from a JSON object string and written back into a JSONObject
 * under the same keys. parser fills a fresh instance key by key. assignTo puts every field back,
 * so a parsed item can be sent out again; color and Suffix are written as empty strings when the
 * source lacked them.
 */
package com.rentezo.project.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class _HBText {

    private String name;
    private String text;
    private String type;
    private boolean required;
    private String defaultValue;
    private String values;
    private String hint;
    private int ordnum;
    private String color = "";
    private String suffix = "";

    /**
     * Reads the keys in order. On bad JSON or a missing required key, the exception is printed and
     * the item comes back partly filled, with later fields left null, false or 0.
     */
    public static _HBText parser(String content) 
    {
    	_HBText item = new _HBText();
    	try  {
    		JSONObject json = new JSONObject( content );
    		
    		item.name = json.getString("name");
    		item.text = json.getString("text");
    		item.type = json.getString("type");
    		item.required = json.getBoolean("required");
    		// The keys DefaultValue, Values and Suffix are capitalised, unlike the field names.
    		// assignTo writes the same spellings, so change both methods together.
    		item.defaultValue = json.getString("DefaultValue");
    		item.values = json.getString("Values");
    		item.hint = json.getString("hint");
    		// color 和 Suffix 可选，不存在时为""
    		if(json.has("color"))
    		item.color = json.getString("color");
    		if(json.has("Suffix"))
    		item.suffix = json.getString("Suffix");
    		item.ordnum = json.getInt("ordnum");
    	}  catch( JSONException e ) { e.printStackTrace(); }
    	
    	return item;       	
    }
    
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
    		json.put("Suffix", suffix);
    		json.put("ordnum",ordnum );
    	}  catch( JSONException e ) { e.printStackTrace(); }
    }
    
	public String getName() {
		return name;
	}
	public String getText() {
		return text;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public String getHint() {
		return hint;
	}
	public String getColor() {
		return color;
	}
	public String getSuffix() {
		return suffix;
	}
} // End _HBText class
