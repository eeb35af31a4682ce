package cn.callalin.android.account.api.data;

/**
 * Whether an account operation checks (verifies) the account's phone: TRUE asks for the check, and a
 * response carrying TRUE marks the account as checked.
 */
public enum CheckType {
    TRUE, FALSE
}
