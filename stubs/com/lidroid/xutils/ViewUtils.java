// Replaces xUtils 2 for this project: a small working stand-in written from the project's callers.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/** Fills the @ViewInject fields declared by a class with the views of those ids. */
public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	/** A field whose id is not found under root keeps its value. */
	public static void inject(Object handler, View root) {
		// Only @ViewInject fields are filled; event annotations such as @OnClick, which xUtils
		// binds, are ignored here.
		for (Field field : handler.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null)
				continue;
			View view = root.findViewById(inject.value());
			if (view == null)
				continue;
			try {
				field.setAccessible(true);
				field.set(handler, view);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
