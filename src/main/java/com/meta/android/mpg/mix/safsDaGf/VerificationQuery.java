package com.meta.android.mpg.mix.safsDaGf;

import android.text.TextUtils;

import com.meta.android.mpg.mix.DGGfD.AppContext;
import com.meta.android.mpg.mix.DGGfD.DensityUtil;
import com.meta.android.mpg.mix.DGGfD.ImageLoader;
import com.meta.android.mpg.mix.affaD.ApiPaths;
import com.meta.android.mpg.mix.g4sfGG.ConfigManager;
import com.meta.android.mpg.mix.sfGfs.HttpCallback;
import com.meta.android.mpg.mix.sfGfs.HttpClient;
import com.meta.android.mpg.mix.model.GameMenuItem;
import com.meta.android.mpg.mix.model.InitConfig;
import com.meta.android.mpg.mix.model.ResponseResult;
import com.meta.android.mpg.mix.model.ResultCallback;

public class VerificationQuery {

    private static final String PATH_VERIFICATION = ApiPaths.url("combine/sdk/v1/verification");

    /**
     * Preloads both icon variants of each menu item as 30 dp squares. A null config, a null menu
     * list or an empty icon URL is skipped.
     */
    private void applyConfig(InitConfig config) {
        if (config == null) {
            return;
        }
        if (config.menuItems != null) {
            int w = DensityUtil.dp2px(AppContext.get(), 30);
            for (GameMenuItem item : config.menuItems) {
                if (!TextUtils.isEmpty(item.iconSelected)) {
                    ImageLoader.preload(item.iconSelected, w, w);
                }
                if (!TextUtils.isEmpty(item.iconNormal)) {
                    ImageLoader.preload(item.iconNormal, w, w);
                }
            }
        }
    }

    /**
     * Posts with no body. A result that is not a success goes to onFailure with the server's code
     * and message, so the callback sees request and business errors the same way. On success the
     * config is saved first, then the icons are preloaded, and only then does the callback run.
     */
    public void query(final ResultCallback<InitConfig> callback) {
        HttpClient.getInstance().post(PATH_VERIFICATION,
                null, new HttpCallback<ResponseResult<InitConfig>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseResult<InitConfig> result) {
                        if (!result.isSuccess()) {
                            onFailure(result.code, result.message);
                            return;
                        }
                        ConfigManager.getInstance().save(result.data);
                        applyConfig(result.data);
                        if (callback != null) {
                            callback.onSuccess(result.data);
                        }
                    }
                });
    }
}
