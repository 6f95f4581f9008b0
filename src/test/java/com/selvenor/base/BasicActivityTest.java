/*
 * Checks the BasicActivity template with a subclass that records each hook. setupActivity must
 * inflate the layout named by setLayout and then call init, initView and initEvent in that order,
 * and finish must run finishMethod. Finding errTV through obtainView inside initView shows that
 * the layout is already set when initView runs.
 */
package com.selvenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.selvenor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasicActivityTest {
    public static class Screen extends BasicActivity {
        final List<String> calls = new ArrayList<>();
        TextView errTV;

        @Override
        public int setLayout() {
            return R.layout.base_list_no_data_layout;
        }

        @Override
        public void init() {
            calls.add("init");
        }

        @Override
        public void initView() {
            errTV = obtainView(R.id.errTV);
            calls.add("initView");
        }

        @Override
        public void initEvent() {
            calls.add("initEvent");
        }

        @Override
        public void finishMethod() {
            calls.add("finishMethod");
        }
    }

    @Test
    public void createsLayoutThenCallsTemplateInOrderAndFinishRunsFinishMethod() {
        Screen screen = Robolectric.setupActivity(Screen.class);
        assertNotNull(screen.errTV);
        screen.finish();
        assertEquals(List.of("init", "initView", "initEvent", "finishMethod"), screen.calls);
    }
}
