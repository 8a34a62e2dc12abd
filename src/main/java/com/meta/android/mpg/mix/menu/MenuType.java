/*
 * Maps each menu kind to the string getType returns; GAME_CIRCLE gives game_circle.
 */
package com.meta.android.mpg.mix.menu;

public enum MenuType {
    GAME_CIRCLE("game_circle");

    private final String type;

    MenuType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
