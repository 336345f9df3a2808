/*
 * Marked deprecated, this event has no fields and carries no data.
 */
package com.jd.healthy.commonmoudle.event;

@Deprecated
public class SkipAcademicEvent {
}
