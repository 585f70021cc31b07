/*
 * Mutable holder with no logic. The watch and reply counts are kept as the server's text rather
 * than numbers, and every field is null until a caller sets it.
 */
package com.dalsalio.meeting.model;

/**
 * One weibo or news comment of a list: its fields as the list rows show them. The picture is
 * imageText or image (the base64 text of the image element, by adapter) and imageUrl.
 */
public final class WeiboComment {
	public String id;
	public String title;
	public String content;
	public String watchCount;
	public String replyCount;
	public String date;
	public String publisherSex;
	public String image;
	public String imageText;
	public String imageUrl;
}
