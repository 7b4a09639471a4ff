/*
 * Shows the saved user's membership purchase history as a list. When the view is created, it reads
 * the user JSON from preferences. If no user is stored, it shows the empty-state view and stops.
 * Otherwise it requests that user's orders by openid through Retrofit, asynchronously. The
 * callback puts a HistoryAdapter over the returned list and shows or hides the empty-state view,
 * or shows a snackbar when the request fails. HistoryAdapter renders each order into one row of
 * labelled text fields.
 */
package com.telsaria.chengyudict.fragment.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Logger;
import app.util.PrefsUtil;
import app.util.SnackbarHelper;

import com.google.gson.Gson;
import com.telsaria.chengyudict.R;
import com.telsaria.chengyudict.bean.WxUser;
import com.telsaria.chengyudict.databinding.FragmentProfileOrderHistoryBinding;
import com.telsaria.chengyudict.fragment.BaseFragment;
import com.telsaria.chengyudict.vo.OrderVO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiClient;
import api.VipApi;

public class ProfileOrderHistoryFragment extends BaseFragment {

    /**
     * Valid only between onCreateView and onDestroyView, so code that can run outside that window,
     * such as the network callback, checks it for null before touching views.
     */
    private FragmentProfileOrderHistoryBinding binding;

    /**
     * Replaced by the response body on success, and the adapter is given that same list reference.
     */
    private List<OrderVO> orders = new ArrayList<>();;

    public static ProfileOrderHistoryFragment newInstance() {
        return new ProfileOrderHistoryFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the fragment's own inflater and not attached to container; the returned
        // root is attached by the fragment machinery.
        binding = FragmentProfileOrderHistoryBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the view hierarchy, and the request callbacks use the null
        // value to skip their work.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.toolbar.setTitle(getString(R.string.text_order_history));
        binding.toolbar.toolbar.setNavigationOnClickListener(this::onBackClicked);

        // The stored value defaults to an empty string, and Gson returns null for empty input, so
        // a missing user reaches the null branch below instead of throwing.
        String userJson = (String) PrefsUtil.get(context.getApplicationContext(), "spWxUser", "");
        WxUser user = new Gson().fromJson(userJson, WxUser.class);
        if (user == null) {
            binding.error404.getRoot().setVisibility(View.VISIBLE);
            return;
        }
        String openid = user.getOpenid();
        Logger.warn("openid:" + openid);
        VipApi api = ApiClient.getRetrofit().create(VipApi.class);
        // The call is only built here; nothing is sent until enqueue at the end of this method.
        Call<List<OrderVO>> call = api.getOrderHistory(openid);
        Callback<List<OrderVO>> cb = new Callback<List<OrderVO>>() {
            @Override
            public void onResponse(Call<List<OrderVO>> call, Response<List<OrderVO>> response) {
                // The view may already be destroyed when the response arrives
                if (binding == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    orders = response.body();
                    // The layout manager and adapter are installed only once data arrives, so the
                    // list has no adapter before a successful response.
                    binding.recyclerview.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    HistoryAdapter adapter = new HistoryAdapter(orders);
                    binding.recyclerview.recyclerView.setAdapter(adapter);
                    // The error404 view doubles as the empty-state view: it is shown for zero
                    // orders and hidden otherwise.
                    if (orders.isEmpty()) {
                        binding.error404.getRoot().setVisibility(View.VISIBLE);
                    } else {
                        binding.error404.getRoot().setVisibility(View.GONE);
                    }
                } else {
                    // A non-2xx response keeps the previous list state and only reports the
                    // response in a snackbar.
                    SnackbarHelper.show(binding.getRoot(), "获取会员购买记录未成功：" + response);
                }
            }

            @Override
            public void onFailure(Call<List<OrderVO>> call, Throwable t) {
                if (binding == null) {
                    return;
                }
                SnackbarHelper.show(binding.getRoot(), "获取会员购买记录发生异常：" + t.getMessage());
                // After an exception the empty-state view is shown, since no list was loaded.
                binding.error404.getRoot().setVisibility(View.VISIBLE);
            }
        };
        call.enqueue(cb);
    }

    private void onBackClicked(View view) {
        // Uses the hosting activity reference from BaseFragment to go back.
        activity.onBackPressed();
    }

    public static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        /**
         * Holds the list passed in, not a copy, so it reflects whatever list the fragment handed
         * over.
         */
        private List<OrderVO> orders;

        public HistoryAdapter(List<OrderVO> users) {
            this.orders = users;
        }

        public static class HistoryViewHolder extends RecyclerView.ViewHolder {
            /**
             * Each field is looked up once per holder, so binding only has to set text.
             */
            TextView productName, outTradeNo, orderStatus, vipStartDate, vipEndDate, actualAmount, paidTime;

            HistoryViewHolder(View itemView) {
                super(itemView);
                productName = itemView.findViewById(R.id.tv_product_name);
                outTradeNo = itemView.findViewById(R.id.tv_out_trade_no);
                orderStatus = itemView.findViewById(R.id.tv_order_status);
                vipStartDate = itemView.findViewById(R.id.tv_vip_start_date);
                vipEndDate = itemView.findViewById(R.id.tv_vip_end_date);
                actualAmount = itemView.findViewById(R.id.tv_actual_amount);
                paidTime = itemView.findViewById(R.id.tv_paid_time);
            }
        }

        @NonNull
        @Override
        public HistoryAdapter.HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_order_history, parent, false);
            return new HistoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryAdapter.HistoryViewHolder holder, int position) {
            OrderVO order = orders.get(position);
            // Each row field fills a resource template with one value. For example, the amount is
            // concatenated with "" so the template receives its string form.
            holder.productName.setText(String.format(holder.itemView.getContext().getString(R.string.text_vip_product_name), order.getProductName()));
            holder.outTradeNo.setText(String.format(holder.itemView.getContext().getString(R.string.text_out_trade_no), order.getOutTradeNo()));
            String stat = "";
            // Status codes 1 through 4 each map to a fixed label; any other code leaves stat
            // empty, so the row shows the template with a blank status.
            if (order.getOrderStatus() == 1) {
                stat = "支付成功";
            } else if (order.getOrderStatus() == 2) {
                stat = "已退全款";
            } else if (order.getOrderStatus() == 3) {
                stat = "正在退款中";
            } else if (order.getOrderStatus() == 4) {
                stat = "部分退款";
            }
            holder.orderStatus.setText(String.format(holder.itemView.getContext().getString(R.string.text_order_status), stat));
            holder.vipStartDate.setText(String.format(holder.itemView.getContext().getString(R.string.text_vip_start_date), order.getVipStartDate()));
            holder.vipEndDate.setText(String.format(holder.itemView.getContext().getString(R.string.text_vip_end_date), order.getVipEndDate()));
            holder.actualAmount.setText(String.format(holder.itemView.getContext().getString(R.string.text_actual_amount), order.getActualAmount() + ""));
            holder.paidTime.setText(String.format(holder.itemView.getContext().getString(R.string.text_paid_time), order.getPaidTime()));
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of failing.
            return orders == null ? 0 : orders.size();
        }
    }
}
