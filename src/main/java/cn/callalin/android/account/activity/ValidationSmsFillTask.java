package cn.callalin.android.account.activity;

/**
 * Puts the received SMS code into the code field and moves the cursor to its end.
 */
class ValidationSmsFillTask implements Runnable {

    final ValidationActivity activity;

    ValidationSmsFillTask(ValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String smsCode = activity.smsInfo.getSmsCode();
        activity.codeInput.setText(smsCode);
        // getSmsCode() must not be null here, because its length is used.
        activity.codeInput.setSelection(smsCode.length());
    }
}
