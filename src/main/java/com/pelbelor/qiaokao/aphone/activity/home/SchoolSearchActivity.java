/*
 * Screen for finding a school by name. Typing starts a first-page search, reaching the end of the
 * list loads further pages, and a no-results title leads to manual entry. Each show method makes
 * one of five panels visible and hides the other four. The text watcher, the list's load listener
 * and the search button all build requests through RequestFactory and store them in the shared
 * request field. The callbacks branch on the request code to either replace or extend schools. A
 * picked or typed school is posted as a select event on EventBus after the screen finishes.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.entity.SchoolEntity;
import com.pelbelor.qiaokao.aphone.event.SelectEvent;
import com.pelbelor.qiaokao.aphone.event.SelectType;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;
import com.pelbelor.qiaokao.aphone.ui.normal.LabelEditText;
import com.pelbelor.qiaokao.aphone.ui.normal.SearchEditText;
import com.pelbelor.refresh.autoload.OnLoadListener;
import com.pelbelor.refresh.autoload.PullableListView;

import java.util.ArrayList;
import java.util.List;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;
import zhl.common.utils.StorageUtils;

/**
 * 搜索学校界面
 */
public class SchoolSearchActivity extends RequestActivity implements OnLoadListener, RequestListener {

    /**
     * Launches the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SchoolSearchActivity.class));
    }

    @ViewInject(R.id.back)
    private ImageView backButton;
	@ViewInject(R.id.school_search_input)
	private SearchEditText searchInput;

	@ViewInject(R.id.school_search_search)
	private Button searchButton;

	@ViewInject(R.id.loading_text)
	private TextView emptyInputView;

	@ViewInject(R.id.school_search_hint)
	private View searchingView;

	@ViewInject(R.id.school_search_keyword)
	private TextView keywordText;

	@ViewInject(R.id.school_search_confirm)
	private View manualConfirmView;

	@ViewInject(R.id.school_search_keyword_layout)
	private LinearLayout keywordLayout;

	@ViewInject(R.id.search_name)
	private LabelEditText schoolNameInput;

	@ViewInject(R.id.school_search_result_layout)
	private LinearLayout resultLayout;

	@ViewInject(R.id.school_search_result_title)
	private TextView resultTitle;

    @ViewInject(R.id.search_list)
    PullableListView listView;

    @ViewInject(R.id.network_error)
    private View networkErrorView;

	/**
	 * Loaded from resources in initData and filled with the coloured keyword in
	 * showKeywordSuggestion.
	 */
	private String keywordFormat = "";

    /**
     * Latest raw text of the search box, set by SchoolSearchWatcher; every request sends it
     * trimmed.
     */
    String keyword = "";
	/**
	 * Backing list for the adapter. A first page replaces the whole reference and later pages
	 * append to it, so an old reference can go stale.
	 */
	List<SchoolEntity> schools = new ArrayList<>();

	/**
	 * Next page for load-more. The first search sends 0, a first page sets this to 1, and each
	 * non-empty extra page adds 1, so loads ask for 1, 2, 3 and so on.
	 */
	private int pageIndex;
	private SchoolListAdapter adapter;
    /**
     * Most recent request sent; the watcher cancels it before storing a new one.
     */
    Request request;

	/**
	 * Shows the empty-input prompt and hides the other four panels.
	 */
	final void showEmptyInput() {
		emptyInputView.setVisibility(View.VISIBLE);
		searchingView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		keywordLayout.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
	}

	/**
	 * Shows the searching hint while a first-page request is outstanding.
	 */
	final void showSearching() {
		emptyInputView.setVisibility(View.GONE);
		searchingView.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		keywordLayout.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
	}

	/**
	 * Shows the result list. When there are no schools the title becomes the school_result_search
	 * text, which showKeywordSuggestion later compares against.
	 */
	private void showResults() {
        adapter.notifyDataSetChanged();
		emptyInputView.setVisibility(View.GONE);
		searchingView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		keywordLayout.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
		if (schools == null || schools.size() == 0) {
			resultTitle.setText(R.string.school_result_search);
		} else {
			resultTitle.setText("搜索结果");
		}
	}

	/**
	 * Acts only while the title holds the no-results text, so tapping a title over real results
	 * does nothing. It fills the keyword line, prefills the manual name box with the raw keyword,
	 * and switches to the keyword panel.
	 */
	private void showKeywordSuggestion() {
		if (resultTitle.getText().equals(getResources().getString(R.string.school_result_search))) {
			// Colours the keyword green with an HTML font tag that Html.fromHtml renders.
			String greenKeyword = "<font color='#00C300'>" + keyword + "</font>";
			keywordText.setText(Html.fromHtml(String.format(keywordFormat, greenKeyword)));
			schoolNameInput.setText("");
			schoolNameInput.append(keyword);
			emptyInputView.setVisibility(View.GONE);
			searchingView.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			keywordLayout.setVisibility(View.VISIBLE);
            networkErrorView.setVisibility(View.GONE);
		}
	}


