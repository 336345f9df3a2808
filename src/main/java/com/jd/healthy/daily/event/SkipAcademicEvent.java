/*
 * Empty marker event; it carries no data, only its type.
 */
package com.jd.healthy.daily.event;

public class SkipAcademicEvent {
}
