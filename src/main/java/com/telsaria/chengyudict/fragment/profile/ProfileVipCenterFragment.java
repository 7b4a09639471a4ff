/*
 * Shows the VIP membership screen. It reads the stored user and membership end date from
 * preferences, loads paid plans from the server, and fills two fixed lists from asset JSON files.
 * Choosing a plan stores its id and price in fields that pay() checks and then copies into a
 * PaymentVO. A prepay reply with code 200 becomes a PayReq, which is passed to
 * MyApplication.wxApi. The payment outcome arrives separately through WeixinLiveData, and on
 * success the end date is fetched again, redrawn and cached. All view access goes through binding,
 * which is set in onCreateView and cleared in onDestroyView.
 */
package com.telsaria.chengyudict.fragment.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telsaria.chengyudict.MyApplication;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.activity.PrivacyNewActivity;
import com.telsaria.chengyudict.bean.Interest;
import com.telsaria.chengyudict.bean.Product;
import com.telsaria.chengyudict.bean.Servicing;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.databinding.FragmentProfileVipCenterBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.viewmodel.WeixinLiveData;
import com.telsaria.chengyudict.vo.PaymentVO;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;
import api.PaymentApi;
import api.ProductApi;
import api.VipApi;

import app.util.AdPolicy;
import app.util.Logger;
import app.util.PrefsUtil;
import util.ResourceUtil;
import app.util.SnackbarHelper;

public class ProfileVipCenterFragment extends BaseFragment {

    /**
     * The zero-padded yyyy-MM-dd pattern makes plain String.compareTo order dates the same way the
     * calendar does. For example, month 09 sorts before month 10 only because of the leading zero.
     * updateVipStatus and showVipExpiring depend on this.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Parsed in loadUserInfo and stays null when the stored JSON is empty. buildPaymentVO and
     * onWeixinPaySuccess read it without a null check.
     */
    private WxUser wxUser;

    /**
     * Set only by onProductSelected. price stays 0 until a plan is tapped, and pay() treats price
     * <= 0 as no plan chosen.
     */
    private int productId;
    private double price;

    /**
     * Replaced by the server's response body in fetchProducts. That same list instance is then
     * handed to VipProductAdapter.
     */
    private List<Product> products = new ArrayList<>();

    // 视图绑定，onDestroyView 时释放
    private FragmentProfileVipCenterBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentProfileVipCenterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 防止内存泄漏，释放 Binding 实例
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Header, status, click handlers and the two asset-backed lists are ready before this
        // returns. The plan list appears only when the fetchProducts callback arrives.
        super.onViewCreated(view, savedInstanceState);

        // 初始化各项数据
        setupToolbar();
        loadUserInfo();  // 加载用户信息并显示vip会员状态
        bindClickListeners();
        fetchProducts();
        setupRecyclerViews();

