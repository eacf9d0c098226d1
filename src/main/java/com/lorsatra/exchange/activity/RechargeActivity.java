/*
 * Shows the deposit screen for one currency: the deposit address as text and as a QR code, an
 * optional memo, a notice text, and a paged list of past deposit records. The starting currency
 * arrives in the intent and is kept in the currency field. loadNotice, loadAddresses and the copy
 * action read that field, and loadAddress rewrites it. Choosing another currency in the picker
 * fetches its address, updates the views and resets paging, so loadData reloads the notice and the
 * records for it. The picker's list is fetched again on each tap of the currency row, and a picked
 * index points into currencies, which is filled in the same order as the names shown.
 */
package com.lorsatra.exchange.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseActivity;
import com.lorsatra.exchange.bean.AddrBean;
import com.lorsatra.exchange.bean.CurrencyBean;
import com.lorsatra.exchange.bean.ListBean;
import com.lorsatra.exchange.bean.ListModel;
import com.lorsatra.exchange.api.BaseCallback;
import com.lorsatra.exchange.utils.DecimalUtils;
import com.lorsatra.exchange.utils.QrCodeUtils;
import com.lorsatra.exchange.view.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.mrxmgd.baselib.response.ResultBean;
import com.mrxmgd.baselib.response.ResultBean2;
import com.mrxmgd.baselib.recyclerview.adaper.BaseQuickRecycleAdapter;
import com.mrxmgd.baselib.recyclerview.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RechargeActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_currency)
    LinearLayout layoutCurrency;
    @BindView(R.id.linear_memo)
    LinearLayout layoutMemo;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrCode;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_memo)
    TextView tvMemo;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_no_more_date)
    TextView tv_no_more_date;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Adapter over addressList; each row shows the amount, status text and creation time of one
     * deposit record.
     */
    BaseQuickRecycleAdapter addressAdapter;
    /**
     * Collects records across pages; it is cleared only when page 1 arrives.
     */
    ArrayList<AddrBean> addressList = new ArrayList<>();
    ClipboardManager clipboardManager;
    /**
     * Currency on display; its name holds the deposit address and, for EOS, its address holds the
     * memo.
     */
    private CurrencyBean currency;
    /**
     * Next record page to request: starts at 1, is advanced by loadAddresses while more pages
     * remain, and is reset to 1 when a new address loads.
     */
    private int pageNumber = 1;
    /**
     * Runs parallel to currencies: entry i is the label of currencies entry i, so a picker index
     * selects the matching bean.
     */
    ArrayList<String> currencyNames = new ArrayList<>();
    ArrayList<CurrencyBean> currencies = new ArrayList<>();
    /**
     * Last list returned by the assets request, copied into currencies.
     */
    private ArrayList<CurrencyBean> currencyList;
    OptionsPickerView pickerView;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        // initViews reads this bean with no null check, so the extra is required.
        currency = (CurrencyBean) getIntent().getSerializableExtra("address");
        initViews();
    }

    private void initViews() {
        loadData();
        setupPicker();
        // Shows the memo row only when the passed bean already has a memo; loadAddress checks this
        // again once the address arrives.
        if (!TextUtils.isEmpty(currency.getAddress())) {
            tvMemo.setText(currency.getAddress());
            layoutMemo.setVisibility(View.VISIBLE);
        } else {
            layoutMemo.setVisibility(View.GONE);
        }
        tvAddr.setText(currency.getName());
        tvTitle.setText(String.format(getString(R.string.Recharge), currency.getCurrency()));
        loadAddress(currency);
        clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        // The QR code encodes the same text shown in tvAddr, at 175 by 175.
        ivQrCode.setImageBitmap(QrCodeUtils.createQrCode(currency.getName(), 175, 175));
        addressAdapter = new BaseQuickRecycleAdapter<AddrBean>(R.layout.layout_item_tansfer_recharge, addressList) {
            @Override
            protected void convert(BaseViewHolder holder, AddrBean addrBean, int position) {
                // The amount string is parsed to a double and formatted with 4 as the
                // decimal-places argument; a non-numeric amount throws NumberFormatException.
                holder.setText(R.id.tv_num, DecimalUtils.formatDecimal(Double.valueOf(addrBean.getAmount()), 4));
                holder.setText(R.id.tv_status, addrBean.getStaStr());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // createTime counts seconds; multiplying by 1000 gives the milliseconds Date
                // expects, e.g. 1 becomes 1000 ms.
                Long timeStamp =new Long(addrBean.getCreateTime());
                holder.setText(R.id.tv_time,format.format(new Date(timeStamp * 1000L)));
            }
        };
        // Turns off nested scrolling, so the list moves with its scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnRecyclerViewItemClickListener(new BaseQuickRecycleAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

    }
   

    /**
     * Fetches the deposit address for currencyBean and copies it into the shared currency field,
     * then refreshes the views that depend on it and reloads the notice and records.
     */
    private void loadAddress(final CurrencyBean currencyBean) {
        mWxAPI.getRechargeAddress(currencyBean.getCurrencyId()).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((ResultBean2) result);
            }

            public void handleSuccess(ResultBean2 resultBean) {
                mLoadingDialog.dismiss();
                // An empty result is routed to onFailed as an ERROR, so the server message shows
                // as a toast.
                if(TextUtils.isEmpty(resultBean.getResult())){
                    onFailed(resultBean.getErrno(), resultBean.getErrmsg(),ErrorType.ERROR.ordinal());
                }else{
                    // Only the id and code are copied from the chosen bean; the other fields of
                    // currency keep their old values, so an earlier memo can stay in address.
                    currency.setCurrencyId(currencyBean.getCurrencyId());
                    currency.setCurrency(currencyBean.getCurrency());
                    // For EOS the result is the memo and the deposit account comes in a separate field
                    if(currencyBean.getCurrency().equals("EOS")){
                        currency.setAddress(resultBean.getResult());
                        if(resultBean.getAddress()!=null && resultBean.getAddress().length()>0) {
                            currency.setName(resultBean.getAddress());
                        }
                    }else{
                        currency.setName(resultBean.getResult());
                    }
                    // The memo row needs both a memo and EOS; for other currencies it stays hidden
                    // even if address still holds an earlier memo.
                    if(!TextUtils.isEmpty(currency.getAddress()) && currencyBean.getCurrency().equals("EOS")){
                        tvMemo.setText(currency.getAddress());
                        layoutMemo.setVisibility(View.VISIBLE);
                    } else {
                        layoutMemo.setVisibility(View.GONE);
                    }
                    tvTitle.setText(String.format(getString(R.string.Recharge), currency.getCurrency()));
                    // Resets paging before loadData, so the records for the new currency replace
                    // the old list instead of being appended to it.
                    pageNumber = 1;
                    loadData();
                    tvAddr.setText(currency.getName());
                    ivQrCode.setImageBitmap(QrCodeUtils.createQrCode(currency.getName(), 175, 175));
                }
            }

            // Only ERROR-type failures show a toast; other types just dismiss the dialog.
            @Override
            public void onFailed(int errno, String errmsg, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, errmsg);
                }
            }
        });
    }


    /**
     * Both requests read currency; loadAddress calls this again after it replaces the currency's
     * fields.
     */
    private void loadData() {
        loadNotice();
        loadAddresses();
    }

    /**
     * Builds the picker once; showPicker supplies its options later.
     */
    private void setupPicker() {
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes currencies; only a bean whose isRecharge equals "1" loads an
                // address, and any other shows a toast naming the currency.
                if(currencies.get(options1).getIsRecharge().equals("1")) {
                    loadAddress(currencies.get(options1));
                }else{
                    ToastUtils.show(mContext,
                            (CharSequence) String.format(RechargeActivity.this.getResources().getString(R.string.Charging_unavailable),
                                    currencies.get(options1).getCurrency()));
                }

            }
        }).setLayoutRes(R.layout.pickerview_1, new CustomListener() {
            @Override
            public void customLayout(View view) {
                ImageView ivEnter = (ImageView) view.findViewById(R.id.iv_enter);
                ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);
                TextView mTitle = (TextView) view.findViewById(R.id.tv_picker_title);
                mTitle.setText(R.string.select_currency);
                ivEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData fires onOptionsSelect with the current selection; the cancel
                        // icon only dismisses, so no selection is made.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickerView.dismiss();
                    }
                });

            }
        }).setDividerColor(getResources().getColor(R.color.colorNoBg)).setLineSpacingMultiplier(2.0F)
                 .setTextColorCenter(getResources().getColor(R.color.colorTextBlue))
                 .setTextColorOut(getResources().getColor(R.color.color_31355b)).setContentTextSize(18)
                 .isCenterLabel(false)
                 .setCyclic(false, false, false)
                 .setSelectOptions(0, 0, 0)
                 .isRestoreItem(false)
                 .isDialog(false)
                 .setOutSideCancelable(true).build();

    }


    private void showPicker() {
        // Single column: the second and third levels are null.
        pickerView.setPicker(currencyNames, null, null);
        pickerView.show();
    }

    /**
     * Reloads the asset list on every tap and replaces both parallel lists before the picker shows
     * them.
     */
    private void loadCurrencies() {
        mLoadingDialog.show();
        mWxAPI.getMyAssets(1).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((ResultBean) result);
            }

            public void handleSuccess(ResultBean<ListBean<CurrencyBean>> resultBean) {
                currencies.clear();
                currencyNames.clear();
                currencyList = resultBean.getResult().getList();
                currencies.addAll(currencyList);
                // Names are added in the same order as currencies, so the indices agree.
                for (int i = 0; i < currencies.size(); i++) {
                    currencyNames.add(currencies.get(i).getCurrency());
                }
                showPicker();
                mLoadingDialog.dismiss();

            }

            @Override
            public void onFailed(int errno, String errmsg, int errorType) {
                mLoadingDialog.dismiss();
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, errmsg);
                }
            }
        });
    }


    /**
     * Fetches the currency description in the app's language and shows its recharge notice.
     */
    private void loadNotice() {
        mWxAPI.getCurrencyDescription(currency.getCurrencyId(), mWxApplication.language).enqueue(new BaseCallback(mContext) {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((ResultBean) result);
            }

            public void handleSuccess(ResultBean<CurrencyBean> resultBean) {
                // A null result leaves the previous notice text in place.
                if (resultBean.getResult() != null)
                    tvHint.setText(resultBean.getResult().getRechargeNotice());
            }

            @Override
            public void onFailed(int errno, String errmsg, int errorType) {
                if (errorType == BaseCallback.ErrorType.ERROR.ordinal()) {
                    ToastUtils.showError(mContext, errmsg);
                }
            }
        });
    }


    private void loadAddresses() {
        // The first page loads without the dialog; later pages show it until a response or failure
        // dismisses it.
        if (pageNumber != 1) {
            mLoadingDialog.show();
        }
        mWxAPI.getRechargeRecord("1", currency.getCurrencyId(),pageNumber, 10)
                .enqueue(new BaseCallback(mContext) {
                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((ResultBean) result);
                    }

                    public void handleSuccess(ResultBean<ListModel<AddrBean>> resultBean) {
                        mLoadingDialog.dismiss();
                        // Page 1 replaces the list; later pages append to it.
                        if (pageNumber == 1) {
                            addressList.clear();
                        }
                        addressList.addAll(resultBean.getResult().getList());
                        // At this point pageNumber is still the page just loaded. With totalPage
                        // 3, loading page 1 shows the more label and sets pageNumber to 2, and
                        // loading page 3 shows the no-more label and leaves it at 3.
                        if (pageNumber >= resultBean.getResult().getPage().getTotalPage()) {
                            tv_more.setVisibility(View.GONE);
                            tv_no_more_date.setVisibility(View.VISIBLE);
                        } else {
                            tv_more.setVisibility(View.VISIBLE);
                            tv_no_more_date.setVisibility(View.GONE);
                            pageNumber++;
                        }
                        // This is true only when page 1 was also the last page; an empty first
                        // page then hides both labels.
                        if (pageNumber == 1 && addressList.size() == 0) {
                            tv_more.setVisibility(View.GONE);
                            tv_no_more_date.setVisibility(View.GONE);
                        }
                        addressAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int errno, String errmsg, int errorType) {
                        mLoadingDialog.dismiss();
                        if (errorType == ErrorType.ERROR.ordinal()) {
                            ToastUtils.showError(mContext, errmsg);
                        }
                    }
                });
    }

    /**
     * Back closes the screen, the currency row fetches currencies and opens the picker, and the
     * address row copies the current deposit address.
     */
    @OnClick({R.id.titleBar_iv_left, R.id.layout_currency, R.id.linear_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.layout_currency:
                loadCurrencies();
                break;
            case R.id.linear_address:
                // Copies name, which holds the deposit address, not the memo.
                clipboardManager.setText(currency.getName());
                ToastUtils.show(this, R.string.Successful_copy);
                break;
            default:
                break;
        }
    }

}
