/*
 * Sends user feedback with a chosen category and the entered text. A text watcher tracks the input
 * against a length limit that is read from the counter label's initial text. Tapping a category
 * sets feedbackType. Submit rejects blank input, otherwise it sends the type and text with a
 * loading dialog, and clears the field when the server reports success.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.helper.UiUtils;
import com.pelbelor.qiaokao.aphone.poc.ApiRequestCodes;

import zhl.common.datadroid.base.RequestFactory;
import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.requestmanager.RequestListener;
import zhl.common.ui.RequestActivity;
import zhl.common.utils.BaseResult;

public class MeOppionActivity extends RequestActivity implements RequestListener {

    @ViewInject(R.id.imageview_back)
    private ImageView backButton;

    @ViewInject(R.id.button_submit)
    private TextView submitButton;

    @ViewInject(R.id.editext_note_input)
    EditText opinionInput;

    @ViewInject(R.id.textview_suggestion_limit)
    TextView wordCountText;

    /**
     * Character limit, taken from the initial text of wordCountText in initComponentValue.
     */
    int maxLength;
    //是否选中"建议"的反馈选项，1表示选中"建议"，2表示选中"bug"，3表示"其他"
    private int feedbackType = 1;

    private void watchInput() {
        // The watcher receives this activity, and it is attached after maxLength has been set in
        // initComponentValue.
        opinionInput.addTextChangedListener(new OpinionTextWatcher(this));
    }

    @Override
    public void onRequestCancelled(Request request) {
        hideLoadingDialog();
    }

    @Override
    public void onRequestSucceeded(Request request, Bundle resultData, BaseResult result) {
        if (result.isSuccess()) {
            switch (request.getWhat()) {
                case ApiRequestCodes.ME_SUBMIT_FEED_BACK:
                    // The input is cleared only after a successful submit, so the text survives a
                    // failure and can be sent again.
                    opinionInput.setText("");
                    UiUtils.showToastById(this,R.string.feedback_success);
                    break;

                default:
                    break;
            }
        } else {
            // A response that reports failure shows the server's message, and the input is left as
            // it was.
            showToast(result.getMessage());
        }

        hideLoadingDialog();
    }

    @Override
    public void onRequestFailed(Request request, String errorMsg, Exception e) {
        hideLoadingDialog();
        showToast(errorMsg);
    }

    @Override
    public void initComponentValue() {
        // The counter label's initial layout text must be a plain integer, otherwise parseInt
        // throws during onCreate.
        maxLength = Integer.parseInt(String.valueOf(wordCountText.getText()));
    }

    @Override
    public void initComponentEvent() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        findViewById(R.id.textview_suggestion).setOnClickListener(this);
        findViewById(R.id.textview_bug).setOnClickListener(this);
        findViewById(R.id.textview_other).setOnClickListener(this);
        watchInput();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
            case R.id.textview_suggestion:
                // The category taps only record the value that is sent with the next submit. The
                // value keeps its default of 1 until another option is tapped.
                feedbackType = 1;
                break;
            case R.id.textview_bug:
                feedbackType = 2;
                break;
            case R.id.textview_other:
                feedbackType = 3;
                break;
            case R.id.button_submit:
                // Blank input is rejected with a toast, and no request is sent.
                if (UiUtils.isBlank(String.valueOf(opinionInput.getText()))) {
                    UiUtils.showToastById(this,R.string.empty_input);
                } else {
                    // Sends the category code and the current text, and shows a loading dialog
                    // that every result callback hides.
                    executeWithLoading(RequestFactory.create(ApiRequestCodes.ME_SUBMIT_FEED_BACK, feedbackType, String.valueOf(opinionInput.getText())), this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_opinion);
        ViewUtils.inject(this);
        // initComponentValue runs first, so maxLength is set before watchInput attaches the text
        // watcher.
        initComponentValue();
        initComponentEvent();
    }

}
