/*
 * Empty interface with no methods. Implementing it adds only the type.
 */
package com.dalsalio.meeting.activity;

interface MarkerCallback {
}
