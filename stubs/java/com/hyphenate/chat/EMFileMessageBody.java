/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMFileMessageBody; not the SDK itself. The file
 * attached to a message: where it is on the server, where it goes on this machine, and the secret
 * the server asks for. Travels in an Intent as a Parcelable. */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class EMFileMessageBody extends EMMessageBody implements Parcelable {

	private final String remoteUrl;
	private final String localUrl;
	private final String secret;

	public EMFileMessageBody(String remoteUrl, String localUrl, String secret) {
		this.remoteUrl = remoteUrl;
		this.localUrl = localUrl;
		this.secret = secret;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getSecret() {
		return secret;
	}

	/** The name of the file on this machine. */
	public String getFileName() {
		return new java.io.File(localUrl).getName();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(remoteUrl);
		dest.writeString(localUrl);
		dest.writeString(secret);
	}

	public static final Parcelable.Creator<EMFileMessageBody> CREATOR = new Parcelable.Creator<EMFileMessageBody>() {
		@Override
		public EMFileMessageBody createFromParcel(Parcel in) {
			return new EMFileMessageBody(in.readString(), in.readString(), in.readString());
		}

		@Override
		public EMFileMessageBody[] newArray(int size) {
			return new EMFileMessageBody[size];
		}
	};
}
