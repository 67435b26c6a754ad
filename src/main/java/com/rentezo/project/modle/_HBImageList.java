/*
 * Carries one image-list form field. parser reads the JSON text and builds the list from the
 * "Values" string through _ImageItem.parserList, while assignTo writes the fields back into a
 * caller's JSONObject, canEdit included. Errors are printed rather than thrown, and the partly
 * filled object is returned.
 */
package com.rentezo.project.modle;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class _HBImageList {
	
	private String name;
	private String text;
	private String type;
	private boolean required;
	private boolean defaultValue;
	/**
	 * Stays null if parsing stops before the "Values" key is reached.
	 */
	private List<_ImageItem> values;
	private String hint;
    private int ordnum;
    private boolean canEdit;
    
	/**
	 * Sets nothing, so until parser runs the fields hold Java defaults: null references, false
	 * flags and ordnum 0.
	 */
	public _HBImageList() {
		
	}
	
	
	/**
	 * All nine keys are required and are read in the order shown. canEdit comes right after
	 * required, so an input without canEdit leaves DefaultValue, values, hint and ordnum unset.
	 */
	public static _HBImageList parser(String string){
		_HBImageList item = new _HBImageList();
		
		try {
			JSONObject jItem = new JSONObject(string);

            item.name = jItem.getString("name");
            item.text = jItem.getString("text");
            item.type = jItem.getString("type");
            item.required = jItem.getBoolean("required");
            item.canEdit = jItem.getBoolean("canEdit");
            item.defaultValue = jItem.getBoolean("DefaultValue");
            item.values = _ImageItem.parserList(jItem.getString("Values"));
            item.hint = jItem.getString("hint");
            item.ordnum = jItem.getInt("ordnum");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}
	
	public void assignTo(JSONObject item){
		try {
			item.put("name", this.name);
			item.put("text", this.text);
			item.put("type", this.type);
			item.put("required", this.required);
            item.put("canEdit", this.canEdit);
			item.put("DefaultValue", this.defaultValue);
			// Writes the list object itself under "Values", not the string that parser read from
			// that key.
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
	public List<_ImageItem> getValues() {
		return values;
	}
	public void setValues(List<_ImageItem> values) {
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
    public boolean isCanEdit() {
        return canEdit;
    }
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
	
}
