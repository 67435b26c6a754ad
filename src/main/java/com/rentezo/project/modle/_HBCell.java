/*
 * Maps one table cell definition between JSON text and an object: parser reads name, text,
 * canedit, width and ordnum, and assignTo writes them back into a caller's JSONObject. The raw
 * input text is kept alongside for toString.
 */
package com.rentezo.project.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class _HBCell {
	 private String name;		
	 private String text;		
	 private boolean canEdit;
	 private int width;		
	 private int ordnum;		
	 
	 private String mContent;
	 public static _HBCell parser(String content) 
	    {
	        _HBCell item    =   new _HBCell();
	        try  
	        {
	        	// Stored before parsing so that toString still returns the input even when the
	        	// JSON is malformed or a key is missing.
	        	item.mContent = content;
	        	
	            JSONObject  jItem           =   new JSONObject( content );
	            item.name        		=   jItem.getString("name");
	            item.text                   =   jItem.getString("text");
	            // The JSON key is lowercase canedit while the field is canEdit; assignTo uses the
	            // same lowercase key.
	            item.canEdit              =   jItem.getBoolean("canedit");
	            item.width                  =   jItem.getInt("width");
	            item.ordnum                  =   jItem.getInt("ordnum");
	           
	        }  catch( JSONException e ) { e.printStackTrace(); }
	        
	        return item;        
	    }
	    
	    public void assignTo(JSONObject json) 
	    {
	        try {
	            json.put("name",        	name );
	            json.put("text",            text );
	            json.put("canedit",       	canEdit );
	            json.put("width",           width );
	            json.put("ordnum",          ordnum );
	                        
	        }  catch( JSONException e ) { e.printStackTrace(); }
	    }
	    
	    /**
	     * Returns the text given to parser, not the current fields, so setter changes do not show
	     * here; for an instance not made by parser it returns null.
	     */
	    @Override
		public String toString(){
			return mContent;
			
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
		public boolean isCanEdit() {
			return canEdit;
		}
		public void setCanEdit(boolean canEdit) {
			this.canEdit = canEdit;
		}
		public int getWidth() {
			return width;
		}
		public void setWidth(int width) {
			this.width = width;
		}
		public int getOrdnum() {
			return ordnum;
		}
		public void setOrdnum(int ordnum) {
			this.ordnum = ordnum;
		}

}
