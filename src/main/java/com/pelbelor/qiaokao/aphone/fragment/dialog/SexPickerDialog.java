/*
 * Lets the user pick male or female in a small centered dialog and reports the choice as a
 * UserUpdateEvent of type UPDATE_SEX on EventBus. The radio buttons start out matching currentSex.
 * Tapping either one closes the dialog and posts the event with "1" for male or "2" for female.
 */
package com.pelbelor.qiaokao.aphone.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;

import de.greenrobot.event.EventBus;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.event.UserUpdateEvent;
import com.pelbelor.qiaokao.aphone.event.UserUpdateType;
import zhl.common.ui.RequestDialogFragment;

public class SexPickerDialog extends RequestDialogFragment {

    private Dialog dialog;

    @ViewInject(R.id.radio_male)
    private RadioButton maleRadio;

    @ViewInject(R.id.radio_female)
    private RadioButton femaleRadio;

    private String currentSex;
    private Activity hostActivity;

    /**
     * Male is checked only when currentSex equals the male string resource; any other value, null
     * included, checks female.
     */
    private void updateRadioState() {
        if (getResources().getString(R.string.male).equals(currentSex)) {
            maleRadio.setChecked(true);
            femaleRadio.setChecked(false);
        } else {
            maleRadio.setChecked(false);
            femaleRadio.setChecked(true);
        }
    }

    /**
     * Build the dialog through this method. currentSex and hostActivity are set only here; a
     * dialog that the system rebuilds after a rotation has no currentSex and checks female.
     */
    public static SexPickerDialog create(Activity hostActivity, String currentSex) {
        SexPickerDialog dialog = new SexPickerDialog();
        dialog.currentSex = currentSex;
        dialog.hostActivity = hostActivity;
        return dialog;
    }

    public SexPickerDialog() {
        super();
    }

    @Override
    public void initData() {
        updateRadioState();
    }

    @Override
    public void setListeners() {
        maleRadio.setOnClickListener(this);
        femaleRadio.setOnClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built once per fragment instance and cached, so later calls return it with
        // its listeners already set.
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
            dialog.setContentView(R.layout.dialog_sex_pick);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // The width comes from a dimension resource in pixels; the height is left as the
            // window sets it.
            dialog.getWindow().getAttributes().width = getResources().getDimensionPixelOffset(R.dimen.dialog_sex_pick_width);
            dialog.setCanceledOnTouchOutside(true);

            // The content view was set on the dialog, so injection finds the radio buttons through
            // its decor view; initData and setListeners below need them filled.
            ViewUtils.inject(this, dialog.getWindow().getDecorView());

            initData();
            setListeners();
        }

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first for either button; an id outside the two cases posts
        // nothing.
        dismiss();
        switch (view.getId()) {
            case R.id.radio_male:
                EventBus.getDefault().post(new UserUpdateEvent(UserUpdateType.UPDATE_SEX, "1"));
                break;
            case R.id.radio_female:
                EventBus.getDefault().post(new UserUpdateEvent(UserUpdateType.UPDATE_SEX, "2"));
                break;
        }
    }
}
