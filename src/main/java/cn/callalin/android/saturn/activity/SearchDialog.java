/*
 * Full-screen search overlay. The soft keyboard is forced up on open. The cancel button and the
 * background both close the overlay. finish hides the keyboard again and plays a slide-out-to-top
 * exit animation.
 */
package cn.callalin.android.saturn.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.callalin.android.saturn.R;

public class SearchDialog extends SaturnBaseActivity implements View.OnClickListener {

    private EditText searchInput;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__dialog_search);

        searchInput = (EditText) findViewById(R.id.dialog_search_input);
        findViewById(R.id.dialog_search_cancel).setOnClickListener(this);
        findViewById(R.id.click_dismiss_bg).setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which is why finish
        // hides it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void finish() {
        super.finish();
        // inputMethodManager is assigned in onCreate; finish before that point would dereference
        // null.
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        overridePendingTransition(0, R.anim.saturn__slide_out_top);
    }

    @Override
    public String getStatName() {
        return "搜索";
    }

    @Override
    public void onClick(View v) {
        // Both the cancel button and the dimmed background simply close the overlay.
        int id = v.getId();
        if (id == R.id.dialog_search_cancel) {
            finish();
        } else if (id == R.id.click_dismiss_bg) {
            finish();
        }
    }
}
