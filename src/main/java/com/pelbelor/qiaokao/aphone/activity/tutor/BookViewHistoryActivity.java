/*
 * Lists a book's browse records in pages, reading them from a local DAO and syncing them with the
 * server. On open, a per-book timestamp in preferences decides between two paths: fetch the newest
 * records from the server (request 114), or show the local first page straight away. A successful
 * fetch replaces the book's synced local rows, and the list is then rebuilt from the DAO.
 * Scrolling to the end pages further through the DAO, using the last shown record's add_time as
 * the cursor. The server is asked (request 115) only once the local rows run out.
 */
package com.pelbelor.qiaokao.aphone.activity.tutor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.database.BrowseRecordDao;
import com.pelbelor.qiaokao.aphone.entity.BookEntity;
import com.pelbelor.qiaokao.aphone.entity.BrowseRecordEntity;
import com.pelbelor.qiaokao.aphone.helper.PreferenceUtil;
import com.pelbelor.qiaokao.aphone.helper.StateViewHolder;
import com.pelbelor.qiaokao.aphone.poc.PocRequest;
import com.pelbelor.refresh.autoload.OnLoadListener;
import com.pelbelor.refresh.autoload.PullableListView;

import java.util.ArrayList;
import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;

public class BookViewHistoryActivity extends RequestActivity implements OnLoadListener, RequestListener {

    @ViewInject(R.id.listview)
    private PullableListView listView;
    @ViewInject(R.id.backView)
    private ImageView backView;

    /**
     * Switches the page between loading, empty and content states; it is created in onCreate
     * before initData, which uses it.
     */
    private StateViewHolder pageStateHelper;
    BookEntity book;
    /**
     * Records shown in the list, in the order their pages were appended; the last entry's add_time
     * is the cursor for the next page.
     */
    List<BrowseRecordEntity> records = new ArrayList<BrowseRecordEntity>();

    private BrowseRecordAdapter adapter = new BrowseRecordAdapter(this);
    /**
     * Number of rows asked of the DAO per page.
     */
    private int pageSize = 30;
    private BrowseRecordDao recordManager = BrowseRecordDao.getInstance();

    /**
     * Appends one DAO page read from the lastUpdateTime cursor, then shows the empty state if the
     * list is still empty. A null or empty page leaves the list as it is, and callers pass
     * Integer.MAX_VALUE for the first page.
     */
    private void loadRecords(long lastUpdateTime) {
        List<BrowseRecordEntity> tempList = recordManager.findPage(book.book_id, lastUpdateTime, pageSize);
        if (tempList != null && tempList.size() > 0) {
            records.addAll(tempList);
            adapter.notifyDataSetChanged();
        }
        pageStateHelper.showEmptyIfEmpty(records, "暂无浏览记录");
    }

