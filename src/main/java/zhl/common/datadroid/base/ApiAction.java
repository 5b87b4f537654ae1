/*
 * Base class for actions that run a request from ordered Serializable arguments and return a
 * Bundle; toBundle stores a BaseResult under the key WeakListenerHolder reads on success.
 */
package zhl.common.datadroid.base;

import android.content.Context;
import android.os.Bundle;

import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;

import zhl.common.utils.BaseResult;

public abstract  class ApiAction {
	public abstract Bundle execute(Context context,Serializable... obj) throws HttpException;
	public static Bundle toBundle(BaseResult<?> result)
	{
		Bundle bundle=new Bundle();
		bundle.putSerializable("RECEIVER_EXTRA_ERROR_DATA_RESULT", result);
		return bundle;
	}
}
