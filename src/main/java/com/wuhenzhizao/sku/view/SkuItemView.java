/*
 * A selectable chip for one attribute value in a SKU picker. It is a FrameLayout that stacks three
 * children: a centred value label, a small flag label and a star-plus-text badge in the top-right
 * corner. Callers set the text with setAttributeValue and the stock state with setStockout and
 * setInStock. Each of these setters, and setSelected, restyles the value's background and text
 * colour from the two flags stockOut and stockIn, and shows or hides the flag and the badge. The
 * selected look depends on whichever stock calls were made before setSelected. The SkuImage is
 * only stored so callers can read it back.
 */
package com.wuhenzhizao.sku.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wuhenzhizao.sku.R;
import com.wuhenzhizao.sku.bean.SkuImage;
import com.wuhenzhizao.sku.utils.ScreenUtils;

public class SkuItemView extends FrameLayout {

    private String attributeValue;
    private SkuImage skuImg;
    TextView tvValue;
    TextView tvFlag;
    LinearLayout llMainPush;
    TextView tvMainPush;

    /**
     * The two flags are independent. setSelected tests stockOut first, so when both are true the
     * stock-out branch wins.
     */
    private boolean stockOut;
    private boolean stockIn;

    public SkuItemView(Context context) {
        super(context);
        init(context);
    }

    public SkuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SkuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Children are added in the order value, flag, badge. FrameLayout draws later children on top,
     * so the flag and the badge overlay the value's upper-right area.
     */
    private void init(Context context) {
        tvValue = new TextView(getContext());
        tvValue.setTextColor(Color.parseColor("#333333"));
        tvValue.setTextSize(10f);
        tvValue.setSingleLine();
        tvValue.setGravity(Gravity.CENTER);
        // A 44dp minimum width keeps one-character values from producing a very narrow chip.
        tvValue.setMinWidth(ScreenUtils.dp2PxInt(getContext(), 44f));
        addView(tvValue);
        tvValue.setPadding(
                ScreenUtils.dp2PxInt(context, 6f),
                0,
                ScreenUtils.dp2PxInt(context, 6f),
                ScreenUtils.dp2PxInt(context, 2f)
        );
        // The cast holds only because addView has already given tvValue FrameLayout.LayoutParams.
        // Moving this before addView would leave no such params to cast. The 6dp top and right
        // margins leave room for the flag and badge above and to the right of the value.
        LayoutParams params = (LayoutParams) tvValue.getLayoutParams();
        params.setMargins(
                0,
                ScreenUtils.dp2PxInt(context, 6f),
                ScreenUtils.dp2PxInt(context, 6f),
                ScreenUtils.dp2PxInt(context, 2f)
        );
        params.gravity = Gravity.CENTER_VERTICAL;
        tvValue.setLayoutParams(params);

        // The flag starts visible with the orange default label, which matches what
        // setInStock(false) applies later.
        tvFlag = new TextView(getContext());
        tvFlag.setTextSize(7f);
        tvFlag.setText("通知");
        tvFlag.setTextColor(Color.parseColor("#fca05c"));
        tvFlag.setBackgroundResource(R.drawable.shape_stockout_flag);
        tvFlag.setPadding(
                ScreenUtils.dp2PxInt(context, 2f),
                ScreenUtils.dp2PxInt(context, 1f),
                ScreenUtils.dp2PxInt(context, 2f),
                ScreenUtils.dp2PxInt(context, 1f)
        );
        addView(tvFlag);
        // The flag gets a fresh params object, so tvValue's margins and gravity are not shared
        // with it. With only RIGHT gravity, the vertical position defaults to the top.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        tvFlag.setGravity(Gravity.RIGHT);
        tvFlag.setLayoutParams(params);

        // 小白主推标签
        llMainPush = new LinearLayout(getContext());
        llMainPush.setOrientation(LinearLayout.HORIZONTAL);
        llMainPush.setBackgroundResource(R.drawable.shape_main_push);
        // The vertical padding of 1 is in raw pixels, while the horizontal padding is converted
        // from dp.
        llMainPush.setPadding(
                ScreenUtils.dp2PxInt(context, 1f),
                1,
                ScreenUtils.dp2PxInt(context, 1f),
                1
        );
        // The badge uses the same RIGHT gravity as the flag, so both sit in the same top-right
        // corner.
        FrameLayout.LayoutParams mainPushParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        mainPushParams.gravity = Gravity.RIGHT;
        llMainPush.setLayoutParams(mainPushParams);

        tvMainPush = new TextView(getContext());
        tvMainPush.setTextSize(7f);
        tvMainPush.setText("小白主推");
        tvMainPush.setTextColor(Color.parseColor("#ffffff"));

        ImageView ivStar = new ImageView(getContext());
        ivStar.setImageResource(R.drawable.ic_hot_star);
        LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(
                ScreenUtils.dp2PxInt(context, 5f),
                ScreenUtils.dp2PxInt(context, 6f)
        );
        starParams.gravity = Gravity.CENTER_VERTICAL;
        ivStar.setLayoutParams(starParams);
        llMainPush.addView(ivStar);
        llMainPush.addView(tvMainPush);
        addView(llMainPush);
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    /**
     * requestLayout is needed because new text can change the chip's measured width. invalidate
     * alone would only redraw at the old size.
     */
    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
        tvValue.setText(attributeValue);
        requestLayout();
        invalidate();
    }