    /**
     * Opens the screen for the given book; initData reads the entity back under the same
     * "bookEntity" key with getSerializableExtra.
     */
    public static void start(Context context, BookEntity book) {
        Intent intent = new Intent(context, BookViewHistoryActivity.class);
        intent.putExtra("bookEntity", book);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_history_layout);
        // Views are injected before initData and initListeners touch listView and backView.
        ViewUtils.inject(this);
        pageStateHelper = StateViewHolder.create(this);
        initData();
        initListeners();
    }

    private void refresh() {
        pageStateHelper.showLoading();
        // Asks the server for the newest records from the top, using Integer.MAX_VALUE as the
        // cursor in the same way as the local first page.
        execute(RequestFactory.create(114, book.book_id, Integer.MAX_VALUE), this);
    }

    @Override
    public void initData() {
        book = (BookEntity) getIntent().getSerializableExtra("bookEntity");
        // Last server fetch time for this book, kept under a key per book_id; the default 0 makes
        // the first visit always fetch.
        long reloadTime = PreferenceUtil.loadLong(context, "KEY_VIEW_RECORD_TIME" + book.book_id, 0L);
        // 7200000 ms is two hours. For example, a fetch stored at t and a visit at t + 3 h gives
        // 10,800,000 > 7,200,000, so the server is asked again; a visit at t + 1 h reads local
        // rows only.
        if (System.currentTimeMillis() - reloadTime > 7200000L) {//超过最大超时，加载记录
            refresh();
            // The time is stored as soon as the request is issued, before its result is known, so
            // for the next two hours the screen reads local rows however the fetch ends.
            PreferenceUtil.saveLong(context, "KEY_VIEW_RECORD_TIME" + book.book_id, System.currentTimeMillis());
        } else {
            loadRecords(Integer.MAX_VALUE);
        }
    }

    @Override
    public void initListeners() {
        backView.setOnClickListener(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
    }

    @Override
    public void onLoad(PullableListView pullableListView) {
        // With no records there is no cursor, so nothing is loaded.
        if (records.size() > 0) {
            // Local rows come first, and the next page starts from the last shown record's
            // add_time.
            List<BrowseRecordEntity> tempList = recordManager.findPage(book.book_id, records.get(records.size() - 1).add_time, pageSize);
            if (tempList != null && tempList.size() > 0) {
                records.addAll(tempList);
                adapter.notifyDataSetChanged();
                listView.finishLoading(0);
            } else {
                // Local rows are exhausted, so the server is asked for records from the same
                // cursor; its reply is handled under 115.
                int lastUpdateTime = records.get(records.size() - 1).add_time;
                execute(RequestFactory.create(115, book.book_id, lastUpdateTime), this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.aphone_retry_view:
                execute(RequestFactory.create(114, book.book_id, Integer.MAX_VALUE), this);
                pageStateHelper.showLoading();
                break;
        }
    }

    @Override
    public void onRequestCancelled(Request request) {
        hideLoading();
    }

    @Override
    public void onRequestSucceeded(Request request, Bundle bundle, BaseResult baseResult) {
        // A result the server marks as unsuccessful is routed through onRequestFailed with its
        // message.
        if (((PocRequest) baseResult).isSuccess()) {
            switch (request.getWhat()) {
                case 114:
                    List<BrowseRecordEntity> browseRecords = (List<BrowseRecordEntity>) baseResult.getData();
                    if (browseRecords != null) {
                        // Synced rows for this book are deleted before markAsSynced is applied to
                        // the returned list. The list is then rebuilt from the DAO's first page
                        // rather than taken from the response.
                        recordManager.deleteSynced(book.book_id);
                        recordManager.markAsSynced(browseRecords);
                        records.clear();
                        loadRecords(Integer.MAX_VALUE);
                    }
                    // Paging is reopened after every successful 114 reply, even one that carried
                    // no list.
                    listView.setHasMoreData(true);
                    break;
                case 115:
                    List<BrowseRecordEntity> newRecords = (List<BrowseRecordEntity>) baseResult.getData();
                    if (newRecords != null && newRecords.size() > 0) {
                        // Server records are marked synced and appended directly; an empty reply
                        // ends paging.
                        recordManager.markAsSynced(newRecords);
                        records.addAll(newRecords);
                        adapter.notifyDataSetChanged();
                    } else {
                        listView.setHasMoreData(false);
                    }
                    listView.finishLoading(0);
                    break;
            }
        } else {
            onRequestFailed(request, baseResult.getMessage(), null);
        }
        hideLoading();
    }

    @Override
    public void onRequestFailed(Request request, String s, Exception e) {
        hideLoading();
        switch (request.getWhat()) {
            case 114:
                // On a failed fetch the screen falls back to the book's local rows and tells the
                // user the newest data could not be loaded.
                loadRecords(Integer.MAX_VALUE);
                if (records == null || records.size() == 0)
                    pageStateHelper.showContent();
                showToast("获取最新数据失败");
                break;
            case 115:
                // Ends the load-more indicator with 1, where the success paths pass 0.
                listView.finishLoading(1);
                break;
            default:
                showToast(s);
                break;
        }
    }
}
