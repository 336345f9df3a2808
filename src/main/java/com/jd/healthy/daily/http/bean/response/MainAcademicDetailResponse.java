/*
 * Serializable academic topic detail: title, introduction, banner, content id, share flag and its
 * content modules.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;
import java.util.List;

public class MainAcademicDetailResponse implements Serializable {
    public List<AcademicModuleBean> moduleContentVos;
    public String title;
    public String introduction;
    public String topicBanner;
    public String contentId;
    public int isShare;
}
