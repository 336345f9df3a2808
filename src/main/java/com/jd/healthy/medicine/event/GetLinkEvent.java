/*
 * Plain mutable holder pairing an int type with a disease name.
 */
package com.jd.healthy.medicine.event;

public class GetLinkEvent {
    public int type;
    public String disease;
}
