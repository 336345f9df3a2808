/*
 * Serializable service offer of a doctor, with its type, sku, prices, user count and sale status.
 */
package com.jd.healthy.daily.http.bean.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class DoctorServiceInfoBean implements Serializable {
    public int serviceTypeId;
    public String serviceTypeName;
    public long skuId;
    public BigDecimal jdPrice;
    public BigDecimal currentPrice;
    public long serviceUserNum;
    public int onSellStatus;

    /**
     * Returns BigDecimal.ZERO instead of null, so price arithmetic needs no null check; the public
     * field itself can still be null.
     */
    public BigDecimal getJdPrice() {
        return jdPrice == null ? BigDecimal.ZERO : jdPrice;
    }

    public BigDecimal getCurrentPrice() {
        return currentPrice == null ? BigDecimal.ZERO : currentPrice;
    }
}
