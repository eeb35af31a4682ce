/*
 * Shows the fourth VIP step in one of two forms. One is an upload form for the chengji image, the
 * receipt image, name, phone and apply type. The other is a result screen, used once an
 * application is submitted or a review result exists. refreshStepView chooses between the two and
 * is called again by the listeners and runnables that change userInfo or approveResult. Picked
 * images arrive through onActivityResult and are kept as file paths; submit validates them with
 * checkInput and passes them to UploadApproveTask. approveResult survives recreation through the
 * saved-state bundle.
 */
package com.zenranix.jiakao.android.vip;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.api.PledgePassApi;
import com.zenranix.jiakao.android.data.ApproveResult;
import com.zenranix.jiakao.android.ui.common.DrawableCenterButton;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.ImageUtils;

import java.util.ArrayList;

public class VipStepFourFragment extends VipPracticeBaseFragment {
    /**
     * Request codes that onActivityResult uses to tell which image a pick belongs to: 777 for the
     * chengji image and 77 for the receipt.
     */
    public static final int REQUEST_CODE_CHENGJI = 777;
    public static final int REQUEST_CODE_RECEIPT = 77;


    private ImageView chengjiView;
    private ImageView receiptView;
    EditText phoneEdit;
    EditText nameEdit;
    TextView phoneTips, nameError;

    /**
     * Created in onCreate and used by UploadApproveTask to send the application.
     */
    PledgePassApi requester;
    /**
     * Null until onActivityResult stores a path, which happens only after the bitmap has loaded;
     * checkInput refuses to submit until both paths are set.
     */
    String chengjiPath;
    String receiptPath;

