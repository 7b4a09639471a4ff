/*
 * Feeds history records to the Paging library in fixed pages of twenty, keyed by a zero-based page
 * number. load turns the key into a row offset and reads that slice from HistoryDao. It then sets
 * neighbour keys so paging can continue forward and backward. getRefreshKey maps the list's anchor
 * position back to the page that holds it, so a refresh reloads around what the user was viewing.
 */
package com.telsaria.chengyudict.db.paging;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;

import app.dao.HistoryDao;

import com.telsaria.chengyudict.bean.History;

import java.util.List;

import kotlin.coroutines.Continuation;

public class HistoryPagingSource extends PagingSource<Integer, History> {

	/**
	 * Fixes both the rows fetched per load and the page arithmetic in getRefreshKey. Both places
	 * must use the same value for refresh keys to land on the right page.
	 */
	private static final int PAGE_SIZE = 20;

	private final Context appContext;
	private final HistoryDao repository;

	public HistoryPagingSource(Context context) {
		// Keeps the application context rather than the caller's, so the source does not hold on
		// to an activity or fragment.
		this.appContext = context.getApplicationContext();
		this.repository = new HistoryDao();
	}

	@Nullable
	@Override
	public Integer getRefreshKey(@NonNull PagingState<Integer, History> state) {
		Integer anchorPosition = state.getAnchorPosition();
		// Integer division picks the page that contains the anchor. For example, anchor 45 divided
		// by 20 gives page 2, which load reads from offset 40.
		return anchorPosition == null ? null : anchorPosition / PAGE_SIZE;
	}

	@Nullable
	@Override
	public LoadResult<Integer, History> load(@NonNull LoadParams<Integer> params, @NonNull Continuation<? super LoadResult<Integer, History>> continuation) {
		int page = params.getKey() != null ? params.getKey() : 0;
		// A null key means the first load, which starts at page 0. For example, page 3 reads rows
		// 60 to 79.
		int offset = page * PAGE_SIZE;
		List<History> list = repository.listHistory(appContext, offset, PAGE_SIZE);
		// An empty page ends paging. Page 0 has no prevKey, so paging moves backward down to page 0.
		Integer nextPage = list.isEmpty() ? null : page + 1;
		Integer prevPage = page > 0 ? page - 1 : null;
		// Integer.MIN_VALUE for itemsBefore and itemsAfter is the Paging library's
		// COUNT_UNDEFINED, so no placeholder counts are reported.
		return new LoadResult.Page(list, prevPage, nextPage, Integer.MIN_VALUE, Integer.MIN_VALUE);
	}
}
