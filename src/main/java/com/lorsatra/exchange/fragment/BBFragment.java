/*
 * Drives a trading screen for one currency pair: a header with the latest, high and low price and
 * the change, a bid list and an ask list of fixed length, a pager of four order tabs, and a pop-up
 * pair chooser with search and sorting. Loads follow one path: a REST call fills the views and
 * caches data, and on success opens a websocket subscription unless the fragment is paused. That
 * subscription's messages then keep updating the same fields. The selected pair lives in
 * mWxApplication.currency and is read by every request, so switching pair means renaming it,
 * closing both sockets and reloading. Lifecycle callbacks, login-state notices and EventBus events
 * reuse that close-then-reload sequence.
 */
package com.lorsatra.exchange.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscription;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.activity.KDataV2Activity;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.base.BaseFragment;
import com.lorsatra.exchange.bean.BuyBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.DepthModel;
import com.lorsatra.exchange.bean.HttpResult;
import com.lorsatra.exchange.bean.WebSockectModel;
import com.lorsatra.exchange.binding.AbstractSearchBinding;
import com.lorsatra.exchange.event.CurrencyEvent;
import com.lorsatra.exchange.event.FlagEvent;
import com.lorsatra.exchange.event.OptionItem;
import com.lorsatra.exchange.event.PlainEvent;
import com.lorsatra.exchange.event.SymbolChangeEvent;
import com.lorsatra.exchange.fragment.tabfragment.Fragment_1;
import com.lorsatra.exchange.fragment.tabfragment.Fragment_2;
import com.lorsatra.exchange.fragment.tabfragment.Fragment_3;
import com.lorsatra.exchange.fragment.tabfragment.Fragment_4;
import com.lorsatra.exchange.listener.LoginStateListener;
import com.lorsatra.exchange.utils.AppConstants;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.utils.Filter;
import com.lorsatra.exchange.utils.FilterUtils;
import com.lorsatra.exchange.utils.StatusBarUtil;
import com.lorsatra.exchange.view.CustomizedProgressBarV2;
import com.lorsatra.exchange.view.PasswordTransformation;
import com.lorsatra.exchange.view.PopupUtils;
import com.lorsatra.exchange.view.ToastUtils;
import com.lorsatra.exchange.view.floatingview.FloatingViewManager;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mrxmgd.baselib.response.ListResultBean;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.response.ResultBean2;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.QTabView;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * Implements LoginStateListener so the host can tell it whether this screen is the active one;
 * onLoginStateChanged compares the flag with AppConstants.KEY_BB_FRAGMENT to decide.
 */
public class BBFragment extends BaseFragment implements LoginStateListener {

	/**
	 * Set in onAttach by casting the host context; used to open the pair socket when the chooser
	 * pops up.
	 */
	private MainActivity mainActivity;

	/**
	 * Shows the current depthPrecision, set by the depth picker and by loadDepthDigits.
	 */
	@BindView(R.id.tv_jingdu)
	TextView tvjingdu;

	/**
	 * Shows the current depthCount, the number of rows kept on each side of the book.
	 */
	@BindView(R.id.tv_dangwei)
	TextView tvdangwei;
	@BindView(R.id.layout_status)
	RelativeLayout layoutStatus;

	/**
	 * Lists bidRows through bidAdapter.
	 */
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	/**
	 * Lists askRows through askAdapter.
	 */
	@BindView(R.id.recyclerView2)
	RecyclerView recyclerView2;
	@BindView(R.id.layout_country)
	LinearLayout layoutCountry;
	@BindView(R.id.ll_actionBar)
	LinearLayout mLinearActionBar;
	@BindView(R.id.commonTabLayout)
	SlidingTabLayout commonTabLayout;
	/**
	 * A ViewPager despite its name; it hosts the four order tab fragments wired up in initTabs.
	 */
	@BindView(R.id.frameLayout)
	ViewPager frameLayout;
	@BindView(R.id.iv_collect)
	ImageView ivCollect;
	@BindView(R.id.iv_k)
	ImageView ivK;
	@BindView(R.id.tv_symbol)
	TextView tvSymbol;
	@BindView(R.id.tv_currency)
	TextView tvCurrency;

	@BindView(R.id.tv_zhangdiefu)
	TextView tvZhangDieFu;

	@BindView(R.id.tv_newPrice)
	TextView tvNewPrice;
	@BindView(R.id.tv_high)
	TextView tvHigh;
	@BindView(R.id.tv_low)
	TextView tvLow;

	@BindView(R.id.tv_newPrice_coin)
	TextView tvNewPriceCoin;
	/**
	 * Pair chooser, built once per initViews call by initPopup and toggled by the layout_country
	 * click.
	 */
	PopupWindow currencyPopup;

	/**
	 * Whole ask side of the last REST response or socket message; updateOrderBook replaces it, and
	 * refreshDepthLists slices it.
	 */
	ArrayList<BuyBean> asks = new ArrayList<>();
	/**
	 * Whole bid side, kept the same way as asks.
	 */
	ArrayList<BuyBean> bids = new ArrayList<>();
	ArrayList<BuyBean> pendingAsks = new ArrayList<>();
	ArrayList<BuyBean> pendingBids = new ArrayList<>();

	/**
	 * Rows the adapters actually draw; after refreshDepthLists each holds exactly depthCount
	 * entries, cut down or padded with empty BuyBean objects. The adapters keep references to
	 * these lists, so they are cleared and refilled rather than reassigned.
	 */
	ArrayList<BuyBean> askRows = new ArrayList<>();
	ArrayList<BuyBean> bidRows = new ArrayList<>();

	BaseQuickRecycleAdapter bidAdapter;
	BaseQuickRecycleAdapter askAdapter;

	private ArrayList<Fragment> tabFragments = new ArrayList<>();                   //Fragment列表
	private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();             //存放Tab的队列
	private ArrayList<String> tabTitles = new ArrayList<>();

	/**
	 * Kept as fields because taps on order rows push price and quantity straight into
	 * tabFragment1.
	 */
	private Fragment_1 tabFragment1;
	private Fragment_2 tabFragment2;
	private Fragment_3 tabFragment3;
	private Fragment_4 tabFragment4;
	private boolean isForeground = true;
	/**
	 * Set by the first matching login-state notice and cleared by any other flag, so repeated
	 * matching notices reload only once; onResume also reloads while it is set.
	 */
	private boolean loginEventActive = false;
	private boolean hiddenFlag = false;
	/**
	 * Becomes true in the first onResume; onLoginStateChanged skips reloading before that because
	 * the views may not be ready.
	 */
	private boolean resumedOnce = false;
	/**
	 * True between onPause and onResume; the REST success callbacks check it before opening a
	 * socket, so a response that lands after onPause does not reconnect.
	 */
	private boolean paused = false;
	/**
	 * Quote side of the pair, e.g. USDT; it drives chooser filtering, the "/quote" suffix on rows
	 * and the current-price label.
	 */
	private String quoteCurrency = "";
	/**
	 * Chooser sort states: 0 unsorted, 1 ascending with the down icon, 2 descending with the up
	 * icon. A click on one header sets the other to 0, so at most one of them is non-zero.
	 */
	private int volSortState;
	private int priceSortState;
	/**
	 * Puts higher prices first: for prices 2 and 5, b before a gives 5 then 2.
	 */
	private static int compareByPriceDesc(CurrencyBean a, CurrencyBean b) {
        return new Double(b.getNewPrice()).compareTo(new Double(a.getNewPrice()));
    }

