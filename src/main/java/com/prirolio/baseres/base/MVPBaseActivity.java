package com.prirolio.baseres.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base activity with a presenter. The presenter is created and given this view before the layout
 * and the template methods run, so initView and initEvent can use it; it lets go of the view in
 * onDestroy.
 */
public abstract class MVPBaseActivity<V, T extends MVPBasePresenter<V>> extends BaseActivity {
    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    protected abstract T createPresenter();
}
