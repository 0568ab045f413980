/*
 * Test screen showing an AddPhotoAlbumView backed by a PhotoAlbumAdapter over a list of image
 * URLs. onCreate builds the adapter, attaches PhotoAlbumAdapterListener and fills photoUrls with
 * eight sample URLs. onCreateView inflates the layout, binds the adapter and the add listener, and
 * schedules a refresh one second later on the main handler. The listeners change photoUrls in
 * place and then call refreshViews, so the adapter and the listeners share one list object.
 */
package com.lorrorex.courser.fragment.cafe.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.adapter.shared.PhotoAlbumAdapter;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.view.widget.AddPhotoAlbumView;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoAlbumViewFragment extends BaseFragment {

    private View rootView;
    private AddPhotoAlbumView photoAlbumView;
    private PhotoAlbumAdapter adapter;

    /**
     * Created during field initialization with this fragment; its callbacks open the photo browser
     * at a position or remove the entry at that position.
     */
    private PhotoAlbumAdapter.PhotoAlbumActionListener itemListener =new PhotoAlbumAdapterListener(this);

    /**
     * Shared by the adapter and both listener classes; it is package-private so they can read and
     * change it directly.
     */
    List<String> photoUrls =new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostActivity is an inherited field and is read here, after super.onCreate.
        adapter =new PhotoAlbumAdapter(hostActivity);
        adapter.setActionListener(itemListener);
        // Filled once per fragment, so a new view shows the list as the listeners left it.
        //测试数据
        photoUrls.add("http://f.hiphotos.baidu.com/image/w%3D310/sign=5c4d2e566509c93d07f208f6af3cf8bb/9f510fb30f2442a74c6999fdd343ad4bd1130206.jpg");
        photoUrls.add("http://g.hiphotos.baidu.com/image/w%3D310/sign=f43a16384890f60304b09a460913b370/63d0f703918fa0ec7642fe04249759ee3d6ddb36.jpg");
        photoUrls.add("http://h.hiphotos.baidu.com/image/w%3D310/sign=7db1c3e8552c11dfded1b92253266255/d62a6059252dd42a375c05a0013b5bb5c9eab867.jpg");
        photoUrls.add("http://h.hiphotos.baidu.com/image/w%3D310/sign=843606bbd358ccbf1bbcb33b29d9bcd4/8694a4c27d1ed21b391c81ecaf6eddc450da3fe5.jpg");
        photoUrls.add("http://a.hiphotos.baidu.com/image/w%3D310/sign=e0999b89357adab43dd01d42bbd5b36b/54fbb2fb43166d2257ca3d35452309f79152d2d5.jpg");
        photoUrls.add("http://f.hiphotos.baidu.com/image/w%3D310/sign=4d167c79f9f2b211e42e834ffa806511/77c6a7efce1b9d16a0d4806bf1deb48f8c5464ac.jpg");
        photoUrls.add("http://d.hiphotos.baidu.com/image/w%3D310/sign=78350db3a41ea8d38a227205a70b30cf/80cb39dbb6fd52669bd9861ca918972bd50736c3.jpg");
        photoUrls.add("http://g.hiphotos.baidu.com/image/w%3D310/sign=71d043c9a2ec08fa260015a669ef3d4d/c8ea15ce36d3d53930d3e8b53887e950342ab0de.jpg");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =inflater.inflate(R.layout.fragment_add_photoalbum_fragment,null);
        initPhotoAlbum(rootView);
        ensureViewReady();
        return rootView;
    }

    private void ensureViewReady() {
        if (rootView==null){
            return;
        }
    }

    /**
     * Needs the adapter built in onCreate, so it must run after it; the delayed task later calls
     * refreshViews, which uses the photoAlbumView assigned here.
     */
    private void initPhotoAlbum(View rootView) {
        photoAlbumView= (AddPhotoAlbumView) rootView.findViewById(R.id.photoAlbumView);
        adapter.setData(photoUrls);
        photoAlbumView.setAdapter(adapter);
        photoAlbumView.setOnItemActionListener(new AddPhotoAlbumItemActionListener(this));
        CourserApplication.getMainHandler().postDelayed(new AddPhotoAlbumRefreshTask(this),1000);
    }

    @Override
    protected void refreshViews() {
        // photoAlbumView is set only in initPhotoAlbum, so calling this before onCreateView throws
        // a NullPointerException.
        photoAlbumView.refresh();
    }
}
