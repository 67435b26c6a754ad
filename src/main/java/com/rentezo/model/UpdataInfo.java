/*
 * Write-only pair of a url and a version string.
 */
package com.rentezo.model;

public class UpdataInfo {
	private String url;
	private String version;

	public void setUrl(String url) {
		this.url = url;
	}
	public void setVersion(String version) {
		this.version = version;
	}
}
