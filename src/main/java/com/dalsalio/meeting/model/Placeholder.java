/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.dalsalio.meeting.model;

public final class Placeholder {
}
