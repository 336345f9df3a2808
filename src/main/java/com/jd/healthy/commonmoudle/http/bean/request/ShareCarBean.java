/*
 * Class with no fields or methods; its instances carry no data.
 */
package com.jd.healthy.commonmoudle.http.bean.request;

public class ShareCarBean {
}
