package com.selvenor.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Template activity: onCreate fills the @Autowired extras (ARouter), shows setLayout(), then calls init(), initView() and initEvent() in
 * that order. finish() runs finishMethod() first, so a subclass sets its result there.
 */
public abstract class BasicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(setLayout());
        init();
        initView();
        initEvent();
    }

    public abstract int setLayout();

    public void init() {
    }

    public void initView() {
    }

    public void initEvent() {
    }

    public void finishMethod() {
    }

    @Override
    public void finish() {
        finishMethod();
        super.finish();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(int id) {
        return (T) findViewById(id);
    }
}