	private static int compareByPriceAsc(CurrencyBean a, CurrencyBean b) {
        return new Double(a.getNewPrice()).compareTo(new Double(b.getNewPrice()));
    }

	/**
	 * Orders by getIncreaseNoBFH, the value sorted when the vol header is active; the Asc variant
	 * below is its mirror.
	 */
	private static int compareByIncreaseDesc(CurrencyBean a, CurrencyBean b) {
        return new Double(b.getIncreaseNoBFH()).compareTo(new Double(a.getIncreaseNoBFH()));
    }

	private static int compareByIncreaseAsc(CurrencyBean a, CurrencyBean b) {
        return new Double(a.getIncreaseNoBFH()).compareTo(new Double(b.getIncreaseNoBFH()));
    }

	// cycles 0 -> 1 -> 2 -> 1 -> 2 ...
	private int nextSortState(int current) {
		// Any value outside 0..2 resets to 0. A repeated click on the same header swaps between 1
		// and 2 and never returns to 0; only a click on the other header, or initPopup, brings
		// back unsorted.
		switch (current) {
			case 0:
				return 1;
			case 1:
				return 2;
			case 2:
				return 1;
			default:
				return 0;
		}
	}
	/**
	 * Pages of six rows needed by the longer side, never below 1; recomputed in updateOrderBook.
	 */
	private int bidPageCount = 1;

	/**
	 * Every known pair, filled by loadAllSymbols and patched one bean at a time by
	 * updateCurrencyBean; the chooser filters it into filteredCurrencies.
	 */
	private List<CurrencyBean> allCurrencies;
	/**
	 * Data binding over the chooser's content view, giving the search box, sort headers and their
	 * icons.
	 */
	private AbstractSearchBinding searchBinding;
	RecyclerView popupRecycler;
	VerticalTabLayout popupTabLayout;
	View popupView;
	BaseQuickRecycleAdapter popupAdapter;

	//订阅
	private Subscription depthSubscription;
	/**
	 * Null means no socket is open. subscribeDepth and subscribeTicker connect only while their
	 * field is null, which is why every reload unsubscribes and nulls the field first.
	 */
	private Subscription tickerSubscription;

	View rootView;
	private int bidPages = 1;
	private int askPages = 1;
	/**
	 * Holds the last FlagEvent until the next onResume, which repeats the switch to tab 0 after a
	 * short delay and then clears it.
	 */
	FlagEvent pendingTabSwitch;
	/**
	 * Replaces both cached sides with the new book, tags every entry with the two halves of the
	 * current pair, and recomputes page counts. Both REST and socket data pass through here.
	 */
	private void updateOrderBook(BuyBean orderBook) {
		asks.clear();
		bids.clear();
		asks.addAll(orderBook.getAsks());
		bids.addAll(orderBook.getBids());
		for (int i = 0; i < asks.size(); i++) {
			BuyBean buyBean = asks.get(i);
			// The name is normalised to a dash and split, so "BTC/USDT" gives ["BTC","USDT"]; it
			// needs a name with a slash or dash, or index 1 is out of range.
			String[] currencies = mWxApplication.currency.getName().replaceAll("/", "-").split("-");
			buyBean.setCurrency1(currencies[0]);
			buyBean.setCurrency2(currencies[1]);
		}
		for (int i = 0; i < bids.size(); i++) {
			BuyBean buyBean = bids.get(i);
			String[] currencies = mWxApplication.currency.getName().replaceAll("/", "-").split("-");
			buyBean.setCurrency1(currencies[0]);
			buyBean.setCurrency2(currencies[1]);
		}
		// 6 rows per page
		double i1 = bids.size();
		// Division is on doubles, so 13 bids give ceil(2.17) = 3 pages; an empty side gives 0, and
		// the outer max keeps bidPageCount at 1 or more.
		bidPages = (int) Math.ceil(i1 / 6);
		double i2 = asks.size();
		askPages = (int) Math.ceil(i2 / 6);
		bidPageCount = Math.max(Math.max(bidPages, askPages), 1);
	}
	/**
	 * Fetches the user's saved symbol list and sets the star icon depending on whether the current
	 * pair is in it. Errors of type ERROR are shown as a toast; others are silent.
	 */
	private void loadCollectStatus(String symbol,int type) {
		mWxAPI.getSymbolList(symbol, type).enqueue(new BaseCallback<ListResultBean<CurrencyBean>>(mContext) {
			@Override
			public void onSuccess(ListResultBean<CurrencyBean> response) {
				boolean isStarted = false;
				// Compares against the slash form stored in mWxApplication.currency, stopping at
				// the first match.
				for (int i = 0; i < response.getResult().size(); i++) {
					if (response.getResult().get(i).getCurrency().equals(mWxApplication.currency.getName())) {
						isStarted = true;
						break;
					}
				}
				// The result is also kept in mWxApplication.isStarted, which onResume and
				// onHiddenChanged use to draw the icon before the next response arrives.
				if (isStarted) {
					mWxApplication.isStarted = true;
					ivCollect.setImageResource(R.mipmap.ic_collection1);
					WxApplication.tintImage(ivCollect, R.color.colorFall);
				} else {
					mWxApplication.isStarted = false;
					ivCollect.setImageResource(R.mipmap.ic_collection);
				}
			}

			@Override
			public void onFailed(int code, String msg, int type) {
				if (type == BaseCallback.FailType.ERROR.ordinal()) {
					ToastUtils.showText(mContext, msg);
				}
			}
		});
	}
	/**
	 * Rebuilds filteredCurrencies in place from allCurrencies for one quote currency, then applies
	 * the active sort again, because a fresh filter result is unsorted.
	 */
	private void filterCurrencies(final String currencyCode) {                                                                     //根据搜索框内容过滤商品
		filteredCurrencies.clear();
		// With an empty search box, only the trade currency has to match.
		if (TextUtils.isEmpty(searchBinding.searchEdit.getText().toString().trim().toUpperCase())) {
			filteredCurrencies.addAll(FilterUtils.filterList(allCurrencies, new Filter() {
				@Override
				public boolean filter(Object o) {
					return matches((CurrencyBean) o);
				}
				public boolean matches(CurrencyBean pCurrency) {
					return currencyCode.equals(pCurrency.getTradeCurrency());
				}
			}));
		} else {
			// Otherwise the pair name must also contain the trimmed, upper-cased input; typing "
			// btc " matches names containing "BTC".
			filteredCurrencies.addAll(FilterUtils.filterList(allCurrencies, new Filter() { //按输入内容过滤商品
				public boolean matches(CurrencyBean pCurrency) {
					return currencyCode.equals(pCurrency.getTradeCurrency())&&pCurrency.getCurrency().contains(searchBinding.searchEdit.getText().toString().trim().toUpperCase());
				}

				@Override
				public boolean filter(Object o) {
					return matches((CurrencyBean) o);
				}
			}));
		}
		// Price sorting is checked only when vol sorting is off, and the reverse. Because a header
		// click zeroes the other state, only one branch can sort.
		if (priceSortState == (0)) {
			com.common.log.Logger.d("getSymbolListvolStatus:" + volSortState);
			switch (volSortState) {
				case 0:
					searchBinding.volIcon.setImageResource(R.drawable.icon_sort_nomarl);
					break;
				case 1:
					searchBinding.volIcon.setImageResource(R.drawable.icon_sort_down);
					Collections.sort(filteredCurrencies, (o1, o2) -> compareByIncreaseAsc((CurrencyBean) o1, (CurrencyBean) o2));
					break;
				case 2:
					searchBinding.volIcon.setImageResource(R.drawable.icon_sort_up);
					Collections.sort(filteredCurrencies, (o1, o2) -> compareByIncreaseDesc((CurrencyBean) o1, (CurrencyBean) o2));
					break;
			}
		} else if(volSortState == (0)){
			com.common.log.Logger.d("getSymbolListpriceStatus:" + priceSortState);
			switch (priceSortState) {
				case 1:
					searchBinding.priceIcon.setImageResource(R.drawable.icon_sort_down);
					Collections.sort(filteredCurrencies, (o1, o2) -> compareByPriceAsc((CurrencyBean) o1, (CurrencyBean) o2));
					break;
				case 2:
					searchBinding.priceIcon.setImageResource(R.drawable.icon_sort_up);
					Collections.sort(filteredCurrencies, (o1, o2) -> compareByPriceDesc((CurrencyBean) o1, (CurrencyBean) o2));
					break;
			}
		}
		// The adapter holds filteredCurrencies itself, so a notify is enough to redraw.
		popupAdapter.notifyDataSetChanged();
	}
	/**
	 * Backing list of popupAdapter; item clicks index into it by adapter position.
	 */
	ArrayList<CurrencyBean> filteredCurrencies = new ArrayList<>();
	/**
	 * Mirrors getUserVisibleHint; onResume updates the floating view only while it is true.
	 */
	private boolean userVisible;

