/*
 * Provides a paged, refreshable visit-history list and deletes entries off the main thread.
 * initPaging must run first, on the main thread, before historyPagedList is observed, because the
 * field is null until then. Each value on refreshTrigger makes switchMap build a new Pager with a
 * fresh HistoryPagingSource. After a successful delete, deleteHistory fires such a refresh.
 */
package com.telsaria.chengyudict.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import com.telsaria.chengyudict.bean.History;
import com.telsaria.chengyudict.db.paging.HistoryPagingSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dao.HistoryDao;

public class VisitHistoryViewModel extends ViewModel {
    public LiveData<PagingData<History>> historyPagedList;
    private final HistoryDao historyDao = new HistoryDao();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final MutableLiveData<Boolean> refreshTrigger = new MutableLiveData<>();

    @Override
    protected void onCleared() {
        super.onCleared();
        executor.shutdown();
    }

    public void initPaging(Context context) {
        // PagingConfig(20, 10, false) loads pages of 20 rows, prefetches when 10 rows from the
        // edge, and shows no placeholders.
        historyPagedList = Transformations.switchMap(
                refreshTrigger,
                v -> PagingLiveData.getLiveData(new Pager<>(
                        new PagingConfig(20, 10, false),
                        () -> new HistoryPagingSource(context)
                ))
        );

        // 触发初始加载
        refreshTrigger.setValue(true);
    }

    public void refreshData() {
        // 触发刷新
        refreshTrigger.postValue(true);
    }

    public LiveData<Boolean> deleteHistory(Context context, int favoriteId) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        // The single-thread executor runs deletes one at a time, in call order; since this runs
        // off the main thread, results go out through postValue.
        executor.execute(() -> {
            try {
                historyDao.deleteHistory(context, favoriteId);
                result.postValue(true);
                refreshData(); // 刷新列表
            } catch (Exception e) {
                // Any exception from the delete yields false and skips the refresh.
                result.postValue(false);
            }
        });
        return result;
    }

}
