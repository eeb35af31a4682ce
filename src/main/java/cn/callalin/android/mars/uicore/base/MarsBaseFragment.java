package cn.callalin.android.mars.uicore.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.ui.DialogHelper;

/**
 * 有布局的 Fragment：onViewCreated 依次调用 beforeViews、读取参数（initArguments / initBundle /
 * readArguments / restoreState，子类实现其一）、initViews、initListeners / bindListeners /
 * bindClickListeners、afterViews。
 */
public abstract class MarsBaseFragment extends MarsPageFragment {
    private View contentView;
    private ProgressDialog progressDialog;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        beforeViews();
        initArguments(arguments);
        initBundle(arguments);
        readArguments(arguments);
        restoreState(arguments);
        initViews();
        initListeners();
        bindListeners();
        bindClickListeners();
        afterViews();
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public void beforeViews() {
    }

    public void initArguments(Bundle arguments) {
    }

    public void initBundle(Bundle arguments) {
    }

    public void readArguments(Bundle arguments) {
    }

    public void restoreState(Bundle arguments) {
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void bindClickListeners() {
    }

    public void afterViews() {
    }

    /**
     * 耗时操作时的进度对话框
     */
    public void showLoading() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = DialogHelper.showProgressDialog(getActivity(), "请稍候...");
        }
    }

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }
}
