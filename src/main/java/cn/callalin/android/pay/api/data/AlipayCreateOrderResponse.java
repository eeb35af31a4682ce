package cn.callalin.android.pay.api.data;

import java.io.Serializable;

/**
 * The order that the shop made for a goods code: the order string handed to Alipay (content) and
 * the shop's order number.
 */
public class AlipayCreateOrderResponse implements Serializable {

    private String content;
    private String orderNumber;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
