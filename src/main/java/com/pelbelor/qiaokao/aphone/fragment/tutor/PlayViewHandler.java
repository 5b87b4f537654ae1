/*
 * Redraws a TutorBezierPlayView when a playback thread sends code 1, which happens once per
 * replayed point; other codes fall through to Handler's default, which does nothing.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import android.os.Handler;
import android.os.Message;

// 笔迹播放界面刷新

class PlayViewHandler extends Handler {

    private final TutorBezierPlayView playView;

    PlayViewHandler(TutorBezierPlayView playView) {
        super();
        this.playView = playView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                playView.invalidate();

                break;

        }
        super.handleMessage(msg);
    }
}
