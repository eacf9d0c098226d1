// Stand-in for youth Banner 1.4.x (library not served): the page transitions a banner can be given.
package com.youth.banner;

import android.support.v4.view.ViewPager.PageTransformer;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {

    public static Class<? extends PageTransformer> Default = DefaultTransformer.class;
}
