package cn.callalin.android.core.annotation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 执行 {@link ContentView}、{@link ViewById}、{@link Click}、{@link Extra}、{@link AfterViews} 注入，
 * 由 BaseActivity 与 BaseFragment 调用。注解在目标类及其父类（直到 stopClass，不含）上查找。
 */
public class Injector {

    private static final String TAG = "Injector";

    /**
     * 布局id；没有 @ContentView 时为0
     */
    public static int getContentViewId(Object target, Class<?> stopClass, Context context) {
        for (Class<?> c = target.getClass(); c != null && c != stopClass; c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                if (contentView.value() != 0) {
                    return contentView.value();
                }
                int id = getIdentifier(context, contentView.resName(), "layout");
                if (id == 0) {
                    throw new IllegalStateException("layout not found: " + contentView.resName() + " for " + target.getClass().getName());
                }
                return id;
            }
        }
        return 0;
    }

    /**
     * 把 extras 中有的 key 赋给 @Extra 字段
     */
    public static void injectExtras(Object target, Class<?> stopClass, Bundle extras) {
        if (extras == null) {
            return;
        }
        for (Field field : getFields(target, stopClass)) {
            Extra extra = field.getAnnotation(Extra.class);
            if (extra == null || !extras.containsKey(extra.value())) {
                continue;
            }
            Object value = extras.get(extra.value());
            // A null value is not assigned to a primitive field, which keeps its default.
            if (value == null && field.getType().isPrimitive()) {
                continue;
            }
            setField(target, field, value);
        }
    }

    /**
     * 给 @ViewById 字段赋值并设置 @Click 监听。root 为界面根 View。
     */
    public static void injectViews(final Object target, Class<?> stopClass, View root) {
        Context context = root.getContext();
        for (Field field : getFields(target, stopClass)) {
            ViewById viewById = field.getAnnotation(ViewById.class);
            if (viewById == null) {
                continue;
            }
            int id = viewById.value() != 0 ? viewById.value() : resolveId(root, viewById.resName(), field.getName());
            View view = id == 0 ? null : root.findViewById(id);
            if (view == null) {
                LogUtils.w(TAG, "view not found for field " + target.getClass().getSimpleName() + "." + field.getName());
            }
            setField(target, field, view);
        }
        for (final Method method : getMethods(target, stopClass)) {
            Click click = method.getAnnotation(Click.class);
            if (click == null) {
                continue;
            }
            List<Integer> ids = new ArrayList<Integer>();
            for (int id : click.value()) {
                ids.add(id);
            }
            for (String name : click.resName()) {
                ids.add(getIdentifier(context, name, "id"));
            }
            if (ids.isEmpty()) {
                ids.add(resolveId(root, null, stripClickSuffix(method.getName())));
            }
            View.OnClickListener listener = new ClickInvoker(target, method);
            for (int id : ids) {
                View view = id == 0 ? null : root.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(listener);
                } else {
                    LogUtils.w(TAG, "click view not found for " + target.getClass().getSimpleName() + "." + method.getName());
                }
            }
        }
    }

    /**
     * 依次调用 @AfterViews 方法（父类的在前）
     */
    public static void callAfterViews(Object target, Class<?> stopClass) {
        List<Method> methods = getMethods(target, stopClass);
        for (int i = methods.size() - 1; i >= 0; i--) {
            Method method = methods.get(i);
            if (method.getAnnotation(AfterViews.class) != null && !isOverriddenAfterViews(methods, i)) {
                invoke(target, method);
            }
        }
    }

    /** 子类中已有同签名且带 @AfterViews 的覆盖方法时返回 true */
    private static boolean isOverriddenAfterViews(List<Method> methods, int index) {
        Method method = methods.get(index);
        if (Modifier.isPrivate(method.getModifiers()) || Modifier.isStatic(method.getModifiers())) {
            return false;
        }
        for (int j = 0; j < index; j++) {
            Method m = methods.get(j);
            if (m.getDeclaringClass() != method.getDeclaringClass() && m.getName().equals(method.getName())
                    && Arrays.equals(m.getParameterTypes(), method.getParameterTypes())
                    && m.getAnnotation(AfterViews.class) != null) {
                return true;
            }
        }
        return false;
    }

    static String stripClickSuffix(String name) {
        if (name.endsWith("Clicked") && name.length() > 7) {
            return name.substring(0, name.length() - 7);
        }
        if (name.endsWith("Click") && name.length() > 5) {
            return name.substring(0, name.length() - 5);
        }
        return name;
    }

    /**
     * 驼峰转下划线，如 navigationBar -> navigation_bar
     */
    static String toSnakeCase(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (Character.isUpperCase(ch)) {
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /** An id named like the member is taken only when the screen has a view with it (ids are global). */
    private static int resolveId(View root, String resName, String memberName) {
        Context context = root.getContext();
        if (resName != null && resName.length() > 0) {
            return getIdentifier(context, resName, "id");
        }
        int id = getIdentifier(context, memberName, "id");
        if (id == 0 || root.findViewById(id) == null) {
            id = getIdentifier(context, toSnakeCase(memberName), "id");
        }
        return id;
    }

    private static int getIdentifier(Context context, String name, String type) {
        if (name == null || name.length() == 0) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** 子类的成员在前 */
    private static List<Field> getFields(Object target, Class<?> stopClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = target.getClass(); c != null && c != stopClass; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                fields.add(field);
            }
        }
        return fields;
    }

    /** 子类的成员在前 */
    private static List<Method> getMethods(Object target, Class<?> stopClass) {
        List<Method> methods = new ArrayList<Method>();
        for (Class<?> c = target.getClass(); c != null && c != stopClass; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                methods.add(method);
            }
        }
        return methods;
    }

    private static void setField(Object target, Field field, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (Exception e) {
            throw new IllegalStateException("cannot inject " + field, e);
        }
    }

    static void invoke(Object target, Method method, Object... args) {
        try {
            method.setAccessible(true);
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class ClickInvoker implements View.OnClickListener {
        final Object target;
        final Method method;

        ClickInvoker(Object target, Method method) {
            this.target = target;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            if (method.getParameterTypes().length == 0) {
                invoke(target, method);
            } else {
                invoke(target, method, v);
            }
        }
    }
}
