/*
 * Background thread that collapses an expanded ExpendTextView by posting falling line limits to
 * its handler, one every 20 ms.
 */
package com.pelbelor.qiaokao.aphone.ui.view;

import android.os.Message;

class ExpendDownThread extends Thread {

    private final ExpendTextView expendView;

    ExpendDownThread(ExpendTextView expendView) {
        super();
        this.expendView = expendView;
    }

    @Override
    public void run() {
        int currentLine = expendView.lineCount;

        // The loop compares and then decrements. With lineCount 5 and limit 2 it sends 4, 3, 2,
        // and the final 2 makes the handler mark the view collapsed.
        while (currentLine-- > ExpendTextView.expendMaxLines) {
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
