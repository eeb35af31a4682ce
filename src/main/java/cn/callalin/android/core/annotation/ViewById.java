package cn.callalin.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 把布局中的 View 赋给字段。id 取 value，或 resName 指定的名字；都没有时用字段名
 * （原样，找不到时再按驼峰转下划线，如 navigationBar -> navigation_bar）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewById {
    int value() default 0;

    String resName() default "";
}
