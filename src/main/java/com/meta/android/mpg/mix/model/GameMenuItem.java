/*
 * Gson model of one game menu item read from configuration; isGameCircle compares its type string
 * with MenuType.GAME_CIRCLE.
 */
package com.meta.android.mpg.mix.model;

import com.google.gson.annotations.SerializedName;
import com.meta.android.mpg.mix.menu.MenuType;

public class GameMenuItem {

    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public String icon;

    @SerializedName("iconSelected")
    public String iconSelected;

    @SerializedName("description")
    public String description;

    @SerializedName("type")
    public String type;

    @SerializedName("url")
    public String url;

    public int id;

    public boolean enabled;

    public int sortOrder;

    public boolean isGameCircle() {
        return MenuType.GAME_CIRCLE.getType().equals(type);
    }

}
