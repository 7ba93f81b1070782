/*
 * Runs the first resume step, where the user picks an avatar and types a name. Tapping the avatar
 * opens a picture picker; the host activity hands the chosen paths back through setpath, which
 * starts an upload with this fragment as the UploadPicture callback, shows a progress overlay and
 * previews the local file. The upload reports progress through setProgress and the final address
 * through setUrl, which fills headUrl. isReady lets the host advance only once headUrl and the
 * name are both non-empty, and a keyboard-state listener can call the host's onJump to move on by
 * itself.
 */
package com.melvoza.independence.module.resume.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.teldezo.dlrbase.bean.ResumeBean;
import com.teldezo.dlrbase.tools.SelectpictureUtil;
import com.teldezo.dlrbase.uiview.imageview.CircleImageView;
import com.teldezo.dlrbase.uiview.imageview.ProcessImageView;
import com.melvoza.independence.R;
import com.melvoza.independence.component.glide.GlideUrlWithToken;
import com.melvoza.independence.interfaces.UploadPicture;
import com.melvoza.independence.other.FileUploadTool;
import com.melvoza.independence.util.KeyboardListenRelativeLayout;
import com.melvoza.independence.util.MyPictureUpload;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class HeadNameFragment extends ResumeBasicInfoFragment implements UploadPicture {

    private View view;
    public TextView tv_name;
    private EditText name;
    private KeyboardListenRelativeLayout relativeLayout;
    /**
     * Set when keyboard state -3 arrives and cleared when a later state -2 finds a non-empty name,
     * so onJump fires once per such pair rather than on every state -2.
     */
    private boolean hideAllMenu = false;
    private ImageView change_head;
    /**
     * Host callback given through set(); while it is null the keyboard listener skips the jump.
     */
    private ResumeBasicInfoView mResumeBasicInfoView;

    public void set(ResumeBasicInfoView mResumeBasicInfoView) {
        this.mResumeBasicInfoView = mResumeBasicInfoView;
    }

    private CircleImageView head;
    /**
     * Holds the saved avatar address or the uploaded one from setUrl; null or empty makes isReady
     * reject the step. Choosing a local picture does not set it, so a pick whose upload has not
     * yet reported a URL still fails the check.
     */
    private String headUrl = null;
    private ResumeBean resumeBean;
    private FileUploadTool fileUploadTool = new FileUploadTool();
    private ProcessImageView processImageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_head_name, null);
        name = (EditText) view.findViewById(R.id.name);
        head = (CircleImageView) view.findViewById(R.id.head);
        // The listener is a field initialised at construction, so it already exists when the view
        // is built here.
        head.setOnClickListener(topViewListener);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        relativeLayout = (KeyboardListenRelativeLayout) view.findViewById(R.id.keyboardRelativeLayout);
        processImageView = (ProcessImageView) view.findViewById(R.id.preview_view);
        change_head = (ImageView) view.findViewById(R.id.change_head);
        return view;
    }

    /**
     * Only the head view is handled; it starts selection of one picture, and the activity's
     * onActivityResult reads the selection back with SelectpictureUtil.getfilepath and passes it
     * to setpath.
     */
    private View.OnClickListener topViewListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.head:
                    ArrayList<String> mSelectPath = new ArrayList<>();
                    SelectpictureUtil.selectClick(getActivity(), mSelectPath, 1);
                    break;

            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keyboard state -3 hides the floating name label. State -2 shows it again only if a name
        // was typed, fades it from alpha 0 to 1 over 1000 ms, and, when a -3 came before and the
        // name is non-empty, calls the host's onJump to move to the next page.
        relativeLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case -3:
                        hideAllMenu = true;
                        tv_name.setVisibility(View.INVISIBLE);
                        break;

                    case -2:
                        if (!TextUtils.isEmpty(name.getText().toString())) {
                            tv_name.setVisibility(View.VISIBLE);
                        }
                        ObjectAnimator animator = ObjectAnimator.ofFloat(tv_name, "alpha", 0f, 1f);
                        animator.setDuration(1000);
                        animator.start();
                        if (hideAllMenu && !TextUtils.isEmpty(name.getText().toString())) {
                            hideAllMenu = false;
                            if (mResumeBasicInfoView != null) {
                                mResumeBasicInfoView.onJump();
                            }
                        }

                        break;
                }
            }
        });


        // The name field and avatar are prefilled from the stored resume, so a returning user can
        // pass isReady without uploading again.
        resumeBean = ResumeBean.getResume(getActivity());       //获取简历数据

        name.setText(resumeBean.getName() != null ? resumeBean.getName() : "");
        setSelection(name);


        // An existing avatar becomes headUrl directly and is loaded through a token-carrying Glide
        // URL sized 120 dp square, with the camera icon as placeholder and on error; without one,
        // the change hint stays gone.
        if (resumeBean.getAvatar() != null && !resumeBean.getAvatar().equals("")) {
            change_head.setVisibility(View.VISIBLE);
            headUrl = resumeBean.getAvatar();

            Glide.with(getActivity())
                    .load(new GlideUrlWithToken(
                            fileUploadTool.getFileURL(headUrl, dp2px(getActivity(), 120), dp2px(getActivity(), 120)), headUrl))
                    .placeholder(R.drawable.ic_resume_camera).
                    error(R.drawable.ic_resume_camera).into(head);
        } else {
            change_head.setVisibility(View.GONE);
        }

    }

    /**
     * The caller passes a non-empty list, since the preview reads list.get(0). Upload and preview
     * run side by side: the overlay is reset to 0 and the first path is drawn into the avatar at
     * 120 dp square, center-cropped, while headUrl waits for setUrl. The null checks cover calls
     * made before onCreateView.
     */
    public void setpath(ArrayList<String> list) {


        MyPictureUpload.pictureUpload(getActivity(), list, this);


        if (processImageView != null) {
            processImageView.setVisibility(View.VISIBLE);
            processImageView.setProgress(0);
        }


        if (head != null) {
            Glide.with(getActivity()).load(list.get(0))
                    .override(dp2px(getActivity(), 120), dp2px(getActivity(), 120))
                    .centerCrop()
                    .placeholder(R.drawable.ic_resume_camera).
                    error(R.drawable.ic_resume_camera).into(head);
        }
    }

    /**
     * Returns null before onCreateView has bound the field, otherwise the current text, which may
     * be empty.
     */
    public String getName() {

        if (name != null) {
            return name.getText().toString();
        } else {
            return null;
        }
    }

    public String getHead() {
        return headUrl;
    }


    /**
     * Checks the avatar first, then the name, showing one toast for the first missing item and
     * returning false; true only when both are non-empty. The name field is read without a null
     * check, so the view must already exist.
     */
    @Override
    public boolean isReady(Context context) {


        if (TextUtils.isEmpty(headUrl)) {
            Toast toast = Toast.makeText(context, "\u5148\u4e0a\u4f20\u4e00\u4e2a\u5934\u50cf\u5427~", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return false;
        } else if (TextUtils.isEmpty(name.getText().toString())) {
            Toast toast = Toast.makeText(context, "\u8bf7\u586b\u5199\u59d3\u540d", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return false;
        }


        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Values of 100 or more hide the overlay and lower values update it; for example 42.5 draws
     * 42.5 and 100 removes the overlay. processImageView must already be bound.
     */
    @Override
    public void setProgress(float percentDoneOV) {
        if (percentDoneOV >= 100) {
            processImageView.setVisibility(View.GONE);
        } else {
            processImageView.setProgress(percentDoneOV);
        }
    }

    /**
     * Receives the uploaded address; from then on getHead and isReady see it.
     */
    @Override
    public void setUrl(String url) {
        headUrl = url;
    }
}
