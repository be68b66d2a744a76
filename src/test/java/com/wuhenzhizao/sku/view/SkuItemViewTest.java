/*
 * Robolectric tests that drive SkuItemView through its selection, stockout and in-stock setters
 * and check the resulting value background, text colour, flag text and tag visibility. Each test
 * gets a fresh activity and view from setUp, so no state carries over between tests. The
 * assertLook helper compares a text view's look in one step.
 */
package com.wuhenzhizao.sku.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wuhenzhizao.sku.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SkuItemViewTest {

    private Activity activity;
    private SkuItemView view;

    @Before
    public void setUp() {
        // setup() moves the activity through its lifecycle, so the view below is attached to a
        // live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new SkuItemView(activity);
        activity.setContentView(view);
    }

    private static void assertLook(TextView text, int backgroundRes, String color) {
        // Robolectric's drawable shadow reports the resource id the background was inflated from,
        // which lets the drawable be matched by resource.
        assertEquals(backgroundRes, shadowOf(text.getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor(color), text.getCurrentTextColor());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void buildsFromLayoutAndShowsValue() {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        // Builds through the two-argument layout constructor with an empty attribute set, unlike
        // setUp's context-only constructor.
        SkuItemView fromLayout = new SkuItemView(activity, attrs);
        fromLayout.setAttributeValue("红色");

        assertEquals("红色", fromLayout.tvValue.getText().toString());
        assertEquals("红色", fromLayout.getAttributeValue());
        // At xxhdpi the density is 3, so 132 px is a 44 dp minimum width.
        assertEquals(132, fromLayout.tvValue.getMinWidth());
        assertEquals("通知", fromLayout.tvFlag.getText().toString());
        assertEquals(R.drawable.shape_stockout_flag,
                shadowOf(fromLayout.tvFlag.getBackground()).getCreatedFromResId());
        assertEquals("小白主推", fromLayout.tvMainPush.getText().toString());
        assertEquals(R.drawable.shape_main_push,
                shadowOf(fromLayout.llMainPush.getBackground()).getCreatedFromResId());
        // The flag and the tag must each hold their own LayoutParams object.
        assertNotSame(fromLayout.tvFlag.getLayoutParams(), fromLayout.llMainPush.getLayoutParams());
    }

    @Test
    public void selectionStylesByStockThenSelection() {
        view.setSelected(true);
        assertLook(view.tvValue, R.drawable.shape_selected, "#d42129");

        view.setSelected(false);
        assertLook(view.tvValue, R.drawable.shape_normal, "#333333");
        assertEquals(View.GONE, view.tvFlag.getVisibility());

        // Once stockout is set, a select-then-deselect cycle still ends in the stockout look, and
        // the tag text passed with it stays hidden.
        view.setStockout(true, "热卖");
        view.setSelected(false);
        assertEquals(View.GONE, view.llMainPush.getVisibility());
        view.setSelected(true);
        view.setSelected(false);
        assertLook(view.tvValue, R.drawable.shape_stockout, "#ababab");

        // Clearing stockout after setInStock(true) keeps the in-stock flag shown when the item is
        // selected.
        view.setInStock(true);
        view.setStockout(false, null);
        view.setSelected(true);
        assertEquals(View.VISIBLE, view.tvFlag.getVisibility());
        assertEquals("有货", view.tvFlag.getText().toString());
    }

    @Test
    public void stockoutShowsFlagAndInStockShowsTag() {
        // An empty tag string leaves the tag hidden, while a non-empty one shows it.
        view.setStockout(false, "");
        assertEquals(View.GONE, view.llMainPush.getVisibility());

        view.setStockout(false, "热卖");
        assertFalse(view.isStockOut());
        assertLook(view.tvValue, R.drawable.shape_normal, "#333333");
        assertEquals(View.VISIBLE, view.llMainPush.getVisibility());
        assertEquals("热卖", view.tvMainPush.getText().toString());

        view.setStockout(true, null);
        assertTrue(view.isStockOut());
        assertLook(view.tvValue, R.drawable.shape_stockout, "#ababab");
        assertEquals(View.VISIBLE, view.tvFlag.getVisibility());
    }

    @Test
    public void inStockFlagFollowsStock() {
        // The in-stock flag uses the selected red, and the value keeps the normal look.
        view.setInStock(true);
        assertEquals("有货", view.tvFlag.getText().toString());
        assertLook(view.tvFlag, R.drawable.shape_stockin_flag, "#d42129");
        assertLook(view.tvValue, R.drawable.shape_normal, "#333333");

        view.setInStock(false);
        assertEquals("通知", view.tvFlag.getText().toString());
        assertLook(view.tvFlag, R.drawable.shape_stockout_flag, "#fca05c");
    }
}
