/*
 * Maps one sub-form field between JSON text and fields. parser reads eight required keys in a
 * fixed order and has no optional ones, and assignTo writes the same eight back. Parsing and then
 * assigning into an empty JSONObject therefore reproduces every key this class reads. Parse errors
 * are printed, and whatever was read before the failing key is returned.
 */
package com.rentezo.project.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class _HBSubForm {
	
	private String name;
	private String text;
	private String type;
    private String displayItem;
	private boolean required;
	private String defaultValue;
	private String templateContent;
    private int ordnum;
	
	/**
	 * Leaves every field at its Java default (null, false or 0) until parser or the setters fill
	 * it.
	 */
	public _HBSubForm() {
		
	}
	
	
	public static _HBSubForm parser(String string){
		_HBSubForm item = new _HBSubForm();
		
		try {
			JSONObject jItem = new JSONObject(string);
			
			item.name = jItem.getString("name");
			item.text = jItem.getString("text");
			item.type = jItem.getString("type");
			item.required = jItem.getBoolean("required");
			// DisplayItem is required and read before DefaultValue, so JSON without it leaves
			// defaultValue, templateContent and ordnum unset.
			item.displayItem = jItem.getString("DisplayItem");
			item.defaultValue = jItem.getString("DefaultValue");
			item.templateContent = jItem.getString("templateContent");
            item.ordnum = jItem.getInt("ordnum");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}
	
	/**
	 * Writes displayItem and templateContent in place of the hint key that the other field types
	 * use, overwriting any same-named keys in item.
	 */
	public void assignTo(JSONObject item){
		try {
            item.put("name", this.name);
            item.put("text", this.text);
			item.put("type", this.type);
            item.put("DisplayItem", this.displayItem);
			item.put("required", this.required);
			item.put("DefaultValue", this.defaultValue);
			item.put("templateContent", this.templateContent);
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
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getTemplateContent() {
		return templateContent;
	}
	public void setTemplateContent(String values) {
		this.templateContent = values;
	}
	public int getOrdnum() {
		return ordnum;
	}
	public void setOrdnum(int ordnum) {
		this.ordnum = ordnum;
	}

    public String getDisplayItem() {
        return displayItem;
    }

    public void setDisplayItem(String displayItem) {
        this.displayItem = displayItem;
    }
}
