/*
 * Public-field holder pairing a list of image strings with an int position.
 */
package com.jd.healthy.daily.event;

import java.util.List;

public class ImageViewerEvent {

    public List<String> images;

    public int position;

    public ImageViewerEvent(List<String> images, int position) {
        this.images = images;
        this.position = position;
    }
}
