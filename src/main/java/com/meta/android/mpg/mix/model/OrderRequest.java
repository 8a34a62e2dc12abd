/*
 * Gson request body for creating an order. It carries price, product, coin amount, pay type,
 * developer extra data, generic params, reason, grade, scene code, source and extended JSON.
 * toMemberParam converts part of it into a MemberParam.
 */
package com.meta.android.mpg.mix.model;

import com.google.gson.annotations.SerializedName;

public class OrderRequest {
    /**
     * 金额
     */
    @SerializedName("price")
    public int price = 0;

    /**
     * 商品code
     */
    @SerializedName("productCode")
    public String productCode;

    /**
     * 商品名
     */
    @SerializedName("productName")
    public String productName;

    /**
     * 会员类型
     */
    public String memberType;

    /**
     * 欢乐币扣除的数量
     */
    @SerializedName("happyCoin")
    public String happyCoin;

    /**
     * 支付渠道
     */
    @SerializedName("pay_type")
    public int payType;

    @SerializedName("cpExtra")
    public String cpExtra;

    @SerializedName("fun_id")
    public String funId;

    @SerializedName("param_long1")
    public String paramLong1;

    @SerializedName("param_long2")
    public String paramLong2;

    @SerializedName("param_str1")
    public String paramStr1;

    @SerializedName("param_str2")
    public String paramStr2;

    @SerializedName("param_str3")
    public String paramStr3;

    @SerializedName("reason")
    public String reason;

    @SerializedName("grade")
    public String grade;

    /**
     * Defaults to "150" unless it is assigned or present in the JSON; toMemberParam passes the
     * value on unchanged.
     */
    @SerializedName("sceneCode")
    public String sceneCode = "150";

    /**
     * 来源
     */
    @SerializedName("source")
    public String source;

    @SerializedName("extendJson")
    public String extendJson;

    /**
     * Copies product code and name, price, scene code and coin amount, maps payType to payChannel
     * and fixes the count at 1. memberType, cpExtra and reason are not carried over, so they stay
     * null in the result.
     */
    public MemberParam toMemberParam() {
        MemberParam memberParam = new MemberParam();
        memberParam.productCode = this.productCode;
        memberParam.productName = this.productName;
        memberParam.productCount = 1;
        memberParam.payChannel = this.payType;
        memberParam.price = this.price;
        memberParam.sceneCode = this.sceneCode;
        memberParam.happyCoin = this.happyCoin;
        return memberParam;
    }

}
