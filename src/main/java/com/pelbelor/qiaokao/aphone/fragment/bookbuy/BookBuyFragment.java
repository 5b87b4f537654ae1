/*
 * Lists the books stored for the current subject in a grid, lets the user pick a subject through
 * SubjectDialogFragment, and opens the learning record or the store. The chosen subject comes back
 * as a SelectEvent on the EventBus, which updates subjectId, the label and the list. onResume also
 * reloads when the stored count for the subject no longer matches the list size. The root view is
 * built once and reused, so injection, event registration and the first load happen once per
 * fragment instance, with unregistering left to onDestroy.
 */
package com.pelbelor.qiaokao.aphone.fragment.bookbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.activity.center.MeLearnRecordActivity;
import com.pelbelor.qiaokao.aphone.database.BookBuyDao;
import com.pelbelor.qiaokao.aphone.entity.BookBuyEntity;
import com.pelbelor.qiaokao.aphone.entity.SubjectEntity;
import com.pelbelor.qiaokao.aphone.event.SelectEvent;
import com.pelbelor.qiaokao.aphone.event.StoreEvent;
import com.pelbelor.qiaokao.aphone.event.StoreType;
import zhl.common.ui.RequestFragment;

import java.util.ArrayList;
import java.util.List;

public class BookBuyFragment extends RequestFragment {

    @ViewInject(R.id.book_buy_book_subject_text)
    private TextView subjectText;//科目
    @ViewInject(R.id.book_buy_book_filter_button)
    private ImageView filterButton;//科目筛选按钮
    @ViewInject(R.id.book_buy_book_record_button)
    private ImageView recordButton;//学习记录按钮
    @ViewInject(R.id.book_buy_book_scroll_view)
    private ScrollView scrollView;
    @ViewInject(R.id.book_buy_book_grid_view)
    private GridView bookGrid;
    @ViewInject(R.id.book_buy_empty_view)
    View emptyView;
    @ViewInject(R.id.book_buy_main_store)
    private View storeButton;

    /**
     * Read directly by BookAdapter; loadBooks replaces it rather than editing it.
     */
    List<BookBuyEntity> books = new ArrayList<>();
    private SubjectDialogFragment subjectDialog;
    private BookAdapter bookAdapter = new BookAdapter(this);

    /**
     * Subject filter passed to the DAO and to the dialog for highlighting; starts at -1 until a
     * subject is selected.
     */
    private int subjectId = -1;

    private View rootView;

    public static BookBuyFragment newInstance() {
        return new BookBuyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds, injects and registers only on the first call; injection must come before
        // initData and initViews, which touch the injected views.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.xbook_buy_fragment, null);

            ViewUtils.inject(this, rootView);
            EventBus.getDefault().register(this);
            initData();
            initViews();

        }else{
            // A reused view may still be attached to its old container, and a view can have only
            // one parent, so it is detached first.
            if(rootView.getParent() != null){
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void initViews() {
        filterButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        bookGrid.setAdapter(bookAdapter);
        subjectText.setText("全部");
    }

    @Override
    public void initData() {


        loadBooks();

        // Resets the scroll to the top once the list is filled.
        scrollView.smoothScrollTo(0, 0);

    }

    public void loadBooks(){
        List<BookBuyEntity> ls = BookBuyDao.getInstance().findBySubject(subjectId);

        // A null result from the DAO becomes an empty list, so books is not left null and the
        // adapter shows the empty view.
        if(ls != null){
            books = ls;
        }else{
            books = new ArrayList<>();
        }

        bookAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.book_buy_book_filter_button:
                if(subjectDialog == null){
                    subjectDialog = SubjectDialogFragment.newInstance();
                }
                subjectDialog.showDialog(getActivity(), subjectId);
                break;

            case R.id.book_buy_book_record_button:
                MeLearnRecordActivity.start(getActivity());
                break;
            case R.id.book_buy_main_store:
                // Asks for the main store through the EventBus with no payload.
                EventBus.getDefault().post(new StoreEvent(StoreType.store_main, null));

                break;
        }
    }

    // 科目选择事件：科目变化时刷新书籍列表
    public void onEventMainThread(Object p){
        if(p instanceof SelectEvent){
            SelectEvent e = (SelectEvent) p;
            switch (e.type){
                case BOOK_SUBJECT_SELECT:
                    int sid = ((SubjectEntity)e.data).id;
                    // Reselecting the current subject skips the reload.
                    if(sid == subjectId){
                        break;
                    }
                    subjectId = ((SubjectEntity)e.data).id;
                    subjectText.setText(((SubjectEntity)e.data).name);
                    loadBooks();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Compares only the stored count with the list size, so a change that keeps the count
        // equal is not picked up here.
        if(books != null && BookBuyDao.getInstance().countBySubject(subjectId) != books.size()){
            loadBooks();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
