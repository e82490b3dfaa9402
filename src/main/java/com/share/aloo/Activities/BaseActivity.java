/*
 * Gives every screen built on it a shared toolbar with a title and an optional back button.
 * onCreate can make the status bar transparent, then inflates the layout named by the subclass and
 * binds the toolbar views. The title and the back button's visibility come from the four abstract
 * hooks. Each subclass supplies the back action through OnImgBackItemClickListener. setWindowFlag
 * sets or clears bits in the window's layout flags.
 */
package com.share.aloo.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.share.aloo.General.ImageBackClickListener;
import com.share.aloo.R;

import java.util.Objects;

public abstract class BaseActivity extends LangBaseActivity {
    protected ImageBackClickListener OnImgBackClickListener;

    @BindView(R.id.txt_title)
    public TextView txtTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.toolbar)
    Toolbar toolBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This setup comes before setContentView so it is in place before the layout is attached.
        if (isTransParentStatus()) {
            //transparent status bar setup
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The translucent-status flag is cleared because setStatusBarColor has no effect while
            // that flag is set.
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout must be set before myIni, because binding looks the toolbar views up in it.
        setContentView(getLayoutResource());
        myIni();
    }


    private void myIni() {
        ButterKnife.bind(this);
        setSupportActionBar(toolBar);
        // The default title is hidden because txtTitle shows it; requireNonNull throws if the
        // theme gives no action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        txtTitle.setText(getToolBarTitle());
        // The listener field is read at tap time, so subclasses can set it after onCreate, as ini
        // does.
        imgBack.setOnClickListener(v -> OnImgBackClickListener.onItemClick());
        if (isShowBack()) imgBack.setVisibility(View.VISIBLE);
        else imgBack.setVisibility(View.GONE);
    }

    protected abstract int getLayoutResource();

    protected abstract boolean isShowBack();

    protected abstract String getToolBarTitle();

    protected abstract boolean isTransParentStatus();

    public void OnImgBackItemClickListener(ImageBackClickListener onItemClickListener) {
        this.OnImgBackClickListener = onItemClickListener;
    }

    /**
     * For example, with flags 0x6 and bits 0x4, on keeps 0x6 and off gives 0x2. The change takes
     * effect only when setAttributes is called.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
