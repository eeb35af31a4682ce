package cn.callalin.android.mars.uicore.base;

import cn.callalin.android.core.config.BaseFragment;

/**
 * 驾校模块的 Fragment 基类（翻页里的一页也是它），记录页面统计
 */
public abstract class MarsPageFragment extends BaseFragment implements StatNameProvider {
}
