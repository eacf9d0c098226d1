/*
 * Full-screen pager for browsing a list of images passed in the Intent, starting at a given index,
 * with a position/total counter. Each page is a zoom-enabled PhotoView that Picasso fills from a
 * local file or a URL, depending on "isLocalImg". One shared Transformation rescales every loaded
 * bitmap to the display width while keeping its aspect ratio. Tapping any image finishes the
 * screen.
 */
package com.lorsatra.exchange.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsatra.exchange.R;
import com.lorsatra.exchange.base.BaseActivity;
import com.bm.library.PhotoView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.List;

public class ImagePreviewActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.textView)
    TextView textView;

    int initialPosition = 0;
    /**
     * Null when no "list" extra was sent; the adapter then reports zero pages.
     */
    List<String> imageUrls;
    ImagePreviewPagerAdapter adapter;
    boolean localImage;
    Transformation transformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        //获取图片的集合
        imageUrls = (List<String>) getIntent().getSerializableExtra("list");
        //获取点击选中的位置
        initialPosition = getIntent().getIntExtra("position", 0);
        //判断是不是本地图片
        localImage = getIntent().getBooleanExtra("isLocalImg", false);
        initPager();
    }

    private void initPager() {
        // Worked example: on a 1080-pixel-wide display, a 500x1000 bitmap gives height 1080 *
        // (1000/500) = 2160 and is scaled to 1080x2160. A zero bitmap width returns early to avoid
        // dividing by zero, and a computed height or width of 0 also returns the input unchanged.
        transformation = new Transformation() {
            @Override
            public Bitmap transform(Bitmap bitmap) {
                WindowManager wm = getWindowManager();
                int width = wm.getDefaultDisplay().getWidth();
                if (bitmap.getWidth() == 0) {
                    return bitmap;
                }
                int height = (int) (width * ((double) bitmap.getHeight() / (double) bitmap.getWidth()));
                if (height == 0 || width == 0) {
                    return bitmap;
                }
                Bitmap result = Bitmap.createScaledBitmap(bitmap, width, height, false);
                // Picasso requires a transformation to recycle its input when it returns a
                // different bitmap. createScaledBitmap may return the same instance, which must
                // not be recycled.
                if (result != bitmap) {
                    bitmap.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                // Picasso includes this key in the cache key for transformed results.
                return "transformation desiredWidth";
            }
        };
        adapter = new ImagePreviewPagerAdapter();
        viewPager.setAdapter(adapter);
        // Starts at 1/count. When initialPosition is not 0, the setCurrentItem call below fires
        // onPageSelected and updates the counter.
        textView.setText("1/" + adapter.getCount());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so index 2 of 5 pages displays "3/5".
                textView.setText((position + 1) + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Called after the listener is registered so the counter reflects the starting page.
        viewPager.setCurrentItem(initialPosition);
    }

    private class ImagePreviewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (imageUrls == null || imageUrls.size() <= 0) {
                return 0;
            }
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be destroyed and recreated whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(mContext);
            photoView.enable();
            // With localImage set, each entry is treated as a file path; otherwise the string goes
            // to Picasso as is.
            RequestCreator creator = localImage ? Picasso.get().load(Uri.fromFile(new File(imageUrls.get(position)))) : Picasso.get().load(imageUrls.get(position));

            // img_default fills the page while loading and also stays in place if loading fails.
            creator.error(R.drawable.img_default)
                    .placeholder(R.drawable.img_default)
                    .transform(transformation)
                    .into(photoView);
            //点击图片退出当前界面
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            container.addView(photoView);
            return photoView;
        }
    }
}
