package cn.callalin.android.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 界面的布局。BaseActivity 在 onCreate、BaseFragment 在 onCreateView 里加载它。
 * 用 value 给出布局id，或用 resName 给出布局名。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
    int value() default 0;

    String resName() default "";
}
