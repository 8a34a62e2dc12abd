/*
 * Checks the model rules of the game platform layer without any network. It covers how menu
 * entries are validated and merged in the registry, the defaults of an init config parsed by
 * JsonUtil, the update mode flags, the mapping from an order to member parameters, and how the
 * callback dispatcher routes a ResponseResult. Each test builds its own objects, so the only state
 * the tests share is the static default code list read in the registry test.
 */
package com.meta.android.mpg.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.meta.android.mpg.mix.model.Callback;
import com.meta.android.mpg.mix.model.DefaultCallbackDispatcher;
import com.meta.android.mpg.mix.model.GameUpdateInfo;
import com.meta.android.mpg.mix.model.InitConfig;
import com.meta.android.mpg.mix.model.MemberParam;
import com.meta.android.mpg.mix.model.MenuEntry;
import com.meta.android.mpg.mix.model.MenuRegistry;
import com.meta.android.mpg.mix.model.OrderRequest;
import com.meta.android.mpg.mix.model.ResponseResult;
import com.meta.android.mpg.mix.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePlatformRulesTest {

    @Test
    public void menuEntryNeedsATitleAndAWebUrl() {
        // An entry is accepted only with a non-empty title and a web URL. The three refused cases
        // are an empty title, an ftp scheme and a URL with no scheme at all.
        assertTrue(new MenuEntry(1, "t", "https://a.example/x").isValid());
        assertFalse(new MenuEntry(1, "", "https://a.example/x").isValid());
        assertFalse(new MenuEntry(1, "t", "ftp://a.example/x").isValid());
        assertFalse(new MenuEntry(1, "t", "a.example/x").isValid());
    }

    @Test
    public void customEntriesAccumulateAndInvalidOnesKeepTheDefault() {
        MenuRegistry registry = new MenuRegistry();
        // The two calls show that entries accumulate: the second call adds code 81 without
        // dropping code 55. The invalid entry for 71, which has an empty title, leaves that code's
        // built-in default title in place instead of blanking it.
        registry.setCustomEntries(List.of(new MenuEntry(55, "A", "https://a.example/"), new MenuEntry(71, "", "https://b.example/")));
        registry.setCustomEntries(List.of(new MenuEntry(81, "C", "https://c.example/")));
        assertEquals("A", registry.getEntry(55).title);
        assertEquals("我的乐币", registry.getEntry(71).title);
        assertEquals("C", registry.getEntry(81).title);
        // Code 1 is neither a default code nor a custom code, so the lookup returns null. The
        // default set holds exactly eight codes.
        assertNull(registry.getEntry(1));
        assertEquals(8, MenuRegistry.getDefaultCodes().size());
    }

    @Test
    public void initConfigDefaultsAndComplianceKey() {
        // Parsing an empty object shows the field defaults: status is true, svip is off and
        // needBindPhone is 0.
        InitConfig config = JsonUtil.fromJson("{}", InitConfig.class);
        assertTrue(config.status);
        assertFalse(config.isSvipEnabled());
        assertEquals(0, config.needBindPhone);
        // The compliance key follows the online flag: absent selects the single-game key, true
        // selects the online key.
        assertEquals("sdk_single_game_compliance_configure", config.getComplianceConfigKey());
        // svip is a nested object, and its enable field is what turns isSvipEnabled on.
        config = JsonUtil.fromJson("{\"online\":true,\"svip\":{\"enable\":true}}", InitConfig.class);
        assertEquals("sdk_online_game_compliance_configure", config.getComplianceConfigKey());
        assertTrue(config.isSvipEnabled());
    }

    @Test
    public void gameUpdateModes() {
        // A fresh GameUpdateInfo with no mode set counts as having an update but not a mandatory
        // one. "mandatoryUpdate" makes both checks true, and "notUpdate" makes both false.
        GameUpdateInfo info = new GameUpdateInfo();
        assertTrue(info.hasUpdate());
        assertFalse(info.isMandatoryUpdate());
        info.regenerationMode = "mandatoryUpdate";
        assertTrue(info.hasUpdate() && info.isMandatoryUpdate());
        info.regenerationMode = "notUpdate";
        assertFalse(info.hasUpdate() || info.isMandatoryUpdate());
    }

    @Test
    public void orderToMemberParamCopiesOnlyItsFields() {
        OrderRequest order = new OrderRequest();
        order.productCode = "p1";
        order.price = 600;
        order.payType = 2;
        order.cpExtra = "extra";
        order.memberType = "svip";
        // toMemberParam copies productCode and price, moves payType into payChannel, and fills
        // fixed values: sceneCode "150" and productCount 1. cpExtra and memberType are not carried
        // over, so they stay null even though they were set on the order.
        MemberParam param = order.toMemberParam();
        assertEquals("p1", param.productCode);
        assertEquals(600, param.price);
        assertEquals(2, param.payChannel);
        assertEquals("150", param.sceneCode);
        assertEquals(1, param.productCount);
        assertNull(param.cpExtra);
        assertNull(param.memberType);
    }

    @Test
    public void onlyCode200SucceedsAndEachDispatchCallsOneSide() {
        List<String> heard = new ArrayList<>();
        Callback<String> callback = new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                heard.add("ok " + s);
            }

            @Override
            public void onError(int code, String message) {
                heard.add(code + " " + message);
            }
        };
        Dispatcher dispatcher = new Dispatcher();
        // Code 200 routes to onSuccess with the data field. Code 401 counts as unauthorized and
        // not as success, so it routes to onError with its code and message.
        dispatcher.dispatch(callback, JsonUtil.fromJson("{\"code\":200,\"data\":\"d\"}", Types.STRING_RESULT));
        ResponseResult<String> unauthorized = JsonUtil.fromJson("{\"code\":401,\"message\":\"login\"}", Types.STRING_RESULT);
        assertTrue(unauthorized.isUnauthorized() && !unauthorized.isSuccess());
        dispatcher.dispatch(callback, unauthorized);
        // A null callback is accepted and produces nothing, which is why heard ends with exactly
        // two entries.
        dispatcher.dispatch(null, unauthorized);
        assertEquals(List.of("ok d", "401 login"), heard);
    }

    /**
     * Re-declares dispatch as public so the test can call DefaultCallbackDispatcher's routing
     * directly.
     */
    static class Dispatcher extends DefaultCallbackDispatcher {
        @Override
        public <T> void dispatch(Callback<T> t, ResponseResult<T> result) {
            super.dispatch(t, result);
        }
    }

    static class Types {
        /**
         * Gson needs a TypeToken to keep the String type argument at runtime; with the raw
         * ResponseResult class the data field would not be typed as String.
         */
        static final Type STRING_RESULT = new TypeToken<ResponseResult<String>>() {
        }.getType();
    }
}
