/*
 * A FrameLayout that, once inflated from XML, makes sure it holds an empty-data view, a
 * network-error view and a loading view, inflating a default layout into itself for each one that
 * is missing.
 */
package cn.britenor.kernel.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.britenor.kernel.R;

public class LoadingLayoutView extends FrameLayout {
    public LoadingLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById also searches children, so a view with this id supplied by the XML is kept
        // and the default is skipped.
        if (findViewById(R.id.base_view_stub_empty_data) == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.kernelcore_viewsutb_no_data, this);
        }
        if (findViewById(R.id.base_error_viewstub) == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.kernelcore_viewstub_view_net_error, this);
        }
        if (findViewById(R.id.base_view_stub_loading) == null) {
            LayoutInflater.from(getContext()).inflate(R.layout.kernelcore_viewstub_loading, this);
        }
    }
}
