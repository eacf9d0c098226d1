// Stand-in for youth Banner 1.4.x (library not served): the default page transition (pages slide side by side, unchanged).
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0);
        page.setAlpha(1);
    }
}