    public SkuImage getSkuImg() {
        return skuImg;
    }

    public void setSkuImg(SkuImage skuImg) {
        this.skuImg = skuImg;
    }

    /**
     * When selected, the value always gets shape_selected and red text, whatever the stock state.
     * Only the unselected branch shows the grey stock-out look. The badge is hidden only in the
     * stockOut branches; otherwise it keeps whatever visibility setStockout gave it. Example:
     * stockOut=false, stockIn=true and selected=true give a visible red in-stock flag and a red
     * value on shape_selected.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            if (stockOut) {
                tvFlag.setVisibility(View.VISIBLE);
                llMainPush.setVisibility(View.GONE);
            } else {
                if (stockIn) {
                    tvFlag.setVisibility(View.VISIBLE);
                    tvFlag.setText("有货");
                    tvFlag.setTextColor(Color.parseColor("#d42129"));
                    tvFlag.setBackgroundResource(R.drawable.shape_stockin_flag);
                } else {
                    tvFlag.setVisibility(View.GONE);
                }
            }
            tvValue.setBackgroundResource(R.drawable.shape_selected);
            tvValue.setTextColor(Color.parseColor("#d42129"));
        } else {
            if (stockOut) {
                tvFlag.setVisibility(View.VISIBLE);
                tvValue.setBackgroundResource(R.drawable.shape_stockout);
                tvValue.setTextColor(Color.parseColor("#ababab"));
                llMainPush.setVisibility(View.GONE);
            } else {
                if (stockIn) {
                    tvFlag.setVisibility(View.VISIBLE);
                    tvFlag.setText("有货");
                    tvFlag.setTextColor(Color.parseColor("#d42129"));
                    tvFlag.setBackgroundResource(R.drawable.shape_stockin_flag);
                } else {
                    tvFlag.setVisibility(View.GONE);
                }
                tvValue.setBackgroundResource(R.drawable.shape_normal);
                tvValue.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    /**
     * mainPushInfo is read only when stockOut is false. When stockOut is true, the badge's
     * visibility is left as it was, and the flag keeps the label last set by init or setInStock.
     */
    public void setStockout(boolean stockOut, String mainPushInfo) {
        this.stockOut = stockOut;
        if (stockOut) {
            tvValue.setBackgroundResource(R.drawable.shape_stockout);
            tvValue.setTextColor(Color.parseColor("#ababab"));
            tvFlag.setVisibility(View.VISIBLE);
        } else {
            tvValue.setBackgroundResource(R.drawable.shape_normal);
            tvValue.setTextColor(Color.parseColor("#333333"));
            tvFlag.setVisibility(View.GONE);
            // Testing for null before calling length avoids a NullPointerException. Both null and
            // an empty string hide the badge.
            if (mainPushInfo != null && mainPushInfo.length() > 0) {
                tvMainPush.setText(mainPushInfo);
                llMainPush.setVisibility(View.VISIBLE);
            } else {
                llMainPush.setVisibility(View.GONE);
            }
        }
    }

    public boolean isStockOut() {
        return stockOut;
    }

    /**
     * tvFlag is shown for both values of inStock; only its text, colour and background differ. The
     * chip's look depends on the current selection and on inStock, so a later setSelected call
     * restyles it.
     */
    public void setInStock(boolean inStock) {
        stockIn = inStock;
        tvFlag.setVisibility(View.VISIBLE);
        if (stockIn) {
            tvFlag.setText("有货");
            tvFlag.setTextColor(Color.parseColor("#d42129"));
            tvFlag.setBackgroundResource(R.drawable.shape_stockin_flag);
        } else {
            tvFlag.setText("通知");
            tvFlag.setTextColor(Color.parseColor("#fca05c"));
            tvFlag.setBackgroundResource(R.drawable.shape_stockout_flag);
        }
        // Selection takes priority in restyling the value. Otherwise stockIn alone decides between
        // the normal and grey looks, even when stockOut is false. Example: an unselected chip
        // after setInStock(false) gets shape_stockout and #ababab text.
        if (isSelected()) {
            tvValue.setBackgroundResource(R.drawable.shape_selected);
            tvValue.setTextColor(Color.parseColor("#d42129"));
        } else if (stockIn) {
            tvValue.setBackgroundResource(R.drawable.shape_normal);
            tvValue.setTextColor(Color.parseColor("#333333"));
        } else {
            tvValue.setBackgroundResource(R.drawable.shape_stockout);
            tvValue.setTextColor(Color.parseColor("#ababab"));
        }
    }
}
