/*
 * Runs runTask off the main thread and reports the outcome: onResult gets the value on success,
 * otherwise showError toasts a message chosen from the exception type. When built with a non-blank
 * message, the task shows that message in a LoadingDialog during the run. It dismisses the dialog
 * afterwards while the context is still live.
 */
package com.quamefen.android.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.quamefen.android.net.exception.ForbiddenException;
import com.quamefen.android.net.exception.ServerException;
import com.quamefen.android.net.exception.UnauthorizedException;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.LoadingDialog;

import java.io.IOException;

public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params,
        Progress,
        Result> {

    protected LoadingDialog progressDialog;
    /**
     * Set only when runTask throws; onPostExecute then calls showError instead of onResult, so a
     * null returned by runTask still counts as success.
     */
    protected Boolean failed = false;
    protected Boolean showProgress = false;
    protected String errorMessage;
    protected Context context;
    private AsyncTask<Params, Progress, Result> selfTask;

    public BaseAsyncTask(Context context) {
        this.context = context;
        this.selfTask = this;
    }

    public BaseAsyncTask(Context context, String errorMessage) {
        this(context);
        // The same text is the dialog message and the error toast unless a failure replaces it.
        this.showProgress = EmptyUtils.isNotBlank(errorMessage);
        this.errorMessage = errorMessage;
    }

    /**
     * Live means non-null and, for an Activity, not finishing; other Context types always count as
     * live.
     */
    private boolean isActive(Context context) {
        return context != null && (!(context instanceof Activity) || !((Activity) context)
                .isFinishing());
    }
    
    protected abstract Result runTask(Params... args) throws Exception;
    
    protected void showError() {
        if(isActive(context)) {
        	AppUtils.showToast(context, errorMessage);
        }
    }

    protected abstract void onResult(Result result);

    /**
     * Catch order matters: UnauthorizedException extends ForbiddenException, so it is caught
     * first, else a 401 would show the 403 text. ClientException reaches the last branch and shows
     * its own message.
     */
    @Override
    protected Result doInBackground(Params... params) {
        try {
            return runTask(params);
        } catch (UnauthorizedException e) {
            this.errorMessage = "你无权访问该页面。";
        } catch (ForbiddenException e) {
            this.errorMessage = "服务器拒绝访问。";
        } catch (ServerException e) {
            this.errorMessage = "系统调用异常， 服务器返回代码：" + e.getCode();
        } catch (IOException e) {
            this.errorMessage = "网络错误，请稍后再试。";
        } catch (Exception e) {
            this.errorMessage = e.getMessage();
        }
        this.failed = true;
        return null;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if(showProgress && progressDialog != null) {
            if(isActive(context)) {
                progressDialog.dismiss();
            }
        }

        if (failed) {
            showError();
        } else {
            onResult(result);
        }
    }

    boolean running;

    @Override
    protected void onPreExecute() {

        if(showProgress) {
            if(isActive(context)) {
                if(context != null) {
                    progressDialog = new LoadingDialog(context, errorMessage, new DialogCancelListener(this));
                }
                if(isActive(context)) {
                    progressDialog.show();
                }
            }
        }
    }
}
