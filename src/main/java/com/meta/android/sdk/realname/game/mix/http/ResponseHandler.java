package com.meta.android.sdk.realname.game.mix.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meta.android.sdk.realname.game.mix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseHandler<T> {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());


    public abstract T parse(String response);

    public abstract void onSuccess(T data);


    public abstract void onError(int code, String message);


    public abstract void onFinish();

    public void deliverResult(final HttpResponse result) {
        // parse runs on the calling thread before posting, so only onSuccess and onFinish reach
        // the main thread.
        final T data = parse(result.body);
        mainHandler.post(new Runnable() {
            public void run() {
                ResponseHandler.this.onSuccess(data);
                ResponseHandler.this.onFinish();
            }
        });
    }

    public void deliverError(final HttpResponse result) {
        // Message precedence is body, then message, then exception text, and finally "unknown
        // error".
        String desc = "unknown error";
        if (!TextUtils.isEmpty(result.body)) {
            desc = result.body;
        } else if (!TextUtils.isEmpty(result.message)) {
            desc = result.message;
        } else if (result.exception != null) {
            desc = result.exception.toString();
        }
        final String message = desc;
        mainHandler.post(new Runnable() {
            public void run() {
                ResponseHandler.this.onError(result.code, message);
                ResponseHandler.this.onFinish();
            }
        });
    }

    public static abstract class StringCallback extends ResponseHandler<String> {
        public StringCallback() {
        }

        public String parse(String value) {
            return value;
        }
    }

    public static abstract class JsonCallback extends ResponseHandler<JSONObject> {

        public void onFinish() {
        }

        /**
         * Never returns null. An empty or unparseable body yields an empty JSONObject, so
         * onSuccess still runs.
         */
        public JSONObject parse(String value) {
            try {
                if (!TextUtils.isEmpty(value)) {
                    return new JSONObject(value);
                }
            } catch (JSONException e) {
                Logger.log(e);
            }

            return new JSONObject();
        }
    }
}
