/*
 * Builds a Request for an action code, storing each argument under PARAMS_KEY plus its position
 * and the count under PARAMS_COUNT, which ApiRouter reads back in order.
 */
package zhl.common.datadroid.base;

import java.io.Serializable;

import zhl.common.datadroid.requestmanager.Request;

public abstract class RequestFactory {

	/**
	 * @param requestCode：对应的变成常量
	 * @param objs：需要传进去的工序化参数，一定是按照先后顺序传进去，一定要实现Serializable接口
	 */
	public static Request create(int requestCode, Object... objs)
	{
		Request request=new Request(requestCode);
		if(objs.length>0)
		{
			for(int i=0;i<objs.length;i++)
			{
				request.putSerializable("PARAMS_KEY"+i, (Serializable)objs[i]);
			}
			request.putInt("PARAMS_COUNT", objs.length);
			return request;
		}
		else
		{
			return request;
		}
	}
}
