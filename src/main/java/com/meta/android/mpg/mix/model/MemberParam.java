/*
 * Serializable set of membership purchase parameters: price, product, member type, coin amount,
 * pay channel, scene, developer extra data, count and reason. OrderRequest.toMemberParam fills a
 * subset of it.
 */
package com.meta.android.mpg.mix.model;

import java.io.Serializable;

public class MemberParam implements Serializable {
    /**
     * 金额
     */
    public int price;

    /**
     * 商品code
     */
    public String productCode;

    /**
     * 商品名
     */
    public String productName;

    /**
     * 会员类型
     */
    public String memberType;

    /**
     * 欢乐币扣除的数量
     */
    public String happyCoin;

    /**
     * 支付渠道
     */
    public int payChannel;

    /**
     * Copied from OrderRequest.sceneCode, whose default is "150".
     */
    public String sceneCode;

    /**
     * 开发者额外信息
     */
    public String cpExtra;

    /**
     * 商品数量
     */
    public int productCount;

    /**
     * 购买原因
     */
    private String reason;

    /**
     * productCount is not part of this string.
     */
    @Override
    public String toString() {
        return "MemberParam{" +
                "price=" + price +
                ", productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", memberType='" + memberType + '\'' +
                ", happyCoin='" + happyCoin + '\'' +
                ", payChannel=" + payChannel +
                ", sceneCode='" + sceneCode + '\'' +
                ", cpExtra='" + cpExtra + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
