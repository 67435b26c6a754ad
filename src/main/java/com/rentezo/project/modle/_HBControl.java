/*
 * Builds an object from a JSON string that holds a name field; a parse failure is printed and
 * yields an object whose name is null.
 */
package com.rentezo.project.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class _HBControl {

    private String name;

    public static _HBControl parser(String content) 
    {
    	_HBControl item = new _HBControl();
    	try  {
    		JSONObject json = new JSONObject( content );
    		
    		item.name = json.getString("name");
    	}  catch( JSONException e ) { e.printStackTrace(); }
    	
    	return item;       	
    }
    
	public String getName() {
		return name;
	}
} // End _HBControl class
