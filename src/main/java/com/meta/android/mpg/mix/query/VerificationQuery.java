/*
 * Fetches the game's init config from the verification endpoint with an empty body and hands it to
 * the caller. On a successful response the config is saved in ConfigManager, its menu icons are
 * preloaded, and only then is the callback told of success. A response that arrives but does not
 * report success goes through the same onFailure path as a transport error. The callback may be
 * null, and then results are only stored.
 */
package com.meta.android.mpg.mix.query;

import android.text.TextUtils;

import com.meta.android.mpg.mix.config.ConfigManager;
import com.meta.android.mpg.mix.http.HttpCallback;
import com.meta.android.mpg.mix.http.HttpClient;
import com.meta.android.mpg.mix.model.GameMenuItem;
import com.meta.android.mpg.mix.model.InitConfig;
import com.meta.android.mpg.mix.model.ResponseResult;
import com.meta.android.mpg.mix.model.ResultCallback;
import com.meta.android.mpg.mix.net.ApiPaths;
import com.meta.android.mpg.mix.util.AppContext;
import com.meta.android.mpg.mix.util.DisplayUtil;
import com.meta.android.mpg.mix.util.ImageLoader;

public class VerificationQuery {

    private static final String PATH_VERIFICATION = ApiPaths.path("combine/sdk/v1/verification");

    /**
     * Preloads both icons of each menu item as 30 dp squares; a null config, a null menu list or
     * an empty icon string is skipped without error.
     */
    private void applyConfig(InitConfig config) {
        if (config == null) {
            return;
        }
        if (config.menuList != null) {
            // The pixel size is worked out once, before the loop, so every icon is preloaded at
            // the same size.
            int w = DisplayUtil.dp2px(AppContext.getContext(), 30);
            for (GameMenuItem item : config.menuList) {
                if (!TextUtils.isEmpty(item.iconSelected)) {
                    ImageLoader.preload(item.iconSelected, w, w);
                }
                if (!TextUtils.isEmpty(item.icon)) {
                    ImageLoader.preload(item.icon, w, w);
                }
            }
        }
    }

    public void query(final ResultCallback<InitConfig> callback) {
        HttpClient.getInstance().postJson(PATH_VERIFICATION,
                null, new HttpCallback<ResponseResult<InitConfig>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseResult<InitConfig> result) {
                        // A non-success result is turned into a failure that carries its own code
                        // and message, and nothing is saved.
                        if (!result.isSuccess()) {
                            onFailure(result.code, result.message);
                            return;
                        }
                        // The config is saved before the callback runs, so it is stored by the
                        // time the caller hears of success.
                        ConfigManager.getInstance().save(result.data);
                        applyConfig(result.data);
                        if (callback != null) {
                            callback.onSuccess(result.data);
                        }
                    }
                });
    }
}
