/*
 * Maps an upload's result code to the toast text shown to the player.
 */
package com.meta.android.mpg.mix.upload;

public final class UploadErrors {

    /**
     * -1 is a request that did not get through; any other code is the platform's refusal.
     */
    public static String getToastMsg(int code) {
        // A code of 500, for example, gives the failure text with "(500)" inside its brackets.
        return code == -1 ? "网络异常,请检查网络后重试" : "存档上传失败(" + code + "),请重试";
    }
}
