/*
 * Background thread that expands a collapsed ExpendTextView by posting rising line limits to its
 * handler every 20 ms.
 */
package com.pelbelor.qiaokao.aphone.ui.view;

import android.os.Message;

class ExpendUpThread extends Thread {

    private final ExpendTextView expendView;

    ExpendUpThread(ExpendTextView expendView) {
        super();
        this.expendView = expendView;
    }

    @Override
    public void run() {
        int currentLine = ExpendTextView.expendMaxLines;

        // With limit 2 and lineCount 5 it sends 3, 4, 5 and 6, and the 5 sets the expanded state.
        while (currentLine++ <= expendView.lineCount) {
            Message msg = new Message();

            msg.what = currentLine;
            expendView.expendHandler.sendMessage(msg);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

}
