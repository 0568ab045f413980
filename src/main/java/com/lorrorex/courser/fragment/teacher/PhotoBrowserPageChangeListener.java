/*
 * Keeps the photo browser's selection in step with the ViewPager. Each selected page updates the
 * shared static index, then the fragment's current photo, and then notifies the fragment.
 */
package com.lorrorex.courser.fragment.teacher;

import android.support.v4.view.ViewPager;

  class PhotoBrowserPageChangeListener implements ViewPager.OnPageChangeListener
  {
      final TeacherPhotoBrowserFragment fragment;
      PhotoBrowserPageChangeListener(TeacherPhotoBrowserFragment fragment) {
          this.fragment = fragment;
      }
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    
    }

    @Override
    public void onPageSelected(int pos)
    {
      // currentIndex and photoList are static on the fragment class, so every instance shares
      // them. pos must be a valid photoList index, or get throws.
      TeacherPhotoBrowserFragment.currentIndex = pos;
      fragment.currentPhoto = TeacherPhotoBrowserFragment.photoList.get(TeacherPhotoBrowserFragment.currentIndex);
      
      // onPhotoChanged runs after currentPhoto is set, so it sees the new photo.
      fragment.onPhotoChanged();
    }
  }
