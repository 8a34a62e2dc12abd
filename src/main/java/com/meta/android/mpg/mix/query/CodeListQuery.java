/*
 * Posts the registry's default code list as one JSON batch query and passes the typed list of menu
 * entries, or the request error, to the inherited dispatcher methods.
 */
package com.meta.android.mpg.mix.query;

import com.meta.android.mpg.mix.http.HttpCallback;
import com.meta.android.mpg.mix.http.HttpClient;
import com.meta.android.mpg.mix.model.DefaultCallbackDispatcher;
import com.meta.android.mpg.mix.model.MenuEntry;
import com.meta.android.mpg.mix.model.MenuRegistry;
import com.meta.android.mpg.mix.model.ResponseResult;
import com.meta.android.mpg.mix.model.ResultCallback;
import com.meta.android.mpg.mix.net.ApiPaths;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodeListQuery extends DefaultCallbackDispatcher {

    /**
     * Resolved once, when the class loads, through ApiPaths. Every query call posts to this same
     * path.
     */
    private static final String PATH_BATCH_QUERY = ApiPaths.path("protocol/v1/query/batch");

    /**
     * Sends every code from MenuRegistry in one batch request under "codeList". The outcome goes
     * to the inherited dispatch or dispatchError, which receive the caller's callback as
     * given.
     */
    public void query(final ResultCallback<List<MenuEntry>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The codes are read from MenuRegistry on each call, so each query sends the registry's
        // current defaults.
        params.put("codeList", MenuRegistry.getDefaultCodes());
        HttpClient.getInstance().postJson(PATH_BATCH_QUERY,
                params, new HttpCallback<ResponseResult<List<MenuEntry>>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        dispatchError(callback, code, message);
                    }

                    @Override
                    public void onSuccess(ResponseResult<List<MenuEntry>> result) {
                        // No isSuccess check is made here, so a response with a non-success code
                        // still reaches dispatch whole, not dispatchError.
                        dispatch(callback, result);
                    }
                });
    }
}
