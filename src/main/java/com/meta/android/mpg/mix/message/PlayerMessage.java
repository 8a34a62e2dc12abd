/*
 * Gson model of one player message: record and config ids, a read flag, title, content, delivery
 * timestamp, thumbnail and link. Each field is bound by @SerializedName to the JSON key of the
 * same name.
 */
package com.meta.android.mpg.mix.message;

import com.google.gson.annotations.SerializedName;

public class PlayerMessage {
    /**
     * 消息记录ID
     */
    @SerializedName("playerMsgId")
    public long playerMsgId;

    /**
     * 消息配置ID
     */
    @SerializedName("msgConfigId")
    public long msgConfigId;

    /**
     * 是否已读，1：已读
     */
    @SerializedName("read")
    public int read;

    /**
     * 消息标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 消息内容
     */
    @SerializedName("content")
    public String content;

    /**
     * 发送时间戳
     */
    @SerializedName("deliveryTime")
    public long deliveryTime;

    /**
     * 图标地址
     */
    @SerializedName("thumbnail")
    public String thumbnail;

    /**
     * 链接地址
     */
    @SerializedName("linkUrl")
    public String linkUrl;

    /**
     * Only the exact value 1 counts as read; 0, 2 or any other value returns false.
     */
    public boolean isRead() {
        return read == 1;
    }

}
