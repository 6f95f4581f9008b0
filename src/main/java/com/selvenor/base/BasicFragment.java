package com.selvenor.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Template fragment (framework Fragment): fills the @Autowired arguments (ARouter), inflates setLayout(), then calls initView() and
 * initEvent(); obtainView finds views in the inflated layout.
 */
public abstract class BasicFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        rootView = inflater.inflate(setLayout(), container, false);
        initView();
        initEvent();
        return rootView;
    }

    public abstract int setLayout();

    public abstract void initView();

    public abstract void initEvent();

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(int id) {
        return (T) rootView.findViewById(id);
    }
}
