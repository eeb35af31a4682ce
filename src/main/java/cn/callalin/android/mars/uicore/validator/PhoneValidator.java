package cn.callalin.android.mars.uicore.validator;

import cn.callalin.android.core.utils.PhoneUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

/**
 * 手机号校验：不是 1 开头的 11 位数字时不通过，并给出构造时的提示
 */
public class PhoneValidator implements MarsFormEditText.Validator {
    private final String message;

    public PhoneValidator(String message) {
        this.message = message;
    }

    @Override
    public boolean isValid(String text) {
        return PhoneUtils.isPhoneNumber(text);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
