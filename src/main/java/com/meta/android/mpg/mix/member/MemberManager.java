/*
 * Opens the recharge page in WebActivity from AppContext, using entry 115 of MenuRegistry's
 * default entries with the last recorded entrance appended.
 */
package com.meta.android.mpg.mix.member;

import android.net.Uri;

import com.meta.android.mpg.mix.entrance.EntranceRecorder;
import com.meta.android.mpg.mix.model.MenuRegistry;
import com.meta.android.mpg.mix.util.AppContext;
import com.meta.android.sdk.privacy.ui.WebActivity;

/**
 * Opens the member recharge page (menu entry 115). Payment happens on that page, a billing service
 * the SDK does not hold.
 */
public final class MemberManager {

    private static final MemberManager INSTANCE = new MemberManager();

    public static MemberManager getInstance() {
        return INSTANCE;
    }

    /** The page is told the recorded entrance in its "entrance" query parameter. */
    public void openRecharge() {
        // For example, with 1002 recorded, the entry's url gains entrance=1002, joined with ? or &
        // by the Uri builder.
        Uri page = Uri.parse(MenuRegistry.defaultEntries.get(115).url).buildUpon()
                .appendQueryParameter("entrance", String.valueOf(EntranceRecorder.getInstance().getEntrance())).build();
        WebActivity.startActivity(AppContext.getContext(), page.toString());
    }
}
