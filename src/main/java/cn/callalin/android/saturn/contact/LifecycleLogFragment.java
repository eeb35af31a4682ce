/*
 * Base fragment that logs each lifecycle callback at warning level under the tag "fragment",
 * prefixed with the concrete class name. It also keeps a single root view for the whole life of
 * the fragment instance.
 */
package cn.callalin.android.saturn.contact;

import android.app.Activity;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.utils.LogUtils;

public abstract class LifecycleLogFragment extends BaseFragment {


    /**
     * The cached root view outlives onDestroyView, so setupView runs only once per fragment
     * instance.
     */
    private View view;

    private void logLifecycle(String desc) {
        // For example, a subclass named MyFragment logs MyFragment:onResume.
        LogUtils.w("fragment", this.getClass().getSimpleName() + ":" + desc);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle("onCreateView");
        // The first call takes the view from super.onCreateView and hands it to setupView, and
        // later calls return that same view.
        if (view == null) {
            view = super.onCreateView(inflater, container, savedInstanceState);
            setupView(view);
        }
        return view;
    }

    /**
     * Hook for subclasses, called once with the first created view; the default does nothing.
     */
    protected void setupView(View view) {

    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        logLifecycle("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logLifecycle("onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logLifecycle("onDetach");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logLifecycle("onAttach");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view can have only one parent, so the cached view is detached from its old container
        // to let a later onCreateView return it again.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);

        }
        logLifecycle("onDestroyView");
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(activity, attrs, savedInstanceState);
        logLifecycle("onInflate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logLifecycle("onActivityCreated");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logLifecycle("onViewCreated");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate");
    }
}
