/*
 * Gson model of a maintenance notice with a title and content, held by InitConfig.maintainNotice;
 * toString prints both.
 */
package com.meta.android.mpg.mix.model;

import com.google.gson.annotations.SerializedName;

public class MaintainInfo {

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @Override
    public String toString() {
        return "MaintainInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
