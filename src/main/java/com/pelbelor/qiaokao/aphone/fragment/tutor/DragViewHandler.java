/*
 * Applies view changes that TutorDragPlayView's playback threads request by message code: 0
 * re-runs layout with the current offset, 1 shows the answer image and 2 hides it; other codes are
 * ignored.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

// 手工层布局及答案显示刷新

class DragViewHandler extends Handler {
    private final TutorDragPlayView dragView;

    DragViewHandler(TutorDragPlayView dragPlayView) {
        super();
        dragView = dragPlayView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            dragView.requestLayout();
        } else if (msg.what == 1) {
            dragView.answerImage.setVisibility(View.VISIBLE);
        } else if (msg.what == 2) {
            dragView.answerImage.setVisibility(View.GONE);
        }
    }
}
