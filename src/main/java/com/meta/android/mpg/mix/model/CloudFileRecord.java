/*
 * Gson maps one listed cloud file by the JSON names given in SerializedName.
 */
package com.meta.android.mpg.mix.model;

import com.google.gson.annotations.SerializedName;

/**
 * One file saved on the cloud disk.
 */
public class CloudFileRecord {

    @SerializedName("id")
    public String id;

    @SerializedName("fileName")
    public String fileName;

    /**
     * restoreSave downloads the file from this URL, and rename and delete take the id.
     */
    @SerializedName("gameFileUrl")
    public String gameFileUrl;

    /**
     * CloudSaveParams.buildParams' JSON, given at upload.
     */
    @SerializedName("saveParams")
    public String saveParams;
}
