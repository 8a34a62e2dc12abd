/*
 * One menu item with an integer code, a title and a target URL; isValid decides whether
 * MenuRegistry accepts it as a custom entry.
 */
package com.meta.android.mpg.mix.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meta.android.mpg.mix.web.UrlUtil;

public class MenuEntry {

    @SerializedName("code")
    public int code;

    @SerializedName("title")
    public String title;

    //跳转链接
    @SerializedName("url")
    public String url;

    public MenuEntry(int code, String title, String url) {
        this.code = code;
        this.title = title;
        this.url = url;
    }

    /**
     * 是否合法
     * @return true合法，false不合法
     */
    public boolean isValid() {
        // Both checks run. An empty URL short-circuits before UrlUtil is called. The code is never
        // checked, so 0 or a negative code passes.
        boolean valid = true;
        if (TextUtils.isEmpty(title)) {
            valid = false;
        }
        if (TextUtils.isEmpty(url) || !UrlUtil.isValidUrl(url)) {
            valid = false;
        }
        return valid;
    }
}
