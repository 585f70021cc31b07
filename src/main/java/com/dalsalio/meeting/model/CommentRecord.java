/*
 * Mutable holder with no logic; each field stays null until whoever builds the record sets it.
 */
package com.dalsalio.meeting.model;

/**
 * One comment or reply of a list.
 */
public final class CommentRecord {
	public String id;
	public String title;
	public String content;
	public String date;
	public String imageText;
	public String imageUrl;
	public String publisherSex;
}
