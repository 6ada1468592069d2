/*
 * Lists what a shareable item exposes: texts, image, URL, content type and id.
 */
package com.torvevo.taiwanwang.bean;

public interface Shareable {

	public String getShareTitle();

	public String getShareSubTitle();

	public String getShareImg();

	public String getShareUrl();

	public int getContentType();

	public int getId();
}
