/*
 * Grays out an activity's whole UI by hooking view inflation. Subclasses choose through needGray
 * and hardwareGray: either a saturation filter on the window's hardware layer, driven by
 * SkinHelper's gray flag, or swapping the window's content FrameLayout for GrayFrameLayout.
 */
package cn.britenor.library.skin;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.britenor.library.skin.view.GrayFrameLayout;

public class GrayActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		// With graying off, inflation is untouched.
		if (!needGray()) {
			return super.onCreateView(name, context, attrs);
		}
		// The hardware path reapplies the layer paint on every inflated view and then still lets
		// the normal view be created.
		if (hardwareGray()) {
			Paint paint = new Paint();
			ColorMatrix cm = new ColorMatrix();
			// Saturation 0 removes all colour and 1 leaves colours unchanged, so this path follows
			// SkinHelper's stored gray flag.
			cm.setSaturation(SkinHelper.getInstance().isGray() ? 0 : 1);
			paint.setColorFilter(new ColorMatrixColorFilter(cm));
			getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
		} else {
			if ("FrameLayout".equals(name)) {
				for (int i = 0; i < attrs.getAttributeCount(); i++) {
					String attrName = attrs.getAttributeName(i);
					String attrValue = attrs.getAttributeValue(i);
					if (attrName.equals("id")) {
						// The first character of the id value is dropped and the rest is parsed as
						// the numeric resource id before it is resolved to its full resource name.
						int id = Integer.parseInt(attrValue.substring(1));
						String rid = getResources().getResourceName(id);
						// Only the window's content container is replaced, so every layout set as
						// content sits inside GrayFrameLayout.
						if ("android:id/content".equals(rid)) {
							return new GrayFrameLayout(context, attrs);
						}
					}
				}
			}
		}
		return super.onCreateView(name, context, attrs);
	}
	public boolean needGray() {
		return true;
	}
	public boolean hardwareGray() {
		return false;
	}
}
