package com.meta.android.mpg.mix.safsDaGf;

import com.meta.android.mpg.mix.affaD.ApiPaths;
import com.meta.android.mpg.mix.sfGfs.HttpCallback;
import com.meta.android.mpg.mix.sfGfs.HttpClient;
import com.meta.android.mpg.mix.model.DefaultCallbackDispatcher;
import com.meta.android.mpg.mix.model.MenuEntry;
import com.meta.android.mpg.mix.model.MenuRegistry;
import com.meta.android.mpg.mix.model.ResponseResult;
import com.meta.android.mpg.mix.model.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodeListQuery extends DefaultCallbackDispatcher {

    private static final String PATH_BATCH_QUERY = ApiPaths.url("protocol/v1/query/batch");

    /**
     * Sends every code from MenuRegistry in one batch request under "codeList". The outcome goes
     * to the inherited dispatchSuccess or dispatchFailure, which receive the caller's callback as
     * given.
     */
    public void query(final ResultCallback<List<MenuEntry>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("codeList", MenuRegistry.getCodeList());
        HttpClient.getInstance().post(PATH_BATCH_QUERY,
                params, new HttpCallback<ResponseResult<List<MenuEntry>>>() {
                    @Override
                    public void onFailure(int code, String message) {
                        dispatchFailure(callback, code, message);
                    }

                    @Override
                    public void onSuccess(ResponseResult<List<MenuEntry>> result) {
                        dispatchSuccess(callback, result);
                    }
                });
    }
}
