package cn.callalin.android.account.api.data;

/**
 * 用户性别
 */
public enum Gender {
    Male, Female
}
