/*
 * Init step that sends the device coordinates to the control service to learn whether the
 * real-name dialogs apply, then sets up the two dialogs and advances the chain. startTimeCost is
 * called before the request is sent. On error the chain is not advanced here and fakeUserInfo runs
 * instead. On success, handleResponse reads the first result, combines it with the AB toggles and
 * calls proceed.
 */
package com.meta.android.sdk.realname.game.mix.handler;

import com.meta.android.sdk.realname.game.mix.analytics.AbTest;
import com.meta.android.sdk.realname.game.mix.analytics.AnalyticsTracker;
import com.meta.android.sdk.realname.game.mix.chain.InitHandler;
import com.meta.android.sdk.realname.game.mix.data.ControlApi;
import com.meta.android.sdk.realname.game.mix.http.ResponseHandler;
import com.meta.android.sdk.realname.game.mix.util.LocationUtil;
import com.meta.android.sdk.realname.game.mix.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeCostController extends BaseInitHandler {

    @Override
    public void onReset() {
    }

    @Override
    public void onInit(final InitHandler.InitContext context) {
        Logger.logDebug("执行控制中枢 is executed");
        AnalyticsTracker.startTimeCost();
        final long startTime = System.currentTimeMillis();
        // Elements 0 and 1 are passed as the two coordinate arguments, so the array must hold at
        // least two values.
        final double[] coordinates = LocationUtil.getCoordinates();
        ControlApi.getInstance().requestControl(coordinates[0], coordinates[1], new ResponseHandler.JsonCallback() {
            @Override
            public void onError(int code, String message) {
                AnalyticsTracker.trackError(code, message);

                //兜底逻辑
                fakeUserInfo();
            }

            @Override
            public void onSuccess(JSONObject responseObject) {
                Logger.logDebug("time cost control request:" + (System.currentTimeMillis() - startTime));
                handleResponse(context, responseObject);
            }
        });
    }

    /**
     * Only results[0] is read; missing data, an empty results array or a non-hit leave needShow
     * and force false. Example: isHit 1 with params.is_force_realname true gives needShow true and
     * force true; isHit 1 without params gives needShow true and force false.
     */
    public final void handleResponse(InitHandler.InitContext context, JSONObject responseObject) {
        boolean needShow = false;
        boolean force = false;
        JSONObject dataObj = responseObject.optJSONObject("data");
        if (dataObj != null) {
            JSONArray resultsArray = dataObj.optJSONArray("results");
            if (resultsArray != null && resultsArray.length() > 0) {
                JSONObject resultObj = resultsArray.optJSONObject(0);
                if (resultObj != null) {
                    int isHit = resultObj.optInt("isHit", 0);

                    if (isHit == 1) {
                        JSONObject paramsObj = resultObj.optJSONObject("params");
                        if (paramsObj != null) {
                            if (paramsObj.optBoolean("is_force_realname", false)) {
                                force = true;
                            }
                        }

                        needShow = true;
                    }
                    // Tracked whenever a first result exists, hit or not, but skipped when data or
                    // results is missing.
                    AnalyticsTracker.trackHit(isHit, force);
                }
            }
        }

        final boolean shouldShowDialog = AbTest.isToggleOn();
        Logger.logDebug("Abtest toggle:" + shouldShowDialog);
        Logger.logDebug("control api needShow:" + needShow + ">>force:" + force + ",then next fetch user info");
        if (shouldShowDialog) {
            // A force flag set by the server is kept; only when it is false does the AB force
            // toggle decide.
            if (!force) {
                force = AbTest.isForceToggle();
                Logger.logDebug("Abtest -force-toggle:" + force);
            }

            context.getDialogs().showAuthSuccess(force);
            context.getDialogs().showCardNumIntro(needShow);
        } else {
            Logger.logDebug("Abtest 不显示弹窗逻辑");
            context.getDialogs().showAuthSuccess(false);
            context.getDialogs().showCardNumIntro(false);
        }

        //执行后续
        context.proceed(context.getDialogs());
    }
}
