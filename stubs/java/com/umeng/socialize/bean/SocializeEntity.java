/* Stand-in for the Umeng social SDK's SocializeEntity; not the SDK itself. The shared item, reported
 * with a share's result. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
