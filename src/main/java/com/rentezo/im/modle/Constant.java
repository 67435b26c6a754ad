/*
 * Holds shared string keys: message-attribute names for voice, video and robot messages, an
 * account-removed flag, and placeholder usernames for the special rows of the contact list.
 */
package com.rentezo.im.modle;

public class Constant {
	//message attribute keys
	public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

	public static final String ACCOUNT_REMOVED = "account_removed";

	//special item in contact list
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String CHAT_ROBOT = "item_robots";
}
