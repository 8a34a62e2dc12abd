/*
 * Sits between RealNameDialog and RealNameController; submit checks the name first and the ID
 * number second, so when both are bad only the name message shows.
 */
package com.meta.android.sdk.realname.game.mix.dialog;

import android.text.TextUtils;

import com.meta.android.sdk.realname.game.mix.host.RealNameController;

import java.util.regex.Pattern;

/**
 * Checks the typed name and ID number: refused input is shown under the fields at once, the rest
 * goes to the screen's controller.
 */
public class InputWatcher {

    /**
     * The whole string must match, 17 digits then a digit or X. Seventeen 1s followed by an x
     * passes; 17 digits alone, or a number with a trailing space, fails.
     */
    private static final Pattern CARD_NO = Pattern.compile("\\d{17}[\\dXx]");

    public final RealNameDialog dialog;
    public RealNameController controller;

    public InputWatcher(RealNameDialog dialog) {
        this.dialog = dialog;
    }

    public void submit(String name, String cardNo) {
        String error = TextUtils.isEmpty(name.trim()) ? "请输入真实姓名"
                : CARD_NO.matcher(cardNo).matches() ? null : "请输入正确的身份证号码";
        if (error == null) {
            controller.verify(name.trim(), cardNo);
        } else {
            dialog.notifyFinish();
            dialog.infoText.setText(error);
            dialog.setInfoVisibility(true);
        }
    }

    public void onCardNoChanged(String cardNo) {
        dialog.setInfoVisibility(false);
    }
}
