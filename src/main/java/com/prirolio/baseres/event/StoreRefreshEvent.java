package com.prirolio.baseres.event;

/**
 * @describe 商店刷新事件
 */

public class StoreRefreshEvent {
}
