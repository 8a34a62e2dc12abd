/*
 * Gson model of a game update: version code and name, file size, download URL, time, intro text
 * and a regenerationMode string that the two helpers interpret.
 */
package com.meta.android.mpg.mix.model;

import com.google.gson.annotations.SerializedName;

public class GameUpdateInfo {

    /**
     * 强制更新 mandatoryUpdate
     * 不更新 notUpdate
     */
    private static final String MANDATORY_UPDATE = "mandatoryUpdate";
    private static final String NO_UPDATE = "notUpdate";

    @SerializedName("gameVersionCode")
    public long gameVersionCode;

    @SerializedName("gameVersionName")
    public String gameVersionName;

    @SerializedName("fileSize")
    public long fileSize;

    @SerializedName("updateUrl")
    public String updateUrl;

    @SerializedName("updateTime")
    public long updateTime;

    @SerializedName("updateIntro")
    public String updateIntro;

    @SerializedName("regenerationMode")
    public String regenerationMode;

    /**
     * 是否是强制更新
     *
     * @return true 是
     */
    public boolean isMandatoryUpdate() {
        // True only for exactly "mandatoryUpdate"; null or any other mode returns false.
        return MANDATORY_UPDATE.equals(regenerationMode);
    }

    /**
     * 是否有更新
     *
     * @return true： 有
     */
    public boolean hasUpdate() {
        // Anything other than "notUpdate" counts as an update, including a null or unknown mode. A
        // missing mode therefore gives hasUpdate true and isMandatoryUpdate false.
        return !NO_UPDATE.equals(regenerationMode);
    }


}
