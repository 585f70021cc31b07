/*
 * Mutable label, value and extra strings with plain getters and setters; each field starts null
 * and nothing is validated.
 */
package com.dalsalio.meeting.model;

public final class ItemInfo {
	private String label;
	private String value;
	private String extra;
	public final String getLabel() {
		return label;
	}
	public final void setLabel(final String label) {
		this.label = label;
	}
	public final String getValue() {
		return value;
	}
	public final void setValue(final String value) {
		this.value = value;
	}
	public final String getExtra() {
		return extra;
	}
	public final void setExtra(final String extra) {
		this.extra = extra;
	}
}
