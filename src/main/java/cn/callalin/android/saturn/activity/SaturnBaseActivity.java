package cn.callalin.android.saturn.activity;

import cn.callalin.android.core.config.BaseStatActivity;

/**
 * Abstract base that CreateClubActivity extends; it adds no members to BaseStatActivity.
 */
public abstract class SaturnBaseActivity extends BaseStatActivity {
}