	/**
	 * Builds the whole screen and starts the first loads. It runs on every onCreateView, even when
	 * rootView is reused, so pickers, popup, tabs and adapters are created again each time.
	 */
	private void initViews() {
		// Global websocket settings, shared by both subscriptions and set before loadTicker can
		// open one; dropped connections retry every 2 seconds.
		com.dhh.websocket.RxWebSocket.setConfig(new com.dhh.websocket.Config.Builder()
			.setShowLog(true).setClient(WxApplication.getInstance().okHttpClient)
			.setShowLog(true,"WebSocketClient")
			.setReconnectInterval(2, TimeUnit.SECONDS)
			.build());
		// Must come before loadDepthDigits, whose callback calls setSelectOptions and setPicker on
		// depthPicker.
		initPickers();
		loadDepthDigits();
		tvCurrency.setText(AppConstants.BASE_COIN);
		tvSymbol.setText(AppConstants.QUOTE_SUFFIX);
		// Default quote until loadCurrencyTabs selects the first chooser tab and replaces it.
		quoteCurrency = "USDT";
		allCurrencies = new ArrayList<>();
		tvNewPriceCoin.setText(getString(R.string.current_price_format, quoteCurrency));
		loadCollectStatus("",1);
		loadAllSymbols();
		initPopup();
		// Sizes the placeholder view to the status bar height so the header sits below it.
		layoutStatus.getLayoutParams().height = ScreenUtils.getStatusBarHeight(mContext);
		// initTabs ends by calling loadOrderBook; refreshDepthLists in that callback reads
		// bidAdapter and askAdapter, which are assigned just below.
		initTabs();
		// Binds a bid row: a 1-based index, quantity and price in the rise color, and a bar whose
		// progress and max come from the row bean.
		bidAdapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_bbfragment, bidRows) {
			@Override
			protected void convert(BaseViewHolder holder, final BuyBean item, final int position) {
				holder.setText(R.id.tv_num, "" + (position + 1));
				TextView tv_number = (TextView) holder.getView(R.id.tv_number);
				TextView tv_price = (TextView) holder.getView(R.id.tv_price);
				FrameLayout frame_container = (FrameLayout) holder.getView(R.id.frame_container);
				CustomizedProgressBarV2 progress = (CustomizedProgressBarV2) holder.getView(R.id.progress);
				progress.setPrimaryColor(getResources().getColor(R.color.color_2d483a));
				progress.setClickColor(getResources().getColor(R.color.color_992d483a));
				progress.setMax(item.getMax());
				progress.setProgress(item.getProgress());
				progress.setReverse(true);
				com.common.log.Logger.d("Progress0"+"Price:"+item.getPrice());
				com.common.log.Logger.d("Progress0"+"Progress:"+item.getProgress());
				com.common.log.Logger.d("Progress0"+"Max:"+item.getMax());
				com.common.log.Logger.d("Progress0"+"item:"+item.getProgress()/item.getMax());
				tv_number.setText(item.getNumber());
				tv_number.setTextColor(getResources().getColor(R.color.colorRise));
				tv_price.setText(item.getOgrinPrice());
				tv_price.setTextColor(getResources().getColor(R.color.colorRise));
				progress.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A tap fills the order form with this row's price and the total quantity
						// from the top row down to this one. With quantities 1.5, 2 and 0.5, a tap
						// on the third row sends "4.0"; a row whose number is "--" passes "--" as
						// is.
						tabFragment1.setPrice(item.getPrice());
						if (item.getNumber().equals("--")) {
							tabFragment1.setNumber(item.getNumber());
						} else {
							double sum = 0;
							for (int i = 0; i <= position; i++) {
								sum+=bidRows.get(i).getDoubleNumber();
							}
							tabFragment1.setNumber(""+sum);
						}
					}
				});
			}
		};
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.setAdapter(bidAdapter);
		bidAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View itemView, final int position) {
			}
		});
		// Same binding for ask rows, using the fall colors and summing askRows instead of bidRows.
		askAdapter = new BaseQuickRecycleAdapter<BuyBean>(R.layout.layout_item_bbfragment_v1, askRows) {
			@Override
			protected void convert(BaseViewHolder holder, final BuyBean item, final int position) {
				holder.setText(R.id.tv_num, "" + (position + 1));
				TextView tv_number = (TextView) holder.getView(R.id.tv_number);
				TextView tv_price = (TextView) holder.getView(R.id.tv_price);
				FrameLayout frame_container = (FrameLayout) holder.getView(R.id.frame_container);
				CustomizedProgressBarV2 progress = (CustomizedProgressBarV2) holder.getView(R.id.progress);
				progress.setPrimaryColor(getResources().getColor(R.color.color_6c383b));
				progress.setClickColor(getResources().getColor(R.color.color_996c383b));
				progress.setMax(item.getMax());
				progress.setProgress(item.getProgress());
				com.common.log.Logger.d("Progress1"+"Progress:"+item.getProgress());
				com.common.log.Logger.d("Progress1"+"Max:"+item.getMax());
				com.common.log.Logger.d("Progress1"+"item:"+item.getProgress()/item.getMax());
				tv_number.setText(item.getNumber());
				tv_number.setTextColor(getResources().getColor(R.color.colorFall));
				tv_price.setText(item.getOgrinPrice());
				tv_price.setTextColor(getResources().getColor(R.color.colorFall));
				progress.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						tabFragment1.setPrice(item.getPrice());
						if (item.getNumber().equals("--")) {
							tabFragment1.setNumber(item.getNumber());
						} else {
							double sum = 0;
							for (int i = 0; i <= position; i++) {
								sum+=askRows.get(i).getDoubleNumber();
							}
							tabFragment1.setNumber(""+sum);
						}
					}
				});
			}
		};
		recyclerView2.setNestedScrollingEnabled(false);
		recyclerView2.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView2.setAdapter(askAdapter);
		askAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View itemView, final int position) {
			}
		});
		// Closed and nulled so that loadTicker's success path opens a fresh socket for the current
		// pair.
		if (tickerSubscription != null) tickerSubscription.unsubscribe();
		tickerSubscription = null;
		loadTicker();
	}

	/**
	 * Pickers for depth precision (depthOptions) and row count (digitOptions), built in
	 * initPickers.
	 */
	OptionsPickerView depthPicker;
	OptionsPickerView digitPicker;

	/**
	 * Builds both pickers with the same custom layout, where the confirm icon calls returnData,
	 * which fires onOptionsSelect, and then dismisses. Only the depth picker's choice reaches the
	 * network.
	 */
	private void initPickers() {
		depthPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				// The precision is part of the depth request and socket path, so the old socket is
				// closed and the book reloaded; loadOrderBook resubscribes on success.
				depthPrecision = depthOptions.get(options1);
				depthIndex = options1;
				tvjingdu.setText(depthPrecision);
				if (depthSubscription != null) depthSubscription.unsubscribe();
				depthSubscription = null;
				loadOrderBook();
			}
		}).setLayoutRes(R.layout.pickerview_1, new CustomListener() {
			@Override
			public void customLayout(View v) {
				final ImageView ivEnterPicker = (ImageView) v.findViewById(R.id.iv_enter);
				final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
				final TextView tvTitle = (TextView) v.findViewById(R.id.tv_picker_title);
				tvTitle.setText(R.string.select_jingdu);
				ivEnterPicker.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						depthPicker.returnData();
						depthPicker.dismiss();
					}
				});
				ivCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						depthPicker.dismiss();
					}
				});
			}
		}).setDividerColor(getResources().getColor(R.color.colorNoBg))
			.setLineSpacingMultiplier(2f)
			.setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
			.setTextColorOut(getResources().getColor(R.color.color_31355b))
			.setContentTextSize(18)
			.isCenterLabel(false)
			.setCyclic(false, false, false)
			.setSelectOptions(0, 0, 0)
			.isRestoreItem(false)
			.isDialog(false)
			.setOutSideCancelable(true)
			.build();
		digitPicker = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				// A row-count change only slices the cached asks and bids again, with no request.
				depthCount = digitOptions.get(options1);
				tvdangwei.setText(""+depthCount);
				refreshDepthLists();
			}
		}).setLayoutRes(R.layout.pickerview_1, new CustomListener() {
			@Override
			public void customLayout(View v) {
				final ImageView ivEnterPicker = (ImageView) v.findViewById(R.id.iv_enter);
				final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
				final TextView tvTitle = (TextView) v.findViewById(R.id.tv_picker_title);
				tvTitle.setText(R.string.select_dangwei);
				ivEnterPicker.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						digitPicker.returnData();
						digitPicker.dismiss();
					}
				});
				ivCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						digitPicker.dismiss();
					}
				});
			}
		}).setDividerColor(getResources().getColor(R.color.colorNoBg))
			.setLineSpacingMultiplier(2f)
			.setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
			.setTextColorOut(getResources().getColor(R.color.color_31355b))
			.setContentTextSize(18)
			.isCenterLabel(false)
			.setCyclic(false, false, false)
			.setSelectOptions(0, 0, 0)
			.isRestoreItem(false)
			.isDialog(false)
			.setOutSideCancelable(true)
			.build();
		// depthOptions may still be empty here; loadDepthDigits calls setPicker again once the
		// server list arrives.
		depthPicker.setPicker(depthOptions,null, null);
		// The fixed choices include "10", matching the starting depthCount.
		digitOptions.clear();
		digitOptions.add("10");
		digitOptions.add("20");
		digitOptions.add("50");
		digitPicker.setPicker(digitOptions,null, null);
	}
	ArrayList<String> depthOptions = new ArrayList<>();
	ArrayList<String> digitOptions = new ArrayList<>();
	/**
	 * Builds the pair chooser: a full-width popup with search, vertical quote tabs, two sort
	 * headers and the pair list. A pick there switches the whole screen to that pair.
	 */
	private void initPopup() {
		popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_bb_item, null);
		// Hands the activity window to StatusBarUtil before the navigation bar height is read
		// below.
		StatusBarUtil.window = getActivity().getWindow();
		// The height is the screen height minus 75dp plus the navigation bar; on a 1920px screen
		// at density 3 with a 144px bar, that is 1920 - 225 + 144 = 1839px.
		currencyPopup = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT,
			ScreenUtils.getScreenHeight(mContext) - DensityUtils.dp2px(mContext, 75) + StatusBarUtil.getNavigationBarHeight(getContext()));
		currencyPopup.setAnimationStyle(R.style.animTranslate);
		currencyPopup.setBackgroundDrawable(new BitmapDrawable());
		currencyPopup.setOutsideTouchable(true);
		currencyPopup.setTouchable(true);
		currencyPopup.setFocusable(true);
		currencyPopup.setContentView(popupView);
		searchBinding = DataBindingUtil.bind(popupView);
		currencyPopup.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		// Every edit filters again with the current quote, so the list follows the typed text
		// without a confirm step.
		searchBinding.searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				filterCurrencies(quoteCurrency);
			}
		});

		popupRecycler = (RecyclerView) popupView.findViewById(R.id.recyclerView);
		popupTabLayout = (VerticalTabLayout) popupView.findViewById(R.id.tab_left);
		popupTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabView tab, int position) {
				// Switching quote tab changes quoteCurrency first, because row binding reads it
				// for the "/quote" suffix.
				quoteCurrency = tabCurrencies.get(position).getCurrency();
				filterCurrencies(tabCurrencies.get(position).getCurrency());
			}
			@Override
			public void onTabReselected(TabView tab, int position) {
			}
		});
		volSortState = 0;
		priceSortState = 0;
		// Moves the vol state on, sets price sorting to 0, and sorts the list as it is now; later
		// filters apply the same state again through filterCurrencies.
		searchBinding.volLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				volSortState = nextSortState(volSortState);
				priceSortState = 0;
				searchBinding.priceIcon.setImageResource(R.drawable.icon_sort_nomarl);
				switch (volSortState) {
					case 0:
						searchBinding.volIcon.setImageResource(R.drawable.icon_sort_nomarl);
						break;
					case 1:
						searchBinding.volIcon.setImageResource(R.drawable.icon_sort_down);
						Collections.sort(filteredCurrencies, (o1, o2) ->compareByIncreaseAsc((CurrencyBean) o1, (CurrencyBean) o2));
						break;
					case 2:
						searchBinding.volIcon.setImageResource(R.drawable.icon_sort_up);
						Collections.sort(filteredCurrencies, (o1, o2) ->compareByIncreaseDesc((CurrencyBean) o1, (CurrencyBean) o2));
						break;
				}
				popupAdapter.notifyDataSetChanged();
			}
		});
		// Mirror of the vol header for price, using the price comparators.
		searchBinding.priceLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				priceSortState = nextSortState(priceSortState);
				volSortState = 0;
				searchBinding.volIcon.setImageResource(R.drawable.icon_sort_nomarl);
				switch (priceSortState) {
					case 0:
						searchBinding.priceIcon.setImageResource(R.drawable.icon_sort_nomarl);
						break;
					case 1:
						searchBinding.priceIcon.setImageResource(R.drawable.icon_sort_down);
						Collections.sort(filteredCurrencies, (o1, o2) ->compareByPriceAsc((CurrencyBean) o1, (CurrencyBean) o2));
						break;
					case 2:
						searchBinding.priceIcon.setImageResource(R.drawable.icon_sort_up);
						Collections.sort(filteredCurrencies, (o1, o2) ->compareByPriceDesc((CurrencyBean) o1, (CurrencyBean) o2));
						break;
				}
				popupAdapter.notifyDataSetChanged();
			}
		});
		// Binds a pair row; the price lookup is given the full "BASE/QUOTE" name built from the
		// current quoteCurrency.
		popupAdapter = new BaseQuickRecycleAdapter<CurrencyBean>(R.layout.layout_popup_recycle_item, filteredCurrencies) {
			@Override
			protected void convert(BaseViewHolder holder, CurrencyBean model, final int position) {
				holder.setText(R.id.tv_currency, model.getCurrency());
				holder.setText(R.id.tv_symbol, "/" + quoteCurrency);
				holder.setText(R.id.tv_vol, model.getIncrease());
				holder.setText(R.id.tv_num, model.getNewPrice(model.getCurrency() + "/" + quoteCurrency));
				holder.setTextColor(R.id.tv_num, model.getCurrencyColor());
				holder.setTextColor(R.id.tv_vol, model.getCurrencyColor());
			}
		};
		popupRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		popupRecycler.setAdapter(popupAdapter);
		// Picking a pair renames mWxApplication.currency to "BASE/QUOTE", closes both sockets and
		// reloads depth options, ticker and star state. loadDepthDigits in turn reloads the book,
		// and METHOD_SET_CURRENCY_ID is posted so other subscribers can follow.
		popupAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View itemView, final int position) {
				tvCurrency.setText(filteredCurrencies.get(position).getCurrency());
				tvSymbol.setText("/" + quoteCurrency);
				mWxApplication.currency.setName(filteredCurrencies.get(position).getCurrency() + "/" + quoteCurrency);
				tvNewPriceCoin.setText(getString(R.string.current_price_format, quoteCurrency));
				if (depthSubscription != null) depthSubscription.unsubscribe();
				depthSubscription = null;
				loadDepthDigits();
				if (tickerSubscription != null) tickerSubscription.unsubscribe();
				tickerSubscription = null;
				loadTicker();
				loadCollectStatus("",1);
				currencyPopup.dismiss();
				EventBus.getDefault().post(AppConstants.METHOD_SET_CURRENCY_ID);
			}
		});
	}
	/**
	 * Quote currencies shown as chooser tabs, in server order; a tab's position indexes this list.
	 */
	List<CurrencyBean> tabCurrencies = new ArrayList<>();
	/**
	 * Sets up the four titled pages and the tab bar, then starts the first order-book load.
	 */
	private void initTabs() {
		tabTitles.clear();
		tabTitles.add(getString(R.string.Limit_trading));
		tabTitles.add(getString(R.string.Market_transaction));
		tabTitles.add(getString(R.string.My_commission));
		tabTitles.add(getString(R.string.Historical_commission));
		for (int i = 0; i < tabTitles.size(); i++) {
			final int index = i;
			tabEntities.add(new CustomTabEntity() {
				@Override
				public String getTabTitle() {
					return tabTitles.get(index);
				}

				@Override
				public int getTabSelectedIcon() {
					return 0;
				}

				@Override
				public int getTabUnselectedIcon() {
					return 0;
				}
			});
		}
		tabFragment1 = new Fragment_1();
		tabFragment2 = new Fragment_2();
		tabFragment3 = new Fragment_3();
		tabFragment4 = new Fragment_4();
		tabFragments.clear();
		tabFragments.add(tabFragment1);
		tabFragments.add(tabFragment2);
		tabFragments.add(tabFragment3);
		tabFragments.add(tabFragment4);
		commonTabLayout.setViewPager(frameLayout, tabTitles.toArray(new String[tabTitles.size()]), getActivity(), tabFragments);
		commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

			@Override
			public void onTabSelect(int position) {
				// Pages 2 and 3 need a logged-in user; without one the login screen opens and the
				// pager goes back to selectedTab, which stays unchanged.
				if (position == 2 || position == 3) {
					if (WxApplication.getInstance().getUserInfo() == null) {
						LoginActivity.start(getActivity());
						frameLayout.setCurrentItem(selectedTab);
					}else {
						selectedTab=position;
					}
				} else {
					selectedTab = position;
					// Selecting page 0 or 1, or selecting it again, posts a PlainEvent.
					EventBus.getDefault().post(new PlainEvent());
				}
			}

			@Override
			public void onTabReselect(int position) {
				if (position == 0 || position == 1) {
					EventBus.getDefault().post(new PlainEvent());
				}
			}
		});
		// A limit of 4 keeps all four pages alive, so tabFragment1 is still attached when an order
		// row is tapped.
		frameLayout.setOffscreenPageLimit(4);
		frameLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		loadOrderBook();
	}
	private int bidPageCurrent = 1;
	/**
	 * Last page the user was allowed to open; used to undo a tap on a page that needs login.
	 */
	private int selectedTab = 0;
	/**
	 * Requests the book for the dashed pair at depthPrecision, then fills the rows and opens the
	 * depth socket unless paused. Failures leave the current rows as they are.
	 */
	private void loadOrderBook() {
		mWxAPI.getNewPriceList(mWxApplication.currency.getName().replaceAll("/", "-"), depthPrecision).enqueue(new BaseCallback<ResultBean<BuyBean>>(mContext) {
			@Override
			public void onSuccess(ResultBean<BuyBean> response) {
				updateOrderBook(response.getResult());
				refreshDepthLists();
				if (!paused) subscribeDepth();
			}
			@Override
			public void onFailed(int code, String msg, int type) {
			}
		});
	}
	/**
	 * Rebuilds askRows and bidRows from the cached sides so each has exactly depthCount rows. With
	 * depthCount "10", 25 bids give the first 10 and 4 bids give those 4 plus 6 empty BuyBean
	 * rows. Every shown row gets the same total, the largest quantity among the real rows,
	 * formatted for the pair.
	 */
	private void refreshDepthLists() {
		bidRows.clear();
		askRows.clear();

		// depthCount comes from the fixed picker choices, so parseInt gets "10", "20" or "50". A
		// side exactly depthCount long takes the else branch with no padding.
		if (bids.size() > Integer.parseInt(depthCount)) {
			bidRows.addAll(bids.subList(0, Integer.parseInt(depthCount)));
			double max = 0;
			for (BuyBean buyBean:bidRows) {
				max = Math.max(max, buyBean.getDoubleNumber());
			}
			for (BuyBean buyBean:bidRows) {
				buyBean.setTotalNumber(DecimalUtils.formatByPair(max+"",mWxApplication.currency.getName()));
			}
		} else {
			bidRows.addAll(bids);
			// With no bids at all the max stays 0 and every row is padding.
			double max = 0;
			for (BuyBean buyBean:bidRows) {
				max = Math.max(max, buyBean.getDoubleNumber());
			}
			for (BuyBean buyBean:bidRows) {
				buyBean.setTotalNumber(DecimalUtils.formatByPair(max+"",mWxApplication.currency.getName()));
			}
			int addCount = bidRows.size();
			for (int i = 0; i < Integer.parseInt(depthCount) - addCount; i++) {
				bidRows.add(new BuyBean());
			}
		}

		if (asks.size() > Integer.parseInt(depthCount)) {
			askRows.addAll(asks.subList(0, Integer.parseInt(depthCount)));
			double max = 0;
			for (BuyBean buyBean:askRows) {
				max = Math.max(max, buyBean.getDoubleNumber());
			}
			for (BuyBean buyBean:askRows) {
				buyBean.setTotalNumber(DecimalUtils.formatByPair(max+"",mWxApplication.currency.getName()));
			}
		} else {
			askRows.addAll(asks);
			double max = 0;
			for (BuyBean buyBean:askRows) {
				max = Math.max(max, buyBean.getDoubleNumber());
			}
			for (BuyBean buyBean:askRows) {
				buyBean.setTotalNumber(DecimalUtils.formatByPair(max+"",mWxApplication.currency.getName()));
			}
			int addCount = askRows.size();
			for (int i = 0; i < Integer.parseInt(depthCount) - addCount; i++) {
				askRows.add(new BuyBean());
			}
		}
		// Both adapters hold the row lists directly, so a notify redraws them.
		bidAdapter.notifyDataSetChanged();
		askAdapter.notifyDataSetChanged();
	}
	/**
	 * Replaces the chooser's quote tabs with the server list, makes the first one the current
	 * quote and filters for it. An empty list leaves quoteCurrency unchanged.
	 */
	private void loadCurrencyTabs() {
		mWxAPI.getBasicCurrencyList().enqueue(new BaseCallback<ListResultBean<CurrencyBean>>(mContext) {
			@Override
			public void onSuccess(ListResultBean<CurrencyBean> response) {
				popupTabLayout.removeAllTabs();
				tabCurrencies.clear();
				tabCurrencies.addAll(response.getResult());
				if (tabCurrencies.size()>0) {
					quoteCurrency = tabCurrencies.get(0).getCurrency();
					filterCurrencies(tabCurrencies.get(0).getCurrency());
				}
				for (int i = 0; i < tabCurrencies.size(); i++) {
					View tabView = LayoutInflater.from(mContext).inflate(R.layout.widget_choose_icon_tab_bg, null);
					TextView tabTv = (TextView) tabView.findViewById(R.id.choose_icon_tab_tv);
					TabView qTabView = new QTabView(mContext);
					tabTv.setText(tabCurrencies.get(i).getCurrency());
					qTabView.addView(tabView);
					popupTabLayout.addTab(qTabView);

				}
			}

			@Override
			public void onFailed(int code, String msg, int type) {
				if (type == BaseCallback.FailType.ERROR.ordinal()) {
					ToastUtils.showText(mContext, msg);
				}
			}
		});
	}
	/**
	 * Reloads allCurrencies on errno 0; errors and non-zero codes keep the old list. Inserting at
	 * 0 into the cleared list keeps server order.
	 */
	private void loadAllSymbols() {
		CurrencyBean.getAllSymbolList(new rx.Subscriber<HttpResult<List<CurrencyBean>>>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(HttpResult<List<CurrencyBean>> listHttpResult) {
				if (listHttpResult.getErrno() == 0) {
					List<CurrencyBean> data = listHttpResult.getData();
					allCurrencies.clear();
					allCurrencies.addAll(0, data);
				}
			}
		});
	}
	/**
	 * Loads the depth precisions for the current pair, refreshes the picker and label, then
	 * reloads the book at the chosen precision. Non-zero errno leaves everything unchanged and
	 * loads no book.
	 */
	private void loadDepthDigits() {
		DepthModel.getSymbolDepth(mWxApplication.currency.getName().replaceAll("/", "-"), new rx.Subscriber<HttpResult<List<DepthModel>>>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(HttpResult<List<DepthModel>> listHttpResult) {
				if (listHttpResult.getErrno()==0) {
					depthOptions.clear();
					int index = -1;
					// Every entry marked default overwrites index, so the last one wins: defaults
					// at 0 and 2 of three entries select 2.
					for (int i = 0; i < listHttpResult.getData().size(); i++) {
						if (listHttpResult.getData().get(i).getIsDefault()==1) {
							index = i;
						}
						String depth = listHttpResult.getData().get(i).getDepth();
						depthOptions.add(depth);
					}
					if (depthOptions.size()>0) {
						if (index!=-1) {
							depthPrecision = listHttpResult.getData().get(index).getDepth();
							depthPicker.setSelectOptions(index);
						}else {
							depthPrecision = listHttpResult.getData().get(0).getDepth();
							depthPicker.setSelectOptions(0);
						}
					}else {
						// With no precisions, an empty depthPrecision is used and the user gets a
						// toast; the book is still requested.
						depthPrecision = "";
						ToastUtils.showRes(getContext(),R.string.No_available_accuracy);
						depthPicker.setSelectOptions(0);
					}
					depthPicker.setPicker(depthOptions, null, null);
					tvjingdu.setText(depthPrecision);
					loadOrderBook();
				}
			}
		});
	}
	/**
	 * Flips the star at once for quick feedback, then sends the toggle. A result of "1" or "0"
	 * sets the final state; any other result keeps the local flip. The loading dialog is dismissed
	 * on success and on failure.
	 */
	private void toggleCollect() {
		if (!mWxApplication.isStarted) {
			mWxApplication.isStarted = true;
			ivCollect.setImageResource(R.mipmap.ic_collection1);
			WxApplication.tintImage(ivCollect, R.color.colorFall);
		} else if (mWxApplication.isStarted) {
			mWxApplication.isStarted = false;
			ivCollect.setImageResource(R.mipmap.ic_collection);
		}

		mWxAPI.collectSymbol(mWxApplication.currency.getName().replaceAll("/", "-")).enqueue(new BaseCallback<ResultBean2>(mContext) {

			@Override
			public void onSuccess(ResultBean2 response) {
				mLoadingDialog.dismiss();
				if (response.getResult().equals("1")) {
					mWxApplication.isStarted = true;
					ivCollect.setImageResource(R.mipmap.ic_collection1);
					WxApplication.tintImage(ivCollect, R.color.colorFall);
				} else if (response.getResult().equals("0")) {
					mWxApplication.isStarted = false;
					ivCollect.setImageResource(R.mipmap.ic_collection);
				}
			}

			@Override
			public void onFailed(int code, String msg, int type) {
				if (type == BaseCallback.FailType.ERROR.ordinal()) {
					ToastUtils.showText(mContext, msg);
				}
				mLoadingDialog.dismiss();
			}
		});
	}
	/**
	 * Fetches the ticker for the current pair, fills the header with latest, high and low price
	 * and the change in the result's color, posts it as a CurrencyEvent, and opens the ticker
	 * socket unless paused.
	 */
	private void loadTicker() {
		mWxAPI.getSymbolDetail(mWxApplication.currency.getName().replaceAll("/", "-"))
			.enqueue(new BaseCallback<ResultBean<CurrencyBean>>(mContext) {

				@Override
				public void onSuccess(ResultBean<CurrencyBean> response) {
					String[] currencies = mWxApplication.currency.getName().replaceAll("/", "-").split("-");
					response.getResult().setCurrency1(currencies[0]);
					response.getResult().setCurrency2(currencies[1]);
					tvLow.setText(response.getResult().getLowPrice());
					tvHigh.setText(response.getResult().getHighPrice());
					tvNewPrice.setText(response.getResult().getNewPrice());
					tvNewPrice.setTextColor(response.getResult().getCurrencyColor());
					tvZhangDieFu.setTextColor(response.getResult().getCurrencyColor());
					tvZhangDieFu.setText(response.getResult().getIncrease());
					EventBus.getDefault().post(new CurrencyEvent(response.getResult()));
					if (!paused) subscribeTicker();
				}

				@Override
				public void onFailed(int code, String msg, int type) {
					if (type == BaseCallback.FailType.ERROR.ordinal()) {
						ToastUtils.showText(mContext, msg);
					}
				}
			});
	}

	/**
	 * A matching flag marks this screen active and, once resumed and not hidden, closes both
	 * sockets and reloads. Later matching flags do nothing until a different flag resets the
	 * guard.
	 */
	@Override
	public void onLoginStateChanged(String flags) {
		if (flags.equals(AppConstants.KEY_BB_FRAGMENT)) {
			if (!loginEventActive) {
				loginEventActive = true;
				isForeground = true;
				if (!hiddenFlag && resumedOnce) {
					if (depthSubscription != null) depthSubscription.unsubscribe();
					depthSubscription = null;
					loadOrderBook();
					if (tickerSubscription != null) tickerSubscription.unsubscribe();
					tickerSubscription = null;
					loadTicker();
				}
			}
		} else {
			loginEventActive = false;
			isForeground = false;
		}
	}

	/**
	 * Opens the ticker socket for the dashed pair only when none is open; callers close the old
	 * one first when the pair changes.
	 */
	public void subscribeTicker() {
		if (tickerSubscription == null) {
			TickerWSModelSubscriber modelSubscriber = new TickerWSModelSubscriber();
			tickerSubscription = com.dhh.websocket.RxWebSocket
				.get(String.format(AppConstants.server("wss://api.market.example/websocket/symbolDetail/%s"), mWxApplication.currency.getName()
					.replaceAll("/", "-"), "1min"))
				.subscribe(modelSubscriber);
		}
	}

	/**
	 * Pushes each ticker message into the same header views and CurrencyEvent as loadTicker,
	 * tagging it with the two halves of the current pair first.
	 */
	private class TickerWSModelSubscriber extends com.dhh.websocket.WebSocketSubscriber2<WebSockectModel<CurrencyBean>> {
		@Override
		protected void onReconnect() {
			super.onReconnect();
		}

		@Override
		protected void onMessage(WebSockectModel<CurrencyBean> tickerWSModel) {
			com.common.log.Logger.d("WebSocketClient" + ":" + "connectSymbolDetail" + ":" + tickerWSModel.getData());
			String[] currencies = mWxApplication.currency.getName().replaceAll("/", "-").split("-");
			tickerWSModel.getData().setCurrency1(currencies[0]);
			tickerWSModel.getData().setCurrency2(currencies[1]);
			tvLow.setText(tickerWSModel.getData().getLowPrice());
			tvHigh.setText(tickerWSModel.getData().getHighPrice());
			tvNewPrice.setText(tickerWSModel.getData().getNewPrice());
			tvNewPrice.setTextColor(tickerWSModel.getData().getCurrencyColor());
			tvZhangDieFu.setTextColor(tickerWSModel.getData().getCurrencyColor());
			tvZhangDieFu.setText(tickerWSModel.getData().getIncrease());
			EventBus.getDefault().post(new CurrencyEvent(tickerWSModel.getData()));
		}

		@Override
		protected void onOpen(@NonNull WebSocket webSocket) {
			super.onOpen(webSocket);
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
		}
	}

	/**
	 * Opens the depth socket for the dashed pair and depthPrecision only when none is open; a new
	 * precision takes effect only after the old subscription is closed.
	 */
	public void subscribeDepth() {
		if (depthSubscription == null) {
			DepthWSModelSubscriber modelSubscriber = new DepthWSModelSubscriber();
			depthSubscription = com.dhh.websocket.RxWebSocket
				.get(String.format(AppConstants.server("wss://api.market.example/websocket/depth/%1$s/%2$s"), mWxApplication.currency.getName()
					.replaceAll("/", "-"), depthPrecision))
				.subscribe(modelSubscriber);
		}
	}

	/**
	 * Each message is a complete book; it is posted on EventBus for other listeners and then fed
	 * through the same updateOrderBook and refreshDepthLists path as the REST load.
	 */
	private class DepthWSModelSubscriber extends com.dhh.websocket.WebSocketSubscriber2<WebSockectModel<BuyBean>> {
		@Override
		protected void onReconnect() {
			super.onReconnect();
		}

		@Override
		protected void onMessage(@NonNull WebSockectModel<BuyBean> depthWSModel) {
			com.common.log.Logger.d("WebSocketClientNewPriceList:" + depthWSModel.getData());
			EventBus.getDefault().post(depthWSModel.getData());
			updateOrderBook(depthWSModel.getData());
			refreshDepthLists();
		}

		@Override
		protected void onOpen(@NonNull WebSocket webSocket) {
			super.onOpen(webSocket);
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
		}
	}

	/**
	 * The host must be a MainActivity; any other host makes this cast throw.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mainActivity = (MainActivity) context;
	}

	/**
	 * Registers for EventBus here and unregisters in onDestroy, so events reach it even while its
	 * view is gone.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		mContext = getContext();
	}

	/**
	 * The inflated view is kept across view recreation, but ButterKnife binding and initViews run
	 * every time.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_bb, container, false);
		}
		ButterKnife.bind(this, rootView);
		initViews();
		return rootView;
	}

	/**
	 * Both sockets are closed here as well as in onPause, covering a destroy that is not preceded
	 * by a pause.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (depthSubscription != null) {
			depthSubscription.unsubscribe();
			depthSubscription = null;
		}
		if (tickerSubscription != null) {
			tickerSubscription.unsubscribe();
			tickerSubscription = null;
		}
		super.onDestroy();
	}

	/**
	 * 交易对切换
	 */
	@Subscribe
	public void onEventMainThread(SymbolChangeEvent event) {
		// Runs on the posting thread, the default mode, and updates views directly. It follows the
		// same close-and-reload sequence as a pick in the chooser, taking event.symbolName as the
		// full pair name.
		tvCurrency.setText(event.currency);
		quoteCurrency = event.quoteCurrency;
		tvSymbol.setText("/" + quoteCurrency);
		mWxApplication.currency.setName(event.symbolName);
		tvNewPriceCoin.setText(getString(R.string.current_price_format, quoteCurrency));
		if (depthSubscription != null) depthSubscription.unsubscribe();
		depthSubscription = null;
		loadDepthDigits();
		if (tickerSubscription != null) tickerSubscription.unsubscribe();
		tickerSubscription = null;
		loadTicker();
		EventBus.getDefault().post(AppConstants.METHOD_SET_CURRENCY_ID);
		loadCollectStatus("",1);
	}

	/**
	 * When shown again, the star is drawn from the cached flag and then checked with the server,
	 * and the book and ticker are reloaded with fresh sockets.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (mWxApplication.isStarted) {
				ivCollect.setImageResource(R.mipmap.ic_collection1);
				WxApplication.tintImage(ivCollect, R.color.colorFall);
			} else {
				ivCollect.setImageResource(R.mipmap.ic_collection);
			}
			loadCollectStatus("",1);
			if (depthSubscription != null) depthSubscription.unsubscribe();
			depthSubscription = null;
			loadOrderBook();
			if (tickerSubscription != null) tickerSubscription.unsubscribe();
			tickerSubscription = null;
			loadTicker();
		}
	}

	/**
	 * Closing both sockets here and setting paused keeps the REST callbacks that are still in
	 * flight from reopening them.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;
		paused = true;
		if (depthSubscription != null) {
			depthSubscription.unsubscribe();
			depthSubscription = null;
		}
		if (tickerSubscription != null) {
			tickerSubscription.unsubscribe();
			tickerSubscription = null;
		}
	}

	/**
	 * Redraws the star from the cached flag and clears paused before any reload, so the reload's
	 * success path may subscribe again.
	 */
	@Override public void onResume() {
		super.onResume();
		if (userVisible) {
			FloatingViewManager.getInstance().update();
		}
		if (mWxApplication.isStarted) {
			ivCollect.setImageResource(R.mipmap.ic_collection1);
			WxApplication.tintImage(ivCollect, R.color.colorFall);
		} else {
			ivCollect.setImageResource(R.mipmap.ic_collection);
		}
		resumedOnce = true;
		isForeground = true;
		paused = false;
		// Reloads only when this screen was last marked active and is not hidden.
		if (loginEventActive && !hiddenFlag) {
			if (depthSubscription != null) depthSubscription.unsubscribe();
			depthSubscription = null;
			loadOrderBook();
			if (tickerSubscription != null) tickerSubscription.unsubscribe();
			tickerSubscription = null;
			loadTicker();
		}

		// After a FlagEvent, the switch to tab 0 is repeated 100 ms later and "switch_bb" is
		// posted; the delay lets the resumed views settle before the tab changes.
		if (pendingTabSwitch != null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post("switch_bb");
					commonTabLayout.setCurrentTab(0);
					selectedTab = 0;
					pendingTabSwitch = null;
				}
			}, 100);
		}
	}

	/**
	 * Handles the header taps: the star (login required), the chart screen, the pair chooser
	 * toggle, and the two pickers.
	 */
	@Nullable
	@OnClick({R.id.iv_collect, R.id.iv_k, R.id.layout_country, R.id.linear_jingdu, R.id.linear_dangwei})
	public void onViewClicked(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.iv_collect:
				if (mWxApplication.getUserInfo() != null) {
					toggleCollect();
				} else {
					intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.iv_k:
				intent = new Intent(mContext, KDataV2Activity.class);
				startActivity(intent);
				break;
			case R.id.layout_country:
				// Opening the chooser refreshes all pairs and quote tabs and asks the host to
				// connect its pair socket; a second tap closes it.
				if (!currencyPopup.isShowing()) {
					PopupUtils.PopupGravity gravity = new PopupUtils.PopupGravity(256);
					int[] offset = gravity.calculateOffsets(mLinearActionBar,currencyPopup);
					currencyPopup.showAsDropDown(mLinearActionBar,offset[0], offset[1]);
					loadAllSymbols();
					loadCurrencyTabs();
					mainActivity.connectSymbolSocket();
					searchBinding.searchEdit.setTransformationMethod(new PasswordTransformation());
				} else {
					currencyPopup.dismiss();
				}
				break;
			case R.id.linear_jingdu:
				// If the precisions have not arrived, the tap shows a loading toast and asks for
				// them again instead of opening an empty picker.
				if (depthOptions.size()==0) {
					ToastUtils.showRes(getContext(),R.string.loading);
					loadDepthDigits();
				}else {
					depthPicker.show();
				}
				break;
			case R.id.linear_dangwei:
				digitPicker.show();break;
		}
	}
	/**
	 * Empty until loadDepthDigits or a picker choice sets it; it is sent as is in the depth
	 * request and socket path.
	 */
	private String depthPrecision = "";
	/**
	 * Rows per side, kept as text because it is both shown and parsed; it must parse as an int.
	 */
	private String depthCount = "10";
	/**
	 * Index of the last depth picker choice.
	 */
	private int depthIndex = 6;
	/**
	 * Copies the visibility hint so onResume can read it.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		userVisible=getUserVisibleHint();
	}
	/**
	 * 深度精度设置
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void update(OptionItem item) {
		// Sets depthPrecision from the item and opens or closes the depth socket by its checked
		// flag. Opening does nothing if a socket is already open, so that socket keeps its old
		// precision.
		depthPrecision = item.name;
		if (item.checked) {
			subscribeDepth();
		} else {
			if (depthSubscription != null) depthSubscription.unsubscribe();
			depthSubscription = null;
		}
	}

	/**
	 * Moves to the first order page at once and stores the event so onResume repeats the switch.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void update(FlagEvent event) {
		pendingTabSwitch = event;
		commonTabLayout.setCurrentTab(0);
		selectedTab=0;
	}

	/**
	 * Updates one pair in allCurrencies by indexOf, so matching follows CurrencyBean.equals;
	 * unknown pairs are appended. The chooser list is filtered again only while it is showing.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateCurrencyBean(CurrencyBean currencyBean) {
		int i = allCurrencies.indexOf(currencyBean);
		if (i != -1) {
			allCurrencies.set(i, currencyBean);
		} else {
			allCurrencies.add(currencyBean);
		}
		if (currencyPopup.isShowing()) {
			com.common.log.Logger.d("getSymbolList:" + quoteCurrency);
			filterCurrencies(quoteCurrency);
		}
	}
}
