package com.prirolio.bar.table.pick.consultant;

import android.support.annotation.Keep;

import com.prirolio.baseres.bean.BaseUserBean;

/**
 * A consultant (adviser) of a bar, as v1/role/advisers lists them.
 */
@Keep
public class ConsultantListBean extends BaseUserBean {
    private float score;

    public float getScore() {
        return score;
    }
}
