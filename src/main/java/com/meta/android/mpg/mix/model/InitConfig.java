/*
 * Gson model of a game's initialization configuration. It covers game identity, online or offline
 * mode, SVIP, a maintenance notice, the menu list, protocols, update info, coin and diamond member
 * settings, and several toggles. Fields with initializers keep those values when the JSON omits
 * the key, because Gson can call the implicit no-argument constructor. isSvipEnabled reads the
 * nested svip block, and getComplianceConfigKey picks a preference key from the online flag.
 */
package com.meta.android.mpg.mix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InitConfig {

    @SerializedName("gameId")
    public String gameId;

    @SerializedName("gameName")
    public String gameName;

    /**
     * 在线游戏：true  单机游戏：false
     */
    @SerializedName("online")
    public boolean online = false;

    @SerializedName("svip")
    public SvipConfig svip;

    /**
     * 初始化状态
     */
    @SerializedName("status")
    public boolean status = true;

    @SerializedName("allowSso")
    public boolean allowSso;

    /**
     * 维护公告
     */
    @SerializedName("maintainNotice")
    public MaintainInfo maintainNotice;

    /**
     * 游戏主动绑定手机号
     */
    @SerializedName("needBindPhone")
    public int needBindPhone = 0;

    @SerializedName("menuList")
    public List<GameMenuItem> menuList;

    @SerializedName("protocol")
    public ProtocolInfo protocol;

    @SerializedName("gameUpdate")
    public GameUpdateInfo gameUpdate;

    /**
     * 乐币配置
     */
    @SerializedName("leCoin")
    public LeCoinConfig leCoin;

    /**
     * 钻石会员配置
     */
    @SerializedName("diamondMember")
    public DiamondMember diamondMember;

    /**
     * 悬浮球设置项
     */
    @SerializedName("floatingBallToggle")
    public boolean floatingBallToggle;

    @SerializedName("showGameRecList")
    public boolean showGameRecList;

    /**
     * False when the svip block is absent, so a config without it reports SVIP as disabled instead
     * of throwing.
     */
    public boolean isSvipEnabled() {
        return svip != null && svip.enable;
    }

    /**
     * 获取合规配置的key
     */
    public String getComplianceConfigKey() {
        // Example: online true yields "sdk_online_game_compliance_configure"; the default false
        // yields the single-game key.
        return online ? "sdk_online_game_compliance_configure" : "sdk_single_game_compliance_configure";
    }

    @Override
    public String toString() {
        // Prints only some fields; ids, names, svip, coin, diamond member and the toggles are left
        // out.
        return "InitConfig{" +
                "online=" + online +
                ", status=" + status +
                ", maintainNotice=" + maintainNotice +
                ", menuList=" + menuList +
                ", protocol=" + protocol +
                ", gameUpdate=" + gameUpdate +
                '}';
    }

    /**
     * Nested SVIP settings; enable is the flag isSvipEnabled reads.
     */
    public static class SvipConfig {

        @SerializedName("enable")
        public boolean enable;

        @SerializedName("descOfPrivileges")
        public String descOfPrivileges;

        @SerializedName("qq")
        public String qq;

        @SerializedName("displayThreshold")
        public int displayThreshold;

        @SerializedName("threshold")
        public int threshold;
    }

    public static class DiamondMember {

        @SerializedName("portImage")
        public String portImage;

        @SerializedName("landImage")
        public String landImage;

        @SerializedName("exchangeUrl")
        public String exchangeUrl;
    }

    /**
     * Coin settings with a display text and an integer rate.
     */
    public static class LeCoinConfig {

        @SerializedName("text")
        public String text;

        @SerializedName("rate")
        public int rate;
    }
}
