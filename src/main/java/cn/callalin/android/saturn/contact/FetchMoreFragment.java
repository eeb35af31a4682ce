/*
 * Hosts a pull-to-refresh list whose behaviour comes from a FetchMoreListController. The
 * controller is either supplied through setController before the views exist, or built by
 * reflection from a class name in the arguments. Once the views are injected, the controller is
 * bound to the list and the tips view, then setupView, onShow and loadData run in that order. Any
 * exception during setup shows its message and finishes the host activity. The controller's
 * background colour is applied to the root view, and onDestroyView calls onHide to match the
 * earlier onShow.
 */
package cn.callalin.android.saturn.contact;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.controller.FetchMoreListController;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.SaturnPullToRefreshListView;

@ContentView(resName = "saturn__fragment_common_fetch_more")
public class FetchMoreFragment extends BaseFragment {

    /**
     * Set by setController or by loadControllerFromArguments and null when neither has run; the
     * lifecycle methods check for null before using it.
     */
    private FetchMoreListController controller;

    @ViewById
    private SaturnPullToRefreshListView listView;

    @ViewById(resName = "loading_tips_view")
    private LoadingDataTipsView loadingDataTipsView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (controller != null) {
            controller.onHide();
        }
    }

    /**
     * Empties the adapter's data, notifies it, then sets it on the list again so the list redraws
     * from an empty state; does nothing until the views, the controller and its adapter all exist.
     */
    public void resetAdapter() {
        if (listView != null && controller != null && controller.getAdapter() != null) {
            controller.getAdapter().removeAllData();
            controller.getAdapter().notifyDataSetChanged();
            listView.setAdapter(controller.getAdapter());
        }
    }

    @AfterViews
    public void afterViews() {
        // An injected controller only needs binding to the views; otherwise one is built from the
        // arguments, and with no arguments controller stays null and nothing further runs.
        if (controller == null) {
            loadControllerFromArguments();
        } else {
            initControllerWithViews();
        }
        if (controller != null) {
            int color = controller.getBackgroundColor();
            // Only a non-zero value is applied; zero keeps the layout's own background.
            if (color != 0) {
                View view = getView();
                if (view != null) {
                    view.setBackgroundColor(color);
                }
            }
        }
    }

    private void initControllerWithViews() {
        try {
            controller.bindViews(getActivity(), listView, loadingDataTipsView);
            controller.setupView();
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(e.getMessage());
            getActivity().finish();
            return;
        }
        controller.onShow();
        controller.loadData();
    }

    private void loadControllerFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                String controllerClassName = bundle.getString("__controller_class_name__");
                if (MiscUtils.isEmpty(controllerClassName)) {
                    DialogHelper.showToast("Controller的类名不能为空");
                    getActivity().finish();
                    return;
                }
                // Needs a public no-argument constructor; a class that is missing, or that is not
                // a FetchMoreListController, throws here and is handled by the catch below.
                controller = (FetchMoreListController) Class.forName(controllerClassName).newInstance();
                controller.bindViews(getActivity(), listView, loadingDataTipsView);
                // The same arguments bundle supplies both the class name and the controller's
                // restored state.
                controller.restoreState(bundle);
                controller.setupView();
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.showToast(e.getMessage());
                getActivity().finish();
                return;
            }
            controller.onShow();
            controller.loadData();
        }
    }

    public void setController(FetchMoreListController controller) {
        this.controller = controller;
    }

    @Override
    public String getStatName() {
        return "通用FetchMore列表";
    }

}
