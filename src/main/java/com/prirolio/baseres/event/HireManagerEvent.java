package com.prirolio.baseres.event;

/**
 * @describe 名人经纪人事件
 */

public class HireManagerEvent {
}
