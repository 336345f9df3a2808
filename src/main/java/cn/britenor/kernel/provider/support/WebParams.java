/*
 * Holds the parsed fields of that params JSON as public fields; any field that is not set stays
 * null or 0.
 */
package cn.britenor.kernel.provider.support;

import cn.britenor.kernel.provider.model.HaoUserVoBean;

/**
 * The "params" JSON of an rmrbhealth:// link: contentType picks the destination, contentId or link
 * says which page, haoUserVo the health account.
 */
public class WebParams {

    public int contentType;
    public String contentId;
    public String link;
    public String title;
    public HaoUserVoBean haoUserVo;
}
