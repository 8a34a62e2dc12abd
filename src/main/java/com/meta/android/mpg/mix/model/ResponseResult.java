/*
 * Generic Gson envelope for server responses: a status code, a message and a typed data payload.
 */
package com.meta.android.mpg.mix.model;

import com.google.gson.annotations.SerializedName;

public class ResponseResult<T> {
    /**
     * 返回码
     */
    @SerializedName("code")
    public int code;

    /**
     * 返回消息的描述
     */
    @SerializedName("message")
    public String message;

    /**
     * 返回消息体
     */
    @SerializedName("data")
    public T data;

    /**
     * Only 200 is success and only 401 is unauthorized; a code such as 500 is neither.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public boolean isUnauthorized() {
        return code == 401;
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

}
