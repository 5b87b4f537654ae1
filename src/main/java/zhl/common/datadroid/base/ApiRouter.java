/*
 * Routes requests to action classes by an integer code. register scans an ApiModule subclass once
 * for public static final int fields annotated with ApiClass, and maps each field's value to the
 * annotated action class in a static map that every instance shares. handle looks up the request's
 * code, rebuilds the positional arguments written by RequestFactory, creates a fresh action and
 * returns that action's Bundle. A module must be registered before its requests arrive; until then
 * its codes resolve to an empty Bundle.
 */
package zhl.common.datadroid.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import zhl.common.datadroid.requestmanager.Request;
import zhl.common.datadroid.service.RequestHandler;

public class ApiRouter implements RequestHandler {
	/**
	 * Created lazily by getInstance.
	 */
	private static ApiRouter instance;
	/**
	 * Filled only by registerApiClasses, which rejects a code that is already present, so each
	 * code maps to exactly one action class.
	 */
	private static HashMap<Integer, Class<ApiAction>> actionClasses = new HashMap<Integer, Class<ApiAction>>();
	/**
	 * Modules already scanned; register skips these, so a second call never runs the
	 * duplicate-code check against the module's own values.
	 */
	private static Set<Class<?>> registeredClasses = new HashSet<Class<?>>();

	public static ApiRouter getInstance() {
		if (instance == null) {
			instance = new ApiRouter();

		}
		return instance;
	}

	public static void register(Class<? extends ApiModule> apiModule) {
		if (!registeredClasses.contains(apiModule)) {
			registeredClasses.add(apiModule);
			try {
				registerApiClasses(apiModule);
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
	}

	private Bundle dispatch(Context context, Request request) throws HttpException {
		// A request whose what has no registered action gets an empty Bundle rather than an error;
		// one whose action cannot be instantiated fails with an HttpException.
		for ( int key : actionClasses.keySet()) {
			if (key == request.getWhat()) {
				ApiAction action=null;
				// RequestFactory sets PARAMS_COUNT only when there are arguments; with none,
				// Bundle.getInt returns 0 and the array is empty. For example, create(7, "a", 3)
				// gives count 2 and params {"a", 3}.
				int count = request.getIntParam("PARAMS_COUNT");
				Serializable []params=new Serializable[count];
				for(int i=0;i<count;i++)
				{
					params[i]=request.getSerializable("PARAMS_KEY"+i);
				}
				Class<ApiAction> actionClass=actionClasses.get(key);

				try {
					// A new action is made for each request, so actions keep no state between
					// calls; the class needs a no-argument constructor that newInstance can reach.
					action=actionClass.newInstance();
				} catch (ClassCastException e) {
					e.printStackTrace();
				}catch(Exception e)
				{
					e.printStackTrace();
					throw new HttpException(e);
				}
				return (action!=null)?action.execute(context,params):new Bundle();
			}
		}
		//没有找到该key对应的Action类
		return new Bundle();
	}

	/**
	 * 将相关的ApiModule类中的ApiClassID和ApiClassName集合加入到对应的hashmap中
	 *
	 * @param apiModule
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws InstantiationException
	 */
	@SuppressWarnings("unchecked")
	private static void registerApiClasses(Class<? extends ApiModule> apiModule) throws InvocationTargetException,
			NoSuchMethodException, InstantiationException {

		for (Field field : apiModule.getDeclaredFields()) {
			ApiClass apiClass = field.getAnnotation(ApiClass.class);
			if (apiClass != null) {
				// 25 is public (1) + static (8) + final (16) in java.lang.reflect.Modifier. Any
				// other modifier set or a non-int type throws IllegalArgumentException, which
				// register does not catch.
				if(field.getModifiers()!=25 ||field.getType()!=int.class)
				{
					Log.e("error", "===@ApiClass注解只能配置于 public static final int 修饰的常量中===");
					throw new IllegalArgumentException("==@ApiClass注解只能配置于 public static final int 修饰的常量中==");
				}

				Class<ApiAction> actionClass = (Class<ApiAction>) apiClass.ApiClassName();
				try {
					// field.get ignores its argument for a static field, and the boxed Integer
					// matches existing keys; a code already claimed by any registered module
					// throws here.
					if(actionClasses.containsKey(field.get(apiModule)))
					{
						String msg="@ApiClass 配置的public static final int 数值【"+field.get(apiModule)+"】存在冲突，请更换";
						Log.e("error",msg);
						throw new IllegalArgumentException(msg);
					}
					actionClasses.put((Integer) field.get(apiModule), actionClass);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Works as a presence check: it returns this only when some module registered the code, and
	 * null otherwise.
	 */
	public ApiRouter select(int requestCode) {
		Class<ApiAction> actionClass = actionClasses.get(requestCode);
		if (actionClass == null) {
			return null;
		} else {
			return this;
		}
	}

	@Override
	public Bundle handle(Context context,Request request) throws HttpException{
		return dispatch(context,request);
	}

}
