/*
 * Gson target whose url names the saved cloud file.
 */
package com.meta.android.mpg.mix.model;

import com.google.gson.annotations.SerializedName;

/**
 * The platform's answer to a saved cloud file.
 */
public class UploadToken {

    @SerializedName("url")
    public String url;
}
