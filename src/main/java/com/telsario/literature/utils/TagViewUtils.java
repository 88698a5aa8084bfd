/*
 * Builds small single-line text tags from a delimited string and adds them to a LinearLayout or a
 * FlowLayout. Both add methods clear the container and split the string on Chinese or ASCII
 * punctuation and spaces. They then take a limited number of leading pieces, skip blank ones and
 * create each tag through createTagView. Each tag can then be restyled with a background and given
 * a click listener. addTags is the default entry: left margins, the default background and no
 * listener.
 */
package com.telsario.literature.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsario.literature.R;
import com.telsario.literature.view.FlowLayout;

public class TagViewUtils {
    /**
     * 创建一个新的标签View
     */
    public static TextView createTagView(Context context, String text, int textColor) {
        // Padding is 6dp horizontal and 3dp vertical with 10sp text; longer text is cut on one
        // line with an ellipsis at the end.
        TextView tagView = new TextView(context);
        tagView.setPadding(DeviceUtils.dpFloatToPx(context, 6), DeviceUtils.dpFloatToPx(context, 3),
                DeviceUtils.dpFloatToPx(context, 6), DeviceUtils.dpFloatToPx(context, 3));
        tagView.setTextColor(textColor);
        tagView.setBackgroundResource(R.drawable.rectangle_gray_b1);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagView.setText(text);
        tagView.setGravity(Gravity.CENTER);
        tagView.setMaxLines(1);
        tagView.setEllipsize(TextUtils.TruncateAt.END);

        return tagView;
    }

    public static void addTags(Context context, LinearLayout containerView, String tags) {
        // -1 is not above 0, so the default gray background and padding from createTagView are
        // kept.
        addTagsWithOptions(context, containerView, tags, false, -1, null);
    }

    /**
     * 添加标签，最多显示3个
     *
     * @param alignRightSide 是否靠右对齐
     */
    public static void addTagsWithOptions(Context context, LinearLayout containerView, String
            tags, boolean alignRightSide, int backgroundResId, View.OnClickListener clickListener) {
        // The container is cleared even when tags is empty, so an empty string just removes the
        // old tags.
        containerView.removeAllViews();
        String[] strings = null;
        if (!TextUtils.isEmpty(tags)) {
            // Consecutive separators produce empty pieces, which the blank check below skips:
            // "a,,b" gives ["a","","b"].
            strings = tags.split("；|，|，|。|；|;|,|、| ");
        }
        if (strings != null) {
            // One params object is shared by all tags, so each one gets the same 5dp margin on the
            // side chosen by alignRightSide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (alignRightSide) {
                params.rightMargin = DeviceUtils.dpFloatToPx(context, 5);
            } else {
                params.leftMargin = DeviceUtils.dpFloatToPx(context, 5);
            }
            // The cap applies before blank pieces are dropped: "a,,b,c" keeps "a", "" and "b", so
            // only two tags appear and c is never shown.
            int length = (strings.length > 3) ? 3 : strings.length;
            for (int i = 0; i < length; i++) {
                if (!ValidateUtils.isBlank(strings[i])) {
                    TextView textView = createTagView(context, strings[i], context.getResources().getColor(R.color.gray_C1C1C1));
                    // A custom background widens the margin and the horizontal padding to 10dp;
                    // the margin is set on the shared params, so every tag added with them gets
                    // it.
                    if (backgroundResId > 0) {
                        if (alignRightSide) {
                            params.rightMargin = DeviceUtils.dpFloatToPx(context, 10);
                        } else {
                            params.leftMargin = DeviceUtils.dpFloatToPx(context, 10);
                        }

                        textView.setPadding(DeviceUtils.dpFloatToPx(context, 10), DeviceUtils.dpFloatToPx(context, 3),
                                DeviceUtils.dpFloatToPx(context, 10), DeviceUtils.dpFloatToPx(context, 3));
                        textView.setBackgroundResource(backgroundResId);
                    }
                    if (clickListener != null) {
                        textView.setOnClickListener(clickListener);
                    }
                    containerView.addView(textView, params);
                }
            }
        }
    }

    public static void addFlowTags(Context context, FlowLayout containerView, String tags, boolean hasMax, int backgroundResId, View.OnClickListener clickListener) {
        containerView.removeAllViews();
        String[] strings = null;
        if (!TextUtils.isEmpty(tags)) {
            strings = tags.split("；|，|，|。|；|;|,|、| ");
        }
        if (strings != null) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tag gets a 10dp right margin and no other margin.
            params.setMargins(0, 0, DeviceUtils.dpFloatToPx(context, 10), 0);

            // With hasMax at most the first four pieces are considered, blank ones included in
            // that count; without it, every piece is.
            int length = (hasMax && strings.length > 4) ? 4 : strings.length;
            for (int i = 0; i < length; i++) {
                if (!ValidateUtils.isBlank(strings[i])) {
                    TextView textView = createTagView(context, strings[i], context.getResources().getColor(R.color.gray_77));
                    if (backgroundResId > 0) {

                        textView.setPadding(DeviceUtils.dpFloatToPx(context, 11), DeviceUtils.dpFloatToPx(context, 5),
                                DeviceUtils.dpFloatToPx(context, 11), DeviceUtils.dpFloatToPx(context, 5));
                        textView.setBackgroundResource(backgroundResId);
                        // setTextSize(float) uses sp, so custom-background tags are 12sp instead
                        // of createTagView's 10sp, with 11dp by 5dp padding.
                        textView.setTextSize(12);
                    }
                    if (clickListener != null) {
                        textView.setOnClickListener(clickListener);
                    }
                    containerView.addView(textView, params);
                }
            }
        }
    }
}
