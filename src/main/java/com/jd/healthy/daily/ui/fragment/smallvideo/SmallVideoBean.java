/*
 * Holds one video with its list position and update/comment flags.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

class SmallVideoBean {
    public VideosBean smallVideoInfo;
    public int position;
    public boolean update;
    public boolean isComment;//true：评论列表 false：视频列表
}
