/*
 * Gson target for the data of one page of a game's cloud file list.
 */
package com.meta.android.mpg.mix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a game's cloud files, oldest first; the last one's id is the next page's sinceId.
 */
public class FileInfoQuery {

    @SerializedName("list")
    public List<CloudFileRecord> list;
}
