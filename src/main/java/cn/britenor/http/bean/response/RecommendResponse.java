/*
 * Serializable holder for a list of MasterBean records together with an integer lastId.
 */
package cn.britenor.http.bean.response;

import cn.britenor.kernel.provider.model.MasterBean;

import java.io.Serializable;
import java.util.List;

public class RecommendResponse implements Serializable {
    public int lastId;
    public List<MasterBean> records;
}
