/*
 * Gson model holding three protocol strings: the SDK privacy protocol, the game privacy protocol
 * and the game user protocol.
 */
package com.meta.android.mpg.mix.model;

import com.google.gson.annotations.SerializedName;

/**
 * 协议配置
 */
public class ProtocolInfo {

    @SerializedName("sdkPrivateProtocol")
    public String sdkPrivateProtocol;

    @SerializedName("gamePrivateProtocol")
    public String gamePrivateProtocol;

    @SerializedName("gameUserProtocol")
    public String gameUserProtocol;

}
