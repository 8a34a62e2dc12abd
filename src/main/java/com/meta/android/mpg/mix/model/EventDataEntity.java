package com.meta.android.mpg.mix.model;

import com.google.gson.reflect.TypeToken;
import com.meta.android.mpg.mix.util.JsonUtil;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable, so any added field must be serializable as well or marked transient.
 */
public class EventDataEntity implements Serializable {

    /**
     * 事件id
     */
    private long eventId;
    /**
     * 获取到的数据，Json字符串
     */
    private String data;
    /**
     * 事件发生时间
     */
    private long timestamp;

    /**
     * data is kept as the raw JSON string and is parsed only when convertToMap is called.
     */
    public EventDataEntity(long eventId, String data, long timestamp) {
        this.eventId = eventId;
        this.data = data;
        this.timestamp = timestamp;
    }

    /**
     * 把data中的数据转成键值对
     *
     * @return Map
     */
    public Map<String, Object> convertToMap() {
        // The value types inside the map depend on how JsonUtil deserializes a Map<String, Object>.
        return JsonUtil.fromJson(data, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * 获取数据
     *
     * @return Json字符串
     */
    public String getData() {
        return data;
    }

    /**
     * 获取事件id
     *
     * @return 事件Id
     */
    public long getEventId() {
        return eventId;
    }

    /**
     * 获取事件发生时间戳
     *
     * @return 时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "EventDataEntity{" +
                "eventId='" + eventId + '\'' +
                ", data='" + data + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
