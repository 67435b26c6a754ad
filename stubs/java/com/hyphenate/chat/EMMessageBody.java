/* Stand-in for the Hyphenate (EaseMob) IM SDK's EMMessageBody; not the SDK itself. What a message
 * carries: text, a picture or a file. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
