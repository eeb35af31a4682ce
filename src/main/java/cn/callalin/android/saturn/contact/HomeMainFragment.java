/*
 * Layout-injected home tab of the main screen holding a single text view; apart from the
 * injection, it only supplies its statistics name.
 */
package cn.callalin.android.saturn.contact;

import android.widget.TextView;

import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;

@ContentView(resName = "saturn__main_frag_home")
public class HomeMainFragment extends LifecycleLogFragment {

    @ViewById
    private TextView mainText;

    @Override
    public String getStatName() {
        return "主界面-HOME";
    }
}
