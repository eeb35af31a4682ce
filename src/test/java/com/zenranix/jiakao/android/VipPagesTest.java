package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.stubs.apiserver.ApiServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenranix.jiakao.android.vip.VIPKnowledgeList;
import com.zenranix.jiakao.android.vip.VipPracticeList;
import com.zenranix.jiakao.android.vip.VipRightsActivity;
import com.zenranix.jiakao.android.vip.VipStepFourFragment;
import com.zenranix.jiakao.android.vip.VipUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class VipPagesTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        PracticeTestState.reset();
        ApiServer.start(ApiServer.sampleDir(), 0);
        // 登录状态留在单例里，每个测试从未登录开始
        AccountManager.getInstance().logout();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    private static void signIn() {
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        user.setAuthToken("token-u1001");
        user.setNickname("小林");
        AccountManager.getInstance().saveLogin(user);
    }

    /** 跑主线程上排队的任务，直到条件成立（后台线程在等服务器） */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out: " + what);
    }

    private static void texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<String>();
        if (dialog != null && dialog.isShowing()) {
            texts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** VIP 页面里的"检查VIP"：按服务器的数据回答 */
    private static VIPWebView checkVip() {
        Intent intent = new Intent(ActivityTracker.getContext(), VIPWebView.class);
        intent.putExtra("__intent_url__", "http://vip-intro.example/vip/introduct.html");
        VIPWebView page = Robolectric.buildActivity(VIPWebView.class, intent).setup().get();
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "callalin://approot.pay/check");
        return page;
    }

    @Test
    public void anUnreachableVipPageShowsTheErrorPage() throws Exception {
        Intent intent = new Intent(ActivityTracker.getContext(), VIPWebView.class);
        intent.putExtra("__intent_url__", "http://vip-intro.example/vip/introduct.html");
        VIPWebView page = Robolectric.buildActivity(VIPWebView.class, intent).setup().get();
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "unreachable", "http://vip-intro.example/vip/introduct.html");
        String error = shadowOf(page.webView).getLastLoadedUrl();
        page.getAssets().open(error.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void vipCheckOfNonVipUserShowsNotVipDialog() throws Exception {
        signIn();
        VIPWebView page = checkVip();
        waitFor("the not-VIP dialog", () -> dialogTexts().contains("您还不是VIP哦！"));
        assertFalse(VipUtils.isSmallKemu1Vip(page));
        assertFalse(VipUtils.isSmallKemu4Vip(page));
    }

    @Test
    public void vipCheckOfMemberInServerDataShowsAlreadyVip() throws Exception {
        // 只有测试自己的数据里才有 VIP 用户
        Path data = temp.newFolder("data").toPath();
        Path sample = ApiServer.sampleDir().toPath();
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = data.resolve(sample.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        Files.write(data.resolve("collections/vip-members.json"),
                "[{\"id\":1,\"authToken\":\"token-u1001\",\"kemuStyle\":\"kemu1\"}]".getBytes(StandardCharsets.UTF_8));
        ApiServer.start(data.toFile(), 0);
        signIn();
        VIPWebView page = checkVip();
        waitFor("the already-VIP dialog", () -> dialogTexts().contains("您已经是尊贵的科目一VIP用户了！"));
        assertTrue(VipUtils.isSmallKemu1Vip(page));
        assertFalse(VipUtils.isSmallKemu4Vip(page));
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @Test
    public void rightsPageShowsVipUsersFromServer() throws Exception {
        Activity rights = Robolectric.buildActivity(VipRightsActivity.class).setup().get();
        ListView students = (ListView) rights.findViewById(R.id.student_list_view);
        waitFor("the student list", () -> students.getAdapter() != null && students.getAdapter().getCount() == 4);
        assertEquals("已有4位学员获得VIP保过资格", ((TextView) rights.findViewById(R.id.total_vip_user)).getText().toString());
        assertTrue(String.valueOf(students.getAdapter().getItem(0)).startsWith("王**  武汉"));
        // 没有登录时，保过条件停在第一步：登录
        assertNotNull(rights.findViewById(R.id.prerequisite_login_button));
    }

    @Test
    public void vipPracticeListOpensKnowledgeListAndVipExam() throws Exception {
        VipPracticeList list = Robolectric.buildActivity(VipPracticeList.class).setup().get();
        TextView banner = (TextView) list.findViewById(R.id.banner);
        waitFor("the VIP user count", () -> banner.getText().toString().startsWith("已有4位学员"));

        list.findViewById(R.id.vip_practice_knowledge).performClick();
        Intent knowledgeIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(VIPKnowledgeList.class.getName(), knowledgeIntent.getComponent().getClassName());
        Activity knowledge = Robolectric.buildActivity(VIPKnowledgeList.class, knowledgeIntent).setup().get();
        ListView groups = (ListView) knowledge.findViewById(R.id.knowledge_list);
        assertTrue(groups.getAdapter().getCount() > 0);

        list.findViewById(R.id.vip_exam_quanzhen).performClick();
        Intent exam = PracticeExamTest.waitForStart(list, Practice2.class.getName());
        assertEquals(7, exam.getIntExtra("__pratice_mode__", 0));
        assertNotNull(exam.getParcelableExtra("__exam_data_list__"));
    }

    @Test
    public void knowledgeTagsShowWithinTheirRowAfterANarrowPass() throws Exception {
        Activity knowledge = Robolectric.buildActivity(VIPKnowledgeList.class).setup().get();
        ListView groups = (ListView) knowledge.findViewById(R.id.knowledge_list);
        ViewGroup tags = (ViewGroup) groups.getChildAt(0).findViewById(R.id.knowledge_flowlayout);
        int width = tags.getWidth();
        assertTrue(tags.getChildCount() > 1);
        // 先按没有宽度量一次，再按原来的宽度排
        tags.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tags.layout(0, 0, width, tags.getMeasuredHeight());
        for (int i = 0; i < tags.getChildCount(); i++) {
            View tag = tags.getChildAt(i);
            assertEquals(View.VISIBLE, tag.getVisibility());
            assertTrue(tag.getRight() > tag.getLeft());
            assertTrue("tag " + i + " ends at " + tag.getRight() + " of " + width, tag.getRight() <= width);
        }
    }

    private File photo(String name) throws Exception {
        File file = temp.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Intent selected(File file) {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(file.getAbsolutePath());
        return new Intent().putStringArrayListExtra("image_selected", paths);
    }

    /** 登录后，把第四步的申请表放进一个界面里 */
    private static VipStepFourFragment openApproveForm() {
        signIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VipStepFourFragment form = new VipStepFourFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        return form;
    }

    @Test
    public void approveFormRefusesEmptyNameAndPhoneAndUploadsFilledForm() throws Exception {
        VipStepFourFragment form = openApproveForm();
        View view = form.getView();

        view.findViewById(R.id.step4_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view.findViewById(R.id.step4_phone_tips).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.step4_name_error).getVisibility());
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());

        form.onActivityResult(VipStepFourFragment.REQUEST_CODE_CHENGJI, Activity.RESULT_OK, selected(photo("chengji.png")));
        form.onActivityResult(VipStepFourFragment.REQUEST_CODE_RECEIPT, Activity.RESULT_OK, selected(photo("receipt.png")));
        ((EditText) view.findViewById(R.id.step4_phone)).setText("13800000001");
        ((EditText) view.findViewById(R.id.step4_name)).setText("林小明");
        view.findViewById(R.id.step4_submit).performClick();
        waitFor("the submitted view", () -> form.getView().findViewById(R.id.step_5_desc) != null);
        assertEquals("提交成功，请耐心等待审核。", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, form.getView().findViewById(R.id.step4_radio_group).getVisibility());
        assertEquals("天降40元，好开心", ((TextView) form.getView().findViewById(R.id.step_5_button)).getText().toString());

        String answer;
        try (InputStream in = new URL(ApiServer.baseUrl()
                + "/jiakao.api.example/api/open/pledge/approve-result.htm?authToken=token-u1001").openStream()) {
            answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JSONObject approval = JSON.parseObject(answer).getJSONObject("data");
        assertEquals("林小明", approval.getString("name"));
        assertEquals("13800000001", approval.getString("phone"));
        assertEquals("0", approval.getString("userId"));
        assertTrue(approval.getString("licenseNo").startsWith(ApiServer.baseUrl()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void approveFormSendsNoPhotoThatCannotBeRead() throws Exception {
        VipStepFourFragment form = openApproveForm();
        View view = form.getView();
        File notAnImage = temp.newFile("receipt.png");
        Files.write(notAnImage.toPath(), "not an image".getBytes(StandardCharsets.UTF_8));

        form.onActivityResult(VipStepFourFragment.REQUEST_CODE_CHENGJI, Activity.RESULT_OK, selected(photo("chengji.png")));
        form.onActivityResult(VipStepFourFragment.REQUEST_CODE_RECEIPT, Activity.RESULT_OK, selected(notAnImage));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
        ((EditText) view.findViewById(R.id.step4_phone)).setText("13800000001");
        ((EditText) view.findViewById(R.id.step4_name)).setText("林小明");
        view.findViewById(R.id.step4_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传相关图片", ShadowToast.getTextOfLatestToast());
        assertNull("nothing is sent", ShadowDialog.getLatestDialog());
    }
}
