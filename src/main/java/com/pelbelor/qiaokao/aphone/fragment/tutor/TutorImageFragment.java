/*
 * Shows one tutor image in a fragment whose view is built once and then reused. newInstance stores
 * the resource id and image url. The first createView inflates the layout, binds imageView through
 * its @ViewInject annotation and asks DownloadImageLoader to display the image for that id and
 * url. Later calls return the same view instead of inflating again.
 */
package com.pelbelor.qiaokao.aphone.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.download.DownloadImageLoader;

import zhl.common.ui.RequestFragment;

public class TutorImageFragment extends RequestFragment {
    private long resourceId;
    private String imageUrl;
    private View rootView;

    @ViewInject(R.id.tutor_image)
    private ImageView imageView;

    /**
     * 创建实例
     * 
     * @param resourceId 资源id
     * @param imageUrl 图片地址
     * @return 新的实例
     */
    public static TutorImageFragment newInstance(long resourceId, String imageUrl) {
        TutorImageFragment f = new TutorImageFragment();
        f.resourceId = resourceId;
        f.imageUrl = imageUrl;
        return f;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 判断当前Fragment View是否创建如果没有则创建
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_tutor_image, null);
            ViewUtils.inject(this, rootView);
            initViews();
            loadImage();
        } else {
            // A reused view may still sit in its previous container; it is detached because a View
            // that has a parent cannot be added to another one.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }

    /*
     * @see zhl.common.ui.RequestFragment#initViews()
     */
    @Override
    public void initViews() {

    }

    /*
     * @see zhl.common.ui.RequestFragment#loadImage()
     */
    @Override
    public void loadImage() {
        // Uses imageView, which ViewUtils.inject binds during the first createView.
        DownloadImageLoader.getInstance(getHostContext()).displayImage(imageView, resourceId, imageUrl);
    }

    /*
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
    }

}