    private void showNetworkError() {
        emptyInputView.setVisibility(View.GONE);
        searchingView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        keywordLayout.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoad(PullableListView pullToLoadListView) {
        // This code marks a next-page request; the success and failure callbacks branch on it.
        request = RequestFactory.create(ApiRequestCodes.HOME_SEARCH_SCHOOL_MORE, keyword.trim(), pageIndex);
        // Sends the trimmed keyword with the current pageIndex, so the first load after a search
        // asks for page 1.
        sendRequest(request, this);
    }

    @Override
    public void onRequestCancelled(Request request) {
        dismissProgress();
        // Ends the load-more footer with 0, the same value used on success; failure paths pass 1.
        listView.finishLoading(0);
    }

    @Override
    public void onRequestSucceeded(Request request, Bundle bundle, BaseResult response) {
        // A delivered response can still report failure. That path shows the server's message and,
        // for load-more, ends loading with the failure value.
        if (response.isSuccess()) {
			// getWhat() gives the code passed to RequestFactory.create.
			switch (request.getWhat()) {
                // next page of the current search
                case ApiRequestCodes.HOME_SEARCH_SCHOOL_MORE:
                    // Loading is ended before the data is checked, so an empty page also stops the
                    // footer.
                    listView.finishLoading(0);
                    List<SchoolEntity> schoolList = (List<SchoolEntity>) response.getData();
                    if (schoolList == null || schoolList.size() == 0) {
                        // An empty page marks the end; load-more stays off until the watcher turns
                        // it back on for the next typed search.
                        listView.setHasMoreData(false);
                    } else {
                        // Example: after the first page pageIndex is 1, and a non-empty page 1
                        // makes it 2 for the next load.
                        pageIndex = pageIndex + 1;
                        schools.addAll(schoolList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // first page of a new search
                case ApiRequestCodes.HOME_SEARCH_SCHOOL:
                    // Resets paging so that the next load-more asks for page 1.
                    pageIndex = 1;
                    List<SchoolEntity> list = (List<SchoolEntity>) response.getData();
                    if (list == null || list.size() == 0) {
                        // A null or empty page becomes a new empty list, so getCount never reads
                        // null.
                        schools = new ArrayList<>();
                    } else {
                        // Keeps the returned list itself; later pages are appended into this same
                        // list.
                        schools = list;
                    }
                    showResults();
                    break;
                default:
                    break;
			}
		} else {
            showToast(response.getErrorMessage());
            if (request.getWhat() == ApiRequestCodes.HOME_SEARCH_SCHOOL_MORE) {
                listView.finishLoading(1);
            }
        }
        // Runs on every path here, including the server-error toast.
        dismissProgress();
	}

	@Override
	public void onRequestFailed(Request request, String desc, Exception e) {
		dismissProgress();
        showToast(desc);
        // A failed load-more only ends loading and keeps the current list. A failed first search
        // replaces the view with the network-error panel.
        if (request.getWhat() == ApiRequestCodes.HOME_SEARCH_SCHOOL_MORE) {
            listView.finishLoading(1);
        } else if (request.getWhat() == ApiRequestCodes.HOME_SEARCH_SCHOOL) {
            showNetworkError();
        }
	}

	@Override
	public void initData() {
        // Needs the injected list view, so it must run after ViewUtils.inject in onCreate.
        adapter = new SchoolListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
		// Read here because the format is used later, when the keyword panel is filled in.
		keywordFormat = getString(R.string.school_result_format);
        // Starts on the name prompt, the view for empty input (see SchoolSearchWatcher).
        showEmptyInput();
	}

	@Override
	public void bindListeners() {
		// These clicks are routed to this activity's onClick; the watcher starts searches as the
		// text changes.
		backButton.setOnClickListener(this);
        resultTitle.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		manualConfirmView.setOnClickListener(this);
		searchInput.addTextChangedListener(new SchoolSearchWatcher(this));
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.back_to_perfect_info:
                finish();
                break;
            // Tapping the result title offers manual entry, but only when the search found
            // nothing.
            case R.id.school_search_result_title:
                showKeywordSuggestion();
                break;
            case R.id.school_search_search:
                // Repeats the first-page search for the current keyword, with the searching panel
                // shown until a callback arrives.
                showSearching();
                request = RequestFactory.create(ApiRequestCodes.HOME_SEARCH_SCHOOL, keyword.trim(), 0);
                sendRequest(request, this);
                break;
            case R.id.school_search_confirm:
                // Manual entry: a non-blank typed name becomes a school whose region codes and
                // names are empty strings.
                String school = schoolNameInput.getText().toString().trim();
                if (StorageUtils.isEmpty((Object) school)) {
                    showToast("请填写您的学校名称");
                } else {
                    SchoolEntity entity = new SchoolEntity();
                    entity.province_code = "";
                    entity.province_name = "";
                    entity.city_code = "";
                    entity.city_name = "";
                    entity.area_code = "";
                    entity.area_name = "";
                    entity.name = school;
                    // The screen finishes before the select event is posted, in the same order as
                    // SchoolSelectClickListener.
                    finish();
                    de.greenrobot.event.EventBus.getDefault().post(new SelectEvent(SelectType.SCHOOL_SELECT, entity));
                }
                break;
            default:
                break;
        }
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_school_search);
		// Injection must come before bindListeners and initData, which both use the injected view
		// fields.
		ViewUtils.inject(this);
		bindListeners();
		initData();
	}
}
