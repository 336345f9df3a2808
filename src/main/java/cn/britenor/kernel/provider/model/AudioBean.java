/*
 * Plain data for one audio attached to an article, filled field by field.
 */
package cn.britenor.kernel.provider.model;

import java.io.Serializable;

/**
 * An element of an article's audios. It must stay Serializable.
 */
public class AudioBean implements Serializable {

    public String title;
    public String url;
    public int size;
    public int duration;

}