    /**
     * When non-null, refreshStepView shows the result screen, and buildResultView reads the status
     * from it.
     */
    ApproveResult approveResult;
    /**
     * Kept equal to the user info's apply type by StepRadioListener, and sent by
     * UploadApproveTask.
     */
    String type = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A value already set through setApproveResult before onCreate wins over the saved
            // one.
            if (approveResult == null) {
                approveResult = (ApproveResult) savedInstanceState.getSerializable("approveResult");
            }
        }
        requester = new PledgePassApi();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable needs ApproveResult to be Serializable; a null result is saved as null.
        outState.putSerializable("approveResult", approveResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentLayout = (LinearLayout) inflater.inflate(R.layout.vip_step_4, null);
        return contentLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonContainer = (LinearLayout) view.findViewById(R.id.step_content);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.step4_radio_group);
        // The listener is attached before check() so that the initial check also sets type and the
        // underlines.
        radioGroup.setOnCheckedChangeListener(new StepRadioListener(this));
        // Any apply type other than "0", including null, selects the right button, which makes
        // type "1".
        if ("0".equals(userInfo.getApplyType())) {
            radioGroup.check(R.id.step4_rb_left);
        } else {
            radioGroup.check(R.id.step4_rb_right);
        }
        // Runs after the radio group is set up, because the result branch hides that group.
        refreshStepView();
    }

    public void setApproveResult(ApproveResult approveResult) {
        this.approveResult = approveResult;
    }

    // Shows the upload form until an application has been submitted or a review result is known.
    final void refreshStepView() {
        if (userInfo.isApplySubmitted() || approveResult != null) {
            findViewById(R.id.step4_radio_group).setVisibility(View.GONE);
            findViewById(R.id.line_content).setVisibility(View.GONE);
            replaceContent(buildResultView());
        } else {
            findViewById(R.id.step4_radio_group).setVisibility(View.VISIBLE);
            findViewById(R.id.line_content).setVisibility(View.VISIBLE);
            replaceContent(buildUploadView());
        }
    }

    /**
     * Evaluates both fields before returning, so each error label is updated even when the other
     * field is also wrong. E.g. valid phone and name but no receipt: both labels are hidden, the
     * toast is shown and false is returned.
     */
    private boolean checkInput() {
        boolean isPhoneValid = isPhoneValid(phoneEdit.getText().toString());
        boolean isNameValid = checkName(nameEdit.getText().toString());
        if (isPhoneValid) {
            phoneTips.setVisibility(View.GONE);
        } else {
            phoneTips.setVisibility(View.VISIBLE);
        }
        if (isNameValid) {
            nameError.setVisibility(View.GONE);
        } else {
            nameError.setVisibility(View.VISIBLE);
        }
        if (MiscUtils.isEmpty(chengjiPath) || MiscUtils.isEmpty(receiptPath)) {
            DialogHelper.showToast("请上传相关图片");
        }
        return MiscUtils.isNotEmpty(chengjiPath) && MiscUtils.isNotEmpty(receiptPath) && isPhoneValid && isNameValid;
    }

    /**
     * Does nothing when validation fails or no user is logged in; otherwise the dialog is shown
     * before the task starts, and the task dismisses it.
     */
    final void submit() {
        if (checkInput()) {
            AuthUser user = AccountManager.getInstance().getCurrentUser();
            if (user != null) {
                ProgressDialog progressDialog = DialogHelper.showProgressDialog(getActivity(), "正在提交...");
                ActivityTracker.execute(new UploadApproveTask(this, progressDialog, user));
            }
        }
    }

    /**
     * Each call inflates a new form and rebinds phoneEdit, nameEdit, the tips and the image views,
     * so those fields point at the most recently built form.
     */
    private View buildUploadView() {
        View view = View.inflate(getActivity(), R.layout.vip_step_4_1, null);
        view.findViewById(R.id.step4_submit).setOnClickListener(new SubmitClickListener(this));
        chengjiView = (ImageView) view.findViewById(R.id.step4_chengji);
        receiptView = (ImageView) view.findViewById(R.id.step4_shoulipinzheng);
        phoneEdit = (EditText) view.findViewById(R.id.step4_phone);
        nameEdit = (EditText) view.findViewById(R.id.step4_name);
        phoneTips = (TextView) view.findViewById(R.id.step4_phone_tips);
        nameError = (TextView) view.findViewById(R.id.step4_name_error);
        phoneEdit.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
        nameEdit.setOnFocusChangeListener(new NameFocusListener(this));
        chengjiView.setOnClickListener(new SelectPhotoListener(this));
        receiptView.setOnClickListener(new SelectPhotoCodeListener(this));
        view.findViewById(R.id.step4_sample_chengji).setOnClickListener(new ResetPhotoListener(this));
        view.findViewById(R.id.step4_sample_pinzheng).setOnClickListener(new SamplePhotoListener(this));
        return view;
    }

    /**
     * An id of 0 keeps the layout's default image.
     */
    final void showSampleDialog(int id) {
        Dialog dialog = new Dialog(getActivity(), R.style.core__full_screen_dialog);
        View view = View.inflate(getActivity(), R.layout.view_photo_sample, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        if (id != 0) {
            imageView.setImageResource(id);
        }
        view.setOnClickListener(new SampleDismissClickListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Maps the review status to the texts, icon and button. Status 0 means either no
     * approveResult, in which case the application was submitted, or a result that is still 0; its
     * texts follow the apply type. Status 2 is a failed review, and any other value is treated as
     * a pass. The button's listener gets the same status.
     */
    private View buildResultView() {
        View view = View.inflate(getActivity(), R.layout.vip_step_5, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.step_5_image);
        TextView textView = (TextView) view.findViewById(R.id.step_5_desc);
        TextView tips = (TextView) view.findViewById(R.id.step_5_tips);
        DrawableCenterButton buttonView = (DrawableCenterButton) view.findViewById(R.id.step_5_button);
        int status = 0;
        if (approveResult != null) {
            status = approveResult.status;
        }
        if (status == 0) {
            if ("0".equals(userInfo.getApplyType())) {
                textView.setText("恭喜即将获得40元的赔偿，工作人员将在7个工作日内，审核您的申请。");
                buttonView.setText("天降40元，好开心");
            } else {
                textView.setText("恭喜即将获得满分大礼包，工作人员将在7个工作日内，审核您的申请。");
                buttonView.setText("分享我的喜悦");
            }
        } else if (status == 2) {
            tips.setText("您资料不全，审核失败。");
            imageView.setImageResource(R.drawable.jiakao_vip_icon_fall);
            textView.setText(approveResult.approveDesc);
            buttonView.setCompoundDrawables(null, null, null, null);
            buttonView.setText("重新提交");
            // Resubmission is disabled when the result's car style differs from the current one or
            // the result is not applyAble.
            if (!AppHelper.currentCarStyle().getCarStyle().equals(approveResult.carStyle) || !approveResult.applyAble) {
                buttonView.setEnabled(false);
            }
        } else {
            tips.setText("恭喜，审核通过！");
            if ("0".equals(userInfo.getApplyType())) {
                imageView.setImageResource(R.drawable.jiakao_vip_icon_coin);
                textView.setText("恭喜即将获得40元的赔偿，工作人员将在7个工作日内，与您联系。");
                buttonView.setText("天降40元，好开心");
            } else {
                imageView.setImageResource(R.drawable.jiakao_vip_icon_box);
                textView.setText("恭喜即将获得满分大礼包，工作人员将在7个工作日内，与您联系。");
                buttonView.setText("分享我的喜悦");
            }
        }
        buttonView.setOnClickListener(new StepButtonClickListener(this, status));
        return view;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent data) {
        // A cancelled pick changes nothing.
        if (arg1 == Activity.RESULT_OK) {
            if (arg0 == REQUEST_CODE_RECEIPT) {
                // Only the first selected path is used. It is stored only after the scaled bitmap
                // loads, so a load failure keeps the previous image and path.
                ArrayList<String> selectedImageList = data.getStringArrayListExtra("image_selected");
                if (!MiscUtils.isEmptyCollection(selectedImageList)) {
                    try {
                        String path = selectedImageList.get(0);
                        Bitmap bitmap = ImageUtils.loadScaledBitmap(path, 150.0F, 140.0F, 20, 10);
                        receiptView.setImageBitmap(bitmap);
                        receiptPath = path;
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogHelper.showToast("图片加载失败");
                    }
                }
            } else if (arg0 == REQUEST_CODE_CHENGJI) {
                ArrayList<String> selectedImageList = data.getStringArrayListExtra("image_selected");
                if (!MiscUtils.isEmptyCollection(selectedImageList)) {
                    try {
                        String path = selectedImageList.get(0);
                        Bitmap bitmap = ImageUtils.loadScaledBitmap(path, 150.0F, 140.0F, 20, 10);
                        chengjiView.setImageBitmap(bitmap);
                        chengjiPath = path;
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogHelper.showToast("图片加载失败");
                    }
                }
            }
        }
        // The base class receives every result, including ones handled above.
        super.onActivityResult(arg0, arg1, data);
    }

    final boolean isPhoneValid(String phoneNumber) {
        return MiscUtils.isPhoneNumber(phoneNumber);
    }

    final boolean checkName(String name) {
        // Accepts names of 2 to 5 characters that AppHelper.isChineseOnly also accepts; e.g. a
        // name of 1 or 6 characters fails whatever its content.
        return !MiscUtils.isEmpty(name) && !MiscUtils.isEmpty(name) && name.length() >= 2 && name.length() <= 5 && AppHelper.isChineseOnly(name);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "保过资格-申请查询";
    }
}
