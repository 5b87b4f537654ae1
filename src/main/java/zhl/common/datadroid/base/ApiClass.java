/*
 * Run-time retention lets ApiRouter find the annotation on the field by reflection. The target
 * allows it on fields only.
 */
package zhl.common.datadroid.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public static final int request code of an ApiModule with the ApiAction class that
 * serves it. ApiRouter reads it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ApiClass {
	Class<?> ApiClassName();
}
