/*
 * Immutable holder for one purchase order, with every field kept as a string. VivoSign reads the
 * fields directly within the package to build the signed payment request, and productId is not
 * among the signed parameters.
 */
package com.ads;

public class OrderBean {
    final String cpOrderNumber;
    final String productId;
    final String notifyUrl;
    final String orderAmount;
    final String productName;
    final String productDesc;
    final String extInfo;

    public OrderBean(String cpOrderNumber, String productId, String notifyUrl, String orderAmount,
                     String productName, String productDesc, String extInfo) {
        this.cpOrderNumber = cpOrderNumber;
        this.productId = productId;
        this.notifyUrl = notifyUrl;
        this.orderAmount = orderAmount;
        this.productName = productName;
        this.productDesc = productDesc;
        this.extInfo = extInfo;
    }
}
