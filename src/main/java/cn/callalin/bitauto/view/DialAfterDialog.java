package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.jupiter.event.CommitUserInfoEvent;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

import java.util.regex.Pattern;

/**
 * 给经销商打完电话后，请用户留下姓名和手机号（记在 UserInfoPrefs 里，以后询价自动填上）
 */
public class DialAfterDialog extends Dialog {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    public DialAfterDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bitauto__dialog_dial_after);
        final UserInfoPrefs prefs = new UserInfoPrefs(getContext());
        final EditText etName = (EditText) findViewById(R.id.etName);
        final EditText etMobile = (EditText) findViewById(R.id.etMobile);
        etName.setText(prefs.bitAutoUserName().get());
        etMobile.setText(prefs.bitAutoMobile().get());
        findViewById(R.id.btnCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                String mobile = etMobile.getText().toString().trim();
                if (TextUtils.isEmpty(name) || !MOBILE.matcher(mobile).matches()) {
                    Toast.makeText(getContext(), "请填写姓名和正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                prefs.edit().bitAutoUserName().put(name).bitAutoMobile().put(mobile).apply();
                BitautoInitializer.getJupiterManager().dispatchEvent(new CommitUserInfoEvent());
                dismiss();
            }
        });
        findViewById(R.id.btnDialogCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
