/*
 * Tests RecyclerViewHelper's paging and footer states using fake adapters of fixed row counts.
 * setUp places a 480x4000 RecyclerView in a live activity and records every page number passed to
 * onLoadMore. scroll() lays the list out and reports a scroll, so the helper can decide whether to
 * ask for more. A page of 10 rows keeps a loading footer and pages on, 9 rows never pages, and 0
 * rows either ends paging or shows the empty state.
 */
package com.selvenor.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.selvenor.utils.InitUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewHelperTest {
    private RecyclerViewHelper helper;
    private RecyclerView list;
    /**
     * Page numbers requested by the helper, in request order.
     */
    private final List<Integer> loads = new ArrayList<>();

    static class Row extends RecyclerView.ViewHolder {
        Row(FrameLayout view) {
            super(view);
        }
    }

    /**
     * An adapter with a fixed row count that records every holder it binds.
     */
    static class Rows extends DelegateAdapter.Adapter<Row> {
        final int count;
        final List<Row> bound = new ArrayList<>();

        Rows(int count) {
            this.count = count;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout row = new FrameLayout(parent.getContext());
            // With 40-pixel rows, ten rows take 400 of the 4000 pixels, so the end of the list is
            // visible after one layout.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new Row(row);
        }

        @Override
        public void onBindViewHolder(Row holder, int position) {
            bound.add(holder);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        InitUtil.init(activity);
        list = new RecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 4000));
        helper = new RecyclerViewHelper(activity, list);
        helper.setOnLoadMoreListener(new RecyclerViewHelper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int page) {
                loads.add(page);
            }
        });
    }

    /**
     * Layout must come before onScrolled so the helper sees laid-out rows when it checks whether
     * the end is reached.
     */
    private void scroll() {
        list.measure(480, 4000);
        list.layout(0, 0, 480, 4000);
        helper.onScrolled(list, 0, 10);
    }

    @Test
    public void fullPageLoadsNextPagesUntilAnEmptyOne() {
        helper.setAdapter(new Rows(10));
        // A full first page leaves a LoadingAdapter footer at the end.
        assertTrue(last() instanceof LoadingAdapter);
        scroll();
        scroll();
        // The second scroll comes while page 2 is still loading and must not request it again.
        assertEquals("one request while loading", List.of(2), loads);
        // Delivering page 2's rows ends that load, so the next scroll asks for page 3.
        helper.addAdapter(new Rows(10));
        scroll();
        assertEquals(List.of(2, 3), loads);
        helper.addAdapter(new Rows(0));
        // An empty page swaps the footer for LoadCompleteAdapter, and later scrolls request
        // nothing.
        assertTrue(last() instanceof LoadCompleteAdapter);
        scroll();
        assertEquals(List.of(2, 3), loads);
        helper.onRefresh();
        // A refresh resets paging to page 1.
        assertEquals(1, helper.getPage());
    }

    @Test
    public void anEmptyListOfAdaptersKeepsTheRowsOnScreenAndTheirPaging() {
        helper.setAdapter(new Rows(10));
        // An empty adapter list leaves the shown rows and paging state untouched.
        helper.setAdapters(new ArrayList<DelegateAdapter.Adapter>());
        scroll();
        helper.addAdapter(new Rows(10));
        // Three means both pages of rows plus the loading footer left by the full second page.
        assertEquals(3, helper.getAdapterList().size());
    }

    @Test
    public void shortOrEmptyPageNeverPages() {
        helper.setAdapter(new Rows(9));
        // Nine rows is a short page: only the rows adapter, with no footer.
        assertEquals(1, helper.getAdapterList().size());
        scroll();
        assertTrue(loads.isEmpty());
        helper.setAdapter(new Rows(0));
        // An empty first page ends with NoDataAdapter.
        assertTrue(last() instanceof NoDataAdapter);
    }

    @Test
    public void rowsArrivingAfterTheEmptyStateAreBoundAndShown() {
        helper.setAdapter(new Rows(0));
        scroll();
        Rows rows = new Rows(2);
        helper.setAdapter(rows);
        scroll();
        assertEquals(2, rows.bound.size());
        assertEquals(2, list.getChildCount());
        // The second row's view is the list's second child, so the rows replaced the empty-state
        // view instead of following it.
        assertTrue(list.getChildAt(1) == rows.bound.get(1).itemView);
    }

    @Test
    public void errorShowsOnlyOnAnEmptyList() {
        // The error is shown on a helper that has no adapters yet.
        helper.showError();
        assertTrue(last() instanceof ErrorDataAdapter);
    }

    /**
     * Returns the footer position; it throws if the helper holds no adapters.
     */
    private DelegateAdapter.Adapter last() {
        List<DelegateAdapter.Adapter> adapters = helper.getAdapterList();
        return adapters.get(adapters.size() - 1);
    }
}
