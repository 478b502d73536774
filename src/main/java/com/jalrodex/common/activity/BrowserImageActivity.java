package com.jalrodex.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * 全屏看图, 左右滑动切换, 点击图片关闭.
 * extras: "filePath" 图片地址 (http 链接或本地路径) 的 ArrayList; "position" 先显示第几张.
 */
public class BrowserImageActivity extends Activity {
    private ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths = getIntent().getStringArrayListExtra("filePath");
        ViewPager viewPager = new ViewPager(this);
        viewPager.setBackgroundColor(Color.BLACK);
        viewPager.setAdapter(new ImageAdapter());
        setContentView(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            String path = paths.get(position);
            if (path.contains(":")) {
                Picasso.with(container.getContext()).load(Uri.parse(path)).into(imageView);
            } else if (!path.isEmpty()) {
                Picasso.with(container.getContext()).load(new File(path)).into(imageView);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