        // Subscribed last, with the view's lifecycle owner, so the observer is removed in
        // onDestroyView and a recreated view subscribes afresh.
        observePaySuccess();
    }

    public static ProfileVipCenterFragment newInstance() {
        return new ProfileVipCenterFragment();
    }

    // 初始化方法
    private void setupToolbar() {
        binding.layoutToolbar.toolbar.setTitle(this.getString(R.string.title_vip_center));
        // The navigation icon closes the screen through the hosting activity's back handling.
        binding.layoutToolbar.toolbar.setNavigationOnClickListener( this::onBackClick );
    }

    private void bindClickListeners() {
        binding.tvVipServiceContract.setOnClickListener( this::onContractClick );
        binding.tvPrivacyPolicy.setOnClickListener( this::onPrivacyClick );
        // updateVipStatus re-enables this button on every call, and only showVipForever disables
        // it.
        binding.tvConfirmPay.setOnClickListener( this::pay );
    }

    // 设置「权益列表」和「服务项列表」的 RecyclerView
    private void setupRecyclerViews() {
        setupInterestList();
        setupServiceList();
    }

    // 「权益」列表的 RecyclerView 设置
    private void setupInterestList() {
        binding.recVipInterest.setLayoutManager(new LinearLayoutManager(this.activity));
        DividerItemDecoration divider = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default list divider with the app's divider drawable.
        divider.setDrawable(requireContext().getDrawable(R.drawable.divider));
        binding.recVipInterest.addItemDecoration(divider);
        VipInterestAdapter adapter = new VipInterestAdapter(this.activity);
        binding.recVipInterest.setAdapter(adapter);
    }

    // 服务项列表的 RecyclerView 设置
    private void setupServiceList() {
        binding.recVipService.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        // Item taps are passed back by adapter position to onServiceClick, which chooses the
        // destination.
        VipServiceAdapter adapter = new VipServiceAdapter(this.activity, this::onServiceClick);
        binding.recVipService.setAdapter(adapter);
    }

    // 观察支付成功事件
    private void observePaySuccess() {
        // LiveData hands its latest value to a newly active observer. A success posted before this
        // view existed therefore also reaches onWeixinPaySuccess and triggers a fresh end-date
        // request.
        WeixinLiveData.getInstance().getWeixinPaySuccessLiveData().observe(getViewLifecycleOwner(),
                this::onWeixinPaySuccess);
    }

    // 数据加载
    private void loadUserInfo() {
        // The user JSON is stored under "spWxUser" with "" as the default. Gson returns null for
        // empty input, so with no login the avatar and nickname keep their layout defaults.
        String wxUserJson = (String) PrefsUtil.get( this.context.getApplicationContext(), "spWxUser", "");
        Logger.warn("wxUserJson=============" + wxUserJson);
        Gson gson = new Gson();
        wxUser = gson.fromJson(wxUserJson, WxUser.class);
        Logger.warn("spWxUser=============" + wxUser);
        if ( null != wxUser ) {
            // Glide caches both the source and the resized image on disk and shows the launcher
            // icon until the avatar loads.
            Glide.with( this.context )
                    .load( wxUser.getHeadimgurl() )
                    .diskCacheStrategy( DiskCacheStrategy.ALL )
                    .placeholder( R.mipmap.ic_launcher )
                    .into( binding.ivIcon );
            binding.tvNickname.setText( wxUser.getNickname() );
        }
        // The cached end date written by loadVipEndDate. An empty string means no end date has
        // ever been saved.
        String vipEndDate = (String) PrefsUtil.get( this.context, "SP_VIP_END_DATE", "");

        // Draws the state from the cache right away. A server refresh happens only after a payment
        // succeeds.
        updateVipStatus( vipEndDate );
    }

    // 根据vip到期日显示状态
    private void updateVipStatus(String vipEndDate) {
        Logger.warn( "vipEndDate = " + vipEndDate );
        Logger.warn( "mSpWxUser = " + wxUser );
        binding.tvConfirmPay.setEnabled( true );
        // The branches compare date strings, which works because of the fixed date format. Empty
        // shows never bought. A value strictly between the two literal bounds shows renewal. A
        // value exactly equal to the upper bound shows permanent membership. Any other value
        // leaves the label as it was, with the pay button enabled.
        if ( vipEndDate.isEmpty() ) {
            // 未购买过vip，正常显示
            showNeverBought();
        } else if ( vipEndDate.compareTo( "2019-03-06" ) > 0 && vipEndDate.compareTo( "2099-12-31" ) < 0 ) {
            // 曾经购买过vip
            showVipExpiring( vipEndDate );
        } else if ( vipEndDate.equals( "2099-12-31" ) ) {
            // 永久会员，2099-12-31
            showVipForever();
        }
    }

    private void showNeverBought() {
        binding.tvExpiration.setText( this.getString(R.string.text_vip_never_bought) );
        binding.ivVip.setVisibility( View.GONE );
    }

    private void showVipExpiring( String vipEndDate ) {
        // Today's date is formatted the same way, so the string comparison below is a date
        // comparison. If today equals the end date, compareTo returns 0 and the will-expire branch
        // is used, not the expired one.
        String today = dateFormat.format(new java.util.Date());
        binding.ivVip.setVisibility( View.VISIBLE );
        // 根据vip到期日的不同显示不同的情况
        if ( today.compareTo( vipEndDate ) > 0 ) {
            // 0xFFFF0000 is opaque red in ARGB and marks an expired membership.
            binding.tvExpiration.setTextColor( 0xFFFF0000 );
            String expiredStr = this.getString(R.string.text_vip_expired) + "，可再次支付续费！";
            // String.format fills vipEndDate into the format specifier of the resource text, after
            // the renewal hint has been appended.
            binding.tvExpiration.setText( String.format( expiredStr, vipEndDate ) );
            // 图标置灰
            ColorFilter cf = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            // SRC_IN with gray repaints every opaque pixel gray while keeping the icon's shape.
            binding.ivVip.setColorFilter(cf);
        } else {
            String willExpireStr = this.getString(R.string.text_vip_will_expire) + "，可提前支付续期！";
            binding.tvExpiration.setText( String.format( willExpireStr, vipEndDate ) );
        }
    }

    private void showVipForever() {
        binding.tvExpiration.setText( this.getString(R.string.text_vip_forever) + "，无须再次支付" );
        binding.ivVip.setVisibility( View.VISIBLE );
        // mutate() gives this button its own drawable state. Without it, the gray filter would
        // also tint other views that share the same background resource.
        binding.tvConfirmPay.getBackground().mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        binding.tvConfirmPay.setEnabled(false);
    }

    /**
     * Asks the server for the member's end date by openid after a payment succeeds. The three
     * outcomes update the screen differently.
     */
    private void loadVipEndDate( String openId ) {
        VipApi vipApi = ApiClient.getRetrofit().create( VipApi.class );
        vipApi.getVipEndDate( openId ).enqueue( new Callback<Date>() {
            @Override
            public void onResponse( Call<Date> call, Response<Date> response ) {
                // A non-2xx reply is only logged, so both the screen and the cache keep their
                // previous value.
                if ( !response.isSuccessful() ) {
                    Logger.warn("onResponse: " + response );
                } else {
                    // java.sql.Date.toString() yields yyyy-mm-dd, the same shape as dateFormat, so
                    // the result feeds the string comparisons directly.
                    String vipEndDate = response.body().toString();
                    Logger.warn("onResponse: " + vipEndDate);
                    updateVipStatus( vipEndDate );
                    // Saved only after a successful reply. Later visits then show the new state
                    // through loadUserInfo.
                    PrefsUtil.put( context, "SP_VIP_END_DATE", vipEndDate );
                }
            }
            @Override
            public void onFailure( Call<Date> call, Throwable e ) {
                Logger.warn("onFailure: " + e.getMessage() );
                // On a transport failure, the screen is redrawn from the last cached date.
                String vipEndDate = (String) PrefsUtil.get( context, "SP_VIP_END_DATE", "" );
                updateVipStatus( vipEndDate );
                Logger.warn("vipEndDate=============" + vipEndDate );
            }
        });
    }

    /**
     * Requests the plan list asynchronously. Failures show an error and reveal the empty-state
     * label, while success builds the horizontal plan list.
     */
    private void fetchProducts() {
        // 获取服务器返回的套餐信息
        ApiClient.getRetrofit()
                .create(ProductApi.class)
                .getProducts()
                .enqueue(new Callback<List<Product>>() {
                    @Override
                    public void onFailure(Call<List<Product>> call, Throwable e) {
                        // A message containing "Unable to resolve host" comes from a failed DNS
                        // lookup and is reported as a connection failure. Any other exception gets
                        // the generic plan-loading text.
                        String errorMessage = e.getMessage().contains("Unable to resolve host") ?
                                "网络连接失败:" + e.getMessage() :
                                "获取会员套餐发生异常：" + e.getMessage();
                        showLoadError(errorMessage);
                    }

                    @Override
                    public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                        if (!response.isSuccessful()) {
                            showLoadError("获取会员套餐信息未成功：" + response.errorBody());
                            return;
                        }

                        // The reference is replaced, not refilled, which is why setupProductList
                        // builds a fresh adapter around it.
                        products = response.body();
                        Logger.warn("products=============" + products);
                        setupProductList();
                    }
                });
    }

    private void setupProductList() {
        // A new adapter is created each time, so any earlier highlight is gone. The fields
        // productId and price keep whatever was last selected.
        binding.recProduct.setLayoutManager( new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false) );
        VipProductAdapter vipProductAdapter = new VipProductAdapter( this.activity, products, this::onProductSelected);
        binding.recProduct.setAdapter(vipProductAdapter);
    }

    // 微信支付
    private void pay(View view) {
        // 检查网络连通状态
        boolean isNetworkAvailable = AdPolicy.isNetworkAvailable( MyApplication.getAppContext() );
        // The checks run in a fixed order: network, chosen plan, payment option, then agreement.
        // The first one that fails shows its Snackbar and stops, so no request is sent.
        if ( !isNetworkAvailable ) {
            SnackbarHelper.show( binding.getRoot(), getString(R.string.msg_network_error) );
            return;
        }

        // 1、检查是否有选中套餐
        if ( this.price <= 0 ) {
            // price is still 0 until onProductSelected runs, so this catches taps before any plan
            // is chosen.
            SnackbarHelper.show( binding.getRoot(), getString(R.string.msg_product_select_prompt) );
            return;
        }
        // 2、检查是否选择支付方式
        if ( !binding.rbWxPaymentOption.isChecked() ) {
            SnackbarHelper.show( binding.getRoot(), getString(R.string.msg_payment_option_prompt) );
            return;
        }
        // 3、检查是否同意支付协议
        if ( !binding.cbPayAgreement.isChecked() ) {
            SnackbarHelper.show( binding.getRoot(), getString(R.string.msg_pay_agreement_prompt) );
            return;
        }
        // 发送PrePay请求
        PaymentVO paymentVO = buildPaymentVO();
        // At this point a plan is chosen and every option is confirmed. wxUser must be non-null
        // for buildPaymentVO.
        Logger.warn("paymentVO: " + paymentVO);
        requestPrePay( paymentVO );
    }

    // 打开「会员续费协议」
    private void onContractClick(View view) {
        openWebPage("web_vip_service_contract");
    }

    // 打开「隐私协议」 页
    private void onPrivacyClick(View view) {
        openWebPage("privacy_detail");
    }

    private void openWebPage( String webName ) {
        Intent intent = new Intent();
        // PrivacyNewActivity receives the page key through the "webName" extra.
        intent.putExtra("webName", webName);
        intent.setClass( this.context, PrivacyNewActivity.class );
        startActivity( intent );
    }

    // 关闭页
    private void onBackClick(View view) {
        this.requireActivity().onBackPressed();
    }

    private void onWeixinPaySuccess(Boolean success) {
        // Checking for null before unboxing avoids a NullPointerException, and only a true value
        // triggers a refresh.
        if ( null != success && success ) {
            Logger.warn("微信支付成功=============");
            loadVipEndDate( wxUser.getOpenid() );
        }
    }

    /**
     * Called by VipProductAdapter when a different row is tapped, with that plan's id and current
     * price.
     */
    private void onProductSelected(int productId, double price) {
        // 记录下productId和price
        ProfileVipCenterFragment.this.productId = productId;
        ProfileVipCenterFragment.this.price = price;
        // Plain concatenation shows a double as-is, for example 30.0 becomes "￥30.0". The list
        // cells use two decimals instead.
        binding.tvTotalAmount.setText("￥" + price);
    }

    /**
     * The positions follow the element order in vipServices.json: 0 opens the contract page, 1
     * order history, 2 online service. Any other index does nothing.
     */
    private void onServiceClick(int position) {
        if ( position == 0 ) {
            openWebPage("web_vip_service_contract");
        } else if ( position == 1 ) {
            openFragment( ProfileOrderHistoryFragment.newInstance() );
        } else if ( position == 2 ) {
            openFragment( OnlineServiceFragment.newInstance() );
        }
    }

    private void openFragment( Fragment fragment ) {
        // Slides in from the left and out to the right when popped.
        FragmentTransaction transaction = this.requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // add() rather than replace(), so this fragment and its view stay underneath the new one.
        transaction.add( R.id.container_root, fragment );
        // Putting the transaction on the back stack lets back press remove the added fragment and
        // reveal this screen again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    // 构建预支付请求参数
    private PaymentVO buildPaymentVO() {
        PaymentVO paymentVO = new PaymentVO();
        paymentVO.setTradeType("APP");
        paymentVO.setChannel( "qq" );
        // The user id comes from the stored login, so this needs wxUser to have been parsed in
        // loadUserInfo.
        paymentVO.setUserId( wxUser.getUserId() );
        paymentVO.setProductId( this.productId );
        // No discount is applied, so order and actual amounts are both the chosen price. For
        // example, price 30.0 gives order 30.0, discount 0.0, actual 30.0.
        paymentVO.setOrderAmount( this.price );
        paymentVO.setDiscountAmount( 0.0 );
        paymentVO.setActualAmount( this.price );
        paymentVO.setDescription( "购买VIP" );
        return paymentVO;
    }

    private void requestPrePay( PaymentVO paymentVO ) {
        // Posts the order to the server to get WeChat Pay prepay parameters, then launches the
        // payment from the reply.
        ApiClient.getRetrofit()
                .create(PaymentApi.class)
                .createPrePay( paymentVO )
                .enqueue(new Callback<Map<String, Object>>() {
                    @Override
                    public void onResponse(Call<Map<String, Object>> call, Response<Map<String, Object>> response) {
                        if ( !response.isSuccessful() ) {
                            showToast("支付请求发送未成功，请重试:\n" + response.errorBody());
                            return;
                        }

                        // 将Map<String, Object>转为json字符串
                        String responseStr = new GsonBuilder().disableHtmlEscaping().create().toJson( response.body() );
                        Logger.warn("startPrePay onResponse: " + responseStr);
                        try {
                            // 解析返回的json
                            JSONObject map = new JSONObject(responseStr);
                            // Gson reads untyped numbers as doubles, so the code is written as
                            // 200.0. getInt converts that back to 200.
                            int code = map.getInt("code");
                            String message = map.getString("message");
                            // data is read before the code is checked. A reply with no data object
                            // therefore ends in the catch block, not in the error-code branch.
                            JSONObject data = map.getJSONObject("data");
                            if ( code == 200 ) {
                                // 调起微信支付
                                PayReq req = buildPayReq( data );
                                // sendReq only hands the request to the WeChat app. The outcome
                                // reaches this screen later through the LiveData observed in
                                // observePaySuccess.
                                MyApplication.wxApi.sendReq(req);
                            } else {
                                showToast("支付请求发送失败，错误代码code:" + code + "\n错误信息message:" + message + "\n" + data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("支付请求发送时发生异常：" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, Object>> call, Throwable e) {
                        e.printStackTrace();
                        showToast("支付请求发送失败，请重试:\n" + e.getMessage());
                    }
                });
    }

    /**
     * Copies the server's signed parameters into a PayReq. Any missing key throws and is caught in
     * requestPrePay, so a partly filled request is never sent.
     */
    private PayReq buildPayReq( JSONObject data ) throws Exception {
        PayReq req = new PayReq();

        // 从data中获取参数
        req.appId               = data.getString("appid");
        req.partnerId           = data.getString("partnerid");
        req.prepayId            = data.getString("prepayid");
        // The JSON key "package" goes into packageValue because package is a reserved word in
        // Java.
        req.packageValue        = data.getString("package");
        req.nonceStr            = data.getString("noncestr");
        req.timeStamp           = data.getString("timestamp");
        req.sign                = data.getString("sign");

        return req;
    }

    /**
     * Logs at warn level and shows the message as a Snackbar on this fragment's root view.
     */
    private void showToast(String message) {
        Logger.warn(message);
        SnackbarHelper.show( binding.getRoot(), message );
    }

    private void showLoadError(String errorMessage) {
        Logger.error(errorMessage);
        SnackbarHelper.show( binding.getRoot(), errorMessage );
        // Reveals the empty-state label in place of the plan list.
        binding.tvProductEmpty.setVisibility( View.VISIBLE );
    }

    // 会员套餐列表的适配器，选中套餐时通过回调通知
    public static class VipProductAdapter extends RecyclerView.Adapter<VipProductAdapter.ProductViewHolder> {

        public interface ProductSelectListener {
            void onSelected(int productId, double price);
        }

        private List<Product> products;
        private final ProductSelectListener listener;
        /**
         * -1 matches no row, so every plan is drawn with the normal background until one is
         * tapped.
         */
        private int selectedPosition = -1;

        static class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ProductSelectListener listener;

            LinearLayout container;
            TextView nameText;
            TextView currentPriceText;
            TextView originPriceText;

            public ProductViewHolder(@NonNull View itemView, ProductSelectListener listener) {
                super(itemView);

                this.listener = listener;

                container = itemView.findViewById(R.id.ll_vip_item);
                nameText = itemView.findViewById(R.id.tv_product_name);
                currentPriceText = itemView.findViewById(R.id.tv_current_price);
                originPriceText = itemView.findViewById(R.id.tv_origin_price);

                // Each bind replaces this click listener with the lambda in onBindViewHolder,
                // which handles selection.
                itemView.setOnClickListener( this );
            }

            @Override
            public void onClick(View v) {

            }
        }

        // 构造函数接受产品列表和回调监听器
        public VipProductAdapter(Context context, List<Product> products, ProductSelectListener listener) {
            this.listener = listener;
            this.products = products;
        }

        @NonNull
        @Override
        public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_vip_product, parent, false );
            return new ProductViewHolder(view, this.listener);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
            Product product = products.get(position);

            holder.nameText.setText( product.getName() );
            // Prices are shown with two decimals, for example 30.0 becomes "￥30.00".
            holder.currentPriceText.setText(String.format("￥%.2f", product.getCurrentPrice()));
            holder.originPriceText.setText(String.format("￥%.2f", product.getOriginPrice()));
            // Draws the original price struck through next to the current one.
            holder.originPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // 设置选中状态
            boolean selected = position == selectedPosition;
            holder.container.setBackgroundResource(selected ? R.drawable.shape_bg_vip_selected : R.drawable.shape_bg_vip_normal);

            // 处理点击事件
            holder.itemView.setOnClickListener(v -> {
                // Tapping the row that is already selected does nothing. For example, tapping row
                // 2 while row 0 is highlighted sets selectedPosition to 2 and rebinds every row.
                // Row 0 goes back to normal, row 2 is highlighted, and the listener gets row 2's
                // id and current price.
                if ( selectedPosition != position ) {
                    selectedPosition = position;
                    // A full refresh is needed because the old highlighted row must be rebound
                    // with the normal background as well.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onSelected(product.getId(), product.getCurrentPrice());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

    }

    public static class VipInterestAdapter extends RecyclerView.Adapter<VipInterestAdapter.InterestViewHolder> {
        private List<Interest> interests;

        public VipInterestAdapter( Context context ) {
            // The rows are read once, here, from the assets and never change afterwards.
            interests = loadInterests( context );
        }

        static class InterestViewHolder extends RecyclerView.ViewHolder {
            FloatingActionButton fab;
            TextView titleText;
            TextView descText;

            public InterestViewHolder(@NonNull View itemView) {
                super(itemView);

                fab = itemView.findViewById(R.id.fab_vip);
                titleText = itemView.findViewById(R.id.tv_title);
                descText = itemView.findViewById(R.id.tv_desc);
            }
        }


        /**
         * Expects a JSON array of objects with interestTitle, interestDesc and interestIcon. Any
         * exception is printed and ends parsing early. Items parsed before the error are kept, so
         * if the third object lacks a key, two rows are shown.
         */
        private List<Interest> loadInterests(Context context) {
            List<Interest> interests = new ArrayList<>();
            try {
                // 读取Json文件
                InputStream is = context.getAssets().open("vipInterests.json");
                // The buffer is sized from available(), and one read() fills it before decoding as
                // UTF-8.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String jsonStr = new String(buffer, "UTF-8");

                // 解析Json数据
                JSONArray jsonArray = new JSONArray(new JSONTokener(jsonStr));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String poetTitle = jsonObject.getString("interestTitle");
                    String poetContent = jsonObject.getString("interestDesc");
                    String iconName = jsonObject.getString("interestIcon");
                    interests.add(new Interest(poetTitle, poetContent, iconName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return interests;
        }

        @NonNull
        @Override
        public InterestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_vip_interest, parent, false );
            return new InterestViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull InterestViewHolder holder, int position) {
            Interest interest = interests.get(position);

            // The icon field holds a drawable name, which ResourceUtil turns into a resource id at
            // bind time.
            holder.fab.setImageResource( ResourceUtil.getDrawableIdByName( holder.itemView.getContext(), interest.getInterestIcon() ) );
            holder.titleText.setText( interest.getInterestTitle() );
            holder.descText.setText( interest.getInterestDesc() );
        }

        @Override
        public int getItemCount() {
            return interests.size();
        }
    }

    /**
     * Horizontal service shortcuts read from vipServices.json. A tap reports only its row
     * position, and the listener decides what to open.
     */
    public static class VipServiceAdapter extends RecyclerView.Adapter<VipServiceAdapter.ServiceViewHolder> {
        public interface ServiceClickListener {
            void onServiceClick(int position);
        }

        private List<Servicing> services;
        private final ServiceClickListener listener;

        static class ServiceViewHolder extends RecyclerView.ViewHolder {
            FloatingActionButton fab;
            TextView titleText;

            public ServiceViewHolder(@NonNull View itemView) {
                super(itemView);

                fab = itemView.findViewById(R.id.fab_vip);
                titleText = itemView.findViewById(R.id.tv_title);
            }
        }

        public VipServiceAdapter( Context context, ServiceClickListener listener) {
            services = loadServices( context );
            this.listener = listener;
        }

        /**
         * Same parsing pattern as loadInterests, with the serviceTitle and serviceIcon keys. A
         * failure keeps only the rows parsed before it.
         */
        private List<Servicing> loadServices(Context context) {
            List<Servicing> services = new ArrayList<>();
            try {
                // 读取Json文件
                InputStream is = context.getAssets().open("vipServices.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String jsonStr = new String(buffer, "UTF-8");

                // 解析Json数据
                JSONArray jsonArray = new JSONArray(new JSONTokener(jsonStr));
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String serviceTitle = jsonObject.getString("serviceTitle");
                    String iconName = jsonObject.getString("serviceIcon");
                    services.add(new Servicing( serviceTitle, iconName));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return services;
        }

        @NonNull
        @Override
        public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.item_vip_service, parent, false );
            return new ServiceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
            Servicing servicing = services.get(position);

            holder.fab.setImageResource( ResourceUtil.getDrawableIdByName( holder.itemView.getContext(), servicing.getServiceIcon() ) );
            holder.titleText.setText( servicing.getServiceTitle() );

            // The bind-time position is captured, which matches the row because the list never
            // changes after construction.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }

        private void onItemClick(int position, View view) {
            // Tolerates a null listener, in which case taps are ignored.
            if ( null != listener ) {
                listener.onServiceClick( position );
            }

        }

        @Override
        public int getItemCount() {
            return services.size();
        }
    }
}
