/*
 * Looks up resources by name instead of through generated R constants, resolving each one with
 * Resources.getIdentifier in the calling context's own package. Each typed getter passes a fixed
 * type string to getId. The loading methods then turn that id into a string, drawable or inflated
 * view. Names must match the resource file names exactly, without any type prefix.
 */
package com.meta.android.sdk.privacy.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

public final class ResourceFinder {

    private static final String ID = "id";
    private static final String LAYOUT = "layout";
    private static final String STRING = "string";
    private static final String MIPMAP = "mipmap";
    private static final String DRAWABLE = "drawable";
    private static final String STYLE = "style";
    private static final String COLOR = "color";

    public static int getViewId(Context context, String idName) {
        return getId(context, idName, ID);
    }

    public static int getLayoutId(Context context, String layoutName) {
        return getId(context, layoutName, LAYOUT);
    }

    public static View getLayout(Context context, String layoutName) {
        // With a null root, the view is returned unattached, and the layout root's own layout
        // parameters are not applied.
        return LayoutInflater.from(context).inflate(getLayoutId(context, layoutName), null);
    }

    public static int getStringId(Context context, String stringName) {

        return getId(context, stringName, STRING);
    }

    public static String getString(Context context, String stringName) {
        return context.getString(getStringId(context, stringName));
    }

    public static String getString(Context context, String stringName, Object object) {
        // The object fills the format placeholder in the string resource, as in Context.getString
        // with format arguments.
        return context.getString(getStringId(context, stringName), object);
    }

    public static int getMipmapId(Context context,String mipmapName){
        return getId(context,mipmapName,MIPMAP);
    }

    public static int getDrawableId(Context context,String drawableName){
        return getId(context,drawableName,DRAWABLE);
    }

    public static Drawable getDrawable(Context context, String drawableName) {
        // Context.getDrawable exists only from API 21. Older versions use Resources.getDrawable,
        // which does not apply the context theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(getDrawableId(context, drawableName));
        } else {
            return context.getResources().getDrawable(getDrawableId(context, drawableName));
        }
    }

    public static int getStyleId(Context context, String styleName) {

        return getId(context, styleName, STYLE);
    }

    public static int getColorId(Context context, String colorName) {

        return getId(context, colorName, COLOR);
    }

    /**
     * getIdentifier returns 0 when no resource has that name and type. The id getters return that
     * 0 as is. The loaders pass it to the framework, which rejects id 0 with
     * Resources.NotFoundException.
     */
    public static int getId(Context context, String name, String type) {
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        return resources.getIdentifier(name, type, packageName);
    }

}
