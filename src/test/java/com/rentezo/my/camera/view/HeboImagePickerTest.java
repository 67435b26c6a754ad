/*
 * Builds HeboImagePicker directly on the application context and reads the GridView that is its
 * first child. The adapter holds one cell per picture plus one add cell, and the picker is
 * expected to hold no more than 6 pictures. Taps on a picture, on the add cell and on a picture's
 * delete badge are expected to reach the three ImagePickerCallBack methods with the cell position.
 */
package com.rentezo.my.camera.view;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.view.View;
import android.widget.GridView;

import com.rentezo.kangaiyisheng.R;
import com.rentezo.model.ImageItem;

/** The picture grid widget that no screen hosts: at most 6 pictures, an add cell, callbacks. */
@RunWith(RobolectricTestRunner.class)
public class HeboImagePickerTest {

	/**
	 * Makes n items with distinct image paths ending p0, p1 and so on; only the count matters to
	 * the assertions.
	 */
	static List<ImageItem> pictures(int n) {
		List<ImageItem> list = new ArrayList<ImageItem>();
		for (int i = 0; i < n; i++) {
			ImageItem item = new ImageItem();
			item.setImagePath("http://api.clinic.example/img/p" + i + ".png");
			list.add(item);
		}
		return list;
	}

	@Test
	public void showsUpToSixPicturesAndReportsTaps() {
		HeboImagePicker picker = new HeboImagePicker(RuntimeEnvironment.getApplication());
		List<String> calls = new ArrayList<String>();
		picker.setCallback(new HeboImagePicker.ImagePickerCallBack() {
			public void onDelete(int position) {
				calls.add("delete " + position);
			}

			public void onAddItem() {
				calls.add("add");
			}

			public void onShow(int position) {
				calls.add("show " + position);
			}
		});
		GridView grid = (GridView) picker.getChildAt(0);
		picker.refresh(pictures(2));
		// Two pictures give 3 cells: positions 0 and 1 are pictures and position 2 is the add
		// cell.
		assertEquals(3, grid.getAdapter().getCount());
		// Position 2 is the add cell, so this reports "add"; position 0 is a picture and reports
		// "show 0".
		grid.performItemClick(null, 2, 2);
		grid.performItemClick(null, 0, 0);
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.isselected).performClick();
		// The add cell has no delete badge.
		assertEquals(View.GONE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.isselected).getVisibility());
		assertEquals(Arrays.asList("add", "show 0", "delete 1"), calls);

		// 2 pictures plus 5 would make 7, more than 6, so the whole batch is refused with a toast
		// and the count stays at 3.
		picker.addImages(pictures(5));
		assertEquals("图片不能多于6张", ShadowToast.getTextOfLatestToast());
		assertEquals(3, grid.getAdapter().getCount());
		// 2 plus 4 makes exactly 6, and the count is 6, so a full picker shows no add cell.
		picker.addImages(pictures(4));
		assertEquals(6, grid.getAdapter().getCount());
	}

	@Test
	public void aNewPickerOffersTheAddCell() {
		HeboImagePicker picker = new HeboImagePicker(RuntimeEnvironment.getApplication());
		GridView grid = (GridView) picker.getChildAt(0);
		// With no pictures the grid holds only the add cell.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.isselected).getVisibility());
	}
}
