/*
 * Wraps an ArrayList of _RadioItem behind the List interface and forwards each listed operation to
 * the private mData. parser fills an instance from the text of a JSON array, handing each element
 * to _RadioItem.parser.
 */
package com.rentezo.project.modle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;

public class _RadioArray implements List<_RadioItem> {
	/**
	 * All state lives here. The wrapper adds no checks, so index errors and null elements behave
	 * as they do in ArrayList.
	 */
	private List<_RadioItem> mData = new ArrayList<_RadioItem>();

	/**
	 * Parsing stops at the first JSONException, which is printed. Items added before it stay, and
	 * a malformed whole string gives an empty array.
	 */
	public static _RadioArray parser(String content) {
		_RadioArray lists = new _RadioArray();
		try {
			JSONArray jList = new JSONArray(content);

			for (int i = 0; i < jList.length(); i++) {
				_RadioItem item = _RadioItem.parser(jList.getString(i));
				lists.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return lists;
	}

	@Override
	public boolean add(_RadioItem object) {
		return mData.add(object);
	}

	@Override
	public void add(int location, _RadioItem object) {
		mData.add(location, object);
	}

	@Override
	public boolean addAll(Collection<? extends _RadioItem> collection) {
		return mData.addAll(collection);
	}

	@Override
	public boolean addAll(int location, Collection<? extends _RadioItem> collection) {
		return mData.addAll(location, collection);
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
	public boolean containsAll(Collection<?> collection) {
		return mData.containsAll(collection);
	}

	@Override
	public _RadioItem get(int location) {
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
	public Iterator<_RadioItem> iterator() {
		// The iterator belongs to mData, so it fails fast if the list is changed by anything other
		// than itself.
		return mData.iterator();
	}

	@Override
	public int lastIndexOf(Object object) {
		return mData.lastIndexOf(object);
	}

	@Override
	public ListIterator<_RadioItem> listIterator() {
		return mData.listIterator();
	}

	@Override
	public ListIterator<_RadioItem> listIterator(int location) {
		return mData.listIterator(location);
	}

	/**
	 * The later items shift one place left. A call with an int argument picks this index version
	 * rather than remove(Object).
	 */
	@Override
	public _RadioItem remove(int location) {
		return mData.remove(location);
	}

	@Override
	public boolean remove(Object object) {
		return mData.remove(object);
	}

	@Override
	public boolean removeAll(Collection<?> collection) {
		return mData.removeAll(collection);
	}

	@Override
	public boolean retainAll(Collection<?> collection) {
		return mData.retainAll(collection);
	}

	@Override
	public _RadioItem set(int location, _RadioItem object) {
		return mData.set(location, object);
	}

	@Override
	public int size() {
		return mData.size();
	}

	@Override
	public List<_RadioItem> subList(int start, int end) {
		// Returns a view backed by mData, so changes made through it change this array.
		return mData.subList(start, end);
	}

	@Override
	public Object[] toArray() {
		return mData.toArray();
	}

	@Override
	public <T> T[] toArray(T[] array) {

		// Fills the given array when it is large enough; otherwise it returns a new array of the
		// same type.
		return mData.toArray(array);
	}

}
