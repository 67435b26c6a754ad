package com.rentezo.my.camera.album;

public class Action {
	// The actions for the photo picker.
	public static final String ACTION_MULTIPLE_PHOTO_PICKER = "kangaiyisheng.ACTION_MULTIPLE_PICK";
	public static final String ACTION_SIGNAL_PHOTO_PICKER = "kangai.ACTION_PICK";
}
