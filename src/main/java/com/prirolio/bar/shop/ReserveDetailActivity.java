/*
 * Shows a reservation's bar name, business hours and, when one is given, its table number, with
 * keep-waiting and refund buttons and a back menu. initView finds the views, and initEvent binds
 * the listeners and fills the texts from the @Autowired fields. Those fields are set by the
 * generated injector from Intent extras with the same names.
 */
package com.prirolio.bar.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.utils.StringUtils;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.BarGoodsBean;
import com.prirolio.baseres.ui.TopBar;

import java.util.ArrayList;

/**
 * Callers reach this screen by route path and pass barName, openTime, closeTime, partyID, BarId,
 * tableId and tableNo as extras.
 */
@Route(path = "/bar/ReserveDetail")
public class ReserveDetailActivity extends BaseActivity implements View.OnClickListener , TopBar.OnMenuClickListener {
	private TopBar topBar;
	private TextView barNameTV, barTimeTV;
	private View line;
	private LinearLayout tableLayout;
	private TextView tableTV, applyRefundTV, continueWaitTV;
	@Autowired
	String barName;
	@Autowired
	String openTime;
	@Autowired
	String closeTime;
	@Autowired
	String partyID;
	/**
	 * The extra key is BarId with a capital B, unlike the barId key that GoodsFragment uses.
	 */
	@Autowired
	String BarId;
	@Autowired
	String tableId;
	@Autowired
	String tableNo;
	
	@Override
	public String getPageName() {
		return null;
	}
	@Override
	public int setLayout() {
		return R.layout.bar_activity_reserve_detail;
	}
	
	@Override
	public void initView() {
		super.initView();
		setFragmentActivity(true);
		topBar = (TopBar) obtainView(R.id.topBar);
		barNameTV = (TextView) obtainView(R.id.barNameTV);
		barTimeTV = (TextView) obtainView(R.id.barTimeTV);
		line = obtainView(R.id.line);
		tableLayout = (LinearLayout) obtainView(R.id.tableLayout);
		tableTV = (TextView) obtainView(R.id.tableTV);
		applyRefundTV = (TextView) obtainView(R.id.applyRefundTV);
		continueWaitTV = (TextView) obtainView(R.id.continueWaitTV);
	}
	
	@Override
	public void initEvent() {
		super.initEvent();
		applyRefundTV.setOnClickListener(this);
		continueWaitTV.setOnClickListener(this);
		topBar.addOnMenuClickListener(this);
		
		barNameTV.setText(barName);
		// The open and close times fill the two arguments of the business_time string resource.
		barTimeTV.setText(getString(R.string.business_time, openTime, closeTime));
		// The table row and its divider stay hidden unless StringUtils.isSpace rejects tableNo.
		if (!StringUtils.isSpace(tableNo)) {
			line.setVisibility(View.VISIBLE);
			tableLayout.setVisibility(View.VISIBLE);
			tableTV.setText(tableNo);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == continueWaitTV){
			//继续等待
		} else if (v == applyRefundTV){
			//申请退款
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK and non-null data is read; a missing number or
		// totalPrice defaults to 0.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			Bundle extras = data.getExtras();
			int number = extras.getInt("number", 0);
			double totalPrice = extras.getDouble("totalPrice", 0);
			int[] categoryNum = extras.getIntArray("categoryNum");
			ArrayList<BarGoodsBean.GoodsBean> selectBeanList = (ArrayList<BarGoodsBean.GoodsBean>) extras.getSerializable("selectBeanList");
		}
	}
	
	@Override
	public boolean onMenuClick(TopBar.Menu menu) {
		// Returns true only for the back menu, after finishing; any other menu is reported as not
		// handled.
		boolean res = false;
		if (menu.id == R.id.menu_back) {
			finish();
			res = true;
		}
		return res;
	}
	
	@Override
	public void finishMethod() {
		super.finishMethod();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
