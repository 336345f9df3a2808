/*
 * Serializable model of a subject page: banner, title, introduction, editor, share fields, collect
 * and share flags, module names, and a list of modules each holding article records. Several
 * getters turn null into an empty string or a fresh empty list, so callers can use them without
 * null checks. The collect and share flags are stored as ints and read as booleans, with any
 * nonzero value meaning true.
 */
package cn.britenor.kernel.subject.bean;

import cn.britenor.kernel.provider.model.ArticleBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubjectResponse implements MultiItemEntity, Serializable {
    /**
     * Always reports type 0 to the multi-item adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    private String contentId;
    private String title;
    private String topicBanner;
    private String introduction;
    public String shareTxt;
    public String shareUrl;
    public String shareCover;


    /**
     * Gson fills this field from the JSON key editorName rather than from the field name.
     */
    @SerializedName("editorName")
    private String editor;

    public String getEditor() {
        return editor == null ? "" : editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    /**
     * Returns a new empty list when unset; that list is not stored, so anything added to it is
     * lost.
     */
    public List<String> getModuleNames() {
        return moduleNames == null ? new ArrayList<>() : moduleNames;
    }

    public void setModuleNames(List<String> moduleNames) {
        this.moduleNames = moduleNames;
    }

    private List<String>  moduleNames;

    private List<ModuleContentVosBean> moduleContentVos;
    private int isCollect;
    private int isShare;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicBanner() {
        return topicBanner;
    }

    public String getIntroduction() {
        return introduction == null ? "" : introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setTopicBanner(String topicBanner) {
        this.topicBanner = topicBanner;
    }

    /**
     * As with getModuleNames, a null field yields a new empty list that is not kept.
     */
    public List<ModuleContentVosBean> getModuleContentVos() {
        return moduleContentVos != null ? moduleContentVos : new ArrayList<>();
    }

    public void setModuleContentVos(List<ModuleContentVosBean> moduleContentVos) {
        this.moduleContentVos = moduleContentVos;
    }

    /**
     * Any nonzero stored value reads as true; for example, 2 gives true.
     */
    public boolean getIsCollect() {
        return isCollect != 0;
    }  public boolean getIsShare() {
        return isShare != 0;
    }

    /**
     * Stores only 1 or 0, so a stored 2 becomes 1 after a set; isShare has no setter.
     */
    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect ? 1 : 0;
    }

    /**
     * One module of the page: its id, its name, its article records, and topicNewsHasMore kept as
     * a raw int, unlike the outer flags.
     */
    public static class ModuleContentVosBean implements Serializable {

        private int moduleId;
        private String moduleName;
        private List<ArticleBean> records;

        private int topicNewsHasMore;

        public int getTopicNewsHasMore() {
            return topicNewsHasMore;
        }

        public void setTopicNewsHasMore(int topicNewsHasMore) {
            this.topicNewsHasMore = topicNewsHasMore;
        }

        public int getModuleId() {
            return moduleId;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        /**
         * Can return null, unlike the null-safe list getters on the outer class.
         */
        public List<ArticleBean> getRecords() {
            return records;
        }

        public void setRecords(List<ArticleBean> records) {
            this.records = records;
        }
    }

}
