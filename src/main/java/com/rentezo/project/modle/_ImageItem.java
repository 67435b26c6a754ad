/*
 * Describes one image by id, full URL and thumbnail URL, plus an optional in-memory Bitmap.
 * parserList turns the text of a JSON array of such objects into a list and never returns null.
 */
package com.rentezo.project.modle;

import android.graphics.Bitmap;

import com.rentezo.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片实体
 * 
 * 
 */
public class _ImageItem implements Serializable {

	private String imageid;

	private String imageUrl;

	/**
	 * Marked transient, so the Bitmap is not written during Java serialization and reads back as
	 * null.
	 */
	private transient Bitmap pic;

	private String thumbnailUrl;

	public String getImageid() {
		return imageid;
	}

	public void setImageid(String imageid) {
		this.imageid = imageid;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public _ImageItem() {
		this.pic = null;
	}

	public Bitmap getPic() {
		return pic;
	}

	public void setPic(Bitmap pic) {
		this.pic = pic;
	}

	/**
	 * Content that StringUtil.isEmpty reports as empty gives an empty list. On a JSONException,
	 * the items parsed before it stay in the returned list, so a bad third element leaves two.
	 */
	public static List<_ImageItem> parserList(String content) {
		List<_ImageItem> list = new ArrayList<_ImageItem>();
		if (!StringUtil.isEmpty(content)) {
			try {
				JSONArray jList = new JSONArray(content);
				for (int j = 0; j < jList.length(); j++) {
					JSONObject jItem = jList.getJSONObject(j);
					_ImageItem item = new _ImageItem();
					item.setImageid(jItem.getString("imageid"));
					item.setImageUrl(jItem.getString("imageUrl"));
					item.setThumbnailUrl(jItem.getString("thumbnailUrl"));
					list.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
