/*
 * Declares an empty public class with no fields or methods.
 */
package com.jd.healthy.daily.ui.adapter;

public class VideoNoral {
}
