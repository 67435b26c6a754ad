/*
 * Represents one row of cells. parser keeps the raw JSON text, then turns each element of its
 * "Values" array into a _HBCell, in order. The List methods overridden here forward to an internal
 * ArrayList, and assignTo pushes each cell back into the matching position of a caller's
 * JSONArray. toString returns the raw text kept at parse time.
 */
package com.rentezo.project.modle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class _HBRow implements List<_HBCell> {

	/**
	 * iterator, listIterator and subList hand out this ArrayList's own iterators and views, so
	 * changes made through them change the row.
	 */
	private List<_HBCell> mData;
	/**
	 * add, remove and set never update this, and a row built with the constructor keeps it null.
	 */
	private String mContent;
	
	public _HBRow() {
		mData = new ArrayList<_HBCell>();
	}
	
	public static _HBRow parser(String string) {
		_HBRow item = new _HBRow();

		try {
			// Set before parsing, so toString still returns the input when the JSON is invalid.
			item.mContent = string;
			
			JSONObject jData = new JSONObject(string);
			JSONArray jList = jData.getJSONArray("Values");
			
			for (int idx = 0; idx < jList.length(); idx++) {
				// Each element is read as a string and parsed on its own. If reading an element
				// fails, the cells already added stay in the row.
				_HBCell cell = _HBCell.parser(jList.getString(idx));
				item.add(cell);
			}
      
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return item;
	}

    /**
     * result must hold a JSONObject at every index below size(), because cell idx writes into
     * element idx. If result is shorter, the JSONException ends the loop. Example: three cells
     * into a two-element array update elements 0 and 1, and cell 2 is never written.
     */
    public void assignTo(JSONArray result){
        try {
            JSONObject item;
            for (int idx = 0; idx < this.size(); idx++) {
                item = result.getJSONObject(idx);
                _HBCell cell = this.get(idx);
                cell.assignTo(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	@Override
	public boolean add(_HBCell object) {
		return mData.add(object);
	}

	@Override
	public void add(int location, _HBCell object) {
		mData.add(location, object);
	}

	@Override
	public boolean addAll(Collection<? extends _HBCell> arg0) {
		return mData.addAll(arg0);
	}

	@Override
	public boolean addAll(int arg0, Collection<? extends _HBCell> arg1) {
		return mData.addAll(arg0, arg1);
	}

	@Override
	public void clear() {
		mData.clear();
	}

	@Override
	public boolean contains(Object object) {
		return mData.contains(object);
	}

	@Override
	public boolean containsAll(Collection<?> arg0) {
		return mData.containsAll(arg0);
	}

	@Override
	public _HBCell get(int location) {
		return mData.get(location);
	}

	@Override
	public int indexOf(Object object) {
		return mData.indexOf(object);
	}

	@Override
	public boolean isEmpty() {
		return mData.isEmpty();
	}

	@Override
	public Iterator<_HBCell> iterator() {
		return mData.iterator();
	}

	@Override
	public int lastIndexOf(Object object) {
		return mData.lastIndexOf(object);
	}

	@Override
	public ListIterator<_HBCell> listIterator() {
		return mData.listIterator();
	}

	@Override
	public ListIterator<_HBCell> listIterator(int location) {
		return mData.listIterator(location);
	}

	@Override
	public _HBCell remove(int location) {
		return mData.remove(location);
	}

	@Override
	public boolean remove(Object object) {
		return mData.remove(object);
	}

	@Override
	public boolean removeAll(Collection<?> arg0) {
		return mData.removeAll(arg0);
	}

	@Override
	public boolean retainAll(Collection<?> arg0) {
		return mData.retainAll(arg0);
	}

	@Override
	public _HBCell set(int location, _HBCell object) {
		return mData.set(location, object);
	}

	@Override
	public int size() {
		return mData.size();
	}

	@Override
	public List<_HBCell> subList(int start, int end) {
		return mData.subList(start, end);
	}

	@Override
	public Object[] toArray() {
		return mData.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array) {
		return mData.toArray(array);
	}

	@Override
	public String toString() {
		return mContent;
	}
}
