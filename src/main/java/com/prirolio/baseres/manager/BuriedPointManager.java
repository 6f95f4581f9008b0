/*
 * Static wrappers that forward analytics events to MobclickAgent, carrying an id, a label, a
 * parameter map or a counted value. The id and id-plus-label forms check their strings first and
 * only log an error when one is null or empty. The map forms pass everything through unchecked.
 */
package com.prirolio.baseres.manager;

import android.content.Context;
import android.text.TextUtils;

import com.selvenor.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 埋点管理类
 *
 */
public class BuriedPointManager {

    /**
     * 埋点事件统计
     * @param event_id：事件id
     */
    public static void onEvent(Context context,String event_id){
        // TextUtils.isEmpty is true for null or zero length, so in either case only a log line is
        // written and no event is sent.
        if(TextUtils.isEmpty(event_id))
            LogUtils.e("Buried Point param is null");
        else
            MobclickAgent.onEvent(context,event_id);
    }

    /**
     * 参数label：事件的标签属性
     * @param event_id：事件id
     */
    public static void onEvent(Context context,String event_id,String event_label){
        // Both the id and the label must be non-empty, or nothing is sent.
        if(TextUtils.isEmpty(event_id)||TextUtils.isEmpty(event_label))
            LogUtils.e("Buried Point param is null");
        else
            MobclickAgent.onEvent(context,event_id,event_label);
    }
    /**
     * @param event_id：事件id
     * @param map_ekv：参数map
     */
    public static void onEvent(Context context, String event_id, Map<String, String> map_ekv) {
        // Unlike the overloads above, no check is made here, so the id and map reach the SDK
        // exactly as given.
        MobclickAgent.onEvent(context,event_id,map_ekv);
    }

    /**
     * 计算事件发生的数量
     *
     * 参数value：代表事件的发生的数量
     * @param event_id：事件ID
     * @param map_ekv：参数
     */
    public static void onEventValue(Context context, String event_id, Map<String, String> map_ekv, int value) {
        // value is the count attached to this event, for example 3 for three occurrences, sent
        // along with the map.
        MobclickAgent.onEventValue(context,event_id,map_ekv,value);
    }
}
