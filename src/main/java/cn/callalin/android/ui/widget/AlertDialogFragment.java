/*
 * Shows a dialog with a title, optional text and one or two buttons, with further branches for a
 * single-choice list and a loading screen. The static helpers build arguments through newInstance,
 * attach a button listener and show the fragment; onCreateView reads those arguments back to pick
 * and fill a layout. A tap dismisses the dialog, then reports the index to the listener and clears
 * it, so each listener fires at most once. Listeners are plain fields, not arguments, so an
 * instance the system recreates has none and a tap then only dismisses.
 */
package cn.callalin.android.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.ui.R;

import java.util.List;

public class AlertDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static interface OnButtonClickListener {

        /**
         * Receives 0 for the first button and 1 for the second.
         */
        public void onButtonClick(int buttonIndex);

    }

    public interface OnBackgroundTaskListener {

        /**
         * Run through ActivityTracker.execute when the loading layout is built; the dialog is
         * dismissed once it returns.
         */
        public void onBackgroundTask();
    }

    public static interface OnChoiceClickListener {

        /**
         * Receives the position of the tapped row in the choice list.
         */
        public void onChoiceClick(int clickIndex);
    }

    /**
     * onCreateView compares the layout_id argument with these ids to pick a branch; any other
     * value, a missing one included, gives the button layout.
     */
    private static int oneOrTwoChoiceLayout = R.layout.ui__widget_alert_dialog_one_or_two_choice;
    private static int listChoiceLayout = R.layout.ui__widget_alert_dialog_list_choice;
    private static int listItemLayout = R.layout.ui__widget_alert_dialog_list_item;
    private static int loadingLayout = R.layout.ui__widget_alert_dialog_loading;
    private OnButtonClickListener buttonListener;
    private OnChoiceClickListener choiceListener;
    /**
     * Package-private so LoadingTaskRunnable can call it and DismissRunnable can clear it.
     */
    OnBackgroundTaskListener loadingListener;

    // 数据初始化
    private static AlertDialogFragment newInstance(String title, String content, String... buttons) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        // Varargs, so the array holds one entry from showAlert and two from showAlertDialog;
        // onCreateView sizes the buttons from its length.
        bundle.putStringArray("buttons", buttons);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static void showAlert(String title, String content, String button,
            final OnButtonClickListener buttonListener, FragmentManager fragmentManager) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(title, content, button);
        dialog.setButtonListener(buttonListener);
        dialog.show(fragmentManager, null);
    }

    @Deprecated
    public static void showAlertWithTwoButtons(String title, String content, String firstButton, String secondButton,
            final OnButtonClickListener buttonListener, FragmentManager fragmentManager) {
        showAlertDialog(title, content, firstButton, secondButton, buttonListener, fragmentManager);
    }

    public static void showAlertDialog(String title, String content, String firstButton, String secondButton,
            final OnButtonClickListener buttonListener, FragmentManager fragmentManager) {
        AlertDialogFragment dialog = newInstance(title, content, firstButton, secondButton);
        dialog.setButtonListener(buttonListener);
        dialog.show(fragmentManager, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Dims what lies behind the dialog to half; set here because the dialog's window exists by
        // this point.
        params.dimAmount = 0.5f;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No window title bar; the title is a view inside the inflated layout.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.core__alert_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Arguments from newInstance carry no layout_id, so getInt returns 0, which matches
        // neither resource id, and the button layout in the else branch is used.
        if (getArguments().getInt("layout_id") == listChoiceLayout) {
            view = inflater.inflate(listChoiceLayout, container, false);
            ListView choiceList = (ListView) view.findViewById(R.id.choice_list);
            // Defaults to 0 when absent; a negative value leaves every row unhighlighted.
            int selectPosition = getArguments().getInt("select_position");
            choiceList.setAdapter(new ChoiceListAdapter(ActivityTracker.getContext(), listItemLayout, getArguments()
                    .getStringArrayList("list"), selectPosition));
            choiceList.setOnItemClickListener(this);
        } else if (getArguments().getInt("layout_id") == loadingLayout) {
            view = inflater.inflate(loadingLayout, container, false);
            TextView title = (TextView) view.findViewById(R.id.loading_title);
            String content = getArguments().getString("title");
            // With an empty title the text from the layout is kept.
            if (!TextUtils.isEmpty(content)) {
                title.setText(content);
            }
            if (loadingListener != null) {
                // The task runs through ActivityTracker.execute, and DismissRunnable closes the
                // dialog after it.
                ActivityTracker.execute(new LoadingTaskRunnable(this));
            }
        } else {
            view = inflater.inflate(AlertDialogFragment.oneOrTwoChoiceLayout, container, false);

            TextView title = (TextView) view.findViewById(R.id.alert_title);
            TextView content = (TextView) view.findViewById(R.id.alert_content);
            TextView firstButton = (TextView) view.findViewById(R.id.button1);
            TextView secondButton = (TextView) view.findViewById(R.id.button2);

            title.setText(getArguments().getString("title"));
            String contentValue = getArguments().getString("content");
            content.setText(TextUtils.isEmpty(contentValue) ? "" : contentValue);
            // Empty or null content hides the text view instead of leaving a blank line.
            content.setVisibility(TextUtils.isEmpty(contentValue) ? View.GONE : View.VISIBLE);
            String[] buttons = getArguments().getStringArray("buttons");
            // Example: showAlert passes one button, so length is 1, the second button is GONE and
            // only button1 shows, reporting index 0.
            firstButton.setText(buttons.length > 0 ? buttons[0] : null);
            secondButton.setText(buttons.length > 1 ? buttons[1] : null);
            firstButton.setVisibility(buttons.length > 0 ? View.VISIBLE : View.GONE);
            secondButton.setVisibility(buttons.length > 1 ? View.VISIBLE : View.GONE);
            // A lone button takes the color of the selected list row; with two buttons the first
            // takes the unselected-row color.
            firstButton.setTextColor(buttons.length > 1 ? Color.parseColor("#666666") : Color.parseColor("#18b4ed"));

            firstButton.setOnClickListener(this);
            secondButton.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.button1 || id == R.id.button2) {
            // Dismissed before the callback runs, so the listener sees the dialog already closing.
            dismiss();

            if (buttonListener != null) {
                int index = (id == R.id.button1) ? 0 : 1;
                buttonListener.onButtonClick(index);
            }
            // Cleared so this dialog reports at most one button tap.
            buttonListener = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (choiceListener != null) {
            choiceListener.onChoiceClick(position);
            choiceListener = null;
        }

    }

    /**
     * Colors the row at the selected position differently from the rest.
     */
    public class ChoiceListAdapter extends ArrayAdapter<String> {
        private int layoutId;
        private int selectedPosition;

        public ChoiceListAdapter(Context context, int textViewResourceId, List<String> objects, int selectPosition) {
            super(context, textViewResourceId, objects);
            layoutId = textViewResourceId;
            selectedPosition = selectPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when there is no recycled row to reuse.
                convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.text_of_list);
            if (selectedPosition > -1 && (selectedPosition == position)) {
                textView.setTextColor(Color.parseColor("#18b4ed"));
            } else {
                textView.setTextColor(Color.parseColor("#666666"));
            }
            // ArrayAdapter reuses the non-null convertView and sets its text, so the color chosen
            // above stays on the returned row.
            return super.getView(position, convertView, parent);
        }
    }

    private void setButtonListener(OnButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
