package com.prirolio.baseres.event;

/**
 * @describe 需求更新事件
 */

public class DemandRefreshEvent {
}
