package com.selvenor.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template fragment (support Fragment): calls init(), inflates setLayout() (which may depend on what
 * init read), then calls initView() and initEvent(); obtainView finds views in the inflated layout.
 */
public abstract class BaseV4Fragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init();
        rootView = inflater.inflate(setLayout(), container, false);
        initView();
        initEvent();
        return rootView;
    }

    public abstract int setLayout();

    public void init() {
    }

    public abstract void initView();

    public abstract void initEvent();

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(int id) {
        return (T) rootView.findViewById(id);
    }
}
