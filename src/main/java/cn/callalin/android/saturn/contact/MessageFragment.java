/*
 * Sets up the message page by titling the navigation bar and putting a chat icon wired to
 * MessageChatClickListener in its right panel. It then fills the container_message area with a new
 * HomeMessageFragment.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

/**
 * 消息页
 */
@ContentView(resName = "saturn__main_frag_message")
public class MessageFragment extends LifecycleLogFragment {

    @Override
    public void setupView(View view) {
        super.setupView(view);

        NavigationBarLayout navigationBarLayout = (NavigationBarLayout) view.findViewById(R.id.navigation_bar);
        navigationBarLayout.setTitle("消息");

        // setDefaultBackImage returns the ImageView it places in the right panel, so the chat icon
        // drawable is set on that view afterwards.
        ImageView imageView = navigationBarLayout.setDefaultBackImage(navigationBarLayout.getRightPanel(),
                new MessageChatClickListener(this));
        imageView.setImageResource(R.drawable.saturn__selector_msg_init_chatting_icon);

        // Each run of setupView replaces whatever occupies container_message with a fresh
        // HomeMessageFragment, using the activity's fragment manager, and commit applies the
        // change later rather than at once.
        HomeMessageFragment f = new HomeMessageFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_message, f).commit();
    }

    @Override
    public String getStatName() {
        return "主界面-消息";
    }
}
