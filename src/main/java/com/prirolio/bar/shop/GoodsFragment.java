/*
 * Shows a bar's goods in a category sidebar and a goods list with sticky category headers, plus a
 * cart bar that opens a panel of selected goods, clears the cart or goes on to order confirmation.
 * onCreateView reads the bundle built by newInstance and then requests the bar's goods. When the
 * response arrives, setAdapter flattens it, builds the adapters and links scrolling between the
 * two lists. Cart state (count, total, per-category counts, selected goods) is held by
 * GoodsAdapter and SelectAdapter and mirrored in number and totalPrice through onNumChange, the
 * SelectAdapter listener, updateData and hideUpLayout. The host must call initCartLayout before
 * cart callbacks fire, because numTV, priceTV and upLayout are only assigned there.
 */
package com.prirolio.bar.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.utils.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.prirolio.bar.R;
import com.prirolio.bar.shop.adapter.GoodsAdapter;
import com.prirolio.bar.shop.adapter.GoodsCategoryAdapter;
import com.prirolio.bar.shop.adapter.GoodsHeaderAdapter;
import com.prirolio.bar.shop.adapter.SelectAdapter;
import com.prirolio.baseres.bean.BarGoodsBean;
import com.prirolio.baseres.stickyheaders.StickyHeadersBuilder;
import com.prirolio.baseres.stickyheaders.StickyHeadersItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsFragment extends Fragment implements GoodsAdapter.OnShopCartGoodsChangeListener, View.OnClickListener {
	private String                    barId;
	private String                    tableId;
	private RecyclerView              categoryList, goodsList, selectList;
	private LinearLayoutManager       layoutManager;
	private GoodsCategoryAdapter      categoryAdapter;
	private GoodsAdapter              goodsAdapter;
	private GoodsHeaderAdapter        headerAdapter;
	private SelectAdapter             selectAdapter;
	/**
	 * Flat index in goodsBeanList of each category's first item, with one entry per category,
	 * filled by setAdapter.
	 */
	private List<Integer>             titlePos      = new ArrayList<>();
	private List<BarGoodsBean.GoodsBean> goodsBeanList = new ArrayList<>();
	/**
	 * upLayout is the selected-goods panel, and cartLayout and goPayLayout belong to the bottom
	 * cart bar; all of them come from initCartLayout, not from this fragment's own layout.
	 */
	private View         cartLayout, goPayLayout, upLayout, noGoodsLayout;
	private TextView     clearTV, numTV, priceTV;
	private StickyHeadersItemDecoration top;
	/**
	 * Local copy of the cart count and total; onClick passes both to the panel and to the order
	 * page.
	 */
	private int          number;
	private double       totalPrice;
	private Animation    occurAnimation, dismissAnimation;
	private String       tableNo, barName, openTime, closeTime;
	
	/**
	 * Packs the six strings under the same keys that onCreateView reads back and that onClick
	 * forwards to the order page.
	 */
	public static GoodsFragment newInstance(String barId, String tableId, String tableNo, String barName, String openTime, String closeTime) {
		Bundle args = new Bundle();
		args.putString("barId", barId);
		args.putString("tableId", tableId);
		args.putString("tableNo", tableNo);
		args.putString("barName", barName);
		args.putString("openTime", openTime);
		args.putString("closeTime", closeTime);
		GoodsFragment fragment = new GoodsFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.bar_fragment_goods, container,false);
		Bundle args = getArguments();
		if (args != null) {
			barId = args.getString("barId");
			tableId = args.getString("tableId");
			tableNo = args.getString("tableNo");
			barName = args.getString("barName");
			openTime = args.getString("openTime");
			closeTime = args.getString("closeTime");
		}
		// initView must run first, because initEvent configures the lists it finds; initAnimation
		// needs the fragment's context to load the animation resources.
		initView(v);
		initEvent();
		initAnimation();
		return v;
	}
	
	private void initView(View v) {
		noGoodsLayout = v.findViewById(R.id.noGoodsLayout);
		categoryList = (RecyclerView) v.findViewById(R.id.categoryList);
		goodsList = (RecyclerView) v.findViewById(R.id.goodsList);
	}
	
	private void initEvent() {
		categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		goodsList.setLayoutManager(layoutManager);
		// barId becomes the last path segment. The reply is handled asynchronously, so the
		// adapters exist only after setAdapter runs inside this callback.
		ApiHelper.doGet("v1/products/list/" + barId, new ApiResultArraySubscriber() {
			@Override
			public void onResponse(JsonArray result) {
				Gson gson = new Gson();
				List<BarGoodsBean> goodsBeen = gson.fromJson(result, new TypeToken<List<BarGoodsBean>>() {
				}.getType());
				setAdapter(goodsBeen);
				// An empty reply still builds empty adapters; the no-goods placeholder is shown
				// after that.
				if (goodsBeen == null || goodsBeen.size() == 0){
					noGoodsLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	/**
	 * Either argument may be null to bind only the other half. RL supplies the count and price
	 * texts and the two clickable bars, and upLayout supplies the panel with its clear button and
	 * selection list.
	 */
	public void initCartLayout(View upLayout, View RL) {
		if (upLayout != null) {
			this.upLayout = upLayout;
			clearTV = (TextView) upLayout.findViewById(R.id.clearTV);
			clearTV.setOnClickListener(this);
			selectList = (RecyclerView) upLayout.findViewById(R.id.selectList);
			selectList.setLayoutManager(new LinearLayoutManager(getContext()));
			// selectAdapter is still null if the goods reply has not arrived yet; in that case
			// setAdapter binds it later.
			selectList.setAdapter(selectAdapter);
		}
		if (RL != null) {
			numTV = (TextView) RL.findViewById(R.id.cartNumTV);
			priceTV = (TextView) RL.findViewById(R.id.cartPriceTV);
			cartLayout = RL.findViewById(R.id.cartLayout);
			cartLayout.setOnClickListener(this);
			goPayLayout = RL.findViewById(R.id.goPayLayout);
			goPayLayout.setOnClickListener(this);
		}
	}
	
	private void initAnimation() {
		// The panel is set to GONE only when the slide-out ends, so it stays visible while it
		// animates.
		SimpleAnimationListener listener = new SimpleAnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				upLayout.setVisibility(View.GONE);
			}
		};
		occurAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
		// The slide-in is forced to 100 ms, while the slide-out keeps its duration from the
		// resource.
		occurAnimation.setDuration(100);
		dismissAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out);
		dismissAnimation.setAnimationListener(listener);
	}
	
	/**
	 * Flattens categories into goodsBeanList and tags each item with its category index. titlePos
	 * gets the flat index of each category's first item. With 3, 2 and 4 goods, titlePos is [0, 3,
	 * 5] and the groups run 0,0,0,1,1,2,2,2,2. A category with no goods gets the flat index of the
	 * next category's first item, so titlePos indexes match sidebar positions.
	 */
	private void setAdapter (List<BarGoodsBean> goodsBeen) {
		int group = 0, n = 0;
		for (BarGoodsBean bean : goodsBeen) {
			boolean isFirst = true;
			for (BarGoodsBean.GoodsBean goodsBean : bean.getGoods()) {
				if (isFirst) {
					titlePos.add(n);
					isFirst = false;
				}
				n++;
				goodsBean.setGroup(group);
				goodsBeanList.add(goodsBean);
			}
			if (isFirst) {
				titlePos.add(n);
			}
			group++;
		}
		categoryAdapter = new GoodsCategoryAdapter(goodsBeen);
		categoryList.setAdapter(categoryAdapter);
		categoryAdapter.setOnItemClickListener(new GoodsCategoryAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Puts the category's first item at the top of the list; titlePos has one entry
				// per category, so the sidebar position indexes it directly.
				layoutManager.scrollToPositionWithOffset(titlePos.get(position), 0);
				layoutManager.setStackFromEnd(true);
				categoryAdapter.setCheckPosition(position);
			}
		});
		
		headerAdapter = new GoodsHeaderAdapter(goodsBeen,goodsBeanList);
		goodsAdapter = new GoodsAdapter(getActivity(),goodsBeen, goodsBeanList);
		goodsAdapter.setOnShopCartGoodsChangeListener(this);
		// GoodsAdapter receives this fragment, its activity, and the same bar and table values
		// that the order page gets.
		goodsAdapter.setFragment(this);
		goodsAdapter.setBarId(barId);
		goodsAdapter.setTableId(tableId);
		goodsAdapter.setTableNo(tableNo);
		goodsAdapter.setBarName(barName);
		goodsAdapter.setOpenTime(openTime);
		goodsAdapter.setCloseTime(closeTime);
		goodsAdapter.setActivity(getActivity());
		top = new StickyHeadersBuilder()
				.setAdapter(goodsAdapter)
				.setRecyclerView(goodsList)
				.setStickyHeadersAdapter(headerAdapter)
				.build();
		goodsList.addItemDecoration(top);
		goodsList.setAdapter(goodsAdapter);
		
		goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
			
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Later matches overwrite earlier ones, so the last category whose first index is
				// at or before the first visible item is checked. With titlePos [0, 3, 5] and the
				// first visible item at 4, it checks 0 and then 1. Once the list cannot scroll
				// further down, the last category is checked instead, so a short final category
				// still gets highlighted.
				for (int k = 0; k < titlePos.size(); k++){
					if (layoutManager.findFirstVisibleItemPosition() >= titlePos.get(k)){
						categoryAdapter.setCheckPosition(k);
					}
					if(!goodsList.canScrollVertically(1)){
						categoryAdapter.setCheckPosition(goodsBeen.size()-1);
					}
				}
			}
		});
		
		// Starts with no list; onClick fills it from goodsAdapter each time the panel opens.
		selectAdapter = new SelectAdapter(this, null);
		selectAdapter.setOnShopCartGoodsChangeListener(new SelectAdapter.OnShopCartGoodsChangeListener() {
			@Override
			public void onNumChange(int number, int[] categoryNum, double totalPrice) {
				GoodsFragment.this.number = number;
				GoodsFragment.this.totalPrice = totalPrice;
				if (number > 0) {
					numTV.setVisibility(View.VISIBLE);
					numTV.setText(String.valueOf(number));
				} else {
					numTV.setVisibility(View.GONE);
					numTV.setText("");
				}
				// categoryNum maps by index onto sidebar categories; an empty array leaves their
				// counts unchanged.
				if (categoryNum.length > 0) {
					for (int i = 0; i < categoryNum.length; i++) {
						categoryAdapter.getDataList().get(i).setNum(categoryNum[i]);
					}
					categoryAdapter.changeData();
				}
				priceTV.setText(totalPrice > 0 ? getString(R.string.price_tag, totalPrice) : "");
			}
		});
		// Covers the case where initCartLayout ran before the reply, when it bound a null adapter.
		if (selectList != null) {
			selectList.setAdapter(selectAdapter);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Acts only when goodsAdapter holds selections. A hidden panel is loaded with the current
		// cart state and shown; otherwise the activity is asked to hide its background layer.
		if (v == cartLayout && goodsAdapter != null && goodsAdapter.getSelectList().size() != 0) {
			if (upLayout.getVisibility() == View.GONE && selectAdapter != null) {
				selectAdapter.setSelectList(goodsAdapter.getSelectList());
				selectAdapter.setNumber(number);
				selectAdapter.setTotalPrice(totalPrice);
				selectAdapter.setCategoryNum(goodsAdapter.getmGoodsCategoryBuyNum());
				int margin;
				// With more than six items, the panel height is capped at six 60dp rows plus 57dp
				// and set on the panel. With 3 items the margin is 3 × 50dp + 20dp = 170dp and the
				// panel height is left unchanged.
				if (goodsAdapter.getSelectList().size() > 6){
					margin = ConvertUtils.dp2px(60) * 6 + ConvertUtils.dp2px(57);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)upLayout.getLayoutParams();
					lp.height = margin;
					upLayout.setLayoutParams(lp);
				} else {
					margin = goodsAdapter.getSelectList().size() * ConvertUtils.dp2px(50) + ConvertUtils.dp2px(20);
				}
				((BarShopActivity) getActivity()).showBgLayout(true, margin);
				upLayout.setVisibility(View.VISIBLE);
				upLayout.startAnimation(occurAnimation);
			} else {
				((BarShopActivity) getActivity()).showBgLayout(false, 0);
			}
		} else if (v == goPayLayout && goodsAdapter != null && goodsAdapter.getSelectList().size() > 0) {
			// Sends the bar and table strings, the total and the selected goods to the order
			// confirm route. The list is cast to Serializable, so its implementation must be
			// serializable.
			Bundle bundle = new Bundle();
			bundle.putString("barId", barId);
			bundle.putString("tableId", tableId);
			bundle.putString("tableNo", tableNo);
			bundle.putString("barName", barName);
			bundle.putString("openTime", openTime);
			bundle.putString("closeTime", closeTime);
			bundle.putDouble("totalPrice", totalPrice);
			bundle.putSerializable("beanList", (Serializable) goodsAdapter.getSelectList());
			ARouter.getInstance().build("/order/Confirm").with(bundle).navigation();
		} else if (v == clearTV){
			if (upLayout.getVisibility() == View.VISIBLE) {
				((BarShopActivity) getActivity()).showBgLayout(false, 0);
			}
			number = 0;
			totalPrice = 0;
			numTV.setVisibility(View.GONE);
			numTV.setText("");
			priceTV.setText("");
			for (int i = 0; i < categoryAdapter.getDataList().size(); i++){
				categoryAdapter.getDataList().get(i).setNum(0);
			}
			categoryAdapter.changeData();
			goodsAdapter.clear();
			selectAdapter.clear();
		}
	}
	
	/**
	 * Pushes a cart state supplied from outside into both adapters and the views, keeping them and
	 * the local fields in step. It needs setAdapter and initCartLayout to have run.
	 */
	public void updateData(int number, double totalPrice, int[] categoryNum, ArrayList<BarGoodsBean.GoodsBean> selectBeanList) {
		selectAdapter.setNumber(number);
		selectAdapter.setTotalPrice(totalPrice);
		selectAdapter.setCategoryNum(categoryNum);
		selectAdapter.setSelectList(selectBeanList);
		
		goodsAdapter.setBuyNum(number);
		goodsAdapter.setTotalPrice(totalPrice);
		goodsAdapter.setmGoodsCategoryBuyNum(categoryNum);
		goodsAdapter.setSelectList(selectBeanList);
		if (number > 0) {
			numTV.setVisibility(View.VISIBLE);
			numTV.setText(String.valueOf(number));
		} else {
			numTV.setVisibility(View.GONE);
			numTV.setText("");
		}
		if (categoryNum.length > 0) {
			for (int i = 0; i < categoryNum.length; i++) {
				categoryAdapter.getDataList().get(i).setNum(categoryNum[i]);
			}
			categoryAdapter.changeData();
		}
		this.number = number;
		this.totalPrice = totalPrice;
		priceTV.setText(totalPrice > 0 ? getString(R.string.price_tag, totalPrice) : "");
	}
	
	/**
	 * The dismiss listener hides the panel when the animation ends. The panel's edited selection
	 * and category counts are copied back into goodsAdapter together with number and totalPrice,
	 * which the panel's listener keeps current.
	 */
	public void hideUpLayout() {
		upLayout.startAnimation(dismissAnimation);
		goodsAdapter.setSelectList(selectAdapter.getSelectList());
		goodsAdapter.setTotalPrice(totalPrice);
		goodsAdapter.setBuyNum(number);
		goodsAdapter.setmGoodsCategoryBuyNum(selectAdapter.getCategoryNum());
	}
	
	@Override
	public void onNumChange(int number, int[] categoryNum, double totalPrice) {
		this.number = number;
		this.totalPrice = totalPrice;
		if (number > 0) {
			numTV.setVisibility(View.VISIBLE);
			numTV.setText(String.valueOf(number));
		} else {
			numTV.setVisibility(View.GONE);
			numTV.setText("");
		}
		if (categoryNum.length > 0) {
			for (int i = 0; i < categoryNum.length; i++) {
				categoryAdapter.getDataList().get(i).setNum(categoryNum[i]);
			}
			categoryAdapter.changeData();
		}
		priceTV.setText(totalPrice > 0 ? getString(R.string.price_tag, totalPrice) : "");
	}
	
	/**
	 * 设置飞入购物车的抛物线动画轨迹
	 * @param v 图标
	 * @param startLocation 坐标
	 */
	public void setAnim(final View v, int[] startLocation) {
		// Each call adds a new full-screen layer, and v is added to it, so v must not already have
		// a parent.
		ViewGroup anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);
		final View view = addViewToAnimLayout(v, startLocation);
		int[] endLocation = new int[2];
		numTV.getLocationInWindow(endLocation);
		// x travels linearly to 40px from the left edge (endX = 40 − startX), while y accelerates
		// to the badge's window y, which gives a curve. For example, a start at (300, 500) with
		// the badge at y 1700 gives endX −260 and endY 1200.
		int endX = 0 - startLocation[0] + 40;
		int endY = endLocation[1] - startLocation[1];
		TranslateAnimation toX = new TranslateAnimation(0, endX, 0, 0);
		toX.setInterpolator(new LinearInterpolator());
		toX.setRepeatCount(0);
		toX.setFillAfter(true);
		TranslateAnimation toY = new TranslateAnimation(0, 0, 0, endY);
		toY.setInterpolator(new AccelerateInterpolator());
		toY.setRepeatCount(0);
		toY.setFillAfter(true);
		AnimationSet set = new AnimationSet(false);
		// The set itself does not fill after, and v is set to GONE at the end, so the icon
		// disappears rather than resting at the badge.
		set.setFillAfter(false);
		set.addAnimation(toY);
		set.addAnimation(toX);
		set.setDuration(400);
		view.startAnimation(set);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) { v.setVisibility(View.VISIBLE); }
			@Override public void onAnimationRepeat(Animation animation) { }
			@Override public void onAnimationEnd(Animation animation) { v.setVisibility(View.GONE); }
		});
	}
	
	/**
	 * 创建动画层
	 */
	private ViewGroup createAnimLayout() {
		// Attaching to the window's decor view lets the layer cover the whole screen regardless of
		// this fragment's bounds.
		final ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
		final LinearLayout animLayout = new LinearLayout(getContext());
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE - 1);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}
	
	/**
	 * 设置动画view在动画层中的位置
	 * @param v 用来做动画展示的图片
	 * @param location 图片坐标
	 */
	private View addViewToAnimLayout(View v, int[] location) {
		// The icon is placed by left and top margins inside the vertical LinearLayout, using the
		// caller's coordinates directly.
		final int x = location[0];
		final int y = location[1];
		final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
		lp.leftMargin = x;
		lp.topMargin = y;
		v.setLayoutParams(lp);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Analytics page timing starts on resume and ends on pause under the same page name, so
		// the two calls pair up.
		MobclickAgent.onPageStart("商品列表页");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("商品列表页");
	}
}
