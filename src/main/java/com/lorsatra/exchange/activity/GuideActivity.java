/*
 * Shows a first-run guide of three full-screen images in a ViewPager. initPages builds the image
 * views once and stores them in pages, and the adapter only attaches and detaches those same
 * objects. Tapping the third image stores "isFirst" as false in preferences, opens MainActivity
 * and finishes this screen.
 */
package com.lorsatra.exchange.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.binding.ViewPagerBaseBinding;
import com.lorsatra.exchange.utils.SpUtils;
import com.lorsatra.exchange.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {
    private ViewPagerBaseBinding binding;
    private List<View> pages;

    /**
     * Static launcher that passes no extras and no options bundle.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, GuideActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
        StatusBarUtil.setTranslucentStatusBar(getWindow());
        StatusBarUtil.applyBarViews(this, binding.statusBar, binding.navigationBar);
        // pages must exist before initPages fills it, and before the adapter reads from it.
        pages = new ArrayList<>();
        initPages();
    }

    private void initPages() {
        // The bound 3 must match getCount, because instantiateItem indexes pages directly by
        // position.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

             switch (i){
                 case 0:
                     imageView.setImageResource(R.drawable.icon_guide_one);
                     break;
                 case 1:
                     imageView.setImageResource(R.drawable.icon_guide_two);
                     break;
                 case 2:
                     imageView.setImageResource(R.drawable.icon_guide_three);
                     // Only the last page gets a click handler, and it is the one that ends the
                     // guide.
                     imageView.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             SpUtils.putBoolean2(GuideActivity.this,"isFirst",false);
                             startActivity(new Intent(GuideActivity.this,MainActivity.class));
                             finish();
                         }
                     });
                     break;
             }
             pages.add(imageView);
        }
        // The adapter is set only after all three views are in pages.
        binding.viewPager.setAdapter(new GuidePagerAdapter());
    }

    /**
     * Each page is a single view instance: destroyItem removes it from the container, and a later
     * instantiateItem re-adds the same object. For that reason isViewFromObject compares by
     * identity.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }
    }
}
