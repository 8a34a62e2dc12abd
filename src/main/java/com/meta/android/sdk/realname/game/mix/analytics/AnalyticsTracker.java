/*
 * Sends the real-name flow's analytics events through EventDispatcher. Each event is an Event with
 * a name and a Chinese description, plus alternating parameter names and values. The control
 * request's events add time_cost, measured from the last startTimeCost call.
 */
package com.meta.android.sdk.realname.game.mix.analytics;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.event.EventDispatcher;
import com.meta.android.sdk.realname.game.mix.util.Params;

/**
 * The real-name SDK's events, sent through the analytics SDK.
 */
public final class AnalyticsTracker {

    /**
     * Shared by trackError and trackHit. It stays 0 until startTimeCost runs, and in that case
     * time_cost is the whole current time in milliseconds.
     */
    private static long timeCostStart;

    public static void startTimeCost() {
        // Call this right before the control request so both results report its duration; calling
        // it again restarts the clock.
        timeCostStart = System.currentTimeMillis();
    }

    public static void trackError(int code, String message) {
        send("realname_control_error", "控制中枢请求失败", "code", code, "message", message,
                "time_cost", System.currentTimeMillis() - timeCostStart);
    }

    public static void trackHit(int isHit, boolean force) {
        send("realname_control_hit", "控制中枢结果", "isHit", isHit, "force", force,
                "time_cost", System.currentTimeMillis() - timeCostStart);
    }

    public static void trackBindClick() {
        send("realname_bind_click", "点击绑定手机号");
    }

    public static void trackSendCodeClick() {
        send("realname_send_code_click", "点击获取验证码");
    }

    public static void trackBindClose() {
        send("realname_bind_close", "关闭绑定手机号");
    }

    public static void trackIntroClick() {
        send("realname_intro_click", "点击身份证号说明");
    }

    public static void trackCloseClick() {
        send("realname_close_click", "关闭实名认证");
    }

    public static void send(String kind, String desc, Object... params) {
        EventDispatcher.getInstance().send(new Event(kind, desc), Params.of(params));
    }
}
