package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.uicore.R;
import cn.callalin.android.mars.uicore.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表单输入框。validate 依次检查：必填（布局属性 mars_formRequired）时不能为空，非空内容要通过每个
 * 校验器；不通过时在输入框上标出错误并提示
 */
public class MarsFormEditText extends EditText {

    public interface Validator {
        boolean isValid(String text);

        String getMessage();
    }

    private final List<Validator> validators = new ArrayList<Validator>();
    private boolean required;

    public MarsFormEditText(Context context) {
        this(context, null);
    }

    public MarsFormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MarsFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarsFormEditText);
        required = a.getBoolean(R.styleable.MarsFormEditText_mars_formRequired, false);
        a.recycle();
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public boolean validate() {
        String text = getText().toString().trim();
        if (text.length() == 0) {
            if (required) {
                return fail(getHint() == null ? "" : getHint().toString());
            }
            return true;
        }
        for (Validator validator : validators) {
            if (!validator.isValid(text)) {
                return fail(validator.getMessage());
            }
        }
        setError(null);
        return true;
    }

    private boolean fail(String message) {
        requestFocus();
        setError(MiscUtils.isEmpty(message) ? getHint() : message);
        if (MiscUtils.isNotEmpty(message)) {
            ToastUtils.showToast(message);
        }
        return false;
    }
}
