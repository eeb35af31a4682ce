package cn.callalin.android.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewInjectionTest {

    /** Uses the feedback edit screen's layout: btn_back, btn_send, et_content, et_contact. */
    @ContentView(resName = "feedback__activity_edit")
    public static class FeedbackLikeActivity extends BaseActivity {
        @Extra("title")
        String title;
        @Extra("count")
        int count = -1;
        /** Found by its snake_case id et_content. */
        @ViewById
        EditText etContent;
        @ViewById(resName = "et_contact")
        EditText contact;
        String afterViewsText;
        int sendClicks;
        View backClicked;

        @AfterViews
        void afterViews() {
            etContent.setText(title);
            afterViewsText = etContent.getText().toString();
        }

        @Click
        void btnSendClicked() {
            sendClicks++;
        }

        @Click(resName = {"btn_back"})
        void onBack(View v) {
            backClicked = v;
        }

        @Override
        public String getStatName() {
            return "test";
        }
    }

    @ContentView(resName = "core__activity_update")
    public static class UpdateLikeFragment extends BaseFragment {
        @Extra("version")
        String version;
        @ViewById(resName = "core__update_version")
        TextView versionView;
        boolean okClicked;

        @AfterViews
        void showVersion() {
            versionView.setText(version);
        }

        @Click(resName = "core__update_ok")
        void ok() {
            okClicked = true;
        }

        @Override
        public String getStatName() {
            return "update";
        }
    }

    @Before
    public void setUp() {
        ActivityTracker.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void activityGetsExtrasViewsClicksAndAfterViews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackLikeActivity.class);
        intent.putExtra("title", "hello");
        intent.putExtra("count", 3);
        ActivityController<FeedbackLikeActivity> controller = Robolectric.buildActivity(FeedbackLikeActivity.class, intent).setup();
        FeedbackLikeActivity activity = controller.get();

        assertEquals(3, activity.count);
        assertNotNull(activity.etContent);
        assertSame(activity.findViewById(activity.getResources().getIdentifier("et_contact", "id", activity.getPackageName())), activity.contact);
        assertEquals("hello", activity.afterViewsText);

        ((Button) activity.findViewById(activity.getResources().getIdentifier("btn_send", "id", activity.getPackageName()))).performClick();
        View back = activity.findViewById(activity.getResources().getIdentifier("btn_back", "id", activity.getPackageName()));
        back.performClick();
        assertEquals(1, activity.sendClicks);
        assertSame(back, activity.backClicked);

        // The tracker follows the resumed activity and forgets it once destroyed.
        assertSame(activity, ActivityTracker.getCurrentActivity());
        controller.pause().stop().destroy();
        assertNull(ActivityTracker.getCurrentActivity());
    }

    @Test
    public void fragmentGetsArgumentsViewsClicksAndAfterViews() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateLikeFragment fragment = new UpdateLikeFragment();
        Bundle args = new Bundle();
        args.putString("version", "8.0.1");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("8.0.1", fragment.versionView.getText().toString());
        fragment.getView().findViewById(host.getResources().getIdentifier("core__update_ok", "id", host.getPackageName())).performClick();
        assertTrue(fragment.okClicked);
    }
}
