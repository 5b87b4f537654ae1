/*
 * Runs BeCommentService.syncComments on the worker thread that BeCommentService.onStart creates.
 */
package com.pelbelor.qiaokao.aphone.service;

/**
 * BeCommentRunnable 同步comment
 */
class BeCommentRunnable implements Runnable
{
    BeCommentRunnable(BeCommentService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        service.syncComments();
    }

    final BeCommentService service;
}
