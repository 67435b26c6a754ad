/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMImageMessageBody; not the SDK itself. A picture
 * sent from this machine: its local file; no server copy, since no IM server is reached. */
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {

	public EMImageMessageBody(File imageFile) {
		super(null, imageFile.getPath(), null);
	}
}
