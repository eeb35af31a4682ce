package cn.callalin.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击这些 View 时调用该方法（方法可无参数，或带一个 View 参数）。id 取 value，或 resName 中的名字；
 * 都没有时用方法名去掉结尾的 "Clicked"/"Click" 后的名字（规则同 {@link ViewById}）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Click {
    int[] value() default {};

    String[] resName() default {};
}
