/*
 * Holds one text-entry form field read from JSON. parser fills six required keys first, then
 * optional keys guarded by has() that fall back to the constructor's defaults, with the required
 * hint and ordnum read in between. assignTo writes only the eight core keys, so Disable,
 * ValueType, Suffix, MaxLength, Multline and NotShowText stay out of the JSON it produces. JSON
 * errors are printed, never thrown.
 */
package com.rentezo.project.modle;

import android.annotation.SuppressLint;

import com.rentezo.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class _HBEdit {
	
	private String name;
	private String text;
	private String type;
	private boolean required;
	private String defaultValue;
	private String values;
	private String ValueType; 	// 输入类型
	private String suffix;		// 后缀
    private String hint;
    private int ordnum;
    private boolean Disable;
    private int MaxLength;
    private boolean Multline;
    private boolean NotShowText;
    
	/**
	 * These are the values kept whenever parser finds no matching optional key: ValueType
	 * "string", an empty suffix, MaxLength 0, and Disable, Multline and NotShowText all false.
	 */
	public _HBEdit() {
		this.Disable = false;
		ValueType = "string";
		this.suffix = "";
		this.MaxLength = 0;
		Multline = false;
		NotShowText = false;
	}
	
	/**
	 * The lint suppression covers the toLowerCase() call below, which uses the default locale.
	 */
	@SuppressLint("DefaultLocale")
	public static _HBEdit parser(String string){
		_HBEdit item = new _HBEdit();
		
		try {
			JSONObject jItem = new JSONObject(string);
			
			item.name = jItem.getString("name");
			item.text = jItem.getString("text");
			item.type = jItem.getString("type");
			item.required = jItem.getBoolean("required");
			item.defaultValue = jItem.getString("DefaultValue");
			item.values = jItem.getString("Values");

            // Checking has() first means an absent optional key keeps its default instead of
            // throwing and ending the parse.
            if(jItem.has("Disable")){
                item.Disable = jItem.getBoolean("Disable");
            }
			
			// Stored lower-cased, so "Number" in the JSON becomes "number".
			if (jItem.has("ValueType"))
				item.ValueType = jItem.getString("ValueType").toLowerCase();
			
			if (jItem.has("Suffix"))
				item.suffix = jItem.getString("Suffix");
			
			if (jItem.has("MaxLength")) {
				// The value is read as a string and then converted by StringUtil.getInt.
				String temp = jItem.getString("MaxLength");
				item.MaxLength = StringUtil.getInt(temp);
			}

			// hint and ordnum are required and are read before Multline and NotShowText. If either
			// is missing, those two flags keep their defaults even when they are present in the
			// JSON.
			item.hint = jItem.getString("hint");
			item.ordnum = jItem.getInt("ordnum");
			
			if (jItem.has("Multline"))
				item.Multline = jItem.getBoolean("Multline");
			if (jItem.has("NotShowText"))
				item.NotShowText = jItem.getBoolean("NotShowText");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}
	
	
	/**
	 * Writes the same eight core keys that parser reads first, overwriting same-named keys already
	 * in item.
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
	public String getValueType() {
		return ValueType;
	}
	public void setValueType(String valueType) {
		ValueType = valueType;
	}
	public String getSuffix() {
		return suffix;
	}
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
	public boolean getDisable() {
		return Disable;
	}
	/**
	 * Stores the inverse: setEnable(true) leaves Disable false, so getDisable() then returns
	 * false.
	 */
	public void setEnable(boolean enable) {
		Disable = !enable;
	}
	public int getMaxLength() {
		return MaxLength;
	}
	public void setMaxLength(int maxLength) {
		MaxLength = maxLength;
	}
	public boolean isMultline() {
		return Multline;
	}
	public void setMultline(boolean multline) {
		Multline = multline;
	}
	public boolean isNotShowText() {
		return NotShowText;
	}
	public void setNotShowText(boolean notShowText) {
		NotShowText = notShowText;
	}
	
	
}
