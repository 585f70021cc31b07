/*
 * Holder for one contact queued by ContactImportTask.addEntry; every field starts null.
 */
package com.dalsalio.meeting.model;

final class ContactEntry {
    public String name;
    public String phone;
    public String organization;
    public String title;
    
    public ContactEntry() {
    	this.name = null;
    	this.phone = null;
    	this.organization = null;
    	this.title = null;
    }
}
