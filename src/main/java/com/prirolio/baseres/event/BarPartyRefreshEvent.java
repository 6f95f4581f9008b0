/*
 * Immutable holder of one city id, set only through the constructor.
 */
package com.prirolio.baseres.event;

/**
 * @describe 当前城市变更，夜店与夜趴列表刷新
 */

public class BarPartyRefreshEvent {

    //当前城市ID
    private String cityId;

    public BarPartyRefreshEvent(String cityId) {
        this.cityId = cityId;
    }
}
